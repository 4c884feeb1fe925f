/*
 * Builds a JSON array from the array at one data slot, running the items node once per row; each
 * row must itself be an array, which becomes that node's data.
 */
package app.pigeon.conversation

import com.google.gson.JsonArray

class ListNode(private val slot: Int, private val items: Node) : Node {

    override fun build(data: JsonArray): Result<JsonArray> {
        // A missing or out-of-range slot, JSON null or empty object gives an empty list, not an
        // error.
        val listData = data.getElementAt(slot)
        if (listData == null || listData.isJsonNull) {
            return Result.success(JsonArray())
        }

        if (!listData.isJsonArray) {
            return Result.failure(Error("Invalid data for list. Expected array, but got $listData."))
        }

        val jNodeList = JsonArray()

        listData.asJsonArray.forEach {
            if (!it.isJsonArray) {
                return Result.failure(Error("Invalid data for list, expected array, but got $it."))
            }

            val jNodeData = items.build(it.asJsonArray)

            // Null row results are dropped; a failing row aborts the list with its error as the
            // cause.
            jNodeData.onSuccess { itData ->
                if (itData != null) {
                    jNodeList.add(itData)
                }
            }.onFailure { error ->
                return Result.failure(Error("Assemble list error.", error))
            }
        }

        return Result.success(jNodeList)
    }

    companion object ListFactory {
        fun create(slot: Int, node: NodeSpec): Result<ListNode> {
            val itemsNode = node.getItems()
            // Also null when the items template exists but fails to parse.
            if (itemsNode == null) {
                return Result.failure(Error("'items' field is missing!"))
            }
            val listNode = ListNode(slot, itemsNode)
            return Result.success(listNode)
        }
    }
}
