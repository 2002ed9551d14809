package com.welnozo.yao.other

/** An EventBus message, e.g. "isMember_mine" after a login or a payment. */
class MsgEvent(val msg: String)
