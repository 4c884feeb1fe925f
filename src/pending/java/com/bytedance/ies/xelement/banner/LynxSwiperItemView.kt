/*
 * Swiper item UI that keeps overflow clipping in effect on its view. Setting overflow registers an
 * attach listener once and applies clipping right away. Each later attach to a window applies
 * clipping again, because a parent may only exist after attach.
 */
package com.bytedance.ies.xelement.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.zenlafen.tasm.behavior.p_2
import com.zenlafen.tasm.behavior.ui.view.UIView
import com.zenlafen.tasm.behavior.ui.view.b_2
import java.lang.ref.WeakReference

class LynxSwiperItemView(
    context: p_2,
    param: Any?,
) : UIView(context, param) {
    companion object {}

    private class AttachStateListener(ui: LynxSwiperItemView) : View.OnAttachStateChangeListener {
        /**
         * A weak reference, so the listener registered on the view does not keep this UI alive.
         */
        private var viewRef: WeakReference<LynxSwiperItemView>

        init {
            viewRef = WeakReference(ui)
        }

        override fun onViewAttachedToWindow(v: View) {
            viewRef.get()?.applyOverflowClip()
        }

        override fun onViewDetachedFromWindow(v: View) {
            // No-op
        }
    }

    fun applyOverflowClip() {
        // Clipping needs a ViewGroup parent; if there is none yet, the attach listener applies it
        // later.
        if (mView.parent is ViewGroup) {
            val group: ViewGroup = (mView.parent as ViewGroup)
            // A nonzero overflow turns off clipChildren on the parent so the item can draw past
            // its bounds; nothing here turns it back on.
            if (overflow != 0) {
                group.clipChildren = false
            }
            ViewCompat.setClipBounds(mView, boundRectForOverflow)
        }
    }

    private var attachListener: AttachStateListener? = null

    override fun setOverflow(overflow: Int) {
        super.setOverflow(overflow)
        // Registers only once, so repeated setOverflow calls do not stack listeners.
        if (attachListener == null) {
            val listener = AttachStateListener(this)
            attachListener = listener
            mView.addOnAttachStateChangeListener(listener)
        }
        applyOverflowClip()
    }

    override fun createView(context: Context?): b_2 {
        val view = super.createView(context)
        // Adds a listener whose callbacks do nothing each time a view is created.
        view.addOnAttachStateChangeListener(NoOpAttachStateListener())
        return view
    }
}
