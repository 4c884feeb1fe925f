/*
 * Watches fragment lifecycles to report fragments that ContainerFinder matches but that have no
 * page info stack. On create, such fragments get a model. Each resume before the first report
 * restarts its timer. On pause, a fragment that has gained a stack is dropped, and one paused more
 * than 5 seconds after its resume is marked and reported. Once reported, it reports again on every
 * pause. Reports pass the fragment's ChainType info to UnionBufferQueue.produce, and all callbacks
 * are inert unless pageMode is 1.
 */
package com.bytedance.android.btm.impl.page.unknown

import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import logger.BtmLogger
import app.btm.page.ContainerFinder
import app.btm.page.PageRecorder
import app.settings.BtmSettings
import java.util.WeakHashMap

object UnknownDialogFragmentCallback : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * Weak keys let an entry disappear once its fragment is garbage collected.
     */
    private val fragmentModels = WeakHashMap<Fragment, DialogFragModel>()

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        if (BtmSettings.settings.config.pageMode != 1) return
        if (PageRecorder.hasPageInfoStack(f)) {
            return
        }
        // no pageInfoStack
        val shouldHandle = ContainerFinder.isMatchedPage(f)
        if (shouldHandle) {
            fragmentModels[f] = DialogFragModel(true)
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (BtmSettings.settings.config.pageMode != 1) return
        val model = fragmentModels[f] ?: return
        // After a report, each resume calls ChainType.remove for the fragment, and the next pause
        // fetches its info again through getOrCreate.
        if (model.reported == null) {
            model.timestamp = SystemClock.elapsedRealtime()
        } else if (model.reported == true) {
            ChainType.remove(f)
        }
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        if (BtmSettings.settings.config.pageMode != 1) return
        val model = fragmentModels[f] ?: return
        when {
            model.reported == true -> {
                reportUnknown(f, model)
            }

            model.isHybridContainer -> {
                when {
                    PageRecorder.hasPageInfoStack(f) -> {
                        fragmentModels.remove(f)
                    }

                    // For example, a resume at 10000 ms and a pause at 16000 ms gives 6000, which
                    // is over 5000, so the fragment is reported. A pause at 14000 ms gives 4000,
                    // so nothing happens and the next resume restarts the timer.
                    SystemClock.elapsedRealtime() - model.timestamp > 5000 -> {
                        model.reported = true
                        reportUnknown(f, model)
                    }
                }
            }
        }
    }

    private fun reportUnknown(f: Fragment, model: DialogFragModel) {
        val unknownInfo = ChainType.getOrCreate(f)

        // Removal happens after getOrCreate, so this report still uses the info it just fetched.
        if (model.isHybridContainer) {
            ChainType.remove(f)
        }
        BtmLogger.log("UnknownDialogFragment_Paused") { "isHybridContainer = ${model.isHybridContainer}, unknownInfo = $unknownInfo" }

        UnionBufferQueue.produce(unknownInfo, unknownInfo.bufferBtm)
    }
}
