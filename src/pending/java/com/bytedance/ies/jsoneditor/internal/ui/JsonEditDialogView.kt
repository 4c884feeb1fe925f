/*
 * Provides a form for editing one JSON entry: a key field, a type spinner and a value editor that
 * is either a text field or a checkbox. The spinner position decides the JSON type: onItemSelected
 * reconfigures and prefills the value editors from editingValue, and jsonValue builds a new
 * element from the same position and the current editor contents. The key is checked on every text
 * change by validateKey, which can ask checkValidKeyListener to reject duplicates and records the
 * outcome in keyValid. Callers set an existing entry through setJsonKey and setJsonValue, and
 * keyEditable controls whether the key can be edited or is shown at all.
 */
package com.bytedance.ies.jsoneditor.internal.ui

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import java.math.BigDecimal

import app.resources4.LayoutIds
import res.ViewIds

import listener.CheckValidKeyListener

class JsonEditDialogView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AdapterView.OnItemSelectedListener,
    TextWatcher {
    /**
     * NONE leaves the key editable, READONLY disables it, and HIDDEN hides the key field and label
     * and makes jsonKey return null.
     */
    companion object {
        const val KEY_EDIT_MODE_NONE = 0

        const val KEY_EDIT_MODE_READONLY = 1

        const val KEY_EDIT_MODE_HIDDEN = 2
    }

    /**
     * Only validateKey changes this; it starts false, so a dialog whose key is never set or typed
     * reports an invalid key.
     */
    var keyValid = false
        private set

    /**
     * The enabled state and the visibility are set in two separate branches: HIDDEN hides both
     * views but leaves the enabled state as it was, and any value other than HIDDEN makes both
     * visible.
     */
    var keyEditable: Int = KEY_EDIT_MODE_NONE
        set(value) {
            field = value
            when (value) {
                KEY_EDIT_MODE_NONE -> findViewById<AppCompatEditText>(ViewIds.keyEdit).isEnabled = true

                KEY_EDIT_MODE_READONLY -> findViewById<AppCompatEditText>(ViewIds.keyEdit).isEnabled = false
            }
            when (value) {
                KEY_EDIT_MODE_HIDDEN -> {
                    findViewById<AppCompatEditText>(ViewIds.keyEdit).visibility = View.INVISIBLE
                    findViewById<AppCompatTextView>(ViewIds.keyLabel).visibility =
                        View.INVISIBLE
                }

                else -> {
                    findViewById<AppCompatEditText>(ViewIds.keyEdit).visibility = View.VISIBLE
                    findViewById<AppCompatTextView>(ViewIds.keyLabel).visibility =
                        View.VISIBLE
                }
            }
        }

    // Value last passed to setJsonValue, used to prefill the value editors.
    private var editingValue: JsonElement? = null

    init {
        // The layout must be inflated first, because every findViewById call in this class looks
        // up views inside it.
        View.inflate(context, LayoutIds.jsonEditDialog, this)
        // Position 2 maps to null in jsonValue, so a fresh dialog starts as a null value.
        findViewById<Spinner>(ViewIds.typeSpinner).setSelection(2)
        // The view listens to its own spinner and key field, so selecting a type and typing a key
        // both run handlers defined here.
        findViewById<Spinner>(ViewIds.typeSpinner).onItemSelectedListener = this
        findViewById<AppCompatEditText>(ViewIds.keyEdit).addTextChangedListener(this)
    }

    var checkValidKeyListener: CheckValidKeyListener? = null

    /**
     * The empty check runs before the listener, so the listener never sees an empty key. With no
     * listener set, null == false is false, so any non-empty key such as "a" is valid.
     */
    private fun validateKey(key: String) {
        if (key.isEmpty()) {
            findViewById<AppCompatEditText>(ViewIds.keyEdit).error = "Key can not be empty"
            keyValid = false
        } else if (checkValidKeyListener?.isValidKey(key) == false) {
            findViewById<AppCompatEditText>(ViewIds.keyEdit).error = "Duplicate key"
            keyValid = false
        } else {
            findViewById<AppCompatEditText>(ViewIds.keyEdit).error = null
            keyValid = true
        }
    }

    override fun afterTextChanged(s: Editable?) {
        validateKey(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * The typed text is returned even while keyValid is false; callers must check keyValid
     * themselves. After setJsonKey(null) this returns an empty string, not null, unless the mode
     * is HIDDEN.
     */
    val jsonKey: String?
        get() = if (keyEditable == KEY_EDIT_MODE_HIDDEN) {
            null
        } else {
            findViewById<AppCompatEditText>(ViewIds.keyEdit).text.toString()
        }

    /**
     * The positions match onItemSelected: 0 object, 1 array, 2 null, 3 string, 4 boolean, 5
     * number. Object and array are always returned empty, and a string is taken verbatim, so "12"
     * at position 3 becomes the string "12". INVALID_POSITION (-1) yields null.
     */
    val jsonValue: JsonElement?
        get() = when (findViewById<Spinner>(ViewIds.typeSpinner).selectedItemPosition) {
            0 -> JsonObject()
            1 -> JsonArray()
            2 -> JsonNull.INSTANCE
            3 -> JsonPrimitive(findViewById<AppCompatEditText>(ViewIds.valueEdit).text.toString())
            4 -> JsonPrimitive(findViewById<AppCompatCheckBox>(ViewIds.valueCheckBox).isChecked)
            // BigDecimal throws NumberFormatException on empty or non-numeric text, for example ""
            // or "-".
            5 -> JsonPrimitive(BigDecimal(findViewById<AppCompatEditText>(ViewIds.valueEdit).text.toString()))
            else -> null
        }

    /**
     * Positions 0 to 2 show fixed placeholder text in a disabled field; a position outside 0 to 5
     * only resets the input type.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Reset to plain text first; only the string and number branches set a specific input
        // type.
        findViewById<AppCompatEditText>(ViewIds.valueEdit).inputType = InputType.TYPE_CLASS_TEXT
        when (position) {
            0 -> {
                findViewById<AppCompatEditText>(ViewIds.valueEdit).visibility = View.VISIBLE
                findViewById<AppCompatCheckBox>(ViewIds.valueCheckBox).visibility = View.GONE
                findViewById<AppCompatEditText>(ViewIds.valueEdit).isEnabled = false
                findViewById<AppCompatEditText>(ViewIds.valueEdit).setText("{}")
            }

            1 -> {
                findViewById<AppCompatEditText>(ViewIds.valueEdit).visibility = View.VISIBLE
                findViewById<AppCompatCheckBox>(ViewIds.valueCheckBox).visibility = View.GONE
                findViewById<AppCompatEditText>(ViewIds.valueEdit).isEnabled = false
                findViewById<AppCompatEditText>(ViewIds.valueEdit).setText("[]")
            }

            2 -> {
                findViewById<AppCompatEditText>(ViewIds.valueEdit).visibility = View.VISIBLE
                findViewById<AppCompatCheckBox>(ViewIds.valueCheckBox).visibility = View.GONE
                findViewById<AppCompatEditText>(ViewIds.valueEdit).isEnabled = false
                findViewById<AppCompatEditText>(ViewIds.valueEdit).setText("null")
            }

            3 -> {
                findViewById<AppCompatEditText>(ViewIds.valueEdit).visibility = View.VISIBLE
                findViewById<AppCompatCheckBox>(ViewIds.valueCheckBox).visibility = View.GONE
                findViewById<AppCompatEditText>(ViewIds.valueEdit).isEnabled = true
                // The text is prefilled from the value passed to setJsonValue, so switching types
                // keeps any primitive as a string; non-primitives give an empty field.
                findViewById<AppCompatEditText>(ViewIds.valueEdit).setText((editingValue as? JsonPrimitive)?.asString ?: "")
                findViewById<AppCompatEditText>(ViewIds.valueEdit).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }

            // INVISIBLE rather than GONE keeps the text field's layout space while the checkbox
            // shows. The box is checked only when editingValue is a true boolean primitive; the
            // string "true" leaves it unchecked.
            4 -> {
                findViewById<AppCompatEditText>(ViewIds.valueEdit).visibility = View.INVISIBLE
                findViewById<AppCompatCheckBox>(ViewIds.valueCheckBox).visibility = View.VISIBLE
                findViewById<AppCompatCheckBox>(ViewIds.valueCheckBox).isChecked =
                    (editingValue as? JsonPrimitive)?.takeIf { it.isBoolean }?.asBoolean ?: false
            }

            // Only a numeric editingValue is prefilled, so the string "12" gives an empty field
            // here. The keyboard allows a sign and a decimal point, so input such as "-3.5" parses
            // in jsonValue.
            5 -> {
                findViewById<AppCompatEditText>(ViewIds.valueEdit).visibility = View.VISIBLE
                findViewById<AppCompatCheckBox>(ViewIds.valueCheckBox).visibility = View.GONE
                findViewById<AppCompatEditText>(ViewIds.valueEdit).isEnabled = true
                findViewById<AppCompatEditText>(ViewIds.valueEdit).setText(
                    (editingValue as? JsonPrimitive)?.takeIf { it.isNumber }?.asString ?: ""
                )
                findViewById<AppCompatEditText>(ViewIds.valueEdit).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                        InputType.TYPE_NUMBER_FLAG_SIGNED
            }
        }
    }

    /**
     * The text field is cleared and disabled and the checkbox is hidden, so neither editor holds a
     * value.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        findViewById<AppCompatEditText>(ViewIds.valueEdit).visibility = View.VISIBLE
        findViewById<AppCompatCheckBox>(ViewIds.valueCheckBox).visibility = View.GONE
        findViewById<AppCompatEditText>(ViewIds.valueEdit).isEnabled = false
        findViewById<AppCompatEditText>(ViewIds.valueEdit).setText("")
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * A non-null key is validated here as well as through the text listener.
     */
    fun setJsonKey(value: String?) {
        // A null key only hides the edit field and skips validation, so keyValid keeps its
        // previous value; the label stays visible.
        if (value == null) {
            findViewById<AppCompatEditText>(ViewIds.keyEdit).setText("")
            findViewById<AppCompatEditText>(ViewIds.keyEdit).visibility = View.INVISIBLE
        } else {
            findViewById<AppCompatEditText>(ViewIds.keyEdit).setText(value)
            findViewById<AppCompatEditText>(ViewIds.keyEdit).visibility = View.VISIBLE
            // Validation runs again on the set text because afterTextChanged also calls
            // validateKey.
            validateKey(value)
        }
    }

    /**
     * A JsonPrimitive that is neither string, boolean nor number falls back to position 2, the
     * null type.
     */
    fun setJsonValue(value: JsonElement?) {
        this.editingValue = value
        // animate is false; onItemSelected still runs afterwards to set up the editors from
        // editingValue, so editingValue must be stored first.
        this.findViewById<Spinner>(ViewIds.typeSpinner).setSelection(
                when (value) {
                    is JsonObject -> 0
                    is JsonArray -> 1
                    is JsonNull, null -> 2
                    is JsonPrimitive -> when {
                        value.isString -> 3
                        value.isBoolean -> 4
                        value.isNumber -> 5
                        else -> 2
                    }
                    else -> 2
                }, false
        )
    }
}
