/*
 * Shows a list of rich-text reasons in a bottom sheet when a view is clicked. onSingleClick builds
 * a styled MuxTextView from the converted RichText list and wraps it in a MuxSheet. The sheet has
 * a tips title and a close icon set up by LinkedAccountCellIconConfigurer, and it is shown on the
 * given FragmentManager. The close action reads a local variable holding the sheet built for that
 * click.
 */
package com.selralin.seller.business.linkaccount.powerlist

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.FragmentManager
import ui.drawable2.muxIcon
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.item.MuxNavBarIconItem
import com.bytedance.i18n.android.magellan.mux.navigation.item.MuxNavBarTitleItem
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.text.MuxLinkMovementMethod
import com.bytedance.i18n.android.magellan.mux.tools.MuxColorUtils
import com.bytedance.i18n.android.magellan.mux.tools.SingleClickListener
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.bytedance.i18n.magellan.mux_business.richtext.MuxRichTextHelper
import com.selralin.seller.business.linkaccount.richtext.RichTextConverter
import seller.data.RichText
import kotlin.math.roundToInt

class LinkedAccountCellReasonClickListener(
    id: Long,
    private val context: Context,
    private val manager: FragmentManager,
    private val list: List<RichText>
) : SingleClickListener(id) {

    override fun onSingleClick(v: View?) {
        // A null view shows nothing; otherwise the view is not read, since the content comes from
        // the constructor's context and list.
        v?.let {
            val textView = MuxTextView(context).apply {
                setMuxFont(51)
                // Black is used when the colour lookup returns null.
                setTextColor(
                    MuxColorUtils.getColor(context, LinkAccountResources.color.pending_reason_text) ?: Color.BLACK
                )
                // Each RichText is converted in list order, and the whole converted list is
                // applied in one call.
                MuxRichTextHelper.setRichText(this, list.map {
                    RichTextConverter.convert(it)
                })
                movementMethod = MuxLinkMovementMethod
                // Applies 16 dp of padding on every side, using the system display metrics; at
                // density 3.0 that is 48 px.
                val padding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                ).roundToInt()
                setPadding(padding, padding, padding, padding)
            }
            // Declared before assignment so the close lambda can capture it. The lambda reads it
            // only when tapped, after build has stored the sheet.
            var muxSheet: MuxSheet? = null
            muxSheet = MuxSheet.Builder()
                .setContentView(textView)
                .setDraggable(false)
                .setPeekHeight(0)
                .setNavBar(
                    MuxNavBar.Builder().hideBackButton(true)
                        .setTitleItem(
                            MuxNavBarTitleItem().setText(
                                context.getString(LinkAccountResources.string.common_tips)
                            )
                        )
                        .addRightItem(
                            MuxNavBarIconItem()
                                .setIcon(muxIcon(LinkedAccountCellIconConfigurer))
                                .setOnClick {
                                    muxSheet?.dismissAllowingStateLoss()
                                }
                        )
                ).build()
            muxSheet.show(manager, "pendingReasonMsg")
        }
    }
}
