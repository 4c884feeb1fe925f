/*
 * Template node that builds a JSON object from per-field child templates that all share the same
 * data array; the first failing field aborts the whole object.
 */
package com.bytedance.hybrid.spark.roma.template

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class ObjectNode(private val fields: Map<String, INode>) : INode {
  override fun assemble(data: JsonArray): Result<JsonElement> {
    val obj = JsonObject()
    fields.forEach {
      val v = it.value.assemble(data)
      if (v.isSuccess) {
        v.getOrNull()?.apply { obj.add(it.key, this) }
      }
      v.exceptionOrNull()?.apply { return Result.failure(this) }
    }
    return Result.success(obj)
  }

  companion object {
    fun build(o: Any?): Result<ObjectNode> {
      if (o !is JsonObject) {
        return Result.failure(Error("Invalid object format: $o"))
      }

      // The return inside this inlined map exits build directly, so one non-object or uncompilable
      // field rejects the template; toMap keeps the template's field order.
      val fields = o.entrySet().map {
        val k = it.key
        val v = it.value
        if (v !is JsonObject) {
          return Result.failure(Error("Invalid object format: $o"))
        }
        val n = INode.compile(v).getOrNull()
        n ?: return Result.failure(Error("Invalid object format: $o"))
        k to n
      }

      return Result.success(ObjectNode(fields.toMap()))
    }
  }
}
