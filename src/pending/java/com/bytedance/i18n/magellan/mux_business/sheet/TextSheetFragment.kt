package com.bytedance.i18n.magellan.mux_business.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import resids.IconIds
import app.resources4.LayoutIds
import res.ViewIds

class TextSheetFragment : AbsFragment(), NavBarHolder {
    companion object {
        fun newInstance(title: String, text: String): TextSheetFragment {
            return TextSheetFragment().apply {
                arguments = Bundle().apply {
                    putString("text", text)
                    putString("title", title)
                }
            }
        }
    }

    override fun navBar(): MuxNavBar.Builder {
        // A missing title yields the string "null", since toString is applied to the nullable
        // value.
        val title = arguments?.get("title").toString()
        return MuxNavBar.Builder()
            .addAction(
                ActionBuilder()
                    .icon(IconIds.mux_ic_close)
                    .onClick {
                        // Closes the enclosing sheet rather than popping this fragment alone.
                        MuxSheet.dismiss(this@TextSheetFragment)
                    }
            )
            .sticky(true)
            .addItem(ListItemBuilder().title(title))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_text_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MuxTextView>(ViewIds.textView).apply {
            // Falls back to empty text when the argument is absent.
            text = arguments?.getString("text") ?: ""
        }
    }
}
