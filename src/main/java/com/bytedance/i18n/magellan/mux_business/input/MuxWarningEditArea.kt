/*
 * Wraps an editable text field with a background image, a tips line (primaryText) and a
 * "length/max" counter (secondaryText), all inflated from one layout. The constructor reads XML
 * attributes for hint, tips text, image height and mode. It then installs a TextWatcher that keeps
 * the counter current and forwards each change to an optional TextEditListener. applyMode switches
 * between normal (0), warning (1) and error (2) looks by toggling editability, colors, background
 * and which of the two text lines is shown. setMaxTextNumber both caps input with a length filter
 * and updates the counter's limit.
 */
package com.bytedance.i18n.magellan.mux_business.input

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.infra.mux_business.databinding.MuxWarningEditAreaBinding
import res.ColorIds
import res.DrawableIds
import app.resources4.LayoutIds
import res.StyleableIds
import text.util.intOrDefault

class MuxWarningEditArea @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Assigned once in init and exposed so callers can reach the inner views directly.
     */
    var binding: MuxWarningEditAreaBinding
    private var mode: Int = 0
    /**
     * Int.MAX_VALUE means no limit and no filter; the counter then reads "0/2147483647" until
     * setMaxTextNumber is called.
     */
    private var maxTextNumber: Int = Int.MAX_VALUE
    /**
     * Shared with the watcher, which rewrites it on every accepted text change.
     */
    private var textLength: Int = 0
    private var textEditListener: TextEditListener? = null

    private class MuxWarningEditAreaTextWatcher(
            private val binding: MuxWarningEditAreaBinding,
            private val area: MuxWarningEditArea
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Text that is exactly one space or one newline is wiped; the setText("") call
            // re-enters this watcher with an empty string, which resets the counter to "0/max" and
            // notifies the listener with 0.
            if (s.toString() != " " && s.toString() != "\n") {
                area.textLength = s?.length ?: 0
                binding.secondaryText.text = "${area.textLength}/${area.maxTextNumber}"
                // Fires on every change, including ones made through setText and
                // setMaxTextNumber's filter results.
                area.textEditListener?.onTextEntered(s.toString(), area.textLength)
            } else {
                binding.editArea.setText("")
            }
        }
    }

    interface TextEditListener {
        fun onTextEntered(text: String, enteredNumber: Int)
    }

    val editText: MuxEditText
        get() = binding.editArea

    val text: String
        get() = binding.editArea.text.toString()

    /**
     * Any mode other than 0, 1 or 2 is stored but leaves the views unchanged.
     */
    fun applyMode(mode: Int, tipsText: String? = null) {
        this.mode = mode
        when (mode) {
            0 -> {
                // 正常模式
                binding.editArea.isEnabled = true
                // resolveColor can yield null here, hence the black fallback.
                binding.editArea.setTextColor(MuxResourceUtils.resolveColor(context, ColorIds.textPrimary) ?: Color.BLACK)
                binding.imageView.background = resources.getDrawable(DrawableIds.backgroundNormal)
                binding.primaryText.visibility = GONE
                binding.secondaryText.visibility = VISIBLE

            }
            1 -> {
                // 警告模式
                binding.editArea.isEnabled = false
                binding.editArea.setTextColor(MuxResourceUtils.resolveColor(context, ColorIds.textDisabled) ?: Color.BLACK)
                binding.imageView.background = resources.getDrawable(DrawableIds.backgroundWarning)
                binding.primaryText.visibility = VISIBLE
                // tipsText may be null; the line is still made visible.
                binding.primaryText.text = tipsText
                binding.primaryText.setTextColor(MuxResourceUtils.resolveColor(context,ColorIds.warning).intOrDefault(Color.parseColor("#FF860D")))
                binding.secondaryText.visibility = GONE
            }
            2 -> {
                // 错误模式
                binding.editArea.isEnabled = true
                binding.editArea.setTextColor(MuxResourceUtils.resolveColor(context,ColorIds.textPrimary) ?: Color.BLACK)
                binding.imageView.background = resources.getDrawable(DrawableIds.backgroundError)
                binding.primaryText.visibility = VISIBLE
                binding.primaryText.text = tipsText
                binding.primaryText.setTextColor(MuxResourceUtils.resolveColor(context,ColorIds.error).intOrDefault(Color.parseColor("#F24141")))
                binding.secondaryText.visibility = VISIBLE
            }
        }
    }

    init {
        // Inflating with attachToRoot true adds the layout under this view, and bind then looks up
        // its children.
        binding = MuxWarningEditAreaBinding.bind(LayoutInflater.from(context).inflate(LayoutIds.mux_warning_edit_area, this, true))

        context.obtainStyledAttributes(attrs, StyleableIds.MuxWarningEditArea).apply {
            val imageHeight = getDimensionPixelOffset(StyleableIds.MuxWarningEditArea_imageHeight, 0)
            val hintText = getString(StyleableIds.MuxWarningEditArea_hintText)
            val errorText = getString(StyleableIds.MuxWarningEditArea_errorText)
            // Mode from XML defaults to 0 (normal) and is applied at the end of this block.
            this@MuxWarningEditArea.mode = getInt(StyleableIds.MuxWarningEditArea_mode, 0)
            binding.primaryText.text = errorText
            binding.secondaryText.text = "$textLength/$maxTextNumber"

            // 如果imageHeight为0或者为-2，将不会设置
            if (imageHeight > 0) {
                binding.imageView.layoutParams = binding.imageView.layoutParams.apply {
                    height = imageHeight
                }
            }

            binding.editArea.hint = hintText
            binding.editArea.addTextChangedListener(MuxWarningEditAreaTextWatcher(binding, this@MuxWarningEditArea))
            // The errorText attribute doubles as the tips text for the initial mode.
            applyMode(this@MuxWarningEditArea.mode, errorText)
        }
    }

    fun setMaxTextNumber(maxTextNumber: Int){
        this.maxTextNumber = maxTextNumber
        // Assigning the array replaces any filters set earlier on the field.
        binding.editArea.filters = arrayOf(InputFilter.LengthFilter(this.maxTextNumber))
        binding.secondaryText.text = "$textLength/$maxTextNumber"
    }

    fun setText(text: String){
        // Set before setText so the count is current; the watcher triggered by setText then
        // recomputes it and refreshes the counter.
        textLength = text.length
        binding.editArea.setText(text)
    }

    /** The tips line under the area shows [resId]'s text; 0 hides the line. */
    fun setHelperTextRes(resId: Int) {
        // Visibility set here can be overridden by a later applyMode call, which sets this line's
        // visibility per mode.
        binding.primaryText.visibility = if (resId == 0) GONE else VISIBLE
        if (resId != 0) binding.primaryText.setText(resId)
    }

    fun setTextEditListener(listener: TextEditListener){
        // Only one listener is held; a new call replaces the previous one.
        this.textEditListener = listener
    }

    companion object
}
