/*
 * Gson-mapped holder for expand and collapse texts, a list of collapse cell keys and a
 * default-collapse flag; every field is nullable.
 */
package dynamiclist.cell

import com.google.gson.annotations.SerializedName

data class CollapseInfo(
    @SerializedName("expand_text")
    var expandText: String?,
    @SerializedName("collapse_text")
    var collapseText: String?,
    @SerializedName("collapse_cell_keys")
    var collapseCellKeys: List<String>?,
    @SerializedName("default_collapse")
    var defaultCollapse: Boolean?,
)
