package app.sdk.core

import config3.GeneralConfig
import config3.OrbuCodeConfig

/**
 * Each flag is a distinct power of two from 1 up to 2048, so several fields fit into one Int
 * bitmask.
 */
enum class RequestInfoField(val flag: Int) {
    UserId(1),
    DeviceId(1 shl 1),
    Region(1 shl 2),
    Activation(1 shl 3),
    Platform(1 shl 4),
    AppVersion(1 shl 5),
    ConfigVersion(1 shl 6),
    OrbuHash(1 shl 7),
    ExtraInfo(1 shl 8),
    OsVersion(1 shl 9),
    ClientId(1 shl 10),
    TtpVersion(1 shl 11),
    ;

    companion object {
        /**
         * Returns, in declaration order, every field whose bit is set. For example, flags 5
         * (binary 101) gives UserId and Region. Bits above 2048 match nothing.
         */
        fun valuesOf(flags: Int): List<RequestInfoField> {
            return RequestInfoField.values().filter { field ->
                flags and field.flag != 0
            }
        }

        /**
         * Builds a map keyed by each field's flag in decimal, with values taken from the user, the
         * config, the code config, or properties reached through DependencyGraph.instance. For
         * example, Platform is stored under "16" and ConfigVersion under "64". Fields that need a
         * user are left out when user is null. The keys of all other fields are always written.
         */
        fun buildParameters(
            items: List<RequestInfoField>,
            user: TtpUser?,
            config: GeneralConfig,
            orbuCodeConfig: OrbuCodeConfig
        ): Map<String, String> {
            // LinkedHashMap keeps the order of items. A field listed twice overwrites its own key
            // and keeps its first position.
            return LinkedHashMap<String, String>().apply {
                items.forEach { field ->
                    when (field) {
                        // Activation is read from the dependency graph on each call and does not
                        // depend on the user.
                        RequestInfoField.Activation -> {
                            val graph = DependencyGraph.instance
                            val activationStateProperty =
                                Property.ActivationStateProperty(graph).resolve()
                            put(field.flag.toString(), activationStateProperty)
                        }

                        // UserId, DeviceId and Region are non-null in TtpUser, so these entries
                        // are skipped only when user is null.
                        RequestInfoField.UserId -> {
                            user?.userId?.let { put(field.flag.toString(), it) }
                        }

                        RequestInfoField.DeviceId -> {
                            user?.deviceId?.let { put(field.flag.toString(), it) }
                        }

                        RequestInfoField.Region -> {
                            user?.region?.let { put(field.flag.toString(), it) }
                        }

                        RequestInfoField.Platform -> {
                            put(field.flag.toString(), Property.DeviceInfoProperty.deviceInfo)
                        }

                        RequestInfoField.AppVersion -> {
                            val context = DependencyGraph.instance.appContext
                            val appVVersionProperty = Property.AppVersionProperty(context).appVersion
                            put(field.flag.toString(), appVVersionProperty.value)
                        }

                        RequestInfoField.ConfigVersion -> {
                            put(field.flag.toString(), config.version.toString())
                        }

                        RequestInfoField.OrbuHash -> {
                            put(field.flag.toString(), orbuCodeConfig.orbuHash)
                        }

                        RequestInfoField.OsVersion -> {
                            put(field.flag.toString(), Property.OsVersionProperty.osVersion)
                        }

                        RequestInfoField.ExtraInfo -> {
                            val graph = DependencyGraph.instance
                            val context = graph.ttpOrbuContext
                            val extraInfoProperty =
                                Property.ExtraInfoProperty(context)
                            put(
                                field.flag.toString(),
                                extraInfoProperty.resolve()
                            )
                        }

                        RequestInfoField.TtpVersion -> {
                            val ttpVersionProperty = Property.TtpVersionProperty
                            val value = ttpVersionProperty.ttpVersion
                            put(field.flag.toString(), value)
                        }

                        RequestInfoField.ClientId -> {
                            // ClientId is resolved from the user through ResolvedProperty.
                            if (user != null) {
                                put(
                                    field.flag.toString(),
                                    Property.ResolvedProperty(user).value
                                )
                            }
                        }

                    }
                }
            }
        }
    }
}
