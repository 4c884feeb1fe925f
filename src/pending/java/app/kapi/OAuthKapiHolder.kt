package app.kapi

import app.network.ApiClient
import app.sdk.KapiBootstrap
import app.service.Services

/**
 * The initializer always throws, and lazy does not keep a failure, so each access reruns
 * settings() and throws again.
 */
private val kapiLazy = lazy(KapiInitializer)
private val kapiFallbackLazy = lazy(FallbackKapiInitializer)

/**
 * Every read ends in the initializer's NullPointerException.
 */
val Services.kapiWithOAuth: ApiClient
    get() = kapiLazy.value

private object KapiInitializer : () -> ApiClient {
    override fun invoke(): ApiClient {
        KapiBootstrap.settings()
        // No client is produced here; the initializer always ends with an exception.
        throw NullPointerException()
    }
}

private object FallbackKapiInitializer : () -> ApiClient {
    override fun invoke(): ApiClient {
        KapiBootstrap.settings()
        // No client is produced here; the initializer always ends with an exception.
        throw NullPointerException()
    }
}
