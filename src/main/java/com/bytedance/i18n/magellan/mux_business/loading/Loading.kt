/*
 * Keeps a single loading dialog for the top activity in three shared top-level variables.
 * showLoadingOnTopActivity first dismisses any current dialog. It then requires a started
 * LifecycleOwner, registers an observer that dismisses on ON_DESTROY, and records the dialog,
 * observer and lifecycle. dismissLoading clears all three together. The Safely variants log
 * throwables instead of throwing, and suspendGlobalLoadingBlock runs a block between show and
 * dismiss.
 */
package com.bytedance.i18n.magellan.mux_business.loading

import android.app.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext
import logging.Logger2 as AppLogger
import app.activity.ActivityTracker

/**
 * These three are set and cleared as a group; dismissLoading uses currentLifecycle to remove
 * currentObserver.
 */
private var currentDialog: Dialog? = null
private var currentObserver: LifecycleEventObserver? = null
private var currentLifecycle: Lifecycle? = null

fun showLoadingOnTopActivity(enableBack: Boolean = false) {
    // Clearing first means a second show replaces the earlier dialog and observer instead of
    // leaving them registered.
    dismissLoadingSafely()

    val topActivity = ActivityTracker.topActivity() ?: throw RuntimeException("top activity is null")
    val top = topActivity as? LifecycleOwner ?: throw RuntimeException("top activity is not a lifecycle owner ${topActivity.javaClass.simpleName}")
    // Only STARTED and RESUMED pass this check; CREATED, INITIALIZED and DESTROYED all throw.
    if (top.lifecycle.currentState < Lifecycle.State.STARTED) {
        throw RuntimeException("top activity is not active ${topActivity.javaClass.simpleName}")
    }
    val observer = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                // When the host activity is destroyed, the dialog is dismissed and this observer
                // is removed from the lifecycle.
                Lifecycle.Event.ON_DESTROY -> {
                    dismissLoadingSafely()
                }
                else -> {
                }
            }
        }
    }
    top.lifecycle.addObserver(observer)
    currentObserver = observer
    currentLifecycle = top.lifecycle
    val dialog = MuxLoadingDialog(topActivity)
    dialog.enableBack = enableBack
    // The dialog is stored before show(), so a later dismissLoading still reaches it even if
    // show() throws.
    currentDialog = dialog
    dialog.show()
}

/** Shows the loading dialog on the top activity; throws when there is none that is started. */
fun showLoading(enableBack: Boolean = false) = showLoadingOnTopActivity(enableBack)

fun showLoadingSafely(enableBack: Boolean = false) {
    try {
        showLoadingOnTopActivity(enableBack)
    } catch (th: Throwable) {
        AppLogger.e("show_loading", th.message, th)
    }
}

fun dismissLoading() {
    currentDialog?.dismiss()
    currentDialog = null
    currentObserver?.let { currentLifecycle?.removeObserver(it) }
    currentObserver = null
    currentLifecycle = null
}

fun dismissLoadingSafely() {
    try {
        dismissLoading()
    } catch (th: Throwable) {
        AppLogger.e("show_loading", th.message, th)
    }
}

/**
 * The dialog is dismissed even if block throws or is cancelled; a failed show aborts
 * before block runs.
 */
suspend fun <T, R> suspendGlobalLoadingBlock(arg: T, block: suspend (T) -> R): R {
    // Runs in the caller's own context, so show and dismiss use whatever dispatcher the caller is
    // on.
    return withContext(coroutineContext) {
        showLoadingOnTopActivity()
        try {
            block(arg)
        } finally {
            dismissLoading()
        }
    }
}
