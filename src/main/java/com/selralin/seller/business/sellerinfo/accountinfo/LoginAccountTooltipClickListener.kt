/*
 * On each debounced click, shows a bottom sheet with the login-account tooltip text. The sheet has
 * a nav bar with the title and a close action, above a padded text view.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import resources.ColorResources
import app.ids.IconResources
import app.res.StringResources
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt

class LoginAccountTooltipClickListener(delay: Long, private val activity: AccountInfoActivity) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        // The close action is built before the sheet exists, so it reads the sheet through this
        // reference. The reference is set just before show.
        val sheetRef = AtomicReference<MuxSheet?>()
        // The close icon is the only control here that dismisses the sheet, and it does nothing
        // while the reference is still unset.
        var navActions = MuxNavBar.NavActions()
            .withShown(true)
            .withCenter(
                ListItemBuilder()
                    .withTitle(activity.resources.getString(StringResources.account_tooltip_title))
            ).addEndActions(
                ActionBuilder()
                    .setIconRes(IconResources.close)
                    .setEnabled(true)
                    .setOnClickListener { sheetRef.get()?.dismissAllowingStateLoss() }
            )

        val textView = MuxTextView(activity)
        // Converts 16 dp to pixels with the system display metrics; at density 2.0 this gives 32.
        val padding =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                Resources.getSystem().displayMetrics
            ).roundToInt()

        textView.setMuxFont(51)
        // falls back to opaque black when the color cannot be resolved
        textView.setTextColor(MuxResourceUtils.getColorOrNull(activity, ColorResources.text_primary_color) ?: -16777216)
        textView.setText(StringResources.account_tooltip_body)
        textView.setPadding(padding, padding, padding, padding)

        val sheet = MuxSheet.Builder()
            .setContentView(textView)
            .setCompactNavBar(false)
            .setVariant(0)
            .setNavActions(navActions)
            .build()
        sheetRef.set(sheet)
        // The sheet is shown with the loginAccountTitleTip tag.
        sheet.show(activity.supportFragmentManager, "loginAccountTitleTip")
    }
}
