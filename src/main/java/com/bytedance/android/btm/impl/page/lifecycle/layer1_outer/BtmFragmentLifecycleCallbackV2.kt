/*
 * Routes fragment lifecycle events from the FragmentManager to page tracking. FragmentTracker is
 * told of creation, resume, pause and destruction, and FragmentFilter gets creation, activity
 * creation, saved state, view teardown and destruction. FragmentFilter gets resume and pause only
 * when the fragment's page info from PageRecorder is marked auto. DialogFragments also feed
 * UnknownDialogFragmentCallback on creation, resume and pause.
 */
package com.bytedance.android.btm.impl.page.lifecycle.layer1_outer

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bytedance.android.btm.impl.page.lifecycle.layer2.FragmentFilter
import com.bytedance.android.btm.impl.page.unknown.UnknownDialogFragmentCallback
import logger.BtmLogger
import app.btm.page.PageRecorder
import app.pagestate.PageEventSource
import app.pagestate.ResumeFuncOrigin
import app.lifecycle.tracking.FragmentArgsBinder
import app.lifecycle.tracking.FragmentTracker

object BtmFragmentLifecycleCallbackV2 : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentPreCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
        BtmLogger.vb("BtmFragmentLifecycleCallbackV2_onFragmentPreCreated") { "${fragment.javaClass.name}, $savedInstanceState" }
        FragmentFilter.onCreated(fragment, savedInstanceState, null)

        // FragmentTracker.onCreated runs here and again in onFragmentCreated, so each creation
        // reaches it twice.
        FragmentTracker.onCreated(fragment)
    }

    override fun onFragmentCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
        BtmLogger.vb("BtmFragmentLifecycleCallbackV2_onFragmentCreated") { "${fragment.javaClass.name}, $savedInstanceState" }
        FragmentTracker.onCreated(fragment)

        // savedInstanceState is null when the fragment is created fresh rather than restored from
        // saved state.
        FragmentArgsBinder.onViewRestored(fragment, savedInstanceState)

        // 实现对unknown Dialog的监听
        if (fragment is DialogFragment) {
            UnknownDialogFragmentCallback.onFragmentCreated(fm, fragment, savedInstanceState)
        }
    }

    override fun onFragmentViewCreated(fm: FragmentManager, fragment: Fragment, v: View, savedInstanceState: Bundle?) {
        BtmLogger.vb("BtmFragmentLifecycleCallbackV2_onFragmentViewCreated") { "${fragment.javaClass.name}, $savedInstanceState" }
    }

    override fun onFragmentActivityCreated(fm: FragmentManager, fragment: Fragment, savedInstanceState: Bundle?) {
        FragmentFilter.onFragmentActivityCreated(fragment)
    }

    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
        BtmLogger.vb("BtmFragmentLifecycleCallbackV2_onFragmentResumed") { "${fragment.javaClass.name}" }
        FragmentTracker.onResumed(fragment)
        val pageInfo = PageRecorder.getPageInfoStack(fragment)
        // The flag is used up by one system resume. Example: with the flag true, the first resume
        // only clears it and returns, skipping both FragmentFilter and the dialog callback. The
        // next resume goes on as usual. FragmentTracker has already been told of the skipped
        // resume.
        if (pageInfo?.pageProp?.ignoreSystemFirstResume == true) {
            pageInfo.pageProp?.ignoreSystemFirstResume = false
            return
        }
        // A missing page info, or an auto value that is false or null, means FragmentFilter gets
        // no resume event.
        if (pageInfo?.pageProp?.auto == true) {
            FragmentFilter.onResumed(fragment, resumeFuncOrigin = ResumeFuncOrigin.System)
        }
        if (fragment is DialogFragment) {
            UnknownDialogFragmentCallback.onFragmentResumed(fm, fragment)
        }
    }

    override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
        BtmLogger.vb("BtmFragmentLifecycleCallbackV2_onFragmentPaused") { fragment.javaClass.name }
        FragmentTracker.onPaused(fragment)

        val pageInfo = PageRecorder.getPageInfoStack(fragment)
        // Pause has the same auto check but no skip flag, so a pause is still forwarded after a
        // resume that was skipped.
        if (pageInfo?.pageProp?.auto == true) {
            FragmentFilter.onPaused(fragment, PageEventSource.System)
        }

        if (fragment is DialogFragment) {
            UnknownDialogFragmentCallback.onFragmentPaused(fm, fragment)
        }
    }

    override fun onFragmentSaveInstanceState(fm: FragmentManager, fragment: Fragment, outState: Bundle) {
        BtmLogger.vb("BtmFragmentLifecycleCallbackV2_onFragmentSaveInstanceState") { fragment.javaClass.name }
        // Android hands outState back as savedInstanceState to the create callbacks above when the
        // fragment is restored.
        FragmentFilter.saveInstanceState(fragment, outState)
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
        BtmLogger.vb("BtmFragmentLifecycleCallbackV2_onFragmentViewDestroyed") { fragment.javaClass.name }
        FragmentFilter.onFragmentViewDestroyed(fragment)
    }

    override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
        BtmLogger.vb("BtmFragmentLifecycleCallbackV2_onFragmentDestroyed") { fragment.javaClass.name }
        FragmentTracker.onDestroyed(fragment)

        FragmentFilter.onDestroyed(fragment)
    }
}
