/*
 * Edits a string leaf node. The value field sits between two coloured quote marks. Tapping either
 * quote focuses the field and opens the keyboard. The text is committed to the node when focus
 * leaves the field or when an editor action such as Done fires. Both paths go through the base
 * saveChanges, which only reports actual changes.
 */
package com.bytedance.ies.jsoneditor.internal.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.gson.JsonPrimitive
import app.resources4.LayoutIds
import res.ViewIds
import model.JsonNode

internal class JsonStringView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
):
    JsonNodeView(context, attrs, defStyleAttr), TextView.OnEditorActionListener {
    /**
     * The quote marks and the value field use this view as their click, focus and editor-action
     * listener. Clicks on the quotes are handled in onClick; other clicks fall through to the base
     * class.
     */
    override fun initView() {
        inflate(context, LayoutIds.layoutString, this)
        findViewById<AppCompatTextView>(ViewIds.quoteLeft).setTextColor(0xFFA31515.toInt())
        findViewById<AppCompatTextView>(ViewIds.quoteRight).setTextColor(0xFFA31515.toInt())
        editTextValue.setTextColor(0xFFA31515.toInt())
        findViewById<AppCompatTextView>(ViewIds.quoteLeft).setOnClickListener(this)
        findViewById<AppCompatTextView>(ViewIds.quoteRight).setOnClickListener(this)
        editTextValue.onFocusChangeListener = this
        editTextValue.setOnEditorActionListener(this)
    }

    /**
     * The quote marks are handled here. Other views, such as the edit and delete buttons, fall
     * through to the base handler.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<AppCompatTextView>(ViewIds.quoteLeft) ||
            v == findViewById<AppCompatTextView>(ViewIds.quoteRight)) {
            editTextValue.requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(editTextValue, 0)
        } else {
            super.onClick(v)
        }
    }

    override val editTextKey: EditText
        get() = findViewById(ViewIds.editTextKey)

    val editTextValue: EditText
        get() = findViewById(ViewIds.editTextValue)

    override val buttonEdit: View
        get() = findViewById(ViewIds.buttonEdit)

    override val buttonDelete: View
        get() = findViewById(ViewIds.buttonDelete)

    override val buttonDrag: View
        get() = findViewById(ViewIds.buttonDrag)

    override val spacer: View
        get() = findViewById(ViewIds.spacer)

    /**
     * Rejects numbers, booleans and JsonNull, which cannot be cast to JsonPrimitive. An empty
     * string is allowed.
     */
    override fun setJsonNodeValue(node: JsonNode) {
        val value = node.value as JsonPrimitive
        if (!value.isString) throw IllegalArgumentException("node value must be JsonString!")
        editTextValue.setText(value.asString)
    }

    /**
     * Any text, including an empty one, is a valid JSON string, so this never fails.
     */
    override val value: JsonPrimitive
        get() = JsonPrimitive(editTextValue.text.toString())


    /**
     * Saves first, then clears focus. If the field had focus, that triggers a second saveChanges,
     * but it finds nothing changed and sends no second notification. Returning false lets the
     * default editor action still run.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        saveChanges()
        v?.clearFocus()
        return false
    }
}
