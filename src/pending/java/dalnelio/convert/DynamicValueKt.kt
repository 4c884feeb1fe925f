/*
 * Maps an IDLXDynamic to a JSON-ready value according to its type; maps and arrays go through the
 * jsonconvert helpers, and the function is declared to throw JSONException.
 */
package dalnelio.convert

import com.bytedance.sdk.xbridge.registry.core.model.idl.IDLXDynamic
import com.bytedance.sdk.xbridge.registry.core.model.idl.XDynamicType
import jsonconvert.toJsonArray
import jsonconvert.toJsonObject
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
internal fun IDLXDynamic.toJsonValue(): Any? = when (type) {
    XDynamicType.String -> asString()
    XDynamicType.Number -> asDouble()
    XDynamicType.Boolean -> asBoolean()
    XDynamicType.Long -> asLong()
    XDynamicType.Int -> asInt()
    XDynamicType.Map -> asMap().toJsonObject()
    XDynamicType.Array -> asArray().toJsonArray()
    XDynamicType.ByteArray -> asByteArray()
    // JSONObject.NULL rather than Kotlin null, so the entry is kept when it is put into a
    // JSONObject.
    XDynamicType.Null -> JSONObject.NULL
}
