/*
 * Represents a bundle validation failure as an event record that can be rebuilt from a stored
 * DBEvent. Its metadata serialises the bundle path, failure reason and validation strategy into a
 * JSON string, which also serves as its key and label. parse reads that JSON back into the enum
 * values. Every event uses the fixed session id bundleValidation and AlwaysMode sampling.
 */
package app.sdk.core

import java.util.Date
import java.util.UUID
import org.json.JSONObject
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationError
import ttp.orbu.sdk.app.domain.entity.gecko.GeckoValidationType
import ttp.orbu.sdk.repository.model.DBEvent

/**
 * Validation Event
 */
internal class ValidationEvent(
    private val id: UUID = UUID.randomUUID(),
    private val timestamp: Date = Date(),
    val metadata: GeckoValidationMetadata
) : EventRecord<ValidationEvent.GeckoValidationMetadata> {
    override fun getId() = id

    override fun getTimestamp() = timestamp

    override fun getSource() = SamplingMode.AlwaysMode

    override fun getSessionId() = "bundleValidation"
    /**
     * The label resolves to the metadata's JSON key, so the event name is that JSON string.
     */
    override fun getName(): String = payload.label

    override fun getPayload() = metadata

    companion object : EventMapper<ValidationEvent> {
        /**
         * The stored id and timestamp are kept rather than regenerated, and the stored metadata
         * must be JSON in the shape getKey writes.
         */
        override fun map(event: DBEvent): ValidationEvent {
            return ValidationEvent(
                id = event.id,
                timestamp = event.timestamp,
                metadata = GeckoValidationMetadata.parse(event.metadata)
            )
        }
    }

    internal class GeckoValidationMetadata(
        val bundlePath: String,
        val failureReason: GeckoValidationError,
        val validationStrategy: GeckoValidationType
    ) : Identifiable {
        /**
         * The JSON is built afresh on each call, and the enums are stored by their value field so
         * that parse can map them back with fromValue.
         */
        override fun getKey(): String = JSONObject().apply {
                put("bundlePath", bundlePath)
                put("failureReason", failureReason.value)
                put("validationStrategy", validationStrategy.value)
            }.toString()

        override fun getLabel(): String = key

        /**
         * Equality and hashCode use the same three fields, which keeps them consistent when
         * instances are used in sets or as map keys.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GeckoValidationMetadata) return false

            if (bundlePath != other.bundlePath) return false
            if (failureReason != other.failureReason) return false
            if (validationStrategy != other.validationStrategy) return false

            return true
        }

        override fun hashCode(): Int {
            var result = bundlePath.hashCode()
            result = 31 * result + failureReason.hashCode()
            result = 31 * result + validationStrategy.hashCode()
            return result
        }

        override fun toString(): String {
            return "Metadata(bundlePath=$bundlePath, failureReason=$failureReason, validationStrategy=$validationStrategy)"
        }

        internal companion object {
            fun parse(source: String): GeckoValidationMetadata {
                // A missing key makes getString throw JSONException, and an unrecognised enum
                // value throws MessageException.
                val metadata = JSONObject(source)
                return GeckoValidationMetadata(
                    bundlePath = metadata.getString("bundlePath"),
                    failureReason = GeckoValidationError.fromValue(
                        metadata.getString("failureReason")
                    )
                        ?: throw MessageException("Invalid GeckoValidationError label"),
                    validationStrategy = GeckoValidationType.fromValue(
                        metadata.getString("validationStrategy")
                    )
                        ?: throw MessageException("Invalid Validation Strategy")
                )
            }
        }
    }
}
