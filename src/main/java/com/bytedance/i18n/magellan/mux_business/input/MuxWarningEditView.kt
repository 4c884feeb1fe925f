/*
 * Wraps an edit field with a tip text and a divider line, and switches their visibility, the
 * field's enabled state and text colours by an integer mode. The constructor inflates the layout,
 * reads line colour, tip text and mode from XML attributes and applies the mode. It then wires a
 * text watcher, a focus listener and a debounced delete click. The watcher and the focus listener
 * both read the view's mode and enteredNumber fields to decide whether the delete icon shows: only
 * in modes 0 or 3, while focused and holding text. Callers change state through applyMode or
 * showWarning and can cap length with setMaxTextNumber.
 */
package com.bytedance.i18n.magellan.mux_business.input

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxWarningEditLayoutBinding
import res.ColorRes
import app.resources4.LayoutIds
import res.Styleable
import text.util.intOrDefault

class MuxWarningEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    companion object {

        // 判断当前模式内删icon是否可显示
        private fun MuxWarningEditView.updateDeleteVisibility(
            view: MuxWarningEditView,
            binding: MuxWarningEditLayoutBinding,
            textEditV: View,
            hasFocus: Boolean
        ) {
            // Modes 0 and 3 are the ones applyMode leaves enabled for editing, so only they may
            // show the icon; hasFocus comes from the focus listener, so losing focus hides the
            // icon even when text remains.
            val isStyleMode = view.mode == 0 || view.mode == 3
            val hasInputText = view.enteredNumber != 0
            if (isStyleMode && hasFocus && hasInputText) {
                binding.delete.visibility = View.VISIBLE
            } else {
                binding.delete.visibility = View.GONE
            }
        }

