/*
 * Gson model holding the padding object read from the padding key. Equality, hash and toString all
 * rest on that one field, whose setter is private.
 */
package dynamiclist.cell

import com.google.gson.annotations.SerializedName

class BannerData {
    @SerializedName("padding")
    var paddingsInfo: PaddingsInfo? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerData) return false
        return paddingsInfo == other.paddingsInfo
    }

    override fun hashCode(): Int {
        return paddingsInfo?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BannerData(paddingsInfo=$paddingsInfo)"
    }
}
