package app.image5

import com.google.gson.annotations.SerializedName

/**
 * 指定 matcher 处理方式按照 replace 处理
 */
data class ImageLoadRuleSet(
        @SerializedName("matcher")
        var matcher: ImageLoadRule,
        @SerializedName("replace")
        var replace : ImageLoadRule
)
