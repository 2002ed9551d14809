package com.welnozo.yao.activity.frgment.home

class HomeTopBean(val icon: Int, val title: String)
