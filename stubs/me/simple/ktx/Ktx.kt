// Stands in for the me.simple.ktx extension functions the app calls.
package me.simple.ktx

fun Any?.isNull(): Boolean = this == null

fun Any?.isNotNull(): Boolean = this != null

fun CharSequence?.isNotNullAndEmpty(): Boolean = !isNullOrEmpty()
