package app.image5

import com.google.gson.annotations.SerializedName as c_2

/**
 * 指定 matcher 处理方式按照 replace 处理
 */
data class ImageLoadRuleSet(
        @c_2("matcher")
        var matcher: ImageLoadRule,
        @c_2("replace")
        var replace : ImageLoadRule
)
