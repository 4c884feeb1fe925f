package app.sdk.core

import config3.ConfigType
import config3.Endpoint
import config3.EventSetting
import config3.FeatureSetting
import config3.GeneralConfig
import config3.HeartbeatMode
import config3.ServerConfig
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import ttp.orbu.sdk.configuration.model.GeckoValidation

class ConfigParser : GeneralConfigSource {
    companion object;

    /**
     * Any failure, including a missing required key, is logged and rethrown as a
     * ConfigTypeException for the general type.
     */
    override suspend fun fetchConfig(content: String): GeneralConfig {
        return try {
            val root = JSONObject(content)
            GeneralConfig(
                version = root.requireInt("version"),
                type = parseRequestType(root),
                sendInterval = root.requireLong("sendInterval"),
                features = parseFeatures(root),
                events = parseEvents(root),
                sessionIdHeaderFrequency = parseSessionIdFrequency(root),
                usRegions = parseUsRegions(root),
                serverConfigs = parseServerConfigs(root),
                configRefreshIntervalMillis = TimeUnit.SECONDS.toMillis(root.requireLong("refreshIntervalInSeconds")),
                refreshConfigOnInactiveState = root.requireBoolean("refreshDuringNonActiveState"),
                logIdOverride = root.optStringOrNull("logIdOverride"),
                geckoValidation = parseGeckoValidation(root),
                heartbeatGenericData = root.requireInt("heartbeatGenericData"),
                requestValidation = parseRequestValidation(root)
            )
        } catch (t: Throwable) {
            // A ValidationError keeps its own details; any other throwable is wrapped in a fresh
            // ValidationError.
            val error = if (t is ValidationError) t else ValidationError()
            Logger2.logError(t.message, TAG, t)
            throw GeneralConfigSource.ConfigFailureException.ConfigTypeException(error, ConfigType.GeneralType)
        }
    }

    fun parseRequestValidation(root: JSONObject): RequestValidation {
        var validationName = ChallengeType.None.key
        // This default is already 120000 and then goes through a seconds-to-millis conversion,
        // giving 120000000 ms.
        var expireInSeconds = 120L * 1000

        var handled = false
        root.optJsonObject("requestValidation")?.let {
            handled = true
            validationName = it.requireString("challengeType")
            expireInSeconds = it.requireInt("expiryInSeconds").toLong()
        }
        // Without a requestValidation object, challengeType is read from the root and the default
        // expiry is kept.
        if (!handled) {
            validationName = root.requireString("challengeType")
        }

        val validation =
            ChallengeType.fromKey(validationName) ?: throw keyValueError("requestValidation", validationName)
        val validationExpireInMillis = TimeUnit.SECONDS.toMillis(expireInSeconds)
        return RequestValidation(validation, validationExpireInMillis)
    }

    fun parseEvents(root: JSONObject): List<EventSetting> {
        val events = root.getJsonArray("events")
        return events.map { json: JSONObject ->
            EventSetting(
                mode = run {
                    val mode = json.requireString("reportingFrequency")

                    // Mode matching ignores case; sample and timed modes also need sampleSize or
                    // duration, and anything else throws.
                    if (mode.equals("once", true)) {
                        SamplingMode.OnceMode
                    } else if (mode.equals("always", true)) {
                        SamplingMode.AlwaysMode
                    } else if (mode.equals("sample", true)) {
                        SamplingMode.SampleMode(json.requireInt("sampleSize"))
                    } else if (mode.equals("timed", true)) {
                        SamplingMode.TimedMode(json.requireLong("duration"))
                    } else if (mode.equals("never", true)) {
                        SamplingMode.NeverMode
                    } else {
                        throw keyValueError("reportingFrequency", mode)
                    }
                },
                eventName = json.requireString("eventType"),
                sendBatchMaxSize = json.requireInt("sendBatchMaxSize")
            )
        }
    }

    fun parseFeatures(root: JSONObject): List<FeatureSetting> {
        val features = root.getJsonArray("features")
        return features.map { json: JSONObject ->
            FeatureSetting(
                name = json.requireString("name"),
                enabled = json.requireBoolean("enabled"),
            )
        }
    }

    fun parseGeckoValidation(root: JSONObject): GeckoValidation {
        val key = root.requireString("geckoValidation")
        return GeckoValidation.fromKey(key) ?: throw keyValueError("geckoValidation", key)
    }

    fun parseServerConfigs(root: JSONObject): List<ServerConfig> {
        val array = root.getJsonArray("serverConfigs")
        return array.map { json: JSONObject ->
            val name = json.requireString("name")
            val endpoint = Endpoint.fromName(name) ?: throw keyValueError("name", name)
            ServerConfig(
                endpoint = endpoint,
                baseUrl = json.requireString("baseUrl"),
                timeoutInMS = json.requireInt("timeoutInMS"),
                maxPayloadSizeInBytes = json.requireInt("maxPayloadSizeInBytes"),
                serviceDeferInterval = json.optIntOrNull("serviceDeferInterval")
            )
        }
    }

    fun parseSessionIdFrequency(root: JSONObject): HeartbeatMode {
        val key = root.requireInt("sessionIdHeaderFrequency")
        val frequency = HeartbeatMode.fromRawValue(key) ?: throw keyValueError("sessionIdHeaderFrequency", key.toString())
        return frequency
    }

    fun parseRequestType(root: JSONObject): ConfigType.GeneralType {
        val key = root.requireString("type")
        // A known type name that is not a general type is rejected the same way as an unknown
        // name.
        return (ConfigType.fromName(key) as? ConfigType.GeneralType) ?: throw keyValueError("type", key)
    }

    fun parseUsRegions(root: JSONObject): List<String> {
        val array = root.getJsonArray("usRegions")
        val result = ArrayList<String>(array.length())
        for (i in 0 until array.length()) {
            // getString throws on a missing entry, so the whole config is rejected.
            result.add(array.getString(i))
        }
        return result
    }

}
