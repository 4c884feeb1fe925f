/*
 * Gson-mapped image with a URL list and an optional size. Outside code cannot set any field, so
 * Gson fills them by reflection, and only urlList is readable.
 */
package app.cell

import com.google.gson.annotations.SerializedName

class Picture {

    @SerializedName("url_list")
    var urlList: List<String>? = null
        private set

    @SerializedName("height")
    private var height: Int? = null

    @SerializedName("width")
    private var width: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Picture) return false
        if (height != other.height) return false
        if (width != other.width) return false
        if (urlList != other.urlList) return false
        return true
    }

    /**
     * Hashes the same three fields equals compares, with null as 0, so equal pictures hash alike.
     */
    override fun hashCode(): Int {
        var result = height?.hashCode() ?: 0
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (urlList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Picture(height=$height, width=$width, urlList=$urlList)"
    }
}
