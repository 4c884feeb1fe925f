/*
 * Base record for a session; subclasses that override onData must call super.
 */
package runtime.session

import androidx.annotation.CallSuper

open class SessionRecord(
    private val key: String,
    val sessionId: String,
    private val type: SessionType
) {
    // 子类覆写以处理数据
    @CallSuper
    open fun onData(data: TimedData<Any>) {
    }

    /**
     * Equality needs a matching key and sessionId; type is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (this === other) return true
        return if (other is SessionRecord) {
            other.key == this.key && other.sessionId == this.sessionId
        } else {
            false
        }
    }

    /**
     * Hashing sessionId alone stays consistent with equals, since equal records share it.
     */
    override fun hashCode(): Int {
        return sessionId.hashCode()
    }
}
