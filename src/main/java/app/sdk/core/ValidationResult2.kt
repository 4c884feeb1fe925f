/*
 * Pairs each of two singleton validation outcomes with its TTPOrbuUtil.CleanupResult code, exposed
 * as resultCode.
 */
package app.sdk.core

import app.bridge.TTPOrbuUtil

/**
 * Result of validation
 */
sealed class ValidationResult2(val resultCode: TTPOrbuUtil.CleanupResult) {
    object ValidationSuccess : ValidationResult2(TTPOrbuUtil.CleanupResult.SUCCESS)
    object InvalidSequenceResult : ValidationResult2(TTPOrbuUtil.CleanupResult.INVALID_SEQUENCE)
}
