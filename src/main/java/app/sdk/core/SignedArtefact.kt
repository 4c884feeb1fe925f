/*
 * Holds a payload with its signature, mode type and version, and converts it to and from a JSON
 * object. getKey writes all four fields and parse reads them back, so parsing a key yields an
 * equal artefact.
 */
package app.sdk.core

import org.json.JSONObject

class SignedArtefact(
    val payload: String,
    val signature: String,
    val type: ModeType,
    val version: Int,
) : Identifiable {
    companion object SignedArtefactParser {
        /**
         * All four fields are required: a missing key throws JSONException, and a type name that
         * ModeType lacks throws IllegalArgumentException.
         */
        fun parse(source: String): SignedArtefact {
            val json = JSONObject(source)
            return SignedArtefact(
                payload = json.getString("payload"),
                signature = json.getString("signature"),
                type = ModeType.valueOf(json.getString("type")),
                version = json.getInt("version"),
            )
        }
    }

    override fun getKey(): String {
        return JSONObject().apply {
            put("payload", payload)
            put("signature", signature)
            // Type is written by name; parse reads it through ModeType.valueOf, so the two must
            // agree for a round trip.
            put("type", type.name)
            put("version", version)
        }.toString()
    }

    override fun getLabel(): String {
        // The label is the full JSON key, including the signature.
        return getKey()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignedArtefact) return false

        if (payload != other.payload) return false
        if (signature != other.signature) return false
        if (type != other.type) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same four fields that equals compares, with 31 as the multiplier, so equal
        // artefacts hash alike.
        var result = payload.hashCode()
        result = 31 * result + signature.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + version
        return result
    }

    override fun toString(): String {
        return "SignedArtefact(payload=$payload, signature=$signature, type=$type, version=$version)"
    }
}
