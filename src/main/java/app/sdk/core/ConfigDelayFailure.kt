package app.sdk.core

/**
 * Why the wait before the next config fetch failed: the held general config could not be read as
 * one, or anything else went wrong.
 */
sealed class ConfigDelayFailure {
    object ConfigError : ConfigDelayFailure()

    object GenericError : ConfigDelayFailure()
}
