/*
 * Holds a tracking event name with its parameter map. toString prints them as "name: params".
 */
package spark.security

/**
 * 安全事件处理埋点事件
 */
data class SecurityHandleEvent(
        var event_name: String = "spark_security_handle",
        var params: Map<String, Any> = mutableMapOf()
) {
    override fun toString(): String {
        return "${event_name}: ${params}"
    }
}
