/*
 * Holds two string constants, a name and a log tag, in a companion object.
 */
package com.bytedance.ies.dalnelio.base.bridge

class XReportALogMethod {

    companion object {
        const val NAME = "reportALog"

        const val tagInternal = "DalneLio-ReportALog"
    }
}
