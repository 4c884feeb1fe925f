/*
 * Records a single text message as an event under the fixed session id "pki", with a random id and
 * the current time by default. The message is stored as a one-field JSON object that serves as
 * both key and label. The companion rebuilds events from database rows.
 */
package app.sdk.core

import java.util.Date
import java.util.UUID
import org.json.JSONObject
import ttp.orbu.sdk.repository.model.DBEvent

internal class PkiEvent(
    private val id: UUID = UUID.randomUUID(),
    private val timestamp: Date = Date(),
    val metadata: Metadata
) : EventRecord<Identifiable> {

    override fun getId() = id

    override fun getTimestamp() = timestamp

    override fun getSessionId() = "pki"

    /**
     * The name is the label, which is the JSON key text, e.g. message "x" gives {"message":"x"}.
     */
    override fun getName(): String = payload.label

    override fun getSource() = SamplingMode.AlwaysMode

    override fun getPayload(): Identifiable = metadata

    data class Metadata(val message: String) : Identifiable {
        override fun getKey(): String = (JSONObject().apply {
                put("message", message)
            }).toString()

        override fun getLabel(): String = key

        companion object {
            /**
             * getString throws JSONException when the stored JSON lacks a "message" field.
             */
            fun fromJson(source: String): Metadata {
                // The source is parsed and its stored message is read back
                val json = JSONObject(source)
                return Metadata(
                    json.getString("message")
                )
            }
        }
    }

    companion object : EventMapper<PkiEvent> {
        /**
         * Keeps the stored id and timestamp instead of the random and current defaults, so a
         * reloaded event keeps its identity.
         */
        override fun map(event: DBEvent): PkiEvent {
            return PkiEvent(
                id = event.id,
                timestamp = event.timestamp,
                metadata = PkiEvent.Metadata.fromJson(event.metadata)
            )
        }
    }
}
