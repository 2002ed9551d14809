/*
 * An empty class with no members or constructor parameters.
 */
package com.welnozo.yao.other.info

class TypeVipInfo
