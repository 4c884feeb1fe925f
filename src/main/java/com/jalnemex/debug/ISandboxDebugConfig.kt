/*
 * Lists the debug settings each implementation must supply. DefaultConfig answers every one with
 * null, false or empty values.
 */
package com.jalnemex.debug

interface ISandboxDebugConfig {
    fun dfidBlockConfig(): DfidBlockConfig?
    fun deviceID(): String
    fun enableLog(): Boolean
    fun enableCollect(): Boolean
    fun collectChannels(): List<String>?
    fun alertDialogConfig():Map<String,String>?
    fun appInfo():APPInfo
}
