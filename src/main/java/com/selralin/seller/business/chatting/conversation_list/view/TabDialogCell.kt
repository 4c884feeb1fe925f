/*
 * A PowerList cell that shows one NamedContent as a single line of text. i0 builds a MuxTextView
 * in font 51, using the secondary text color or a fixed fallback constant, and keeps it in
 * textView. f0 then writes the name and the content into that view. i0 must run before f0, because
 * textView is lateinit and stays unset until then.
 */
package com.selralin.seller.business.chatting.conversation_list.view

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.ies.powerlist.PowerCell
import app.dialog.NamedContent
import app.res.ColorRes2
import mux.spans.FormattedText

class TabDialogCell : PowerCell<NamedContent>() {
    private lateinit var textView: MuxTextView

    public override fun i0(parent: ViewGroup): View {
        val view = MuxTextView(parent.context)
        view.setMuxFont(51)
        val color: Int? = MuxResourceUtils.getColor(view.context, ColorRes2.textSecondary)
        view.setTextColor(color ?: -7829368)
        textView = view
        return view
    }

    public override fun f0(t: NamedContent) {
        val builder = SpannableStringBuilder()
        // With a name of "Order" and content "123", the text reads "Order: 123". Only "Order: "
        // gets font 52.
        val label = FormattedText(t.name + ": ")
        label.applyFont(52)
        builder.append(label).append(t.content)
        textView.setText(builder)
    }
}
