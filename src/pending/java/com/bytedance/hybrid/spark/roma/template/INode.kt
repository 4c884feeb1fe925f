/*
 * Defines the template tree: each node turns a positional data array into JSON, and compile builds
 * nodes by dispatching on the declared type and on whether the value is an integer.
 */
package com.bytedance.hybrid.spark.roma.template

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

interface INode {
  fun assemble(data: JsonArray): Result<JsonElement>

  enum class NodeType {
    PRIMITIVE,
    LIST,
    MAP,
    OBJECT,
    ARRAY
  }

  companion object {
    /**
     * An integer value with LIST or MAP gives a node that iterates rows at that slot; a
     * non-integer value with LIST or MAP is rejected, and a missing type fails before the value is
     * read.
     */
    fun compile(template: JsonObject): Result<INode> {
      val t = RawTemplate(template)
      val type = t.type()
      type ?: return Result.failure(Error("Invalid type: $template"))
      val o = t.value()

      return when {
        // An integer value is a slot index into the data array
        o is Int -> {
          when (type) {
            NodeType.PRIMITIVE,
            NodeType.OBJECT,
            NodeType.ARRAY -> SlotNode.build(o, t)
            NodeType.LIST -> ListNode.build(o, t)
            NodeType.MAP -> MapNode.build(o, t)
          }
        }
        else -> {
          when (type) {
            NodeType.PRIMITIVE -> StaticNode.build(t.value())
            NodeType.OBJECT -> ObjectNode.build(t.value())
            NodeType.ARRAY -> ArrayNode.build(t.value())
            else -> Result.failure(Error("Invalid format: $template"))
          }
        }
      }
    }
  }
}
