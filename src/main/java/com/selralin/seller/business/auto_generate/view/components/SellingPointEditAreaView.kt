/*
 * Wraps a text input with a character-counter label and limits entry to 140 characters through
 * input filters. The init block styles the container, then configures the input in order: it
 * appends filters, sets the label to 0/140, attaches a watcher that updates the label and forwards
 * the text, and routes focus changes. Callers register callbacks through the two setters. The
 * stored callbacks are read on each event, so they can be set at any time after construction.
 */
package com.selralin.seller.business.auto_generate.view.components

import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.android.magellan.mux.tools.applyPaddingRtl
import com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding.AutoGenerateSellingPointViewBinding
import inputfilter.RegexInputFilter as InputRestrictionFilter
import dimension.DimensionUtils
import uires.NavIcons

/**
 * A view class that offers the text edit area block that accept text input up to a certain
 * number of characters.
 */
class SellingPointEditAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = AutoGenerateSellingPointViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Null until setOnTextChangedListener is called; after that, the watcher passes every new text
     * to it.
     */
    private var onTextChangedListener: ((String) -> Unit)? = null
    private var onFocusChangeListener: ((hasFocus: Boolean) -> Unit)? = null

    /**
     * Current input contents as a String, empty when nothing is typed.
     */
    val text get() = binding.inputView.text.toString()

    init {
        outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.root.background = context.getDrawable(NavIcons.inputBackground)
        // Applies 12 dp of padding on every side, computed from the system display metrics.
        applyPaddingRtl(
            DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)),
            DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)),
            DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)),
            DimensionUtils.roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics))
        )

        with(binding.inputView) {
            resetFilters()
            resetLabel()
            onTextChanged()
            onFocusChangeReceived()
        }
    }

    // Appends the restriction filters and a 140 character limit to the existing input filters.
    private fun TextView.resetFilters() {
        // Copies the filters already on the input so they stay in effect alongside the added ones.
        val mutableFilters = filters.toMutableList()

        mutableFilters.add(InputRestrictionFilter(InputRestrictionFilter.ruleA))
        mutableFilters.add(InputRestrictionFilter(InputRestrictionFilter.ruleB))
        mutableFilters.add(InputRestrictionFilter(InputRestrictionFilter.ruleC))
        // Rejects or truncates any change that would take the text past 140 characters, so the
        // counter never exceeds 140/140.
        mutableFilters.add(InputFilter.LengthFilter(140))
        filters = mutableFilters.toTypedArray()
    }

    // Shows the initial character count in the label.
    private fun TextView.resetLabel() {
        binding.labelView.text = "0/${140}"
    }

    // Refreshes the value of the label with the current number of characters.
    private fun TextView.onTextChanged() {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text?.toString()?.let {
                    // Counts chars the same way LengthFilter does, so typing "hello" shows
                    // "5/140"; it also fires for setText calls.
                    binding.labelView.text = "${it.length}/${140}"
                    onTextChangedListener?.invoke(it)
                }
            }

            override fun afterTextChanged(text: Editable?) {}
        })
    }

    // Forwards focus changes of the input to the focus listener.
    private fun TextView.onFocusChangeReceived() {
        // Installed on the input itself rather than on this layout, so only the field's focus
        // changes reach the callback.
        setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            this@SellingPointEditAreaView.onFocusChangeListener?.invoke(hasFocus)
        }
    }

    /**
     * Replaces any earlier callback, so only the last one set is invoked.
     */
    fun setOnFocusChangeListener(onFocusChangeListener: (hasFocus: Boolean) -> Unit) {
        this.onFocusChangeListener = onFocusChangeListener
    }

    fun setOnTextChangedListener(onTextChanged: (text: String) -> Unit) {
        this.onTextChangedListener = onTextChanged
    }

    /**
     * Goes through the filters and the watcher, so the label and the text callback update too.
     */
    fun setText(text: CharSequence) {
        binding.inputView.setText(text)
    }

    companion object

}
