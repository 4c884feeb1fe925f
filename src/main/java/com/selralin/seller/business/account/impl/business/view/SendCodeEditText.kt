/*
 * Extends the shared edit-text field with a send-code suffix that shows either a spinner or a
 * clickable label, and drives a per-second countdown that blocks resending. startCountDown cancels
 * any pending tick, shows the label, disables it and calls refreshCountDown. refreshCountDown
 * shows the remaining seconds and posts tickRunnable one second later, and each tick lowers the
 * counter and refreshes again. When the counter drops below zero, the label returns to the
 * send-code text and is re-enabled. The pending tick is removed by cancelTick and when the view
 * leaves the window.
 */
package com.selralin.seller.business.account.impl.business.view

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
import com.selralin.seller.business.account.impl.databinding.AccountSendcodeSuffixBinding
import res.ColorRes
import resource.DefaultValues
import app.resources4.LayoutIds
import res.MuxStringIds as ResourceIds
import mux.spans.FormattedText
import mux.spans.TextFormatter

class SendCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DefaultValues.muxEditTextFieldStyle,
) : MuxEditTextField(context, attrs, defStyleAttr) {
    private var sendCodeClickListener: (() -> Unit)? = null
    /**
     * Holds the remaining seconds. It is 0 before any countdown, so enableSendCode works then, and
     * it is -1 once a countdown has finished.
     */
    private var countDown = 0

    /**
     * Each run lowers the counter by one before refreshing, so the chain keeps itself going until
     * the counter goes negative.
     */
    private var tickRunnable = Runnable {
        countDown--
        refreshCountDown()
    }

    /**
     * Property initializers and init blocks run in declaration order, so this binding exists
     * before the init block below uses it. The suffix view is added to the parent's suffix
     * container.
     */
    private val binding2: AccountSendcodeSuffixBinding = run {
        // The suffix is inflated without attaching it to the container and then added explicitly,
        // so the returned view is the suffix root that the binding is bound to.
        val view = LayoutInflater.from(binding.root.context).inflate(LayoutIds.account_sendcode_suffix, binding.suffixContainer, false)
        binding.suffixContainer.addView(view)

        // The input is set up as a single line of plain text whose IME action moves to the next
        // field, with overflow shown as an ellipsis at the end.
        with(binding.editText) {
            inputType = InputType.TYPE_CLASS_TEXT
            imeOptions = EditorInfo.IME_ACTION_NEXT
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            setSingleLine()
        }

        AccountSendcodeSuffixBinding.bind(view)
    }

    private fun refreshCountDown() {
        // Trace for startCountDown(3): the labels 3s, 2s, 1s and 0s are shown a second apart. The
        // next tick makes the counter -1 and takes the else branch, so the label stays disabled
        // for about four seconds.
        if (countDown >= 0) {
            binding2.suffixText.setMuxFont(51)
            binding2.suffixText.setTextColor(
                context?.let { MuxResourceUtils.resolveColor(it, ColorRes.SupportiveText) } ?: Color.BLACK
            )
            val text = context.getString(ResourceIds.sendCodeCountdown)
            binding2.suffixText.setText(
                TextFormatter.format2(text,
                    FormattedText("${countDown}s").apply {
                        applyFont(52)
                    }
                )
            )
            // Posting here rather than inside the runnable means each shown value schedules one
            // next tick.
            HandlerHook.viewPostDelay(this, tickRunnable, 1000L)
        } else {
            binding2.suffixText.setMuxFont(52)

            binding2.suffixText.setTextColor(
                context?.let { MuxResourceUtils.resolveColor(it, ColorRes.Text) } ?: Color.BLACK
            )
            binding2.suffixText.text = context.getString(ResourceIds.sendCode)
            // 继续打开发送验证码的开关
            enableSendCode()
        }
    }

    fun startCountDown(countDown: Int = 60) {
        // Removing the pending tick first stops an earlier countdown from running alongside the
        // new one and lowering the counter twice per second.
        cancelTick()
        showCountDown()
        disableSendCode()
        this.countDown = countDown
        refreshCountDown()
    }

    /**
     * 关闭发送验证码的开关
     */
    fun disableSendCode() {
        binding2.suffixText.isEnabled = false
        binding2.suffixText.alpha = 0.5f
    }

    /**
     * 仅在倒计时结束后生效
     * 打开发送验证码的开关
     */
    fun enableSendCode() {
        // This guard keeps external callers from re-enabling the label while a countdown is still
        // running.
        if (countDown <= 0) {
            binding2.suffixText.isEnabled = true
            binding2.suffixText.alpha = 1.0f
        }
    }

    fun showCountDown() {
        binding2.spinner.visibility = View.GONE
        binding2.suffixText.visibility = View.VISIBLE
    }

    fun cancelTick() {
        HandlerHook.viewRemoveCallbacks(this, tickRunnable)
    }

    fun showSpinner() {
        binding2.spinner.visibility = View.VISIBLE
        binding2.suffixText.visibility = View.GONE
    }

    init {
        binding2.suffixText.setOnClickListener {
            // Clicks on a disabled label are ignored, so the callback does not fire during a
            // countdown.
            if (binding2.suffixText.isEnabled) {
                sendCodeClickListener?.invoke()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Once the view is detached, the pending tick is removed, so the countdown stops updating
        // the suffix label.
        cancelTick()
    }

    fun setOnSendCodeClickListener(onSendCodeClick: (() -> Unit)) {
        sendCodeClickListener = onSendCodeClick
    }

    fun setSendCodeVisible(isVisible: Boolean) {
        // Hides or shows the whole suffix, spinner and label together.
        binding2.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