        /**
         * Removes every newline; the result is a plain String, so any spans on the source text are
         * dropped.
         */
        private fun filterLineBreaks(text: CharSequence): CharSequence {
            return text.toString().replace("\n", "")
        }
    }

    /**
     * Keeps enteredNumber equal to the field's length, forwards each change to the listener, and
     * recomputes the delete icon with the same rule as updateDeleteVisibility, using the field's
     * current focus since the watcher gets no focus flag.
     */
    class WarningTextWatcher(
        private val binding: MuxWarningEditLayoutBinding,
        private val view: MuxWarningEditView
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable?) = Unit

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // 只输入一个空格时清空输入
            if (s.toString() == " ") {
                // Clearing re-enters onTextChanged with empty text, which takes the else branch:
                // the count becomes 0, the listener is notified and the icon is hidden; the lone
                // space itself is never reported.
                binding.warningEdit.setText("")
            } else {
                // Null text counts as 0 characters.
                view.enteredNumber = s?.length ?: 0
                view.textEditListener?.onTextEntered(s.toString(), view.enteredNumber)

                val isStyleMode = view.mode == 0 || view.mode == 3
                val hasInputText = view.enteredNumber != 0

                if (isStyleMode && binding.warningEdit.isFocused && hasInputText) {
                    binding.delete.visibility = View.VISIBLE
                } else {
                    binding.delete.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Clears the field after a click passes the debounce (300 ms as passed from init); the clear
     * fires the text watcher, which resets the count to 0 and hides the icon.
     */
    class DeleteClickListener(delayTime: Long, private val binding: MuxWarningEditLayoutBinding) :
        DebouncedClickListener(delayTime) {
        override fun onDebouncedClick(v: View?) {
            // A null view is ignored and the text is left as is.
            if (v != null) {
                val editable = binding.warningEdit.text
                editable?.clear()
                binding.warningEdit.isFocusable = true
            }
        }
    }

    /**
     * Fallback for the divider and tip colour when XML gives no lineColor; modes 1 and 3 replace
     * it with theme colours.
     */
    private val warningColor = Color.parseColor("#FF860D")

    /**
     * Assigned once in init; public so callers can reach the inner views.
     */
    var binding: MuxWarningEditLayoutBinding

    /**
     * Set from XML in init and by every applyMode call; read by the watcher and focus listener to
     * gate the delete icon.
     */
    private var mode: Int = 0
    /**
     * Character count last seen by the watcher; 0 until any text is entered.
     */
    private var enteredNumber: Int = 0
    private var textEditListener: TextEditListener? = null

    init {
        val infalter = LayoutInflater.from(context)
        val viewRoot = infalter.inflate(LayoutIds.muxWarningEditLayout, this, true)
        binding = MuxWarningEditLayoutBinding.bind(viewRoot)

        // With no XML attributes, each read below falls back to its default: warningColor, null
        // tip text and mode 0.
        val typeArray = context.obtainStyledAttributes(attrs, Styleable.MuxWarningEditView)
        val lineColor = typeArray.getColor(Styleable.MuxWarningEditView_lineColor, warningColor)
        val tipText = typeArray.getString(Styleable.MuxWarningEditView_tipText)
        mode = typeArray.getInt(Styleable.MuxWarningEditView_mode, 0)
        // The typed array must not be read after recycle, so all values are copied out first.
        typeArray.recycle()

        // Applied before applyMode, which recolours the divider and tip in modes 1 and 3 and hides
        // both in the other modes.
        binding.divider.setBackgroundColor(lineColor)
        binding.textView.setTextColor(lineColor)
        binding.textView.text = tipText

        applyMode(mode, tipText)
        binding.warningEdit.addTextChangedListener(WarningTextWatcher(binding, this@MuxWarningEditView))
        //editText setOnFocusChangeListener
        binding.warningEdit.onFocusChangeListener =
            View.OnFocusChangeListener { textEditV, hasFouces ->
                this@MuxWarningEditView.updateDeleteVisibility(this@MuxWarningEditView, binding, textEditV, hasFouces)
            }
        // 删icon点击事件
        binding.delete.setOnClickListener(DeleteClickListener(300L,binding))

    }

    /**
     * Stores the mode and sets divider and tip visibility, whether editing is allowed, and text
     * colours, each resolved from a theme attribute with a fixed fallback passed to intOrDefault.
     * It never touches the delete icon; that updates on the next text or focus event.
     */
    fun applyMode(mode: Int, tipText: String? = null) {
        this.mode = mode
        when (mode) {
            // mode 0 无错误
            0 -> {
                binding.divider.visibility = View.GONE
                binding.textView.visibility = View.GONE
                binding.textView.text = tipText
                binding.warningEdit.isEnabled = true
                val text = MuxResourceUtils.resolveAttrColor(context,ColorRes.textNormal)
                val color = text.intOrDefault(Color.parseColor("#E5E5E5"))
                binding.warningEdit.setTextColor(color)
            }
            // mode 1 有可见警告
            1 -> {
                binding.divider.visibility = View.VISIBLE
                binding.textView.visibility = View.VISIBLE
                binding.textView.text = tipText
                binding.warningEdit.isEnabled = false

                val text = MuxResourceUtils.resolveAttrColor(context,ColorRes.textDisabled)
                val normalColor = text.intOrDefault(Color.parseColor("#B0B0B4"))
                binding.warningEdit.setTextColor(normalColor)
                val highlightText = MuxResourceUtils.resolveAttrColor(context,ColorRes.warningColor)
                val warningColor = highlightText.intOrDefault(Color.parseColor("#FF860D"))
                binding.divider.setBackgroundColor(warningColor)
                binding.textView.setTextColor(warningColor)
            }
            // mode 2 只读模式
            2 -> {
                binding.divider.visibility = View.GONE
                binding.textView.visibility = View.GONE
                binding.textView.text = tipText
                binding.warningEdit.isEnabled = false

                val text = MuxResourceUtils.resolveAttrColor(context,ColorRes.textNormal)
                val color = text.intOrDefault(Color.parseColor("#E5E5E5"))
                binding.warningEdit.setTextColor(color)
            }
            // mode 3 有可见错误
            3 -> {
                binding.divider.visibility = View.VISIBLE
                binding.textView.visibility = View.VISIBLE
                binding.textView.text = tipText
                binding.warningEdit.isEnabled = true
                val text = MuxResourceUtils.resolveAttrColor(context,ColorRes.textNormal)
                val color = text.intOrDefault(Color.parseColor("#E5E5E5"))
                binding.warningEdit.setTextColor(color)

                val highlightText = MuxResourceUtils.resolveAttrColor(context,ColorRes.errorColor)
                val errorColor = highlightText.intOrDefault(Color.parseColor("#F24141"))
                binding.divider.setBackgroundColor(errorColor)
                binding.textView.setTextColor(errorColor)
            }
            // 其他模式：隐藏提示，保持可编辑
            else -> {
                binding.divider.visibility = View.GONE
                binding.textView.visibility = View.GONE
                binding.textView.text = tipText
                binding.warningEdit.isEnabled = true
            }
        }
    }

    /**
     * The mode is applied before setText so the watcher, fired by setText, checks the delete icon
     * against the new mode.
     */
    fun showWarning(text: String, tipText: String, mode: Int) {
        applyMode(mode, tipText)
        binding.warningEdit.setText(text)
    }

    /**
     * Replaces any earlier filters; they run in array order, so with number 4 and an empty field,
     * pasting "ab\ncd" is first cut to "ab\nc" and then stripped to "abc". The second filter
     * returns null to keep input with no newline unchanged.
     */
    fun setMaxTextNumber(number: Int) {
        binding.warningEdit.filters = arrayOf(
            InputFilter.LengthFilter(number),
            InputFilter { source, start, end, dest, dstart, dend ->
                // 过滤输入中的\n
                return@InputFilter if (source.contains('\n')) filterLineBreaks(source) else null
            }
        )
    }


    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    fun setTextEditListener(listener: TextEditListener) {
        textEditListener = listener
    }

    /**
     * Called by the watcher with the field's text and its length on every change except a lone
     * space.
     */
    interface TextEditListener {
        fun onTextEntered(text: String, enteredNumber: Int)
    }

}
