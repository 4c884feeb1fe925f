/*
 * A ConstraintLayout that inflates a slot layout and lets the user type a whole number, which is
 * checked against a minimum and a maximum that can be changed. Chainable setters change the
 * default value, the bounds and the listener, and they update the edit text, its length filter and
 * the range hint. A text watcher removes non-digits on every change and switches the save button
 * and the normal or error style. Save and close clicks are debounced and passed to the
 * SlotListener, and save passes the parsed number.
 */
package com.selralin.seller.business.chatting.setting

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bytedance.i18n.android.magellan.mux.input.MuxInputUtils
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSettingSlotBinding

import app.res.ColorRes2
import app.resources4.LayoutIds
import app.res.StringResources

import java.util.regex.Pattern

/**
 * Slot view for entering a number between a minimum and a maximum value
 */
class ChatSlotView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Assigned once in init from the inflated layout; every setter and listener reads the child
   * views through it.
   */
  var binding : ChatSettingSlotBinding

  /**
   * Written into the edit text when the view is built; 200 lies inside the default range of 1 to
   * 999.
   */
  private var defaultNumber = 200

  private var maxNumber = 999
  /**
   * Both bounds are inclusive, but validation uses maxOf(minNumber, 1), so a minimum of 0 still
   * marks "0" as an error.
   */
  private var minNumber = 1
  private var listener: SlotListener? = null

  /**
   * onNumberSelected runs when save is tapped with non-empty text, and close runs when the close
   * button is tapped.
   */
  interface SlotListener {
    fun onNumberSelected(number: Int)
    fun close()
  }

  /**
   * ChatSlotView's default value, use this to set up defaultNumber initial value
   */
  fun setDefaultValue(defaultValue: Int): ChatSlotView = apply {
    defaultNumber = defaultValue
    // setText fires the text watcher, so the style and save state are checked against the bounds
    // set at that moment; set the bounds before calling this.
    binding.slotEdit.setText(defaultValue.toString())
  }

  /**
   * ChatSlotView notifies this listener on save and close
   */
  fun setListener(listener: SlotListener): ChatSlotView = apply {
    this.listener = listener
  }

  /**
   * ChatSlotView's max value, use this to set up maxNumber initial value
   */
  fun setMaxNumber(maxNumber: Int): ChatSlotView = apply {
    this.maxNumber = maxNumber
    // Limits the input to as many digits as maxNumber has; for example, 999 allows 3 digits, and
    // 1000 allows 4, so 9999 can be typed but shows the error style.
    binding.slotEdit.filters = arrayOf(InputFilter.LengthFilter(maxNumber.toString().length))
    // The hint format takes the minimum first and then the maximum.
    binding.slotHint.text = String.format(resources.getString(StringResources.slotRangeHint), minNumber, maxNumber)
  }

  /**
   * ChatSlotView's min value, use this to set up minNumber initial value
   */
  fun setMinNumber(minNumber: Int): ChatSlotView = apply {
    this.minNumber = minNumber
    binding.slotHint.text = String.format(resources.getString(StringResources.slotRangeHint), minNumber, maxNumber)
  }

  init {
    // The layout is inflated into this view, so the returned root is this view itself, and the
    // binding is taken from it.
    binding = ChatSettingSlotBinding.bind(LayoutInflater.from(context).inflate(LayoutIds.chatSettingSlot, this, true))

    binding.slotEdit.setText(defaultNumber.toString())
    binding.slotHint.text = String.format(resources.getString(StringResources.slotRangeHint), minNumber, maxNumber)

    // (1) Number input handling & state change.
    binding.slotEdit.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {

      }
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

      }
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Removes every character that is not a digit; for example, "1a2" becomes "12".
        val cleanedString = Pattern.compile("[^0-9]").matcher(s ?: "").replaceAll("").trim()
        // The text is rewritten only when something was removed; the rewrite calls this watcher
        // again, but then the text is already clean, so it does not loop.
        if (s == null || cleanedString.length != s.length) {
          binding.slotEdit.setText(cleanedString)
          // Puts the cursor back at the end after the rewrite.
          binding.slotEdit.setSelection(cleanedString.length)
        }

        if (cleanedString.isEmpty()) {
          applyNormalStyle()
          binding.slotSave.isEnabled = false
        } else if ((cleanedString.toLongOrNull() ?: 0L) < maxOf(minNumber, 1) || (cleanedString.toLongOrNull() ?: 0L) > maxNumber) {
          applyErrorStyle()
          binding.slotSave.isEnabled = false
        } else {
          applyNormalStyle()
          binding.slotSave.isEnabled = true
        }
      }
    })

    // (2) Confirm handling.
    binding.slotSave.setOnClickListener(object : DebouncedClickListener(300L) {
      override fun onDebouncedClick(v: View?) {
        if (v != null) {
          val currentValue = binding.slotEdit.text
          // Empty text returns without notifying the listener.
          if (currentValue.isNullOrEmpty()) return
          listener?.onNumberSelected(currentValue.toString().toInt())
        }
      }
    })

    // (3) Cancel handling.
    binding.chatSlotClose.setOnClickListener(object : DebouncedClickListener(300L) {
      override fun onDebouncedClick(v: View?) {
        if (v != null) {
          listener?.close()
        }
      }
    })
  }

  /**
   * Apply normal style to view in each of elements
   */
  private fun applyNormalStyle() {
    // Each color is applied only when resolveColor returns a non-null value.
    MuxResourceUtils.resolveColor(context, ColorRes2.normalLineColor)?.toInt()?.let { binding.slotLine.setBackgroundColor(it) }
    MuxResourceUtils.resolveColor(context, ColorRes2.normalHintColor)?.toInt()?.let { binding.slotHint.setTextColor(it) }
  }

  /**
   * Apply error style to view of each element
   */
  private fun applyErrorStyle() {
    MuxResourceUtils.resolveColor(context, ColorRes2.errorColor)?.toInt()?.let { binding.slotLine.setBackgroundColor(it) }
    MuxResourceUtils.resolveColor(context, ColorRes2.errorColor)?.toInt()?.let { binding.slotHint.setTextColor(it) }
  }

  /**
   * Move cursor to the end of value
   */
  fun moveCursorToEnd() {
    // Moves the cursor to the end of the current text before the keyboard is shown.
    val length = binding.slotEdit.text.toString().length
    binding.slotEdit.setSelection(length)
    with(MuxInputUtils) { binding.slotEdit.showKeyboard() }
  }
}
