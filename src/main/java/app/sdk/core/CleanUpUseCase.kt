package app.sdk.core

import network.result.Result
import ttp.orbu.sdk.app.domain.entity.cleanup.CleanUpSystemErrorType

/**
 * CleanUpUseCase handles the cleanup operation for the SDK.
 * It implements the DataSource interface.
 *
 * @property repository Repository responsible for handling cleanup operations
 */
internal class CleanUpUseCase(private val repository: CleanUpHandler) :
    DataSource<CleanUpSystemParams, ValidationResult2, ErrorState> {

    /**
     * Executes the cleanup operation for the SDK, or skips it when [CleanUpSystemParams.isInitialized] is not set.
     * 
     * @param params The parameters controlling the cleanup operation
     * @return A Result containing either a successful ValidationResult2 or an ErrorState
     */
    override suspend fun load(params: CleanUpSystemParams): Result<ValidationResult2, ErrorState> =
        runCatching<Result<ValidationResult2, ErrorState>> {
            // A false isInitialized returns InvalidSequenceResult without touching the repository,
            // so no cleanup step runs and no CleanUpFailure can arise.
            if (!params.isInitialized) {
                Result.Success(ValidationResult2.InvalidSequenceResult)
            } else {
                // Any exception thrown here, including CancellationException, is caught by
                // runCatching and becomes a Failure instead of propagating.
                repository.cleanUp()
                Result.Success(ValidationResult2.ValidationSuccess)
            }
        }.fold(
            onSuccess = { it },
            onFailure = { exception ->
                when (exception) {
                    is CleanUpHandler.CleanUpFailure -> {
                        // The when is exhaustive over CleanUpSystemErrorType, so adding a new
                        // error type fails to compile until it is mapped here.
                        when (exception.errorType) {
                            CleanUpSystemErrorType.DeleteDatabase -> {
                                Result.Failure(ErrorState.Closed)
                            }
                            // Both preference-clearing failures map to the same ErrorState.Opened,
                            // so callers cannot tell them apart.
                            CleanUpSystemErrorType.ClearConfigPreferences -> {
                                Result.Failure(ErrorState.Opened)
                            }
                            CleanUpSystemErrorType.ClearCrashLogPreferences -> {
                                Result.Failure(ErrorState.Opened)
                            }
                             CleanUpSystemErrorType.CancelActiveCoroutines -> {
                                 Result.Failure(ErrorState.General)
                             }
                            CleanUpSystemErrorType.ResetGeneralConfig -> {
                                Result.Failure(ErrorState.Network)
                            }
                            CleanUpSystemErrorType.ResetOrbucodeConfig -> {
                                Result.Failure(ErrorState.Server)
                            }
                            CleanUpSystemErrorType.ClearRuntime -> {
                                Result.Failure(ErrorState.Auth)

                            }
                            CleanUpSystemErrorType.CleanOldComponentInstance -> {
                                Result.Failure(ErrorState.Parse)
                            }
                            CleanUpSystemErrorType.CleanNewComponentInstance ->{
                                Result.Failure(ErrorState.Timeout)
                            }
                            // Any throwable other than CleanUpFailure also ends up as
                            // ErrorState.Unknown, the same as this branch.
                            CleanUpSystemErrorType.Unknown -> {
                                Result.Failure(ErrorState.Unknown)
                            }
                        }
                    }
                    else -> Result.Failure(ErrorState.Unknown)
                }

            },

        )
}
