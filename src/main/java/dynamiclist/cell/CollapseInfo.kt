package dynamiclist.cell

import com.google.gson.annotations.SerializedName as FieldName

/**
 * Field names map to the snake_case JSON keys; every field is nullable because any key may be
 * absent.
 */
data class CollapseInfo(
    @FieldName("expand_text")
    var expandText: String?,
    @FieldName("collapse_text")
    var collapseText: String?,
    @FieldName("collapse_cell_keys")
    var collapseCellKeys: List<String>?,
    @FieldName("default_collapse")
    var defaultCollapse: Boolean?,
)
