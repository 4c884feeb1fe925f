package app.sdk.core

import ttp.orbu.sdk.requestvalidator.OrbuResult

interface OrbuValidator {

    fun handleException(throwable: Throwable, requestDebugInfo: RequestDebugInfo? = null): OrbuResult

    fun setEnabled(enabled: Boolean)

    fun isReady(): Boolean

    fun validateRequest(
        orbuRequest: RequestContext,
        debugHelper: RequestProcessor?,
        requestDebugInfo: RequestDebugInfo? = null
    ): OrbuResult

    /**
     * Equal when both major and minor match; printed as numbers, e.g. Version(major=1, minor=2).
     */
    data class Version(val major: Byte, val minor: Byte)

    /**
     * The shared defaults, whose defaultApi is Api2.
     */
    object Defaults {
        @JvmField
        val defaultApi: ApiLevel = ApiLevel.Api2
    }
}
