/*
 * Holds one JSON value in two interchangeable editors, a raw text field and a JsonRecyclerView
 * tree, converting between them with Gson whenever textMode flips. Child views are looked up
 * lazily by id on first use. The two buttons toggle textMode and advancedEditMode through onClick,
 * and the advanced button stays hidden while text mode is on. jsonValue and setJsonValue read and
 * write whichever editor is currently showing.
 */
package com.bytedance.ies.jsoneditor.ui

import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import res.DrawableIds
import res.ViewIds

open class JsonEditView protected constructor() : ConstraintLayout(null), View.OnClickListener {

    open val gson: Gson = Gson()

    val advancedEditModeSwitchButton: AppCompatImageButton by lazy {
        findViewById<AppCompatImageButton>(ViewIds.advanced_edit_mode_switch_button)
    }

    // 与textMode 联动
    open var advancedEditMode: Boolean
        get() = jsonRecyclerView.editMode
        set(value) {
            // The state lives in the recycler view; the early return skips redundant icon updates,
            // and the icon follows only changes made through this setter.
            if (jsonRecyclerView.editMode == value) return
            jsonRecyclerView.editMode = value
            if (value) {
                // 高级编辑模式中
                advancedEditModeSwitchButton.setImageResource(DrawableIds.ic_advanced_edit_on)
            } else {
                // 基础编辑模式中
                advancedEditModeSwitchButton.setImageResource(DrawableIds.ic_advanced_edit_off)
            }
        }

    val jsonEditText: AppCompatEditText by lazy {
        findViewById<AppCompatEditText>(ViewIds.json_edit_text)
    }

    val jsonRecyclerView: JsonRecyclerView by lazy {
        findViewById<JsonRecyclerView>(ViewIds.json_recycler_view)
    }

    open val jsonValue: JsonElement?
        get() {
            // In text mode the text is parsed on every read, and Gson parse errors reach the
            // caller, unlike in the textMode setter, which swallows them.
            return if (textMode) {
                gson.fromJson(jsonEditText.text.toString(), JsonElement::class.java)
            } else {
                jsonRecyclerView.jsonValue
            }
        }

    val textModeSwitchButton: AppCompatImageButton by lazy {
        findViewById<AppCompatImageButton>(ViewIds.text_mode_switch_button)
    }

    // true : jsonEditText 显示mode
    // false: jsonRecyclerView 显示mode
    open var textMode: Boolean = false
        set(value) {
            if (value == field) return
            // Entering text mode serializes the current tree into the text field and hides the
            // advanced button, which applies only to the tree.
            if (value) {
                field = true
                val jsonValue = jsonRecyclerView.jsonValue
                jsonEditText.setText(gson.toJson(jsonValue))
                jsonRecyclerView.visibility = View.GONE
                jsonEditText.visibility = View.VISIBLE
                textModeSwitchButton.setImageResource(DrawableIds.ic_text_mode_on)
                advancedEditModeSwitchButton.visibility = View.GONE
            } else {
                // Leaving text mode needs parseable text: a parse failure or null result returns
                // before field changes, so the view stays in text mode with the user's text
                // intact.
                val jsonValue = try {
                    gson.fromJson(jsonEditText.text.toString(), JsonElement::class.java)
                } catch (e: Exception) {
                    null
                } ?: return
                field = false
                jsonRecyclerView.jsonValue = jsonValue
                jsonEditText.visibility = View.GONE
                jsonRecyclerView.visibility = View.VISIBLE
                textModeSwitchButton.setImageResource(DrawableIds.ic_text_mode_off)
                advancedEditModeSwitchButton.visibility = View.VISIBLE
            }
        }

    override fun onClick(v: View?) {
        when (v) {
            textModeSwitchButton -> textMode = !textMode
            advancedEditModeSwitchButton -> advancedEditMode = !advancedEditMode
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The advanced button is touched only outside text mode, because text mode already keeps
        // it hidden and re-enabling must not reveal it.
        if (enabled) {
            jsonEditText.isEnabled = true
            jsonRecyclerView.isEnabled = true
            textModeSwitchButton.visibility = View.VISIBLE
            if (!textMode) {
                advancedEditModeSwitchButton.visibility = View.VISIBLE
            }
        } else {
            // Focus moves to the recycler (made focusable in its init) before the text field is
            // disabled, so the field does not keep focus.
            jsonRecyclerView.requestFocus()
            jsonEditText.isEnabled = false
            jsonRecyclerView.isEnabled = false
            textModeSwitchButton.visibility = View.GONE
            if (!textMode) {
                advancedEditModeSwitchButton.visibility = View.GONE
            }
        }
    }

    open fun setJsonValue(value: JsonElement?) {
        if (textMode) {
            jsonEditText.setText(gson.toJson(value))
        } else {
            // In tree mode a null value is stored as JsonNull, because the recycler's jsonValue is
            // non-null.
            jsonRecyclerView.jsonValue = value ?: JsonNull.INSTANCE
        }
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        // A WRAP_CONTENT height is mirrored onto the text field and scroll view so the whole
        // editor wraps; any other height, for example 300px or MATCH_PARENT, makes both fill.
        if (params?.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            jsonEditText.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            findViewById<HorizontalScrollView>(ViewIds.json_scroll_view).layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            jsonEditText.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            findViewById<HorizontalScrollView>(ViewIds.json_scroll_view).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
