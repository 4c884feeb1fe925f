/*
 * Shows a number node row. initView inflates the layout, and the getters give JsonNodeView the key
 * field and buttons from it. setJsonNodeValue casts the value to JsonNull and throws unless r() is
 * true; it writes nothing into the views. getValue returns JsonNull.INSTANCE no matter what the
 * value field holds.
 */
package com.bytedance.ies.jsoneditor.internal.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import com.google.gson.JsonNull
import model.JsonNode
import resources.R

internal class NumberNodeView constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : JsonNodeView(context, attrs, defStyleAttr) {

    override fun initView() {
        inflate(context, R.layout.numberNode, this)
        // The layout must be inflated before the text color is set and before any getter below
        // runs.
        findViewById<AppCompatEditText>(R.id.editTextValue).setTextColor(Color.BLUE)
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
        // A value that is not a JsonNull fails this cast with ClassCastException before r() is
        // called.
        if (!(node.value as JsonNull).r()) {
            throw IllegalArgumentException("node value must be JsonNumber!")
        }
    }

    override fun getValue(): JsonNull {
        return JsonNull.INSTANCE
    }
}
