package dynamiclist.cell

import diff.DiffableItem
import com.google.gson.annotations.SerializedName

data class CollapseCellVO(
    val isExpand: Boolean?,

    @SerializedName("collapse_info")
    val collapseInfo: CollapseInfo,

    @SerializedName("key")
    val key : String,

    @SerializedName("style")
    val style: Int?,
) : DiffableItem {
    override fun areItemsTheSame(newItem: DiffableItem): Boolean {
        if(newItem !is CollapseCellVO) return false
        // Items count as the same entry when their keys match; their content is compared
        // separately.
        return key == newItem.key
    }

    override fun getChangePayload(newItem: DiffableItem): Any {
        // The whole new item is the payload, so a partial rebind has every field to work with.
        return newItem
    }

    override fun areContentsTheSame(newItem: DiffableItem): Boolean {
        if(newItem !is CollapseCellVO) return false
        // The expand state is compared with the two texts, so a tap that expands or collapses the
        // cell rebinds it (its text, arrow and next tap follow the new state).
        return isExpand == newItem.isExpand &&
               collapseInfo.expandText == newItem.collapseInfo.expandText &&
               collapseInfo.collapseText == newItem.collapseInfo.collapseText
    }
}
