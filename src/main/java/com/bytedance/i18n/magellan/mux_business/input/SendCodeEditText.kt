/*
 * Extends an edit field with a suffix holding a send-code text button and a spinner, and runs a
 * per-second countdown on that button. startCountDown cancels any pending tick, shows the text,
 * disables the button and sets the counter. refreshCountDownText then shows the remaining seconds
 * and schedules countDownTask one second later, or, once the counter drops below zero, shows the
 * resend label and re-enables the button. Each tick decrements and refreshes, so the chain runs
 * until it ends, stopCountDown cancels it, or the view detaches.
 */
package com.bytedance.i18n.magellan.mux_business.input

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxSendcodeSuffixBinding
import mux.spans.FormattedText
import mux.spans.TextFormatter
import res.ColorRes
import resource.DefaultValues
import app.resources4.LayoutIds
import res.MuxStringIds

class SendCodeEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DefaultValues.muxEditTextFieldStyle
) : MuxEditTextField(context, attrs, defStyleAttr) {

    /**
     * Seconds left; it starts at 0, so enableSendButtonIfIdle works before any countdown has run.
     */
    private var countDown = 0
    private val suffixBinding:MuxSendcodeSuffixBinding

    init {
        // Inflated with attachToRoot false and then added, so suffixLayout is the suffix root
        // itself and can be bound below.
        val suffixLayout =
            LayoutInflater.from(binding.root.context).inflate(LayoutIds.muxSendcodeSuffix, binding.suffixContainer,false)
        binding.suffixContainer.addView(suffixLayout)

        binding.editText.inputType = InputType.TYPE_CLASS_TEXT
        binding.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
        binding.editText.ellipsize = TextUtils.TruncateAt.END
        binding.editText.maxLines = 1
        binding.editText.setSingleLine()

        suffixBinding = MuxSendcodeSuffixBinding.bind(suffixLayout)
        // The enabled check keeps clicks from reaching the callback during a countdown; with no
        // callback set, nothing happens.
        suffixBinding.text.setOnClickListener {
            if (suffixBinding.text.isEnabled) {
                onSendCodeClick?.invoke()
            }
        }

    }

    private var onSendCodeClick:(() -> Unit)? = null

    private fun refreshCountDownText() {
        // Zero still counts: startCountDown(2) shows 2s, 1s and 0s, and the resend label appears
        // on the third tick, when the counter reaches -1.
        if (countDown >= 0) {
            suffixBinding.text.setMuxFont(51)
            val id = context?.let { MuxResourceUtils.resolveAttrColor(it, ColorRes.textNormal) }
            suffixBinding.text.setTextColor(id ?: Color.BLACK)
            val format = context.getString(MuxStringIds.sendCodeCountDown)

            val countdownText = FormattedText(countDown.toString() + "s")
            countdownText.applyFont(52)
            suffixBinding.text.text = TextFormatter.format2(format,countdownText)
            // Schedules the next tick through HandlerHook with a 1000 ms delay.
            HandlerHook.viewPostDelay(this, countDownTask, 1000L)
        } else {
            suffixBinding.text.setMuxFont(52)
            val textColor = context?.let { MuxResourceUtils.resolveAttrColor(it, ColorRes.actionColor) }
            suffixBinding.text.setTextColor(textColor ?: Color.BLACK)
            suffixBinding.text.text = context.getString(MuxStringIds.sendCodeResend)
            // The counter is negative here, so the idle check passes and the button is enabled.
            enableSendButtonIfIdle()
        }
    }

    fun disableSendButton() {
        suffixBinding.text.isEnabled = false
        suffixBinding.text.alpha = 0.5f
    }

    /**
     * Does nothing while a countdown is above zero, so the button stays disabled until the
     * countdown ends.
     */
    fun enableSendButtonIfIdle() {
        if (countDown <= 0) {
            suffixBinding.text.isEnabled = true
            suffixBinding.text.alpha = 1f
        }
    }

    fun showCountDownView() {
        suffixBinding.spinner.visibility = View.GONE
        suffixBinding.text.visibility = View.VISIBLE
    }

    fun showSendCodeView() {
        suffixBinding.spinner.visibility = View.VISIBLE
        suffixBinding.text.visibility = View.GONE
    }

    private fun tickCountDown() {
        countDown--
        refreshCountDownText()
    }

    /**
     * Stops first so a repeated call does not leave two tick chains running on one counter.
     */
    fun startCountDown(countdown: Int = 60) {
        stopCountDown()
        showCountDownView()
        disableSendButton()
        this.countDown = countdown
        refreshCountDownText()
    }

    /**
     * The same instance is used for scheduling and removal, which is what lets stopCountDown
     * cancel it.
     */
    private val countDownTask = Runnable { tickCountDown() }

    /**
     * Cancels only the pending tick; countDown and the button keep their state, so stopping midway
     * leaves the button disabled until a new countdown finishes.
     */
    fun stopCountDown() {
        HandlerHook.viewRemoveCallbacks(this, countDownTask)
    }

    /**
     * Cancels the tick chain so no updates are scheduled after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountDown()
    }

    fun setOnSendCodeClickListener(click: () -> Unit) {
        this.onSendCodeClick = click
    }

    /**
     * Hides or shows the whole suffix, spinner and text together.
     */
    fun setSendCodeVisible(visible: Boolean) {
        suffixBinding.root.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
