package com.welnozo.yao.activity.bean

class LeftListBean
