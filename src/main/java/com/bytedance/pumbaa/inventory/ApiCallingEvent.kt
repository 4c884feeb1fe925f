package com.bytedance.pumbaa.inventory

/**
 * API 调用事件
 * @param apiId 主体 API 编号
 * @param extraId 可选子编号
 * @param stack 调用栈信息
 * @param timestamp 调用时间戳
 * @param callingExtra 业务自定义附加字段
 */
data class ApiCallingEvent(
    private val apiId: Int,
    private var extraId: Int = 0,
    val action: String,
    private val timestamp: Long,
    val callingExtra: Map<String, Any?>,
    val stack: String? = null,
    val callSite: String = "", // 默认值
    val isCrossStack: Boolean = false
) {
    /**
     * For example apiId 12 with extraId 3 gives "12(3)"; extraId 0 gives "12".
     */
    fun getApiKey(): String = if (extraId != 0) "$apiId($extraId)" else "${apiId}"
}
