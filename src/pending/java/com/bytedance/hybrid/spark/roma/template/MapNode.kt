/*
 * Template node that expands one slot of the data array into a JSON object, where each row
 * supplies both a key, through the keys template, and a value, through the items template.
 */
package com.bytedance.hybrid.spark.roma.template

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import jsonutil.safeGet

class MapNode(private val index: Int, private val keys: INode, private val items: INode) : INode {
  override fun assemble(data: JsonArray): Result<JsonElement> {
    val item = data.safeGet(index)
    if (item == null || item.isJsonNull) {
      return Result.success(JsonObject())
    }

    if (!item.isJsonArray) {
      return Result.failure(Error("Invalid data for map. Expected array, but got ${item}."))
    }

    val obj = JsonObject()
    for (kv in item.asJsonArray) {
      if (!kv.isJsonArray) {
        return Result.failure(Error("Invalid data for map. Expected array, but got ${kv}."))
      }
      // Both templates receive the same row array, so a key and its value come from one row; the
      // key result must be a JSON string.
      val k = keys.assemble(kv.asJsonArray)
      k.exceptionOrNull()?.apply { return Result.failure(Error("Invalid data for map key", this)) }
      val key = k.getOrNull()
      if (!(key is JsonPrimitive && key.isString)) {
        return Result.failure(Error("Invalid data for map key, expected string, but got $key"))
      }
      val value = items.assemble(kv.asJsonArray)
      if (value.isSuccess) {
        // JsonObject.add replaces an existing member, so when two rows produce the same key the
        // later row's value wins.
        value.getOrNull()?.apply { obj.add(key.asString, this) }
      }
      value.exceptionOrNull()?.apply {
        return Result.failure(Error("Assemble map error!", this))
      }
    }

    return Result.success(obj)
  }

  companion object {
    fun build(index: Int, node: RawTemplate): Result<MapNode> {
      val keys = node.keys()
      val items = node.items()

      // Fails when either child template is absent, without saying which one.
      if (keys == null || items == null) {
        return Result.failure(Error("'keys' and 'items' fields are required!"))
      }

      return Result.success(MapNode(index, keys, items))
    }
  }
}
