/*
 * Handles throwables passed to guard once enable has been called: it stores the callback in a
 * weak-keyed set, reports the throwable and sends a crash-shield record when config allows, then
 * calls postCrash. isIgnored tells callers whether a callback has already been guarded. postCrash
 * posts a runnable to the main looper only when isTestMode returns true, and here isTestMode
 * always returns false.
 */
package app.belvera

import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import config.AppConfig
import crash.LorraRelFile
import crash.CrashReporter
import java.util.Collections
import java.util.WeakHashMap

object BelveRa {
    /**
     * Weak keys mean this set alone does not keep a guarded callback in memory.
     */
    private val ignoredObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
    private var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun guard(throwable: Throwable?, callback: Any) {
        // Before enable() each call returns at once, so nothing is stored or reported.
        if (!enabled) {
            return
        }

        // The callback is stored before reporting, so it counts as ignored even if reporting
        // throws.
        ignoredObjects.add(callback)

        if (AppConfig.shouldReport()) {
            CrashReporter.report(throwable)

            val lorraRel = LorraRelFile.LorraRelFactory.generateJavaLorraRel(throwable, LorraRelFile.ReportType.CrashShield)
            lorraRel.send()
        }
        postCrash(throwable)
    }

    @JvmStatic
    @VisibleForTesting
    fun isTestMode(): Boolean {
        return false
    }

    @JvmStatic
    fun isIgnored(callback: Any): Boolean {
        return ignoredObjects.contains(callback)
    }

    @JvmStatic
    @VisibleForTesting
    fun postCrash(throwable: Throwable?) {
        if (isTestMode()) {
            val bpeaHandler = BPEATransmitHandler(Looper.getMainLooper())
            bpeaHandler.post(object : Runnable {
                override fun run() {
                    // The runnable checks itself, so once it has been guarded it does nothing on
                    // later runs.
                    if (isIgnored(this)) return
                    // Guarded twice: failures raised while guarding are guarded as well.
                    try {
                        if (isIgnored(this)) return
                        try {
                            throw RuntimeException(throwable)
                        } catch (e: Throwable) {
                            BelveRa.guard(e, this)
                        }
                    } catch (e: Throwable) {
                        BelveRa.guard(e, this)
                    }
                }
            })
        }
    }
}
