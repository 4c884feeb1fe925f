/*
 * Extends MuxEditTextField with a "current/max" character counter and a hard length limit. The
 * counter sits in the counter container, and the helper text takes the remaining width. The
 * maxLength setter, every text change and init all refresh the counter, so it follows both typing
 * and limit changes.
 */
package com.selralin.seller.business.feedback.email_ticket

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.content.res.Resources
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.updateSpacing as updateMargins
import dimension.roundToPx
import res.R
import text.util.intOrDefault

class EmailTicketEditTextField(
    context: Context,
    attrs: AttributeSet?
) : MuxEditTextField(context, attrs) {
    /**
     * The setter replaces the whole filters array, which drops any other filters on input.
     * Lowering the limit does not trim text already entered, so the counter can show, for example,
     * 520/400.
     */
    var maxLength: Int = 500
        set(value) {
            field = value
            updateCounter()
            input.filters = arrayOf(InputFilter.LengthFilter(value))
        }
    private var counterView: MuxTextView? = null

    /**
     * Weight 1 with width 0 makes the helper text fill the leftover row width so the counter stays
     * at the end. This happens only if its params are LinearLayout ones.
     */
    init {
        (binding.helperText.layoutParams as? LinearLayout.LayoutParams)?.apply {
            weight = 1f
            width = 0
        }?.let {
            binding.helperText.layoutParams = it
        }
        binding.counterContainer.run {
            addView(MuxTextView(context).also {
                it.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                it.setMuxFont(51)
                it.setTextColor(MuxResourceUtils.resolveColor(context, R.attr.uiText2) ?: Color.BLACK)
                // The 6dp value is converted with the system display metrics, not this view's
                // context.
                it.updateMargins(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).roundToPx())
            }.also {

                counterView = it
            })
        }


        // The initial 500 is assigned without running the setter, so init sets the counter and
        // filter itself.
        updateCounter()

        input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateCounter()
            }
        })

    }
    @SuppressLint("SetTextI18n")
    private fun updateCounter() {
        // Example: 12 characters with the default limit show "12/500". A null text length falls
        // back to intOrDefault.
        counterView?.text = "${input.text?.length.intOrDefault()}/${maxLength}"
    }
}
