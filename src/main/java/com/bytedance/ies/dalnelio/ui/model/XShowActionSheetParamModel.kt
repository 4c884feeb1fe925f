/*
 * Turns a bridge parameter map into an action sheet model. The outer convert requires a non-empty
 * actions array, walks it, and hands each map entry to Action.convert, which checks the title and
 * fills in defaults. Entries that are not maps or are rejected are dropped without failing the
 * whole sheet, while title and subtitle are copied as read.
 */
package com.bytedance.ies.dalnelio.ui.model

import com.bytedance.ies.dalnelio.model.params.XBaseParamModel
import dalnelio.IxdeNex as ReadableMap
import dalnelio.ReadableType
import dalnelio.optArray
import dalnelio.optString

class XShowActionSheetParamModel : XBaseParamModel() {

    // 标题
    var title: String? = null
    // 子标题
    var subtitle: String? = null
    // 操作项
    lateinit var actions: List<XShowActionSheetParamModel.Action>

    class Action {
        // 标题
        lateinit var title: String
        // 操作类型
        lateinit var type: String
        // 子标题
        var subtitle: String? = null

        companion object {
            fun convert(params: ReadableMap): Action? {
                val title = params.optString("title")
                // An action with an empty title is rejected, and the outer loop then skips it.
                if(title.isEmpty()) {
                    return null
                }

                val typeStr = params.optString("type")
                // An empty type becomes "default"; for example, {title: "Share"} yields type
                // "default".
                val type = if(typeStr.isEmpty()) {
                    "default"
                } else {
                    typeStr
                }

                // Subtitle stays null unless the key exists, so an absent key is told apart from a
                // present one.
                val subtitle = if(params.hasKey("subtitle")) {
                    params.optString("subtitle")
                } else {
                    null
                }

                val action = Action()
                action.title = title
                action.type = type
                action.subtitle = subtitle

                return action
            }
        }
    }

    companion object {
        fun convert(params: ReadableMap): XShowActionSheetParamModel? {
            val subtitle = params.optString("subtitle")
            val title = params.optString("title")
            val actions = params.optArray("actions")
            // A missing or empty actions array makes the whole sheet invalid.
            if(actions == null || actions.size() == 0) {
                return null
            }

            val resultActions = mutableListOf<Action>()
            for(i in 0 until actions.size()) {
                val action = actions[i]
                if(action.getType() != ReadableType.Map) {
                    continue
                }

                val actionMap = action.asMap() ?: continue

                val dealAction = Action.convert(actionMap)
                if(dealAction != null) {
                    resultActions.add(dealAction)
                }
            }

            val paramsModel = XShowActionSheetParamModel()
            paramsModel.title = title
            paramsModel.actions = resultActions
            paramsModel.subtitle = subtitle

            return paramsModel
        }
    }
}
