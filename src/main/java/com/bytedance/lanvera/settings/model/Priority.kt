/*
 * Five levels whose JSON strings "0" to "4" equal the number each carries.
 */
package com.bytedance.lanvera.settings.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class Priority(val number: Int) {
    @SerializedName("0") P0(0),
    @SerializedName("1") P1(1),
    @SerializedName("2") P2(2),
    @SerializedName("3") P3(3),
    @SerializedName("4") P4(4)
}
