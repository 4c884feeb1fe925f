// Stand-in for the xbridge SDK's call result: the code and message a closed bridge call answers with, and the data it carries.
package com.bytedance.sdk.xbridge.protocol.entity

data class BridgeResult(val code: Int, val msg: String?, val data: Any? = null)
