package app.sdk.core

import org.json.JSONObject
import ttp.orbu.sdk.repository.model.DBEvent
import java.util.Date
import java.util.UUID

internal class InvalidSignatureEvent (
    override val id: UUID,
    override val timestamp: Date,
    override val payload: Metadata
) : EventRecord {

    private val type: String = "invalidSignature"
    private val state: SamplingMode = SamplingMode.AlwaysMode

    override val name: String
        get() = payload.label
    override val source: SamplingMode
        get() = state
    /**
     * sessionId returns the fixed event type string, not a session identifier.
     */
    override val sessionId: String
        get() = type

    companion object {
        val FACTORY = Factory()
    }

    class Factory : EventMapper<InvalidSignatureEvent> {
        override fun map(event: DBEvent): InvalidSignatureEvent {
            return InvalidSignatureEvent(
                event.eventId,
                event.timestamp,
                Metadata.FACTORY.parse(event.metadata)
            )
        }
    }

    /**
     * key serialises to {"signatureType": type.value, "version": version}, and name returns the
     * same string.
     */
    data class Metadata (val type: ModeType, val version: Int) : Identifiable {

        companion object {
            val FACTORY = SignatureMetadataParser()
        }

        override val key: String
            get() {
                JSONObject().run {
                    put("signatureType", type.value)
                    put("version", version)
                    return this.toString()
                }
            }
        override val label: String
            get() = key

        class SignatureMetadataParser {
            /**
             * This is the inverse of key. getString and getInt throw JSONException when either
             * field is missing.
             */
            fun parse(source: String) : Metadata {
                val jsonObject = JSONObject(source)
                val signatureTypeStr = jsonObject.getString("signatureType")
                val signatureType = ModeType.valueOf(signatureTypeStr)
                val version = jsonObject.getInt("version")
                return Metadata(signatureType, version)
            }
        }
    }
}
