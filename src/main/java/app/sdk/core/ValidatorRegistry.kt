/*
 * Builds one EventHandlerRegistry that binds each event name to its mapper or factory, and shares
 * it process-wide through this singleton object.
 */
package app.sdk.core

internal object ValidatorRegistry {

    /**
     * The Lazy itself is exposed, so callers read validators.value. The default synchronized mode
     * means registration runs only once, even when threads first read it concurrently.
     */
    val validators = lazy {
        EventHandlerRegistry().apply {
            register(
                "activation",
                ActivationEvent.ActivationEventMapper,
            )
            register(
                "invalidSignature",
                InvalidSignatureEvent.FACTORY
            )
            register(
                "configuration",

                ConfigurationEvent.factory
            )
            register(
                "nativeNetworkValidation",
                NativeNetworkValidationEvent.Companion,
            )
            register(
                "compromisedDb",
                CompromisedDbEvent.mapper,
            )
            register(
                "sample",
                SampleEvent.DbEventMapper,
            )
            register(
                "orbuCodeLog",
                OrbuCodeLogEvent.FACTORY
            )
            register(
                "heartbeat",
                HeartbeatEvent.factory
            )
            register(
                "bundleValidation",
                ValidationEvent.Companion,
            )
            register(
                "pki",
                PkiEvent.Companion,
            )
            register(
                "cleanup",
                CleanupEvent.CleanupEventFactory,
            )
            register(
                "crashLog",
                CrashlogEvent.Companion,
            )
        }
    }
}
