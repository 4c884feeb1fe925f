package app.config

import com.google.gson.annotations.SerializedName

/**
 * Bounds of the network stack cache: at most [capacity] events, each kept for [expireMillis].
 */
data class ValidationEngine(
    @SerializedName("capacity")
    val capacity: Int = 50,
    @SerializedName("expire_millis")
    val expireMillis: Long = 10_000L,
)
