/*
 * Gives error and lifecycle states as a sealed hierarchy, so a when over ErrorState2 can be
 * checked for exhaustiveness. States without data are singleton objects compared by identity.
 * States carrying a path, error code, feature, config type or validation error are data classes,
 * so instances with equal fields compare equal.
 */
package app.sdk.core

import config3.ConfigType
import ttp.orbu.sdk.constants.TTPErrorCode

sealed class ErrorState2 {
    internal object Idle : ErrorState2()
    internal object Pending : ErrorState2()
    internal data class InvalidCrashlogService(val ttpErrorCode: TTPErrorCode) : ErrorState2()
    /**
     * This state is kept apart from InvalidCrashlogService, so the two do not compare equal even
     * when they carry the same code.
     */
    internal data class UpdateFileChangesErrorAfterInvalidCrashlogService(val ttpErrorCode: TTPErrorCode) : ErrorState2()
    internal data class UpdateFileChangesError(val path: String, val isFolder: Boolean) : ErrorState2()
    internal data class GetChallengeError(val ttpErrorCode: TTPErrorCode) : ErrorState2()
    internal data class CannotReadFeatureAvailability(val feature: String) : ErrorState2()
    internal data class CannotListAllFolder(val path: String) : ErrorState2()
    internal data class CannotListAllFiles(val path: String) : ErrorState2()
    internal data class CantDetectLocationChanges(val path: String, val isFolder: Boolean) : ErrorState2()
    internal data class InvalidLocationState(val path: String, val isFolder: Boolean) : ErrorState2()
    internal data class ConfigNotAvailable(val configType: ConfigType) : ErrorState2()
    internal data class ChallengeResolveError(val error: ValidationError2) : ErrorState2()
    internal object Unspecified : ErrorState2()
    internal data class ImpossibleToSendCrashLogEvent(val ttpErrorCode: TTPErrorCode) : ErrorState2()
    internal object Stopped : ErrorState2()
    internal object Closed : ErrorState2()
}
