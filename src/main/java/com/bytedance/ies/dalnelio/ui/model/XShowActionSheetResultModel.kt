/*
 * Holds the user's answer to an action sheet and flattens it into a response map; convert returns
 * null when the action is unset or a selection lacks its index.
 */
package com.bytedance.ies.dalnelio.ui.model

import dalnelio.result.ResultCreator

class XShowActionSheetResultModel : ResultCreator() {

    // 选择内容详情
    var detail: SelectDetail? = null

    // 必填：用户反馈类型
    var action: ResultAction? = null

    class SelectDetail {
        // 选中项的 index
        var index: Int? = null
    }

    enum class ResultAction(val action: String) {
        // 选择
        SELECT("select"),
        // 关闭
        DISMISS("dismiss")
    }

    companion object {
        fun convert(data: XShowActionSheetResultModel): Map<String, Any>? {
            if(data.action == null) {
                return null
            }

            val detailData: MutableMap<String, Any> = mutableMapOf()
            // Only SELECT needs an index: SELECT with index 2 gives {action=select,
            // detail={index=2}}, while DISMISS gives an empty detail map.
            if(data.action == ResultAction.SELECT) {
                detailData["index"] = data.detail?.index ?: return null
            }

            val result: MutableMap<String, Any> = mutableMapOf()
            data.action?.let { result["action"] = it.action }
            result["detail"] = detailData

            return result
        }
    }
}
