/*
 * Gson maps the JSON strings "p" and "c" onto these two values.
 */
package com.bytedance.lanvera.settings.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 资源更新的操作
 *
 */
@Keep
enum class Operation {
    @[SerializedName("p")] PULL,
    @[SerializedName("c")] CLEAN
}
