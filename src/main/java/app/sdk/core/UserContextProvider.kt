/*
 * Builds a user context from the activation context's region, user, device, action and extra info.
 */
package app.sdk.core

import app.activation.ActivationContext

internal class UserContextProvider(private val ttpOrbuContext: ActivationContext) : UserContextFetcher {
    override suspend fun fetch(): UserContext {
        return try {
            UserContext(
                region = ttpOrbuContext.region,
                userId = ttpOrbuContext.userId,
                deviceId = ttpOrbuContext.deviceId,
                userAction = ttpOrbuContext.userAction,
                // JSON nulls are left out: the context's extra info holds values only.
                extraInfo = ttpOrbuContext.extraInfo.toMap().filterValues { it != null }.mapValues { it.value!! }
            )
        } catch (e: Throwable) {
            // Any throwable raised while reading the activation context is logged and then
            // rethrown wrapped in CleanUpFailure, so callers see a single failure type.
            Logger2.logError("Get user context error", ClassNameHolder.name, e)
            throw UserContextFetcher.CleanUpException.CleanUpFailure(e)
        }
    }
}
