/*
 * Represents an invalid-signature record as an EventRecord whose payload holds a signature type
 * and version. Factory rebuilds an event from a stored DBEvent by passing its metadata string to
 * the Metadata parser. The payload's JSON key also serves as the event name. getSessionId returns
 * the fixed type string, and getSource returns the AlwaysMode sampling state.
 */
package app.sdk.core

import org.json.JSONObject
import ttp.orbu.sdk.repository.model.DBEvent
import java.util.Date
import java.util.UUID

internal class InvalidSignatureEvent (
    private val id: UUID,
    private val timestamp: Date,
    private val payload: Metadata
) : EventRecord<InvalidSignatureEvent.Metadata> {

    private val type: String = "invalidSignature"
    private val state: SamplingMode = SamplingMode.AlwaysMode

    override fun getId() = id
    override fun getTimestamp() = timestamp
    override fun getPayload() = payload
    override fun getName(): String = payload.label
    override fun getSource() = state
    override fun getSessionId() = type

    companion object {
        val FACTORY = Factory()
    }

    class Factory : EventMapper<InvalidSignatureEvent> {
        /**
         * Keeps the stored id and timestamp. It throws if the metadata lacks signatureType or
         * version, or names an unknown ModeType.
         */
        override fun map(event: DBEvent): InvalidSignatureEvent {
            return InvalidSignatureEvent(
                event.id,
                event.timestamp,
                Metadata.FACTORY.parse(event.metadata)
            )
        }
    }

    /**
     * key serialises to {"signatureType": type.name, "version": version}, and name returns the
     * same string.
     */
    data class Metadata (val type: ModeType, val version: Int) : Identifiable {

        companion object {
            val FACTORY = SignatureMetadataParser()
        }

        override fun getKey(): String {
                JSONObject().run {
                    put("signatureType", type.name)
                    put("version", version)
                    return this.toString()
                }
            }
        override fun getLabel(): String = key

        class SignatureMetadataParser {
            fun parse(source: String) : Metadata {
                val jsonObject = JSONObject(source)
                val signatureTypeStr = jsonObject.getString("signatureType")
                // valueOf needs the exact constant name, which getKey writes through type.name, so
                // a key produced by getKey parses back to an equal Metadata.
                val signatureType = ModeType.valueOf(signatureTypeStr)
                val version = jsonObject.getInt("version")
                return Metadata(signatureType, version)
            }
        }
    }
}
