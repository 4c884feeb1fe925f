/*
 * Builds a vertical account input field from an inflated layout with a label, an optional-marker
 * text, an edit box with prefix and suffix containers, and an error tips line. Styled attributes
 * supply the colors at construction. After that, the edit box's text and focus listeners run the
 * caller's callbacks, hide the error tips on every edit, and switch the container background
 * between focused, normal and read-only states through refreshTextColor. Callers validate with
 * inputRules through checkInputIsValid, which shows the first failing rule's message in
 * errorColor. Suffix icons are added under a tag and found again with findIconByTag.
 */
package app.account.input

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Editable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import app.resources.ColorRes2
import app.resources.IdRes2
import app.resources4.LayoutIds
import res.StyleableIds
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.input.InputRule
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText
import com.bytedance.i18n.android.magellan.mux.input.SimpleTextWatcher
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.expandTouchAreaUniform
import com.bytedance.i18n.android.magellan.mux.tools.getResourceColor
import com.selralin.seller.business.account.impl.databinding.AccountEditTextFieldBinding
import ui.drawable2.MuxIconBuilder
import dimension.roundToPx
import mux.spans.MovementMethods

// The parts of the field under the names this class reads, as its binding names them.
private val AccountEditTextFieldBinding.firstTextView get() = accountEditTextLeftTxt
private val AccountEditTextFieldBinding.secondTextView get() = accountEditTextRightTxt
private val AccountEditTextFieldBinding.labelTextView get() = accountEditTextLabel
private val AccountEditTextFieldBinding.input get() = accountEditTextEditText
private val AccountEditTextFieldBinding.inputPrefix get() = accountEditTextLeftBtn
private val AccountEditTextFieldBinding.inputSuffix get() = accountEditTextRightBtn
private val AccountEditTextFieldBinding.containerLayout get() = accountEditTextBg

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, and defStyleAttr is also
 * passed on to obtainStyledAttributes in init.
 */
