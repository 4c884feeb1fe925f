/*
 * Turns a JSON config text into a GeneralConfig. fetchConfig hands the same root object to one
 * helper per section and maps each top-level key to a constructor argument. Helpers that turn a
 * string or int key into an enum-like value throw keyValueError when the lookup gives null, so one
 * unknown value fails the whole config. fetchConfig catches any Throwable, logs it, and rethrows
 * it as a ConfigTypeException tagged with ConfigType.GeneralType. The helpers share no state, so
 * they can run in any order.
 */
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

    override suspend fun fetchConfig(content: String): GeneralConfig {
        return try {
            val root = JSONObject(content)
            // refreshIntervalInSeconds is converted to milliseconds, so 60 becomes 60000.
            // logIdOverride is the only top-level value here that may be null.
            GeneralConfig(
                version = getInt(root, "version"),
                type = parseRequestType(root),
                sendInterval = getLong(root, "sendInterval"),
                features = parseFeatures(root),
                events = parseEvents(root),
                sessionIdHeaderFrequency = parseSessionIdFrequency(root),
                usRegions = parseUsRegions(root),
                serverConfigs = parseServerConfigs(root),
                configRefreshIntervalMillis = TimeUnit.SECONDS.toMillis(getLong(root, "refreshIntervalInSeconds")),
                refreshConfigOnInactiveState = getBoolean(root, "refreshDuringNonActiveState"),
                logIdOverride = root.optStringOrNull("logIdOverride"),
                geckoValidation = parseGeckoValidation(root),
                heartbeatGenericData = getInt(root, "heartbeatGenericData"),
                requestValidation = parseRequestValidation(root)
            )
        } catch (t: Throwable) {
            // A ValidationError is passed on as it is, and any other Throwable is swapped for a
            // new ValidationError. The logger still receives the original Throwable as the cause.
            val error = if (t is ValidationError) t else ValidationError()
            Logger2.logError(t.message, configParserTag, t)
            throw GeneralConfigSource.ConfigFailureException.ConfigTypeException(error, ConfigType.GeneralType)
        }
    }

    /**
     * When a nested "requestValidation" object exists, both the challenge type and the expiry come
     * from it. For example, {"challengeType": ..., "expiryInSeconds": 30} gives 30000 ms.
     * Otherwise the type is read from a top-level "challengeType" key and the expiry keeps its
     * default.
     */
    fun parseRequestValidation(root: JSONObject): RequestValidation {
        var validationName = ChallengeType.None.key
        // This default is in seconds and then goes through a seconds-to-millis conversion,
        // giving 120000 ms.
        var expireInSeconds = 120L

        // The flag lets the top-level fallback run only when the nested object is absent.
        var handled = false
        root.optJsonObject("requestValidation")?.let {
            handled = true
            validationName = getString(it, "challengeType")
            expireInSeconds = getInt(it, "expiryInSeconds").toLong()
        }
        if (!handled) {
            validationName = getString(root, "challengeType")
        }

        // An unrecognised challenge name throws keyValueError instead of falling back to None.
        val validation =
            ChallengeType.parse(validationName) ?: throw keyValueError("requestValidation", validationName)
        val validationExpireInMillis = TimeUnit.SECONDS.toMillis(expireInSeconds)
        return RequestValidation(validation, validationExpireInMillis)
    }

    /**
     * Builds one EventSetting per entry of "events". The mode is matched without regard to case,
     * so "Timed" and "timed" both give Timed. Only "sample" reads sampleSize and only "timed"
     * reads duration; the other modes ignore those keys.
     */
    fun parseEvents(root: JSONObject): List<EventSetting> {
        val events = getJsonArray(root, "events")
        return events.map { json: JSONObject ->
            EventSetting(
                reportingFrequency = run {
                    val mode = getString(json, "reportingFrequency")

                    if (mode.equals("once", true)) {
                        SamplingMode.OnceMode
                    } else if (mode.equals("always", true)) {
                        SamplingMode.AlwaysMode
                    } else if (mode.equals("sample", true)) {
                        SamplingMode.Sample(getInt(json, "sampleSize"))
                    } else if (mode.equals("timed", true)) {
                        SamplingMode.Timed(getLong(json, "duration"))
                    } else if (mode.equals("never", true)) {
                        SamplingMode.NeverMode
                    } else {
                        // Any mode outside the five known ones throws, which fails the whole
                        // config.
                        throw keyValueError("reportingFrequency", mode)
                    }
                },
                eventType = getString(json, "eventType"),
                maxEventBatchSize = getInt(json, "sendBatchMaxSize")
            )
        }
    }

    fun parseFeatures(root: JSONObject): List<FeatureSetting> {
        val features = getJsonArray(root, "features")
        return features.map { json: JSONObject ->
            FeatureSetting(
                name = getString(json, "name"),
                enabled = getBoolean(json, "enabled"),
            )
        }
    }

    /**
     * The geckoValidation string must be known to GeckoValidation.fromValue, or parsing fails.
     */
    fun parseGeckoValidation(root: JSONObject): GeckoValidation {
        val key = getString(root, "geckoValidation")
        return GeckoValidation.fromValue(key) ?: throw keyValueError("geckoValidation", key)
    }

    /**
     * Each entry's name must resolve to an Endpoint. serviceDeferInterval is optional and becomes
     * null when absent.
     */
    fun parseServerConfigs(root: JSONObject): List<ServerConfig> {
        val array = getJsonArray(root, "serverConfigs")
        return array.map { json: JSONObject ->
            val name = getString(json, "name")
            val endpoint = Endpoint.fromKey(name) ?: throw keyValueError("name", name)
            ServerConfig(
                name = endpoint,
                baseUrl = getString(json, "baseUrl"),
                timeoutInMS = getInt(json, "timeoutInMS"),
                maxPayloadSizeInBytes = getInt(json, "maxPayloadSizeInBytes"),
                serviceDeferIntervalInSeconds = json.optIntOrNull("serviceDeferInterval")
            )
        }
    }

    /**
     * The header frequency is read as an integer raw value; it is turned into a string only for
     * the error message.
     */
    fun parseSessionIdFrequency(root: JSONObject): HeartbeatMode {
        val key = getInt(root, "sessionIdHeaderFrequency")
        val frequency = HeartbeatMode.fromRawValue(key) ?: throw keyValueError("sessionIdHeaderFrequency", key.toString())
        return frequency
    }

    fun parseRequestType(root: JSONObject): ConfigType.GeneralType {
        val key = getString(root, "type")
        // A key that resolves to some ConfigType other than GeneralType is rejected, just like an
        // unknown key.
        return (ConfigType.fromType(key) as? ConfigType.GeneralType) ?: throw keyValueError("type", key)
    }

    /**
     * Copies the array's strings in their order into a list sized up front.
     */
    fun parseUsRegions(root: JSONObject): List<String> {
        val array = getJsonArray(root, "usRegions")
        val result = ArrayList<String>(array.length())
        for (i in 0 until array.length()) {
            result.add(array.getString(i))
        }
        return result
    }

}
