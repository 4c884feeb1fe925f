/*
 * Converts a modal outcome into a result map that holds the action's lower-case string and a
 * detail map. The detail map carries index only for SELECT and stays empty for DISMISS.
 */
package dalnelio.ui

import dalnelio.result.ResultCreator

class ModalResult: ResultCreator() {
    var action: ModalAction? = null
    var detail: ModalDetail? = null


    companion object {
        fun toMap(data: ModalResult): Map<String, Any>? {
            var detailMap: MutableMap<String, Any> = mutableMapOf()
            if (data.action == null) return null
            // A selection without an index is not a valid result
            if (data.action == ModalAction.SELECT) {
                // The elvis return exits toMap entirely, so SELECT with no detail, or with a null
                // index, yields null instead of a map without index.
                detailMap["index"] = data.detail?.index ?: return null
            }
            return mutableMapOf<String, Any>().apply {
                data.action?.let {
                    val action = it.action
                    put("action", action)
                }
                put("detail", detailMap)
            }
        }
    }

    enum class ModalAction(val action: String) {
        SELECT("select"),
        DISMISS("dismiss")
    }

    class ModalDetail() {
        var index: Int? = null
    }
}
