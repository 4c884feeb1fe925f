/*
 * Records one traced security check. It holds source and target as plain strings, the service and
 * API that were called, the channel as a string, every input argument and the detection result,
 * plus whether the call should be intercepted. equals, hashCode and toString all cover all eight
 * constructor fields, including the nullable payload and result.
 */
package spark.security

import com.bytedance.hybrid.spark.security.api.TorreZaResult

class TorreZaTracingEvent(
    // 攻击源头
    val source: String,

    // 攻击目标
    val target: String,

    val service: String,

    val needIntercept: Boolean,

    // 调用的 API
    val API: String,

    // 被何种通道调用
    val channel: String,

    // 所有入参
    val payload: Map<String, Any?>?,

    // 安全检测结果
    val result: TorreZaResult?

) {
    /**
     * Payload maps are compared with Map equality, which is by content. Two events whose argument
     * maps hold equal entries are therefore equal even when the maps are different instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TorreZaTracingEvent) return false
        if (source != other.source) return false
        if (target != other.target) return false
        if (service != other.service) return false
        if (needIntercept != other.needIntercept) return false
        if (API != other.API) return false
        if (channel != other.channel) return false
        if (payload != other.payload) return false
        if (result != other.result) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the same eight fields that equals checks, using the usual multiplier of 31. A null
        // payload or result contributes 0, so equal events always produce equal hashes.
        var result1 = source.hashCode()
        result1 = 31 * result1 + target.hashCode()
        result1 = 31 * result1 + service.hashCode()
        result1 = 31 * result1 + needIntercept.hashCode()
        result1 = 31 * result1 + API.hashCode()
        result1 = 31 * result1 + channel.hashCode()
        result1 = 31 * result1 + (payload?.hashCode() ?: 0)
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        // The whole payload is part of the string, so printing an event prints every input
        // argument it carries.
        return "TorreZaTracingEvent(source=$source, target=$target, service=$service, needIntercept=$needIntercept, API=$API, channel=$channel, payload=$payload, result=$result)"
    }

}
