/*
 * Holds a bridge call outcome: success and cancel flags plus a result map, empty by default.
 */
package qrcode

class BridgeResult(
    //是否成功
    val isSuccess: Boolean,
    //是否被取消
    private val isCancel: Boolean,
    //结果数据
    val data: Map<String, Any> = emptyMap()
)
