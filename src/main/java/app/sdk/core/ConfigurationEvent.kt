/*
 * Represents a configuration failure as a stored event record whose payload is a small metadata
 * object that serialises to JSON. The factory rebuilds an event from a database row by passing its
 * metadata string to the nested parser. The metadata's key is that same JSON, and it also serves
 * as the label and the event name. Every event gets the fixed session id and the always sampling
 * mode.
 */
package app.sdk.core

import config3.ConfigType
import org.json.JSONObject
import ttp.orbu.sdk.repository.model.DBEvent
import java.util.Date
import java.util.UUID

/**
 * An event which records a configuration event type, a message and an optional config type
 */
internal class ConfigurationEvent(
    private val id: UUID,
    private val timestamp: Date,
    private val payload: ConfigurationEventMetadata
) : EventRecord<ConfigurationEvent.ConfigurationEventMetadata> {
    override fun getId() = id

    override fun getTimestamp() = timestamp

    override fun getPayload() = payload

    override fun getSessionId() = "configuration"

    override fun getName(): String = payload.label

    override fun getSource() = SamplingMode.AlwaysMode

    internal class ConfigurationEventFactory : EventMapper<ConfigurationEvent> {
        /**
         * Keeps the stored id and timestamp and parses only the metadata text, so any parse
         * exception propagates to the caller.
         */
        override fun map(event: DBEvent): ConfigurationEvent {
            return ConfigurationEvent(
                id = event.id,
                timestamp = event.timestamp,
                payload = ConfigurationEventMetadata.parser.parse(event.metadata)
            )
        }
    }

    data class ConfigurationEventMetadata(
        val configEventType: ConfigFailure,
        val message: String,
        val configType: ConfigType?
    ) : Identifiable {
        /**
         * Builds the identifying JSON text; configType and fileName are added only when a config
         * type is present, so a null configType leaves both keys out.
         */
        override fun getKey(): String {
                val json = JSONObject()
                json.put("configEventType", configEventType.name)
                json.put("message", message)
                if (configType != null) {
                    json.put("configType", configType.type)
                    json.put("fileName", configType.fileName)

                }
                return json.toString()
        }

        override fun getLabel(): String = key

        internal class ConfigurationEventMetadataParser {

            fun parse(source: String): ConfigurationEventMetadata {
                val json = JSONObject(source)
                // getString throws if the event type is missing, and valueOf throws for a name not
                // in ConfigFailure; a missing message becomes an empty string, and the fileName
                // written by getKey is not read back.
                val eventName = json.getString("configEventType")
                return ConfigurationEventMetadata(
                    configEventType = ConfigFailure.valueOf(eventName),
                    message = json.optString("message"),
                    configType = json.optStringOrNull("configType")?.let {
                        ConfigType.fromType(it)
                    }
                )
            }
        }

        override fun toString(): String {
            return "Metadata(" +
                    "configEventType=$configEventType, " +
                    "message=$message, " +
                    "configType=$configType" +
                    ")"
        }

        companion object {
            val parser = ConfigurationEventMetadataParser()
        }
    }

    companion object {
        val factory = ConfigurationEventFactory()
    }
}
