/*
 * Radio button that draws its own images: while enabled it shows one TransitionDrawable whose
 * unchecked and checked layers switch on every check change, and while disabled it shows a fixed
 * checked or unchecked image. The framework's checked-change slot holds an internal listener that
 * updates the drawable and then forwards to the listener the caller set.
 */
package com.selralin.seller.business.linkaccount

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import com.bytedance.i18n.magellan.infra.mux.R

class RadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    private val checkedDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.radio_button_checked)

    private val uncheckedDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.radio_button_unchecked)

    private val disabledCheckedDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.radio_button_checked_disabled)

    private val disabledUncheckedDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.radio_button_unchecked_disabled)

    /**
     * Layer 0 is unchecked and layer 1 is checked; startTransition shows layer 1, and
     * resetTransition returns to layer 0.
     */
    private val transitionDrawable: TransitionDrawable =
        TransitionDrawable(arrayOf(uncheckedDrawable, checkedDrawable))

    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Sets the starting layer and drawable from the initial checked and enabled state, then
     * installs the internal listener through super, since the override below only stores the
     * caller's listener.
     */
    init {
        // Initialize with default state
        if (isChecked) {
            // A 0 ms transition jumps straight to the checked layer, so a button created checked
            // does not animate.
            transitionDrawable.startTransition(0)
        } else {
            transitionDrawable.resetTransition()
        }

        // Set the drawable based on enabled state
        if (isEnabled) {
            // The enabled state is chosen here at construction and again whenever the enabled or
            // checked state changes.
            buttonDrawable = transitionDrawable
        } else {
            buttonDrawable = if (isChecked) disabledCheckedDrawable else disabledUncheckedDrawable
        }

        // Set custom listener
        super.setOnCheckedChangeListener { buttonView, isChecked ->
            animateTransition()
            updateButtonDrawable()
            // The caller's listener runs after the drawable already matches the new checked state;
            // when none is set, nothing is forwarded.
            checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
        }
    }

    /**
     * Leaves the internal listener in place; a later call replaces the stored listener, and null
     * stops forwarding.
     */
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    override fun setEnabled(enabled: Boolean) {
        // super runs first so updateButtonDrawable reads the new isEnabled value.
        super.setEnabled(enabled)
        updateButtonDrawable()
    }

    private fun updateButtonDrawable() {
        buttonDrawable = if (isEnabled) {
            transitionDrawable
        } else if (isChecked) disabledCheckedDrawable else disabledUncheckedDrawable
    }

    private fun animateTransition() {
        // With duration 0 the alpha reaches 255 and the layer switch happens at once.
        val duration = 0
        // Animate drawable alpha
        val backgroundAnim = ObjectAnimator.ofInt(transitionDrawable, "alpha", 0, 255).apply {
            this.duration = duration.toLong()
            interpolator = LinearInterpolator()
        }
        backgroundAnim.start()

        if (isChecked) {
            transitionDrawable.startTransition(duration)
        } else {
            transitionDrawable.resetTransition()
        }
    }
}
