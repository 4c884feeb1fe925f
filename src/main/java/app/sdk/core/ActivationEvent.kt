/*
 * Models an activation as an event record whose payload is a metadata object. The companion mapper
 * rebuilds events from stored DBEvent rows, keeping their id and timestamp and parsing the
 * metadata JSON. The metadata writes its non-null fields plus the activation type into a JSON key,
 * and parse reads that same shape back, so the field names in getKey and parse must match.
 * Equality and hashing cover the same five fields, and the event's name is the metadata label.
 */
package app.sdk.core

import org.json.JSONObject
import ttp.orbu.sdk.repository.model.DBEvent
import java.util.Date
import java.util.UUID

/**
 * The defaults give a new event a random id and the current time; the mapper replaces both with
 * the stored values.
 */
internal class ActivationEvent(
    private val id: UUID = UUID.randomUUID(),
    private val timestamp: Date = Date(),
    val metadata: ActivationMetadata,
) : EventRecord<Identifiable> {
    companion object ActivationEventMapper : EventMapper<ActivationEvent> {
        override fun map(event: DBEvent): ActivationEvent {
            return ActivationEvent(
                id = event.id,
                timestamp = event.timestamp,
                metadata = ActivationMetadata.parse(event.metadata),
            )
        }
    }

    class ActivationMetadata(
        val region: String?,
        val userId: String?,
        val deviceId: String?,
        val userAction: String?,
        val activationType: ErrorReason,
    ) : Identifiable {
        override fun getKey(): String {
            return JSONObject().apply {
                // Null fields are left out rather than written as JSON null, so two objects
                // differing only in which fields are null produce different keys.
                region?.let { put("region", it) }
                userId?.let { put("userId", it) }
                deviceId?.let { put("deviceId", it) }
                userAction?.let { put("userAction", it) }
                // The activation type is always written, by enum name, which is the form
                // ErrorReason.valueOf expects in parse.
                put("activationType", activationType.name)
            }.toString()
        }

        override fun getLabel(): String = getKey()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActivationMetadata) return false
            if (region != other.region) return false
            if (userId != other.userId) return false
            if (deviceId != other.deviceId) return false
            if (userAction != other.userAction) return false
            if (activationType != other.activationType) return false
            return true
        }

        override fun hashCode(): Int {
            // A null field contributes 0, and each step multiplies by 31, so the hash agrees with
            // equals over the same five fields.
            var result = region?.hashCode() ?: 0
            result = 31 * result + (userId?.hashCode() ?: 0)
            result = 31 * result + (deviceId?.hashCode() ?: 0)
            result = 31 * result + (userAction?.hashCode() ?: 0)
            result = 31 * result + activationType.hashCode()
            return result
        }

        override fun toString(): String {
            return "Metadata(region=$region, userId=$userId, deviceId=$deviceId, userAction=$userAction, activationType=$activationType)"
        }

        companion object ActivationMetadataParser {
            /**
             * The activation type is required: getString throws JSONException when it is absent,
             * and valueOf throws IllegalArgumentException for a name that ErrorReason does not
             * have.
             */
            fun parse(source: String): ActivationMetadata {
                val json = JSONObject(source)
                return ActivationMetadata(
                    region = json.optStringOrNull("region"),
                    userId = json.optStringOrNull("userId"),
                    deviceId = json.optStringOrNull("deviceId"),
                    userAction = json.optStringOrNull("userAction"),
                    activationType = ErrorReason.valueOf(json.getString("activationType")),
                )
            }
        }
    }

    /**
     * The name is the metadata's JSON key, so events with equal metadata share a name.
     */
    override fun getName(): String = payload.getLabel()
    override fun getSource(): SamplingMode = SamplingMode.Sample(100)
    override fun getSessionId() = "activation"
    override fun getPayload(): Identifiable = metadata
    override fun getId() = id
    override fun getTimestamp() = timestamp
}