open class AccountInputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = ColorRes2.DEFAULT_STYLE
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * With the attach flag true, the layout is added to this view, and inflate returns this view
     * for bind to use. This property is declared before init because init and the input getter
     * read it, and Kotlin runs initializers in declaration order.
     */
    val binding = AccountEditTextFieldBinding.bind(
        LayoutInflater.from(context).inflate(LayoutIds.ACCOUNT_INPUT_FIELD, this, true)
    )

    /**
     * checkInputIsValid checks these rules in list order, and an empty list lets every input pass.
     */
    var inputRules: List<InputRule> = emptyList()
    /**
     * The focus listener in init runs this, and outside the class only doOnLoseFocus can replace
     * it.
     */
    var onLoseFocusAction: () -> Unit = { }
        private set
    var onGainFocusAction: () -> Unit = { }
        private set
    /**
     * Only one action is held at a time, so each doAfterTextChanged call replaces the one before
     * it.
     */
    private var textChangedAction: (Editable?) -> Unit = { }
    var allowShowCorrectDivider: Boolean = true

    /**
     * showError reads this color, and init overwrites it with the styled ERROR_COLOR attribute
     * when that attribute is set.
     */
    var errorColor = Color.parseColor("#FF4C3A")
    private var textColor = Color.BLACK
    private var warningColor = Color.parseColor("#FF860D")

    private var optional = false
    private var inputType = 0
    private var readOnly = false

    init {
        orientation = VERTICAL
        // The TypedArray is recycled at the end of init, after all reads from it are done.
        val style =
            context.obtainStyledAttributes(attrs, StyleableIds.ACCOUNT_INPUT_FIELD, defStyleAttr, 0)
        textColor = style.getColor(StyleableIds.TEXT_COLOR, Color.BLACK)
        errorColor = style.getColor(StyleableIds.ERROR_COLOR, Color.parseColor("#FF4C3A"))
        warningColor = style.getColor(StyleableIds.WARNING_COLOR, Color.parseColor("#FF860D"))
        inputType = style.getInt(StyleableIds.INPUT_TYPE, 0)

        binding.firstTextView.setTextColorRes(ColorRes2.TEXT_NORMAL)
        binding.firstTextView.setMuxFont(502)

        // This applies the editable state: the input is enabled, the suffix container is visible,
        // and refreshTextColor sets the normal background.
        setReadOnly(false)

        // Every edit, including a programmatic setText, runs the caller's text action and then
        // hides the error tips, so an error from showError stays only until the next change.
        binding.input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                textChangedAction(s)
                hideErrorTips()
            }
        })
        // The callback runs first, and then refreshTextColor picks the focused or normal
        // background from the input's hasFocus.
        binding.input.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) onGainFocusAction() else onLoseFocusAction()
            refreshTextColor()
        }
        // input is a getter over binding with no backing field, so it can be used here even though
        // it is declared below.
        input.setSingleLine(true)
        style.recycle()
    }

    val input: MuxEditText
        get() = binding.input

    val text: Editable?
        get() = binding.input.text

    /**
     * Icons go into the suffix container in call order. Each icon after the first gets a 24dp
     * start margin, converted with the system display density (for example 48px at density 2.0),
     * and every icon gets an 8dp touch-area expansion measured against this field.
     */
    fun addMuxIcon(muxIcon: MuxIconBuilder, tag: String) {
        val addToView = binding.inputSuffix
        val icon = MuxIconView(context)
        if (addToView.childCount > 0) {
            val layoutParams = MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT)
            layoutParams.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).roundToPx()
            icon.layoutParams = layoutParams
        } else {
            icon.layoutParams = MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT)
        }
        icon.setMuxIcon(muxIcon)
        icon.tag = tag

        icon.expandTouchAreaUniform(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).roundToPx(), this)
        addToView.addView(icon)
    }

    fun doAfterTextChanged(action: (Editable?) -> Unit) {
        textChangedAction = action
    }

    /**
     * Searches the suffix container and its descendants, and returns null when no view there has
     * the tag.
     */
    fun findIconByTag(tag: String): MuxIconView? {
        return binding.inputSuffix.findViewWithTag(tag)
    }

    fun hideErrorTips() {
        binding.labelTextView.visibility = View.GONE
    }

    fun doOnLoseFocus(action: () -> Unit) {
        onLoseFocusAction = action
    }

    fun setErrorTipsColorRes(@AttrRes color: Int) {
        binding.labelTextView.setTextColorRes(color)
    }

    fun setErrorTipsFront(font: Int) {
        binding.labelTextView.setMuxFont(font)
    }

    fun setHint(hint: CharSequence?) {
        binding.input.hint = hint
    }

    /**
     * A null label hides the label view, and any other value, including an empty string, shows it.
     */
    fun setLabel(label: String?) {
        if (label == null) {
            binding.firstTextView.visibility = View.GONE
        } else {
            binding.firstTextView.visibility = View.VISIBLE
            binding.firstTextView.text = label
        }
    }

    /**
     * The debounced wrapper with wait time 300 is set on the whole prefix container, so clicks
     * anywhere in the container reach the listener.
     */
    fun setOnPrefixClickListener(listener: OnClickListener) {
        binding.inputPrefix.setOnClickListener(PrefixClickListener(300.toLong(), listener))
    }

    fun setOnSuffixClickListener(listener: OnClickListener) {
        binding.inputSuffix.setOnClickListener(SuffixClickListener(300.toLong(), listener))
    }

    /**
     * Only the flag changes here, and the optional text view stays as it is, unlike the String
     * overload.
     */
    fun setOptional(optional: Boolean) {
        this.optional = optional
    }

    /**
     * Null or empty text hides the optional view and clears the flag, and any other text is shown
     * and sets the flag.
     */
    fun setOptional(optional: String?) {
        if (optional.isNullOrEmpty()) {
            binding.secondTextView.visibility = View.GONE
            this.optional = false
        } else {
            binding.secondTextView.visibility = View.VISIBLE
            binding.secondTextView.text = optional
            this.optional = true
        }
    }

    fun setSelection(index: Int) {
        binding.input.setSelection(index)
    }

    fun setSuffixRes(suffixRes: Int) {
        LayoutInflater.from(context).inflate(suffixRes, binding.inputSuffix, true)
    }

    /**
     * A String with the same content as the field returns early, so unchanged text fires no
     * watchers and does not hide the error tips.
     */
    fun setText(text: CharSequence) {
        if (text == binding.input.text.toString()) {
            return
        }
        binding.input.setText(text)
    }

    /**
     * Null or empty text hides the tips line, but the line's color is still set to errorColor.
     */
    fun showError(text: CharSequence?) {
        showErrorText(text)
        binding.labelTextView.setTextColor(errorColor)
    }

    /**
     * The tips color is left unchanged here, so the line keeps whatever showError or
     * setErrorTipsColorRes last applied.
     */
    fun showErrorText(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            binding.labelTextView.visibility = View.GONE
        } else {
            binding.labelTextView.text = text
            binding.labelTextView.visibility = View.VISIBLE
            binding.labelTextView.movementMethod = MovementMethods.LINK
        }
    }

    /**
     * For example, if rules [A, B] both fail on the current text, only A's message is shown and
     * the result is false. With showError false, nothing is shown.
     */
    fun checkInputIsValid(showError: Boolean = true): Boolean {
        val errorRule = findFailedRule(binding.input.text.toString())
        return if (errorRule != null) {
            if (showError) {
                showError(errorRule.getErrorMessage())
            }
            false
        } else {
            true
        }
    }

    /**
     * The loop stops at the first rule whose validator returns false, so list order decides which
     * message wins, and null means every rule passed.
     */
    private fun findFailedRule(input: String): InputRule? {
        for (rule in inputRules) {
            if (!rule.validator(input)) {
                return rule
            }
        }
        return null
    }

    /**
     * Read-only mode disables the input and hides the whole suffix container, including any clear
     * icon, before restyling.
     */
    fun setReadOnly(isReadOnly: Boolean) {
        readOnly = isReadOnly
        binding.input.isEnabled = !isReadOnly
        binding.inputSuffix.visibility = if (isReadOnly) View.GONE else View.VISIBLE
        refreshTextColor()
    }

    /**
     * Read-only mode takes priority over focus: it applies the read-only background and text color
     * and returns. getResourceColor can yield null, and in that case the text color stays
     * unchanged.
     */
    private fun refreshTextColor() {
        if (readOnly) {
            binding.containerLayout.setBackgroundResource(IdRes2.BG_READ_ONLY)
            context.getResourceColor(ColorRes2.TEXT_READ_ONLY)?.let {
                binding.input.setTextColor(it)
            }
            return
        }

        context.getResourceColor(ColorRes2.TEXT_NORMAL)?.let {
            binding.input.setTextColor(it)
        }

        if (binding.input.hasFocus()) {
            binding.containerLayout.setBackgroundResource(IdRes2.BG_FOCUSED)
        } else {
            binding.containerLayout.setBackgroundResource(IdRes2.BG_NORMAL)
        }
    }

    /**
     * Only non-null views are forwarded to the wrapped listener, and only after
     * DebouncedClickListener lets the click through.
     */
    class PrefixClickListener(time: Long, private val listener: OnClickListener) :
        DebouncedClickListener(time) {
        override fun onDebouncedClick(v: View?) {
            v?.let(listener::onClick)
        }
    }

    class SuffixClickListener(time: Long, private val listener: OnClickListener) :
        DebouncedClickListener(time) {
        override fun onDebouncedClick(v: View?) {
            v?.let(listener::onClick)
        }
    }
}
