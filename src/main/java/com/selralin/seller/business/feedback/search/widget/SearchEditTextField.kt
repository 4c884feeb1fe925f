package com.selralin.seller.business.feedback.search.widget

import android.content.Context
import android.util.AttributeSet
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import res.IconRes
import ui.drawable2.muxIcon

class SearchEditTextField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MuxEditTextField(context, attrs) {
    // Intentionally does nothing for the search field.
    override fun showDefaultDivider() {}

    /** The field as a search box: no divider under it. */
    fun initView() = hideDivider()

    /** The box's text input. */
    fun inputView(): MuxEditText = binding.editText

    fun editText(): MuxEditText = inputView()

    /** A clear icon at the box's end, which empties it. */
    fun enableClear() = addMuxIcon(muxIcon {
        setIconRes(IconRes.CLEAR)
        setListener { binding.editText.setText("") }
    }, "clear")

}
