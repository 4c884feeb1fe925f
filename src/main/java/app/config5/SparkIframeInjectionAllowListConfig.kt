/*
 * Holds the iframe injection entries found under the JSON key "config", and ConfigRepository
 * returns it as the allow-list.
 */
package app.config5

import com.google.gson.annotations.SerializedName

class SparkIframeInjectionAllowListConfig(private val defaultList: ArrayList<IframeInnerConfig>?) {
    /**
     * This field starts as the same list reference passed to the constructor, so a null argument
     * leaves it null.
     */
    @field:SerializedName("config")
    val config: ArrayList<IframeInnerConfig>? = defaultList

    // Equality and hashing consider only the default list.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SparkIframeInjectionAllowListConfig) {
            return false
        }
        return defaultList == other.defaultList
    }

    override fun hashCode(): Int {
        return defaultList?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SparkIframeInjectionAllowListConfigModel(default=$defaultList)"
    }
}
