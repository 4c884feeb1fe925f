/*
 * Shows a plain text body inside a sheet whose nav bar carries a title and a close button.
 * newInstance stores the title and text in the arguments Bundle, and the fragment reads them back
 * from there: getNavBar reads the title and onViewCreated reads the text. The fragment must
 * therefore be created through newInstance, or be given the same keys. The close action dismisses
 * the enclosing sheet through MuxSheet.
 */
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
import app.res.ResourceIds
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

    override fun getNavBar(): MuxNavBar.NavActions {
        // If no title argument exists, Any?.toString() turns null into the text null, which then
        // shows as the title.
        val title = arguments?.get("title").toString()
        return MuxNavBar.NavActions()
            .addStartActions(
                ActionBuilder()
                    .setIconRes(ResourceIds.iconClose)
                    .setOnClickListener {
                        MuxSheet.dismissSheet(this@TextSheetFragment)
                    }
            )
            .withShown(true)
            .withCenter(ListItemBuilder().withTitle(title))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_text_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MuxTextView>(ViewIds.textView)?.apply {
            // A missing text argument shows an empty string, and a missing view id leaves the view
            // untouched.
            text = arguments?.getString("text") ?: ""
        }
    }
}
