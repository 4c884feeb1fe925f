/*
 * Shows the pending reasons in a bottom sheet when a view is clicked, with repeated clicks
 * debounced by the given interval. Each accepted click builds a text view that renders the
 * RichText items with links and padding, wraps it in a closeable MuxSheet titled with the
 * pending-reason string, and shows it under the tag "pendingReasonMsg".
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import dimension.roundToPx
import ui.drawable2.MuxIconFactory
import mux.spans.MovementMethods
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import richtext.toCommonRichText
import seller.data.RichText
import app.richtext.RichTextRenderer
import app.resources3.ColorTokens
import app.res.StringResources

class PendingReasonClickListener(
    delayInterval: Long,
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val items: List<RichText>
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(view: View?) {
        // A null view ends the click without showing anything.
        view ?: return
        val contentView = MuxTextView(context).apply {
            setMuxFont(51)
            // Falls back to black when the color token cannot be resolved.
            setTextColor(
                MuxResourceUtils.resolveColor(this@PendingReasonClickListener.context, ColorTokens.textPrimary)
                    ?: -16777216
            )
            // Items are converted to the common rich-text form and rendered in the order of the
            // list.
            val commonRichTexts = items.map { it.toCommonRichText() }
            RichTextRenderer.render(this, commonRichTexts)
            // The link movement method lets taps on link spans in the rendered text respond.
            movementMethod = MovementMethods.Link
            // 16dp is converted with the system display metrics, not the context's, and rounded to
            // whole pixels; at density 2.0 this gives 32px on every side.
            val padding = with(Resources.getSystem().displayMetrics) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    this
                ).roundToPx()
            }
            setPadding(padding, padding, padding, padding)
        }

        // Declared before the build so the close action's lambda can refer to the sheet; it is
        // assigned before show, so the sheet is set by the time that action can be tapped.
        var bottomSheet: MuxSheet? = null

        bottomSheet = MuxSheet.Builder()
            .setContentView(contentView)
            .setCompactNavBar(false)
            .setMode(0)
            .setNavActions(
                MuxNavBar.NavActions()
                    .setCloseable(true)
                    .setPrimaryItem(
                        ListItemBuilder()
                        .withTitle(context.getString(StringResources.pendingReason))
                    )
                    .addAction(
                        ActionBuilder()
                            .setIcon(MuxIconFactory.create(MuxIconStyler))
                            .setOnClickListener {
                                bottomSheet?.dismissAllowingStateLoss()
                            }
                    )
            )
            .build()

        bottomSheet.show(fragmentManager, "pendingReasonMsg")
    }
}
