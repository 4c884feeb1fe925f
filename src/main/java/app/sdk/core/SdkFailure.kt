/*
 * Lists SDK failure outcomes as a sealed hierarchy. Singletons without data sit beside data
 * classes that carry the relevant ids, types, error codes or validation error, and these data
 * classes compare by value.
 */
package app.sdk.core

import ttp.orbu.sdk.constants.TTPErrorCode

sealed class SdkFailure {
    object Left : SdkFailure()
    object Right : SdkFailure()
    object Up : SdkFailure()
    data class GetChallengeError(val ttpErrorCode: TTPErrorCode) : SdkFailure()
    data class ChallengeResolveError(val error: ValidationError2) : SdkFailure()
    data class AddSentEventError(val id: String, val type: String) : SdkFailure()
    data class DeleteEventError(val id: String, val type: String) : SdkFailure()
    data class SendLogError(val events: List<String>, val kind: String, val ttpErrorCode: TTPErrorCode) : SdkFailure()
    data class SendSampleError(val id: String, val ttpErrorCode: TTPErrorCode) : SdkFailure()
    object Down : SdkFailure()
}
