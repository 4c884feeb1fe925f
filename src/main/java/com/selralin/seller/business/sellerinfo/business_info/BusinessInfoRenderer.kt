/*
 * Fills one seller-info cell binding from an AppEntity. The title view gets the entity's value,
 * and the value view gets its key, followed by a tappable help icon when the entity has a help
 * action. For that icon, a one-character placeholder carries both a 16 dp icon drawable and a
 * HelpLinkSpan, so tapping the icon opens the help route. A separate step shows a notice row with
 * an icon and two-part agreement text when address consent needs confirmation, and hides that row
 * otherwise. The object keeps no state of its own; everything is written into the passed binding.
 */
package com.selralin.seller.business.sellerinfo.business_info

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.FragmentActivity
import res.ColorRes
import app.ids.IconResources
import app.agreement.AgreementTextProvider
import app.span.LinkSpan2 as LinkSpan
import analytics.events.TrackUtils
import router.RouteNavigator
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import orbu.state.ConfirmStatus as AddressConsentStatus
import dimension.DimensionUtils
import seller.AppEntity
import ui.drawable2.MuxIconFactory
import tasks.AsyncTaskRunner
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoBussinessInfoCellBinding

/**
 * 渲染卖家基础信息节点
 *
 * Business Info Renderer
 */
object BusinessInfoRenderer {
    /**
     * Plain fallback: puts the entity's key into the value view with no help icon.
     */
    private fun bindTitle(it: SellerInfoBussinessInfoCellBinding, node: AppEntity) {
        it.value.text = node.key
    }

    /**
     * Builds "key + space + icon" into the value view; helpAction is the route the icon opens when
     * tapped.
     */
    private fun bindAgreementText(
        context: Context,
        node: AppEntity,
        it: SellerInfoBussinessInfoCellBinding,
        helpAction: String
    ) {
        // Placeholder character that the icon drawable span covers, so the text holds exactly one
        // character for the icon.
        val technicalDataExplainIcon = "*"
        val builder = SpannableStringBuilder()

        val fpChineseCompliance = SpannableString(technicalDataExplainIcon)
        // Both spans cover the same range, index 0 up to the placeholder length, so the visible
        // icon is also the tap target for the help link.
        fpChineseCompliance.setSpan(
            MuxIconFactory.muxIcon {
                setIcon(IconResources.helpIcon)
                setTintColor(context.getColor(ColorRes.helpIconColor))
                // 16 dp is converted to pixels with the system display metrics; at density 2.0
                // applyDimension gives 32f before DimensionUtils.toPixelInt.
                val iconSize = 16f
                setWidth(
                    DimensionUtils.toPixelInt(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            iconSize,
                            Resources.getSystem().displayMetrics
                        )
                    )
                )
                setHeight(
                    DimensionUtils.toPixelInt(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            iconSize,
                            Resources.getSystem().displayMetrics
                        )
                    )
                )
            }.toAlignedDrawable(context),
            0,
            technicalDataExplainIcon.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        fpChineseCompliance.setSpan(
            HelpLinkSpan(
                helpAction = helpAction
            ),
            0,
            technicalDataExplainIcon.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A null key becomes an empty string, leaving just " " and the icon.
        builder.append(node.key.orEmpty())
        builder.append(" ")
        builder.append(fpChineseCompliance)
        // The movement method is assigned so the link span inside the text can receive taps.
        it.value.movementMethod = MovementMethods
        it.value.text = builder
    }

    /**
     * Can run again on the same binding, so every branch below overwrites its views instead of
     * relying on their earlier state.
     */
    fun SellerInfoBussinessInfoCellBinding.bind(
        activity: FragmentActivity?,
        entity: AppEntity
    ) {
        val context = this.root.context
        val value = entity.value
        // A null or empty value shows "--" instead of a blank title.
        this.title.text = if (value.isNullOrEmpty()) "--" else value
        // Exactly one path sets the value view: bindAgreementText when helpAction is present,
        // otherwise bindTitle through orElse.
        AsyncTaskRunner.ifPresent(entity.helpAction) {
            bindAgreementText(
                context,
                entity,
                this,
                it
            )
        }
            .orElse {
                bindTitle(this, entity)
            }
        // The entity's raw status field is compared with the value of the NEED_CONFIRM constant,
        // not with the constant itself.
        if (entity.addressConsentStatus == AddressConsentStatus.NEED_CONFIRM.value) {
            val ttsCompliance = LinkTextBuilder()
                .append(AgreementTextProvider.getTtsTosText().toString())
                .color(ColorRes.noticeTextColor)
                .build(context)

            // Only this second part is clickable: it logs a "confirm_now" click on the root view,
            // then opens the address-confirmation screen for this entity.
            val affiliateCompliance = LinkTextBuilder()
                .append(AgreementTextProvider.getAffiliateTosText().toString())
                .onClick {
                    TrackUtils.trackClick(root, "confirm_now")
                    ConfirmAddressActivity.launch(activity, entity)
                }
                .color(ColorRes.linkColor)
                .textSize(52)
                .build(context)

            // The notice row (content) is shown before the subtitle is filled; the else branch hides it again when
            // confirmation is not needed.
            content.show()
            this.icon.setMuxIcon(
                MuxIconFactory.muxIcon {
                    setIcon(IconResources.noticeIcon)
                    val iconSize = 16f
                    setWidth(
                        DimensionUtils.toPixelInt(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                iconSize,
                                Resources.getSystem().displayMetrics
                            )
                        )
                    )
                    setHeight(
                        DimensionUtils.toPixelInt(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                iconSize,
                                Resources.getSystem().displayMetrics
                            )
                        )
                    )
                }
            )
            // The subtitle reads as the notice text, a space, then the clickable part.
            val builder =
                SpannableStringBuilder(ttsCompliance).append(" ").append(affiliateCompliance)
            this.subtitle.movementMethod = MovementMethods
            this.subtitle.text = builder
        } else {
            content.hide()
        }
    }

    /**
     * 点击疑问予以跳转的链接
     */
    class HelpLinkSpan(private val helpAction: String) : LinkSpan() {
        /**
         * Opens whatever route string the span was built with.
         */
        override fun onClick(widget: View) {
            RouteNavigator.open(helpAction)
        }
    }
}
