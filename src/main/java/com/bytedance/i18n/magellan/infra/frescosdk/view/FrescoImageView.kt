package com.bytedance.i18n.magellan.infra.frescosdk.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView

/** The app's image view: a Fresco drawee view that the image helpers load into. */
open class FrescoImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleDraweeView(context, attrs, defStyleAttr) {
    /** When the view was last attached (elapsed realtime), 0 before that; a load's trace starts from it. */
    @JvmField var mAttachedTime: Long = 0

    /** The trace of the view's last load. */
    @JvmField var mCallerContext: Any? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mAttachedTime = SystemClock.elapsedRealtime()
    }
}
