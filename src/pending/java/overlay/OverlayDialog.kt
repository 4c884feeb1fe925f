/*
 * Shows a full-screen dialog hosting a LynxOverlayView and routes each touch first to the
 * overlay's dispatcher, then either through normal dialog dispatch or to OverlayManager. Show and
 * dismiss are skipped while the context is a finishing or destroyed activity, and the real show
 * runs through HookInvoker, which may intercept it.
 */
package overlay

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import codepoint.CodePointInfo
import codepoint.HookCallback
import codepoint.HookInvoker
import com.bytedance.ies.xelement.overlay.LynxOverlayView
import com.zenlafen.tasm.utils.b_2

class OverlayDialog(context: Context, private val overlay: LynxOverlayView) : Dialog(context, R.style.Theme_FullScreenDialog) {

    /**
     * Read once, on first use, from the overlay's Lynx context.
     */
    private val statusBarHeight: Int by lazy { readStatusBarHeight(overlay.lynxContext) }

    /**
     * A 72 px status bar yields -72 when overlay.M() is false, and 0 otherwise.
     */
    private fun getTopOffset() : Int = if (!overlay.M()) { -statusBarHeight } else { 0 }

    private fun readStatusBarHeight(context: Context): Int {
        var statusBarHeight = 0

        val resourceId: Int =
            context.resources.getIdentifier("status_bar_height",
                "dimen", "android"
            )
        if (resourceId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
        }

        return statusBarHeight
    }

    private fun isPointInOverlay(x: Float, y: Float): Boolean {
        return overlay.N(x, y)
    }

    private fun isActivityClosing(context: Context): Boolean {
        if(context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return true
            }
        }
        return false
    }

    // 分发事件给页面本身
    fun dispatchToHostActivity(event: MotionEvent): Boolean {
        // A null lookup returns false; with a top offset of -72 the event is shifted 72 px down
        // for dispatch, then restored for the caller.
        b_2.a(overlay.lynxContext)?.run {
            val top = getTopOffset()
            event.offsetLocation(-0f, -top.toFloat())
            val ret = dispatchTouchEvent(event)
            event.offsetLocation(0f, top.toFloat())
            return ret
        }
        return false
    }

    override fun dismiss() {
        // Skipped while the context is a finishing or destroyed activity.
        if (!isActivityClosing(context)){
            super.dismiss()
        }
    }

    // 给 dialog 分发事件，可能分发给 lynx 或者 dialog本身
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Touches consumed by Lynx still pass through normal dialog dispatch; others go to the
        // manager.
        if (dispatchToLynx(ev)) {
            return super.dispatchTouchEvent(ev)
        }

        return OverlayManager.dispatchToTopOverlay(ev, this)
    }

    // 分发事件给 Lynx
    fun dispatchToLynx(ev: MotionEvent): Boolean {
        if (isPointInOverlay(ev.x, ev.y)) {
            val offsetX = overlay.J()
            val offsetY = overlay.K()
            // The event is shifted by two values read from the overlay, then restored so callers
            // can reuse it; a missing dispatcher counts as unconsumed.
            ev.offsetLocation(-offsetX, -offsetY)
            val consumed = overlay.getTouchEventDispatcher()?.J(ev, overlay) ?: false
            ev.offsetLocation(offsetX, offsetY)
            return consumed
        }
        return false
    }

    // 让事件本身执行传递给 dialog 本身
    fun dispatchTouchEventToDialog(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun show() {
        if (isActivityClosing(context)) {
            return
        }
        // The window stays non-focusable while shown, then gets focus back; in between, the owner
        // activity's systemUiVisibility is copied onto the dialog.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        showWithHook(this, CodePointInfo(
                "dzBzEgAjS8/YVFkiQFyNY/5YvW5E5Tb1cuCxG/4TBOoWBpY6vkcAKfrNp38P8ASd4GcaHw==",
                null))

        val sysUi = ownerActivity?.window?.decorView?.systemUiVisibility
        if (sysUi != null) {
            window?.decorView?.run { systemUiVisibility = sysUi }
        }

        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }

    /**
     * Lets the companion helper reach Dialog.show, because super calls work only inside the class.
     */
    private fun superShow() = super.show()

    companion object {
        // 经由 HookInvoker 调用 Dialog.show，被拦截时不执行真正的显示
        private fun showWithHook(dialog: Dialog, info: CodePointInfo) {
            val invoker = HookInvoker()
            val args = arrayOfNulls<Any>(0)
            val callback = HookCallback(false, "()V", info)
            // On interception the real show is skipped; postInvoke runs either way, its last
            // argument telling whether the show ran.
            if (invoker.preInvoke(300000, "android/app/Dialog", "show", dialog, args, "void", callback).isIntercepted()) {
                invoker.postInvoke(null, 300000, "android/app/Dialog", "show", dialog, args, callback, false)
                return
            }
            (dialog as OverlayDialog).superShow()
            invoker.postInvoke(null, 300000, "android/app/Dialog", "show", dialog, args, callback, true)
        }
    }
}
