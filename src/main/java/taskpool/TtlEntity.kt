/*
 * Wraps an item with a maximum lifetime in milliseconds, and measures age with the wall clock from
 * the moment of construction. equals and hashCode ignore the start time, so two wrappers with
 * equal item and lifetime are equal whatever their age.
 */
package taskpool

import com.google.gson.annotations.SerializedName

class TtlEntity<T>(
    @SerializedName("item")
    private val item: T,
    @SerializedName("maxLiveTime")
    private val maxLiveTime: Long
) {
    private val beginLiveTime: Long = now()
    fun getItem() = item

    companion object {
        fun now(): Long {
            return System.currentTimeMillis()
        }
    }
    val ageMillis: Long
        get() = now() - beginLiveTime

    /**
     * The comparison is strict: with maxLiveTime 1000, an age of exactly 1000 is still alive.
     */
    val isExpired: Boolean
        get() = ageMillis > maxLiveTime

    val isAlive: Boolean
        get() = !isExpired

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TtlEntity<*>) return false

        if (item != other.item) return false
        if (maxLiveTime != other.maxLiveTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = item?.hashCode() ?: 0
        result = 31 * result + maxLiveTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "TtlEntity(item=$item, maxLiveTime=$maxLiveTime)"
    }


}
