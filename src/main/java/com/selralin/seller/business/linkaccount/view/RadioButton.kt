/*
 * A radio button whose indicator is a TransitionDrawable between the unchecked and checked images
 * while enabled. When disabled, the indicator switches to fixed disabled images. Each change of
 * the checked state goes through notifyCheckedChanged, which updates the drawable and then calls
 * the listener stored by the overridden setOnCheckedChangeListener. setEnabled also refreshes the
 * drawable, so both state changes keep the indicator in step.
 */
package com.selralin.seller.business.linkaccount.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import drawables.ResDrawables

class RadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatRadioButton(context, attrs, defStyleAttr) {

    /**
     * Kept here because the override never passes the caller's listener to super. Super keeps the
     * internal listener instead.
     */
    private var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private val checkedDrawable: Drawable? =
        ContextCompat.getDrawable(context, ResDrawables.radioChecked)
    private val uncheckedDrawable: Drawable? =
        ContextCompat.getDrawable(context, ResDrawables.radioUnchecked)
    private val disabledCheckedDrawable: Drawable? =
        ContextCompat.getDrawable(context, ResDrawables.radioCheckedDisabled)
    private val disabledUncheckedDrawable: Drawable? =
        ContextCompat.getDrawable(context, ResDrawables.radioUncheckedDisabled)
    /**
     * Layer 0 is unchecked and layer 1 is checked. startTransition(0) jumps to layer 1 at once,
     * and resetTransition shows layer 0.
     */
    private val transitionDrawable = TransitionDrawable(arrayOf(uncheckedDrawable, checkedDrawable))

    /**
     * The enabled state is checked here and again whenever the enabled or checked state changes.
     */
    init {
        // The checked state may already come from XML attributes before this runs, so the
        // transition is synced to it here.
        if (isChecked) {
            transitionDrawable.startTransition(0)
        } else {
            transitionDrawable.resetTransition()
        }
        if (isEnabled) {
            buttonDrawable = transitionDrawable
        } else {
            buttonDrawable = if (isChecked) {
                disabledCheckedDrawable
            } else {
                disabledUncheckedDrawable
            }
        }

        // The internal listener is registered on super because the public override only stores a
        // caller's listener.
        super.setOnCheckedChangeListener { buttonView, isChecked ->
            notifyCheckedChanged(buttonView, isChecked)
        }
    }

    private fun notifyCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        animateCheckChange()
        updateButtonDrawable()
        onCheckedChangeListener?.onCheckedChanged(buttonView, isChecked)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateButtonDrawable()
    }

    private fun updateButtonDrawable() {
        buttonDrawable = if (isEnabled) {
            transitionDrawable
        } else if (isChecked) disabledCheckedDrawable else disabledUncheckedDrawable
    }

    /**
     * With a zero duration, the alpha animation and the transition both jump straight to their end
     * states.
     */
    private fun animateCheckChange() {
        val transitionAnimator =
            ObjectAnimator.ofInt(transitionDrawable, "alpha", 0, 255)
        transitionAnimator.duration = 0L
        transitionAnimator.interpolator = LinearInterpolator()
        transitionAnimator.start()

        if (isChecked) {
            transitionDrawable.startTransition(0)
        } else {
            transitionDrawable.resetTransition()
        }
    }

    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        onCheckedChangeListener = listener
    }
}
