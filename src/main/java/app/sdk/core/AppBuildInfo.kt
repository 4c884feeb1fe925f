package app.sdk.core

import config3.OrbuCodeConfig

/**
 * What the SDK reports of itself in request metadata: its version, under the SDK's name, and the
 * hash of the orbu code config it currently runs.
 */
internal object AppBuildInfo {

    fun sdkName(): String = "0.15.0"

    fun hashValue(): String = (OrbuConfigHolder().get() as OrbuCodeConfig).orbuHash
}
