/*
 * Holds one iframe injection entry read from JSON: script names, a main-frame allow list, allowed
 * businesses and an integer main-frame inject value, mapped by their SerializedName keys. The list
 * setters are private, so other classes can only read them.
 */
package app.config5

import com.google.gson.annotations.SerializedName

class IframeInnerConfig {
    @SerializedName("jsName")
    var jsNames: List<String>? = null
        private set

    @SerializedName("mainFrameAllowList")
    var mainFrameAllowList: List<String>? = null
        private set

    @SerializedName("allow_business")
    var allowBusiness: List<String>? = null
        private set

    @SerializedName("main_frame_inject")
    private var mainFrameInject: Int = 0
    private var defaultList: List<String>? = null

    // Equality and hashing consider only the default list.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IframeInnerConfig) {
            return false
        }
        return defaultList == other.defaultList
    }

    /**
     * A null default list hashes to 0, which agrees with equals treating two null lists as equal.
     */
    override fun hashCode(): Int {
        return defaultList?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "IframeInnerConfigModel(default=$defaultList)"
    }
}
