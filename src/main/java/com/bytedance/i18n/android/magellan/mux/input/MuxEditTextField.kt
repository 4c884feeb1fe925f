/*
 * Compound form field that inflates a layout holding a label, an edit text, prefix and suffix
 * containers, a divider, a counter text, a tips text and an action container, and styles them from
 * styled attributes at construction. The divider color and tips text show the field's state
 * (default, error or notice). Each text change runs the text-changed action and then resets the
 * field to the default look. Validation runs the configured input rules against the current text
 * and shows the first failing rule's message. Focus changes call the gain or lose actions, and
 * suffix icons can be added and later found by tag.
 */
package com.bytedance.i18n.android.magellan.mux.input

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.text.Editable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.core.view.isVisible
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView
import com.bytedance.i18n.android.magellan.mux.tools.applyMarginsToLayout
import com.bytedance.i18n.android.magellan.mux.tools.expandTouchAreaUniform
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.magellan.infra.mux.databinding.MuxTextFieldBinding
import kotlin.math.roundToInt
import mux.spans.MovementMethods
import ui.drawable2.MuxIconBuilder
import resource.DefaultValues
import app.resources3.LayoutRes2
import resources.MuxStyleable

open class MuxEditTextField : LinearLayout {
    val binding: MuxTextFieldBinding
    /**
     * Set only by setOptional: true when a non-empty optional text is shown.
     */
    var isOptional = false
    private var dividerColor = Color.BLACK
    var errorColor = Color.parseColor("#FF4C3A")
    private var noticeColor = Color.parseColor("#FF860D")
    /**
     * Checked in list order by validateInput; an empty list makes every input valid.
     */
    var inputRules: List<InputRule> = emptyList()
    var onGainFocusAction: () -> Unit = { }
        private set
    var onLoseFocusAction: () -> Unit = { }
        private set
    private var textChangedAction: (Editable?) -> Unit = { }
    /**
     * When false, showDefaultDivider does nothing, so an error or notice divider stays in place
     * after edits and after the hide methods.
     */
    var allowShowCorrectDivider = true
    private var mode = 0

