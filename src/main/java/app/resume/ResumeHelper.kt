package app.resume

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.btm.lifecycle.PageLifecycleDispatcher
import app.btm.page.ContainerFinder
import app.btm.page.PageRecorder
import app.pagestate.InvalidReason
import app.pagestate.PageEventSource
import app.pagestate.ResumeFuncOrigin
import com.bytedance.android.btm.api.BtmPageLifecycle
import com.bytedance.android.btm.api.PageProp
import com.bytedance.android.btm.impl.page.lifecycle.layer2.DialogFilter
import com.bytedance.android.btm.impl.page.lifecycle.layer2.FragmentFilter
import com.bytedance.android.btm.impl.page.lifecycle.layer2.ViewFilter
import com.bytedance.android.btm.impl.page.model.PageInfoStack

/**
 * Resumes a page in the BTM page lifecycle on behalf of the back resumers. A check answers null
 * when the page can be resumed, else the reason it can't.
 */
object ResumeHelper {

    fun checkResumable(page: Any, origin: ResumeFuncOrigin): InvalidReason? {
        val stack = PageRecorder.getPageInfoStack(page) ?: return InvalidReason.InfoStackNull
        if (stack.pageState == BtmPageLifecycle.State.RESUMED) return InvalidReason.PageStateDuplicate
        return when (page) {
            is Activity -> if (page.isFinishing || page.isDestroyed) InvalidReason.NativeStateError else null
            is DialogFragment -> when {
                !page.isAdded -> InvalidReason.FragmentNotAttach
                page.dialog?.isShowing != true -> InvalidReason.DialogNotShowing
                else -> null
            }
            is Fragment -> if (!page.isAdded) InvalidReason.FragmentNotAttach else null
            is Dialog -> if (!page.isShowing) InvalidReason.DialogNotShowing else null
            else -> null
        }
    }

    fun checkResume(page: Any, origin: ResumeFuncOrigin): InvalidReason? = checkResumable(page, origin)

    /** Resumes the page with [origin] as its resume origin; a page without page infos is skipped. */
    fun resume(page: Any, origin: ResumeFuncOrigin) {
        val stack = PageRecorder.getPageInfoStack(page) ?: return
        PageLifecycleDispatcher.onPageResumed2(page, stack, origin)
    }

    fun resumeTo(page: Any, origin: ResumeFuncOrigin) = resume(page, origin)

    /**
     * A page registered by hand with [prop] is created in the page lifecycle, with its saved [infoStack] if it has one,
     * as a container if it is a hybrid container's; a dialog, a view or a fragment through its filter, which also puts it
     * in its activity's page tree (and follows a fragment's view).
     */
    fun onPageRegister(page: Any, infoStack: PageInfoStack?, prop: PageProp) {
        when (page) {
            is Dialog -> DialogFilter.onCreated(page, null, prop)
            is View -> ViewFilter.onCreated(page, null, prop)
            is Fragment -> FragmentFilter.onCreated(page, null, prop)
            else -> PageLifecycleDispatcher.onPageCreated(page, prop, ContainerFinder.isMatchedPage(page), infoStack, null)
        }
    }

    /** The page pauses for [source] (the app going to the background, a manual forward or back). */
    fun notifyEvent(page: Any, source: PageEventSource) {
        val stack = PageRecorder.getPageInfoStack(page) ?: return
        PageLifecycleDispatcher.onPagePaused(page, stack, source)
    }

    /** Resumes the page when it can be: null when it was resumed, else the reason it wasn't. */
    fun tryResume(page: Any, origin: ResumeFuncOrigin): InvalidReason? {
        checkResumable(page, origin)?.let { return it }
        resume(page, origin)
        return null
    }

    fun resumeOrFalse(page: Any, origin: ResumeFuncOrigin): InvalidReason? = tryResume(page, origin)
}
