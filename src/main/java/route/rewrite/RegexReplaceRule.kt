/*
 * Holds one regex and its replacement string for a single route parameter, filled by Gson from
 * snake_case JSON keys. Equality and hashing are defined over both fields.
 */
package route.rewrite

import com.google.gson.annotations.SerializedName

/**
 * @param regex 需要匹配的正则，命中的部分以targetStr进行替换
 * @param targetStr 替换后的内容，具体见api [Regex.replace]，可以通过 ${name} 引用regex中的命名组，例如
 *                  下例中的 imageUri 就是 regex 中命名组匹配到的值
 *                  {
                     "search_key" : {
                       "regex" : "hid=(?<imageUri>[0-9]+)[&]*",
                       "target_str" : "xxx://microapp/launch?hid=${imageUri}"
                     }
                   }
 */
class RegexReplaceRule {
    @SerializedName("regex")
    var regex: String = ""

    @SerializedName("target_str")
    var targetStr: String = ""

    /**
     * Value equality over both strings, so rules parsed from identical JSON compare equal, which
     * ConfigNode's generated equality relies on for its regexReplaceRules map.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegexReplaceRule) return false

        if (regex != other.regex) return false
        if (targetStr != other.targetStr) return false

        return true
    }

    /**
     * Combines both string hashes with the usual 31 multiplier, keeping hashCode consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = regex.hashCode()
        result = 31 * result + targetStr.hashCode()
        return result
    }

    override fun toString(): String {
        return "RegexReplaceRule(regex=$regex, targetsStr=$targetStr)"
    }
}
