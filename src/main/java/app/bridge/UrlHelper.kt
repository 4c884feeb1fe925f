/*
 * Pairs a fixed metadata key with a lambda that reads its value from AppBuildInfo, so the value is
 * fetched again on each valueProvider call. Each entry exists as one shared instance behind a
 * private constructor.
 */
package app.bridge

import app.sdk.core.AppBuildInfo

sealed class UrlHelper constructor(
    val name: String,
    val valueProvider: () -> String,
) {

    class SdkNameEntry private constructor() : UrlHelper(
        name = SDK_NAME_KEY,
        valueProvider = { AppBuildInfo.sdkName() }) {

        companion object {
            val instance: SdkNameEntry = SdkNameEntry()

            private const val SDK_NAME_KEY = "orbuculum"
        }
    }

    class HashEntry private constructor() : UrlHelper(
        name = HASH_KEY, valueProvider = { AppBuildInfo.hashValue() }) {

        companion object {
            val instance: HashEntry = HashEntry()

            private const val HASH_KEY = "orbuHash"
        }
    }
}
