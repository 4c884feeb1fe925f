package com.selralin.seller.business.account.impl.business.login.view

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils

/**
 * The one-time code field of the sign-in and verification screens: a digit entry whose text turns
 * the error colour after a rejected code until it is cleared or edited again.
 */
class CodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val normalColors = textColors

    var isErrorShown: Boolean = false
        private set

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
    }

    fun showError() {
        isErrorShown = true
        setTextColor(ERROR_COLOR)
    }

    fun clearError() {
        isErrorShown = false
        setTextColor(normalColors)
    }

    fun clearInput() {
        setText("")
        clearError()
    }

    fun showKeyboard(owner: Any? = null) = MuxInputUtils.showKeyboard(this, owner)

    fun hideKeyboard() = MuxInputUtils.hideSoftInput(this)

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Typing after a rejected code starts a new attempt.
        @Suppress("SENSELESS_COMPARISON")
        if (normalColors != null && isErrorShown && lengthAfter > 0) clearError()
    }

    private companion object {
        val ERROR_COLOR = Color.parseColor("#FFE5484D")
    }
}
