/*
 * An empty holder type with an empty nested Data type.
 */
package com.welnozo.yao.other.info

class PptTypeInfo {
    class Data
}
