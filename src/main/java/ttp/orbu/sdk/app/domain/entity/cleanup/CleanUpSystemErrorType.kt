/*
 * Error kinds for system cleanup steps, each tagged with a short code.
 */
package ttp.orbu.sdk.app.domain.entity.cleanup

import androidx.annotation.Keep

@Keep
enum class CleanUpSystemErrorType(val value: Short) {
    DeleteDatabase(0x0001.toShort()),
    ClearConfigPreferences(0x0002.toShort()),
    CancelActiveCoroutines(0x0003.toShort()),
    ResetGeneralConfig(0x0004.toShort()),
    ResetOrbucodeConfig(0x0005.toShort()),
    ClearRuntime(0x0006.toShort()),
    /**
     * Shares code 0x0006 with ClearRuntime, so the value alone does not tell these two apart.
     */
    CleanOldComponentInstance(0x0006.toShort()),
    CleanNewComponentInstance(0x0007.toShort()),
    ClearCrashLogPreferences(0x0008.toShort()),
    Unknown(0x0099.toShort())
}
