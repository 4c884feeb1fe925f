/*
 * Edits a numeric leaf node. The value is shown as text and read back as a BigDecimal wrapped in a
 * JsonPrimitive, which the base class compares with and stores into the node.
 */
package com.bytedance.ies.jsoneditor.internal.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import com.google.gson.JsonPrimitive
import java.math.BigDecimal
import app.resources4.LayoutIds
import res.ViewIds
import model.JsonNode

internal class JsonNumberView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : JsonNodeView(context, attrs, defStyleAttr) {

    /**
     * Registers this view as the value field's focus listener, so losing focus triggers the
     * empty-value check and then saveChanges.
     */
    override fun initView() {
        inflate(context, LayoutIds.layoutNumber, this)
        editTextValue.setTextColor(0xFF098658.toInt())
        editTextValue.onFocusChangeListener = this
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
     * If the value field loses focus while empty, it is refilled with the node's current number
     * and nothing is saved. An empty string cannot be parsed as a BigDecimal.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus && editTextValue.text.isNullOrEmpty()) {
            editTextValue.setText(node.value.asString)
        } else {
            super.onFocusChange(view, hasFocus)
        }
    }

    /**
     * Rejects non-numeric primitives. JsonNull also fails here, because the cast to JsonPrimitive
     * throws.
     */
    override fun setJsonNodeValue(node: JsonNode) {
        val value = node.value as JsonPrimitive
        if (!value.isNumber) throw IllegalArgumentException("node value must be JsonNumber!")
        editTextValue.setText(value.asString)
    }

    /**
     * Parsed afresh on each read. Text that BigDecimal cannot parse, such as "1.2.3", throws
     * NumberFormatException.
     */
    override val value: JsonPrimitive
        get() = JsonPrimitive(BigDecimal(editTextValue.text.toString()))
}
