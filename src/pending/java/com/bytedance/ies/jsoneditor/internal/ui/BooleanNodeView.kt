/*
 * Shows one JSON node as a checkbox row. initView inflates the layout and registers the view as
 * the checkbox's listener. The getters hand the key field and the button views to JsonNodeView.
 * setJsonNodeValue loads the node's state into the checkbox. Each later toggle writes a new
 * JsonPrimitive back into node and reports an UPDATE.
 */
package com.bytedance.ies.jsoneditor.internal.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.widget.AppCompatCheckBox
import com.bytedance.ies.jsoneditor.ui.JsonChangeType
import com.google.gson.JsonPrimitive
import model.JsonNode
import resources.R

internal class BooleanNodeView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : JsonNodeView(context, attrs, defStyleAttr), CompoundButton.OnCheckedChangeListener {

    override fun initView() {
        // The layout must be inflated before any findViewById below; every getter in this class
        // looks up ids from it.
        inflate(context, R.layout.booleanNode, this)
        findViewById<AppCompatCheckBox>(R.id.checkBox).setTextColor(Color.BLUE)
        findViewById<AppCompatCheckBox>(R.id.checkBox).setOnCheckedChangeListener(this)
    }

    override fun getEditTextKey(): EditText {
        return findViewById(R.id.editTextKey)
    }

    override fun getButtonDelete(): View {
        return findViewById(R.id.buttonDelete)
    }

    override fun getButtonEdit(): View {
        return findViewById(R.id.buttonEdit)
    }

    override fun getButtonDrag(): View {
        return findViewById(R.id.buttonDrag)
    }

    override fun getSpacer(): View {
        return findViewById(R.id.spacer)
    }

    override fun setJsonNodeValue(node: JsonNode) {
        // The value is cast to JsonPrimitive before x() is checked, so a non-primitive value fails
        // with a ClassCastException instead of this IllegalArgumentException.
        if (!(node.value as JsonPrimitive).x()) {
            throw IllegalArgumentException("node value must be JsonBoolean!")
        }
        // CompoundButton calls its listener only when the checked state actually changes, so
        // loading a value that differs from the checkbox's state runs onCheckedChanged, which
        // writes node.value and sends an UPDATE.
        findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked = (node.value as JsonPrimitive).d()
        findViewById<AppCompatCheckBox>(R.id.checkBox).text =
            (node.value as JsonPrimitive).d().toString()
    }

    override fun getValue(): JsonPrimitive {
        return JsonPrimitive(findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // A fresh JsonPrimitive replaces the stored value on every toggle; the checkbox label set
        // in setJsonNodeValue is left unchanged here.
        node.value = JsonPrimitive(isChecked)
        try {
            // IllegalStateException from the listener is swallowed, so node.value keeps the new
            // state even when the notification fails.
            nodeChangedListener?.onNodeChanged(node, JsonChangeType.UPDATE)
        } catch (e: IllegalStateException) {
            // do nothing.
        }
    }
}
