/*
 * Displays a banner that starts hidden and reports a video save. The two progress states show a
 * percentage on an overlay background, and the saved state shows an icon on a success background.
 * The saved state posts a 3000 ms delayed call that runs a 500 ms alpha fade and then hides the
 * view. The progress states and onDetachedFromWindow clear pending handler callbacks, so an
 * earlier delayed fade does not run later. Each state forces the view visible and its alpha back
 * to 1, because a finished fade leaves alpha at 0.
 */
package com.selralin.seller.business.auto_generate.view.components

import app.agreement.AgreementTextProvider
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.applyPaddingRtl
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding.AutoGenerateSaveProgressViewBinding
import dimension.DimensionUtils
import res.ColorAttrs
import res.Strings

/**
 * A custom [LinearLayout] implementation that presents the current progress of saving a
 * video.
 */
class SaveProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the delayed fade posted by showSaved; the progress states and detaching remove
     * everything queued on it.
     */
    private val handler: Handler = BPEATransmitHandler()

    val binding = AutoGenerateSaveProgressViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        outlineProvider = ViewOutlineProvider.BACKGROUND
        gravity = Gravity.CENTER_VERTICAL
        // Padding is 12 dp at the start and end and 9 dp at the top and bottom, converted with the
        // system display metrics rather than the view's context.
        applyPaddingRtl(
            DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)),
            DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, Resources.getSystem().displayMetrics)),
            DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)),
            DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9f, Resources.getSystem().displayMetrics))
        )

        // Stays hidden until one of the show methods is called.
        hide()
    }

    private fun hideAfterDelay() {
        // Fades alpha from 1 to 0 over 500 ms, and the listener hides the view only once the
        // animation ends.
        val fadeAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).apply {
            duration = 500

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@SaveProgressView.hide()
                }
            })
        }

        fadeAnimator.start()
    }

    /**
     * A view state configuration that should be called whenever the video has been successfully
     * saved; the view fades out after a delay.
     */
    fun showSaved() {
        if (visibility != View.VISIBLE) {
            show()
        }

        // Resets the alpha that a previous fade may have left at 0.
        alpha = 1f
        binding.iconView.show()
        binding.textView.text = context.getString(Strings.savedText)

        // Falls back to a fixed color when the theme attribute does not resolve.
        val successBackground = MuxResourceUtils.resolveColor(context, ColorAttrs.successBackground)
            ?: Color.parseColor("#51B9B7")

        setBackgroundColor(successBackground)

        // The banner stays for 3000 ms and then fades for 500 ms, so it is gone about 3.5 s after
        // this call.
        handler.postDelayed({
            hideAfterDelay()
        }, 3000)
    }

    /**
     * A view state configuration that presents the given progress through the formatted
     * progress message.
     */
    fun showUploadProgress(progress: Int) {
        if (visibility != View.VISIBLE) {
            show()
        }

        // Cancels a pending fade from showSaved so that the progress message stays visible.
        handler.removeCallbacksAndMessages(null)
        alpha = 1f
        binding.iconView.hide()
        // A progress of 42 fills the format's placeholder with "42%".
        binding.textView.text = String.format(context.getString(Strings.uploadingFormat), "$progress%")

        val overlayBackground = MuxResourceUtils.resolveColor(context, ColorAttrs.overlayBackground) ?:
            Color.parseColor("#80000000")

        setBackgroundColor(overlayBackground)
    }

    /**
     * A view state configuration that presents the given progress through the progress text
     * of [AgreementTextProvider].
     */
    fun showProgressText(progress: Int) {
        if (visibility != View.VISIBLE) {
            show()
        }

        handler.removeCallbacksAndMessages(null)
        alpha = 1f
        binding.iconView.hide()
        binding.textView.text = AgreementTextProvider.getProgressText(context, "$progress%")

        val overlayBackground = MuxResourceUtils.resolveColor(context, ColorAttrs.overlayBackground) ?:
            Color.parseColor("#80000000")

        setBackgroundColor(overlayBackground)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Drops the queued fade so that it does not run against a detached view.
        handler.removeCallbacksAndMessages(null)
    }

}
