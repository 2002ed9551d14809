package com.welnozo.yao.aop

/** Marks a call that needs the network. A marker only: nothing weaves it. */
annotation class CheckNet

/** Marks a call worth logging. A marker only: nothing weaves it. */
annotation class Log

/** Marks a click handler meant to take one click at a time. A marker only: nothing weaves it. */
annotation class SingleClick
