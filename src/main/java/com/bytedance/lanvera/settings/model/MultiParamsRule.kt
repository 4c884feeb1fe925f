/*
 * Two combining rules, which Gson reads from the single-letter JSON strings "a" and "o".
 */
package com.bytedance.lanvera.settings.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class MultiParamsRule {
    @[SerializedName("a")] MATCH_AND,
    @[SerializedName("o")] MATCH_OR
}
