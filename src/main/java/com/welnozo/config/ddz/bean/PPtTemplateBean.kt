/*
 * Nested classes with no fields, so they carry no parsed data.
 */
package com.welnozo.config.ddz.bean

class PPtTemplateBean {
    class DataBean {
        class ListBean
    }
}
