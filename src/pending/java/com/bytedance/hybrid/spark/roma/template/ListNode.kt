/*
 * Template node that expands one slot of the data array into a JSON array, assembling the shared
 * items template once per row.
 */
package com.bytedance.hybrid.spark.roma.template

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import jsonutil.safeGet

class ListNode(private val index: Int, private val items: INode) : INode {
  override fun assemble(data: JsonArray): Result<JsonElement> {
    val item = data.safeGet(index)

    // A missing or JSON null slot yields an empty array rather than an error.
    if (item == null || item.isJsonNull) {
      return Result.success(JsonArray())
    }

    if (!item.isJsonArray) {
      return Result.failure(Error("Invalid data for list. Expected array, but got ${item}."))
    }

    val arr = JsonArray()
    // Each row must itself be an array and becomes the data array for items; for example, a slot
    // holding [[1],[2]] assembles items twice and returns two elements.
    for (k in item.asJsonArray) {
      if (!k.isJsonArray) {
        return Result.failure(Error("Invalid data for list, expected array, but got ${k}."))
      }
      val d = items.assemble(k.asJsonArray)
      if (d.isSuccess) {
        d.getOrNull()?.apply { arr.add(this) }
      }
      d.exceptionOrNull()?.apply {
        return Result.failure(Error("Assemble list error.", this))
      }
    }

    return Result.success(arr)
  }

  companion object {
    fun build(index: Int, node: RawTemplate): Result<ListNode> {
      val items = node.items()
      items
          ?: return Result.failure(Error("'items' field is missing!"))

      return Result.success(ListNode(index, items))
    }
  }
}
