/*
 * Template node that builds a JSON array by assembling each child template against the same data
 * array, in template order, and stopping at the first child failure.
 */
package com.bytedance.hybrid.spark.roma.template

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class ArrayNode(private val items: List<INode>) : INode {
  override fun assemble(data: JsonArray): Result<JsonElement> {
    val arr = JsonArray()
    for (node in items) {
      val item = node.assemble(data)
      if (item.isSuccess) {
        item.getOrNull()?.apply { arr.add(this) }
      }
      item.exceptionOrNull()?.apply { return Result.failure(this) }
    }
    return Result.success(arr)
  }

  companion object {
    /**
     * Accepts only a JSON array whose elements are all objects that compile to nodes; any other
     * element, or any compile failure, rejects the whole array and drops the underlying cause.
     */
    fun build(o: Any?): Result<ArrayNode> {
      if (o !is JsonArray) {
        return Result.failure(Error("Invalid array format: $o"))
      }

      val items: MutableList<INode> = ArrayList()
      for (item in o) {
        if (item !is JsonObject) {
          return Result.failure(Error("Invalid array format: $o"))
        }
        val node = INode.compile(item).getOrNull()
        node ?: return Result.failure(Error("Invalid array format: $o"))
        items.add(node)
      }

      return Result.success(ArrayNode(items))
    }
  }
}
