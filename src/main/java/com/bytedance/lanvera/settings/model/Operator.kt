/*
 * Gson turns each short JSON string, such as "ge" or "ni", into the constant beside it. No
 * constant carries comparison behaviour, only its name mapping.
 */
package com.bytedance.lanvera.settings.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 匹配表达式的操作符
 *
 */
@Keep
enum class Operator {
    @[SerializedName("eq")] EQ,
    @[SerializedName("ct")] CT,
    @[SerializedName("gt")] GT,
    @[SerializedName("ge")] GE,
    @[SerializedName("lt")] LT,
    @[SerializedName("le")] LE,
    @[SerializedName("ne")] NE,
    @[SerializedName("in")] IN,
    @[SerializedName("ni")] NI
}
