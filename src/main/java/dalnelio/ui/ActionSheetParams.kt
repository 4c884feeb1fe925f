/*
 * Parses an action sheet request from an IxdeNex map. The companion parse reads title, subtitle
 * and the actions array, and hands each map entry to ActionItem.parse, which builds one item or
 * rejects it. Rejected entries and entries that are not maps are dropped silently, so the
 * resulting list may be shorter than the array or even empty. Only a missing or zero-length
 * actions array makes the whole parse return null.
 */
package dalnelio.ui

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex
import dalnelio.ReadableType as ReadableType2
import dalnelio.getArray
import dalnelio.getString

class ActionSheetParams: XBaseParamModel() {
    var title: String? = null
    var subtitle: String? = null
    /**
     * lateinit, so reading it before parse assigns it throws; parse always assigns it, possibly
     * with an empty list.
     */
    lateinit var actions: List<ActionItem>

    companion object {
        fun parse(params: IxdeNex): ActionSheetParams? {
            val subtitle = params.getString("subtitle")
            val title =params.getString("title")
            val actions = params.getArray("actions")
            if (actions == null || actions.size() == 0) return  null
            val actionItems: MutableList<ActionItem> = mutableListOf()
            for (i in 0 until actions.size()) {
                val action = actions.get(i)
                // Only map entries can describe an action; anything else is skipped
                if (action.getType() == ReadableType2.Map) {
                    val options = action.asMap()

                    if (options != null) {
                        ActionItem.parse(options)?.let {
                            actionItems.add(it)
                        }
                    }
                }
            }
            val actionSheetParams = ActionSheetParams()
            actionSheetParams.title = title
            actionSheetParams.actions = actionItems
            actionSheetParams.subtitle = subtitle

            return actionSheetParams
        }
    }

    class ActionItem {
        lateinit var title: String
        var subtitle: String? = null
        lateinit var type: String

        companion object {
            fun parse(params: IxdeNex): ActionItem? {
                val title = params.getString("title")
                // An empty title rejects only this item, not the whole sheet.
                if (title.isEmpty()) return null
                var type = params.getString("type")
                // An empty type becomes "default"; any non-empty type is kept as given, without
                // checking it.
                if (type.isEmpty()) {
                    type = "default"
                }
                // subtitle stays null only when the key is absent; a present key is read as is,
                // even if it holds an empty string.
                val subtitle: String? = if (params.hasKey("subtitle")) {
                    params.getString("subtitle")
                } else null
                val actionItem = ActionItem()
                actionItem.title = title
                actionItem.type = type
                actionItem.subtitle = subtitle

                return actionItem
            }
        }
    }
}
