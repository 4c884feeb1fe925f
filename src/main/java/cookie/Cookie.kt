/*
 * Defines a cookie contract that exposes a name, a value and an attribute holder. The attribute
 * fields are nullable and serialize to a Gson JsonObject under the same keys as their
 * @SerializedName annotations. toString returns that object as JSON text.
 */
package cookie

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

interface Cookie {
  fun getName(): String
  fun getValue(): String
  fun getAttributes(): CookieAttributes

  class CookieAttributes(
      @SerializedName("maxAge") public val maxAge: Number? = null,
      @SerializedName("version") public val version: String? = null,
      @SerializedName("meta") public val meta: JsonObject? = null,
      @SerializedName("expire") public var expire: Number? = null,
      @SerializedName("marked") public var marked: Boolean? = null,
  ){

    /**
     * Only non-null attributes are added, so an instance with every field null yields "{}". meta
     * is nested as a child object rather than stored as a string.
     */
    public fun toJsonObject(): JsonObject {
      val m_ = JsonObject()
      if (maxAge != null) m_.addProperty("maxAge", maxAge)
      if (version != null) m_.addProperty("version", version)
      if (expire != null) m_.addProperty("expire", expire)
      if (meta != null) m_.add("meta", meta)
      if (marked != null) m_.addProperty("marked", marked!!)
      return m_
    }

    override fun toString(): String {
      return toJsonObject().toString()
    }

    companion object

  }
}
