/*
 * Domain-recognition settings. By default the list of ConfigItems maps four domain-list keys to
 * one of two labels, the fallback label is "bd_3rd" and the cache size is 100.
 */
package app.config5

import com.google.gson.annotations.SerializedName

/**
 * @property list 域名识别列表
 * @property defaultValue 识别默认值
 * @property cacheSize 识别缓存大小
 */
class DomainRecognizeConfig(
    @SerializedName("list")
    val list: List<ConfigItem> = listOf(
        ConfigItem("tt_first_full_domain_list", "tt_1st"),
        ConfigItem("bd_first_full_domain_list", "bd_1st"),
        ConfigItem("tt_first_second_level_domain_list", "tt_1st"),
        ConfigItem("bd_first_second_level_domain_list", "bd_1st")
    ),
    @SerializedName("defaultValue")
    val defaultValue: String = "bd_3rd",
    @SerializedName("cache_size")
    val cacheSize: Int = 100,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DomainRecognizeConfig) return false

        // List equality depends on order, so the same items in a different order make two configs
        // unequal; ConfigItem compares by key and value.
        if (list != other.list) return false
        if (defaultValue != other.defaultValue) return false
        if (cacheSize != other.cacheSize) return false

        return true
    }

    override fun hashCode(): Int {
        var result = list.hashCode()
        result = 31 * result + defaultValue.hashCode()
        result = 31 * result + cacheSize
        return result
    }

    override fun toString(): String {
        return "DomainRecognizeConfig(list=$list, defaultValue=$defaultValue, cacheSize=$cacheSize)"
    }

}
