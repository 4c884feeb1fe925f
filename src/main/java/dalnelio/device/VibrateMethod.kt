/*
 * Vibrates once for params.duration milliseconds, using VibrationEffect on Android O and later and
 * the older vibrate(long) below that. It fails with code 0 when the context has no vibrator.
 */
package dalnelio.device

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import bridge.params.ToastParams
import dalnelio.BridgeType
import dalnelio.result.StorageResult

/** x.vibrate: vibrates the device for the call's duration in milliseconds. */
class VibrateMethod : app.jsbridge.methods.VibrateMethod() {

    override fun handle(params: ToastParams, callback: VibrateCallback, type: BridgeType) {
        val vibrator = getContext()?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        if (vibrator == null || !vibrator.hasVibrator()) {
            callback.onFailure(0, "vibrator is unavailable")
            return
        }
        // Widened to Long because both vibrate APIs take milliseconds as a long.
        val duration = params.duration.toLong()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // createOneShot throws IllegalArgumentException for a duration that is not positive,
            // so such a duration is rejected first with code 0.
            if (duration <= 0) {
                callback.onFailure(0, "duration must be positive")
                return
            }
            // DEFAULT_AMPLITUDE lets the device choose the strength.
            vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(duration)
        }
        // Success is sent as soon as the vibration starts, not when it ends.
        callback.onSuccess(StorageResult(), "")
    }
}