    constructor(
        context: Context,
        attr: AttributeSet? = null
    ) : this(
        context,
        attr,
        DefaultValues.muxEditTextFieldStyle
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout before any binding access below.
        binding = MuxTextFieldBinding.bind(
            LayoutInflater.from(context).inflate(LayoutRes2.muxTextField, this, true)
        )
        this.orientation = VERTICAL
        val viewAttributes: TypedArray =
            context.obtainStyledAttributes(attrs, MuxStyleable.MuxEditTextField, defStyleAttr, 0)
        val labelTextColor =
            viewAttributes.getColor(MuxStyleable.MuxEditTextField_labelTextColor, Color.BLACK)
        val labelTextFont = viewAttributes.getInt(MuxStyleable.MuxEditTextField_labelTextFont, 0)
        val label = viewAttributes.getString(MuxStyleable.MuxEditTextField_label)
        val optionalTextColor =
            viewAttributes.getColor(MuxStyleable.MuxEditTextField_optionalTextColor, Color.BLACK)
        val optionalTextFont =
            viewAttributes.getInt(MuxStyleable.MuxEditTextField_optionalTextFont, 0)
        val optionalText =
            viewAttributes.getString(MuxStyleable.MuxEditTextField_optionalText)
        val inputTextFont = viewAttributes.getInt(MuxStyleable.MuxEditTextField_inputTextFont, 0)
        val inputTextColor =
            viewAttributes.getColor(MuxStyleable.MuxEditTextField_inputTextColor, 0)
        val inputHintColor =
            viewAttributes.getColor(MuxStyleable.MuxEditTextField_inputHintColor, 0)
        // Holds the readOnly attribute despite its name: true disables editing and hides the
        // suffix container.
        val editable =
            viewAttributes.getBoolean(MuxStyleable.MuxEditTextField_readOnly, false)
        // Attribute paddingTop, defaulting to 16dp rounded to whole pixels with system display
        // metrics, e.g. 44px at density 2.75; setPaddings applies it as margins.
        val verticalPadding = viewAttributes.getDimension(
            MuxStyleable.MuxEditTextField_paddingTop,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16.toFloat(),
                Resources.getSystem().displayMetrics
            ).roundToInt().toFloat()
        ).toInt()
        val verticalPaddingBottom = viewAttributes.getDimension(
            MuxStyleable.MuxEditTextField_paddingBottom,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16.toFloat(),
                Resources.getSystem().displayMetrics
            ).roundToInt().toFloat()
        ).toInt()

        // Attribute values replace the property initializers; the same literals are the fallbacks
        // when an attribute is absent.
        dividerColor = viewAttributes.getColor(MuxStyleable.MuxEditTextField_dividerColor, Color.BLACK)
        errorColor =
            viewAttributes.getColor(MuxStyleable.MuxEditTextField_errorColor, Color.parseColor("#FF4C3A"))
        noticeColor =
            viewAttributes.getColor(MuxStyleable.MuxEditTextField_noticeColor, Color.parseColor("#FF860D"))
        val hint = viewAttributes.getString(MuxStyleable.MuxEditTextField_hint)
        mode = viewAttributes.getInt(MuxStyleable.MuxEditTextField_mode, 0)
        binding.helperText.setTextColor(labelTextColor)
        binding.helperText.setMuxFont(labelTextFont)
        binding.editText.setTextColor(inputTextColor)
        binding.editText.setMuxFont(inputTextFont)
        binding.editText.setHintTextColor(inputHintColor)
        binding.editText.hint = hint
        binding.counterText.setTextColor(optionalTextColor)
        binding.counterText.setMuxFont(optionalTextFont)
        setReadOnly(editable)
        setPaddings(verticalPadding, verticalPaddingBottom)
        binding.divider.setBackgroundColor(dividerColor)
        // Runs for every text change, programmatic setText included: the caller's action runs
        // first, then the tips and action container are hidden and the default divider is
        // restored, so an error shown by validateInput clears on the next edit.
        binding.editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(text: Editable?) {
                textChangedAction(text)
                hideErrorAndTags()
                showDefaultDivider()
            }
        })
        binding.editText.setOnFocusChangeListener { v, hasFocus ->
            onFocusChanged(v, hasFocus)
        }
        // Label and optional text go through their setters so that null or empty values hide their
        // views.
        this.setLabel(label)
        this.setOptional(optionalText)
        input.setSingleLine(true)
        // Recycled only after all attributes are read; the TypedArray must not be used after this.
        viewAttributes.recycle()
    }

    /**
     * Returns the first rule whose predicate rejects the input, or null when all rules pass or the
     * list is empty.
     */
    private fun findFailingRule(input: String): InputRule? {
        inputRules.forEach {
            val rule = it.getRule()
            if (!rule.invoke(input)) {
                return it
            }
        }
        return null
    }

    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            onGainFocusAction()
        } else {
            onLoseFocusAction()
        }
    }

    fun setReadOnly(readOnly: Boolean) {
        binding.editText.isEnabled = !readOnly
        binding.suffixContainer.isVisible = !readOnly
    }

    open fun showDefaultDivider() {
        if (allowShowCorrectDivider) {
            binding.divider.isVisible = true
            binding.divider.setBackgroundColor(dividerColor)
        }
    }

    fun showErrorDivider() {
        binding.divider.isVisible = true
        binding.divider.setBackgroundColor(errorColor)
    }

    /**
     * A null or empty text hides the tips line, yet the divider still turns to the error color.
     */
    fun showErrorTips(text: CharSequence?) {
        this.setTipsText(text)
        showErrorDivider()
        binding.leadingText.setTextColor(errorColor)
    }

    public fun showNoticeDivider() {
        binding.divider.isVisible = true
        binding.divider.setBackgroundColor(noticeColor)
    }

    fun showNoticeTips(text: CharSequence?) {
        this.setTipsText(text)
        this.showNoticeDivider()
        binding.leadingText.setTextColor(noticeColor)
    }

    /**
     * Link movement makes links in the tips text clickable.
     */
    fun setTipsText(text: CharSequence?) {
        if (text?.isNotEmpty() == true) {
            binding.leadingText.text = text
            binding.leadingText.isVisible = true
            binding.leadingText.movementMethod = MovementMethods.linkMovementMethod
        } else {
            binding.leadingText.isVisible = false
        }
    }

    /**
     * Only icons after the first get a 24dp start margin, e.g. 66px at density 2.75; each icon's
     * touch area is widened by 8dp by passing this field to expandTouchAreaUniform.
     */
    fun addMuxIcon(muxIcon: MuxIconBuilder, tag: String?) {
        val context = this.context
        val muxIconView: MuxIconView = MuxIconView(context)
        if (binding.suffixContainer.childCount > 0) {
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.marginStart = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24.toFloat(),
                Resources.getSystem().displayMetrics
            ).roundToInt()
            muxIconView.layoutParams = layoutParams
        } else {
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            muxIconView.layoutParams = layoutParams
        }
        muxIconView.setMuxIcon(muxIcon)
        muxIconView.tag = tag
        muxIconView.expandTouchAreaUniform(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8.toFloat(),
                Resources.getSystem().displayMetrics
            ).roundToInt(),
            this
        )
        binding.suffixContainer.addView(muxIconView)
    }

    fun setTextChangedAction(action: (Editable?) -> Unit) {
        textChangedAction = action
    }

    fun getText(): Editable? {
        return binding.editText.text
    }

    /**
     * Returns false on the first failing rule even when showError is false, which only suppresses
     * the visual error. The message shown comes from that rule's getErrorMessage.
     */
    fun validateInput(showError: Boolean = true): Boolean {
        val input = this.input.text.toString()
        this.findFailingRule(input)?.run {
            if (showError) {
                this@MuxEditTextField.showErrorDivider()
                this@MuxEditTextField.showErrorTips(this.getErrorMessage())
            }
            return false
        }
        return true
    }
    val input: MuxEditText
        get() = binding.editText

    /**
     * Searches the suffix container's views, so icons from addMuxIcon and from inflated suffix
     * layouts can both match; returns null when no view has the tag.
     */
    fun findIconByTag(tag: String): MuxIconView? {
        return binding.suffixContainer.findViewWithTag<MuxIconView>(tag)
    }

    fun hideDivider() {
        binding.divider.isVisible = false
    }

    /**
     * With hideDivider false, the divider only reappears if allowShowCorrectDivider is true.
     */
    fun hideErrorAndDivider(hideDivider: Boolean = false) {
        hideErrorAndTags()
        if (hideDivider) {
            this@MuxEditTextField.hideDivider()
        } else {
            showDefaultDivider()
        }
    }

    /**
     * Same steps as hideErrorAndDivider, because notice tips share the leading text view that
     * hideErrorAndTags hides.
     */
    fun hideNoticeAndDivider(hideDivider: Boolean = false) {
        hideErrorAndTags()
        if (hideDivider) {
            this@MuxEditTextField.hideDivider()
        } else {
            showDefaultDivider()
        }
    }

    fun hideErrorAndTags() {
        binding.leadingText.isVisible = false
        binding.actionContainer.hide()
    }

    fun setErrorTipsColorRes(@AttrRes color: Int) {
        binding.leadingText.setTextColorRes(color)
    }

    fun setErrorTipsFront(font: Int) {
        binding.leadingText.setMuxFont(font)
    }

    fun setHint(hint: CharSequence?) {
        binding.editText.hint = hint
    }

    fun setLabel(label: String?) {
        if (label == null) {
            binding.helperText.isVisible = false
        } else {
            binding.helperText.isVisible = true
            binding.helperText.text = label
        }
    }

    /** What runs when editing ends, that is when the input loses focus. */
    fun setOnEditEndListener(action: () -> Unit) {
        // Shares onLoseFocusAction with doOnLoseFocus, so whichever is called last is the one that
        // runs.
        onLoseFocusAction = action
    }

    fun setOnPrefixClickListener(onClickListener: OnClickListener) {
        // Replaces any earlier listener; clicks pass through PrefixClickListener with limit 300.
        binding.prefixContainer.setOnClickListener(PrefixClickListener(300, onClickListener))
    }

    fun setOnSuffixClickListener(onClickListener: OnClickListener) {
        binding.suffixContainer.setOnClickListener(SuffixClickListener(300, onClickListener))
    }

    /**
     * isOptional follows the text: null or empty hides the counter text and clears the flag.
     */
    fun setOptional(optional: String?) {
        if (optional.isNullOrEmpty()) {
            binding.counterText.isVisible = false
            this.isOptional = false
        } else {
            binding.counterText.isVisible = true
            binding.counterText.text = optional
            this.isOptional = true
        }
    }

    fun setSelection(index: Int) {
        binding.editText.setSelection(index)
    }

    /**
     * Inflates into the suffix container without clearing it, so repeated calls add more views.
     */
    fun setSuffixRes(layoutID: Int) {
        LayoutInflater.from(context).inflate(layoutID, binding.suffixContainer, true)
    }

    /**
     * Skipping equal text avoids a setText that would fire the text watcher, clearing the tips,
     * and would reset the cursor.
     */
    fun setText(text: CharSequence) {
        if (text == binding.editText.text.toString()) {
            return
        }
        binding.editText.setText(text)
    }

    /**
     * Despite the name, the values become top and bottom margins of the edit text and of the
     * prefix and suffix containers.
     */
    fun setPaddings(verticalPadding: Int, verticalPaddingBottom: Int) {
        binding.editText.applyMarginsToLayout(
            top = verticalPadding,
            bottom = verticalPaddingBottom
        )
        binding.prefixContainer.applyMarginsToLayout(
            top = verticalPadding,
            bottom = verticalPaddingBottom
        )
        binding.suffixContainer.applyMarginsToLayout(
            top = verticalPadding,
            bottom = verticalPaddingBottom
        )
    }

    /**
     * Only one gain action is kept; a new call replaces the previous one.
     */
    fun doOnGainFocus(action: () -> Unit) {
        onGainFocusAction = action
    }

    fun doOnLoseFocus(action: () -> Unit) {
        onLoseFocusAction = action
    }

    companion object
}
