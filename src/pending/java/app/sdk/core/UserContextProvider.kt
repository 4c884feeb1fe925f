package app.sdk.core

import app.activation.ActivationContext

internal class UserContextProvider(private val ttpOrbuContext: ActivationContext) : ConfigFetcher2<UserContext> {
    /**
     * Any error reading the activation context is logged and rethrown as CleanUpFailure.
     */
    override suspend fun fetch(): UserContext {
        return try {
            UserContext(
                region = ttpOrbuContext.region,
                userId = ttpOrbuContext.userId,
                deviceId = ttpOrbuContext.deviceId,
                action = ttpOrbuContext.userAction,
                props = ttpOrbuContext.extraInfo.toMap()
            )
        } catch (e: Throwable) {
            logError(message = "Get user context error", tag = ClassNameHolder.name, error = e)
            throw ConfigFetcher2.Failure.CleanUpFailure(e)
        }
    }
}
