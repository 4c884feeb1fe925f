/*
 * Clears stored and in-memory state in a fixed order: the database, both preference files, both
 * config holders, the runtime reference and component instances, and finally active coroutines.
 * Each step runs through safeCall, which turns any throwable into a CleanUpSystemFailure tagged
 * with that step's error type, so the first failing step stops the sequence. The outer catch logs
 * the failure with its code and rethrows it, wrapping any other throwable as Unknown, so callers
 * receive a CleanUpSystemFailure.
 */
package app.sdk.core

import android.annotation.SuppressLint
import android.content.SharedPreferences
import ttp.orbu.sdk.app.domain.entity.cleanup.CleanUpSystemErrorType

class SystemCleaner(
    private val databaseManager: DatabaseCleaner,
    private val configSharedPreferences: SharedPreferences,
    private val crashlogSharedPreferences: SharedPreferences,
    private val generalConfigHandler: Subscribable,
    private val orbucodeConfigHandler: Subscribable
) :
    CleanUpHandler {

    private val logTag = SystemCleaner::class.simpleName

    @SuppressLint("VisibleForTests")
    override fun cleanUp() {
        try {
            // Steps run in order and are not retried. A failure leaves every later step undone;
            // for example, a failing config-preference clear also skips the config resets, runtime
            // clearing and coroutine cancellation.
            safeCall(onFailure = { CleanUpHandler.CleanUpFailure.CleanUpSystemFailure(CleanUpSystemErrorType.DeleteDatabase, it) }) {
                databaseManager.clearData()
            }

            safeCall(onFailure = { CleanUpHandler.CleanUpFailure.CleanUpSystemFailure(CleanUpSystemErrorType.ClearConfigPreferences, it) }) {
                // commit writes synchronously, and its boolean result is not checked, so a false
                // return does not count as a step failure.
                configSharedPreferences.edit().clear().commit()
            }

            safeCall(onFailure = { CleanUpHandler.CleanUpFailure.CleanUpSystemFailure(CleanUpSystemErrorType.ClearCrashLogPreferences, it) }) {
                crashlogSharedPreferences.edit().clear().commit()
            }

            safeCall(onFailure = { CleanUpHandler.CleanUpFailure.CleanUpSystemFailure(CleanUpSystemErrorType.ResetGeneralConfig, it) }) {
                generalConfigHandler.reset()
            }

            safeCall(onFailure = { CleanUpHandler.CleanUpFailure.CleanUpSystemFailure(CleanUpSystemErrorType.ResetOrbucodeConfig, it) }) {
                orbucodeConfigHandler.reset()
            }

            safeCall(onFailure = { CleanUpHandler.CleanUpFailure.CleanUpSystemFailure(CleanUpSystemErrorType.ClearRuntime, it) }) {
                DependencyGraph.instance.orbuCodeRuntime = null
            }

            safeCall(onFailure = {
                CleanUpHandler.CleanUpFailure.CleanUpSystemFailure(
                    CleanUpSystemErrorType.CleanOldComponentInstance,
                    it
                )
            }) {
                DependencyGraph.instance.resetState()
            }

            safeCall(onFailure = {
                CleanUpHandler.CleanUpFailure.CleanUpSystemFailure(
                    CleanUpSystemErrorType.CleanNewComponentInstance,
                    it
                )
            }) {
                StoreProvider.instance.store.reset()
            }

            safeCall(onFailure = {
                CleanUpHandler.CleanUpFailure.CleanUpSystemFailure(
                    CleanUpSystemErrorType.CancelActiveCoroutines,
                    it
                )
            }) {
                // This is the last step, so it is skipped whenever any earlier step fails.
                CoroutinesManager.cancelAll()
            }
        } catch (throwable: Throwable) {
            // Separates step failures, which are already tagged, from any other throwable, which
            // would come from outside a step block, for example while a failure object is being
            // built.
            when (throwable) {
                is CleanUpHandler.CleanUpFailure.CleanUpSystemFailure -> {
                    Logger2.logError(
                        "Error while trying to clean up the system with code: ${throwable.errorType}",
                        logTag,
                        throwable
                    )
                    // Rethrown unchanged so the caller keeps the step's errorType and the
                    // throwable it was built with.
                    throw throwable
                }
                else -> {
                    Logger2.logError(
                        "Error while trying to clean up the system with code: ${CleanUpSystemErrorType.Unknown}",
                        logTag,
                        throwable
                    )
                    // Wrapped as Unknown so that this method fails with a CleanUpSystemFailure in
                    // this case too.
                    throw CleanUpHandler.CleanUpFailure.CleanUpSystemFailure(CleanUpSystemErrorType.Unknown, throwable)
                }
            }
        }
    }

    /** Runs one clean-up step; a step that throws fails as the failure built from its cause. */
    private inline fun safeCall(onFailure: (Throwable) -> Throwable, block: () -> Unit) {
        try {
            block()
        } catch (t: Throwable) {
            // Throws the failure built from the caught throwable in its place; each onFailure
            // passes that throwable in as the failure's second argument.
            throw onFailure(t)
        }
    }
}
