/*
 * Answers whether a named feature is enabled by asking the GeneralConfig held by the configuration
 * handler. Any failure, including a configuration of another type, is logged and rethrown as
 * InvalidNameException, so callers never receive the original throwable.
 */
package app.sdk.core

import config3.GeneralConfig

internal class FeatureFlagChecker(private val configurationHandler: Subscribable) : NameValidator {
    private val tag: String? = FeatureFlagChecker::class.simpleName

    @Throws(NameValidator.ValidationException.InvalidNameException::class)
    override fun validate(name: String): Boolean {
        return try {
            (configurationHandler.get() as GeneralConfig).hasFeature(name)
        } catch (throwable: Throwable) {
            Logger2.logError(
                "Error while finding if a feature is enabled or not",
                tag,
                throwable
            )
            throw NameValidator.ValidationException.InvalidNameException()
        }
    }
}
