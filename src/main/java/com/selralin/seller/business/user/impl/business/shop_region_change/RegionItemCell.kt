/*
 * Binds one ShopRegionItem into a row of a region list: i0 inflates the row layout, and f0 styles
 * the title, badge, shop-status pill and flag image for that item and sets its click handler. The
 * row layout depends on the RegionSelector mode, which falls back to normal mode when no selector
 * is found. The status pill is driven by the country bar from CountryBarProvider, matched by
 * seller id. A tap passes the item to RegionSelector.selectRegion and logs a click event.
 */
package com.selralin.seller.business.user.impl.business.shop_region_change

import android.content.res.Resources
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.events.TrackUtils
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.setInvisible
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.user.impl.databinding.UserItemRegionBinding
import app.image3.loadIntoView
import com.facebook.drawee.generic.RoundingParams
import app.registry.ServiceRegistry
import dimension.DimensionUtils
import app.region2.CountryList
import seller.shop.CountryBarProvider
import res.ColorRes
import res.StringRes
import ui.drawable2.muxShape
import seller.shopregion.RegionSelectMode
import seller.shopregion.RegionSelector
import seller.shopregion.ShopRegionItem
import orbu.state.ShopStatus

class RegionItemCell : PowerCell<ShopRegionItem>(), IVMSubscriber {

    /**
     * Assigned only in i0 and read throughout f0, so i0 must run before f0 or the lateinit access
     * throws.
     */
    private lateinit var cellBinding: UserItemRegionBinding

    override fun i0(parent: ViewGroup): View {
        cellBinding = UserItemRegionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return cellBinding.root
    }

    override fun f0(item: ShopRegionItem) {
        val displayMetrics = Resources.getSystem().displayMetrics
        // If either Z() or the lookup gives null, the elvis on the next line picks
        // NORMAL_REGION_SELECT.
        val selector = Z()?.d(RegionSelector::class.java)
        val selectMode = selector?.mode ?: RegionSelectMode.NORMAL_REGION_SELECT

        when (selectMode) {
            RegionSelectMode.NORMAL_REGION_SELECT -> {
                cellBinding.extraContainer.hide()
                cellBinding.image.show()
                // In normal mode the arrow marks only the selected row, and GONE also removes the
                // space it would take.
                cellBinding.arrow.visibility = if (item.isSelected) {
                    View.VISIBLE
                } else View.GONE
            }
            // In homepage mode the image and arrow are hidden whatever item.isSelected is.
            RegionSelectMode.STYLE_FOR_HOMEPAGE_TODO -> {
                cellBinding.extraContainer.show()
                cellBinding.image.hide()
                cellBinding.arrow.hide()
            }
        }


        cellBinding.title.setMuxFont(501)

        if (item.isActive) {
            cellBinding.title.setTextColorRes(ColorRes.activeTitle)
        } else {
            cellBinding.title.setTextColorRes(ColorRes.inactiveTitle)
        }

        val currentCountry = ServiceRegistry.first(
            CountryBarProvider::class.java,
            "com/selralin/seller/business/user/service/region_change/ICountryBarProvider"
        ).getCountryBar()
        // Status comes from the first country-bar element with this seller id. A missing bar,
        // empty element list or no match gives null, which hides the tag.
        val curMallState = currentCountry?.countryElement?.firstOrNull {
            it.sellerId == item.sellerId
        }?.shopStatus
        // Only these two statuses show the pill. Any other status, or null, makes the subtitle
        // invisible, which still keeps its layout space.
        if (curMallState == ShopStatus.SHOP_DEACTIVATED ||
            curMallState == ShopStatus.SHOP_WITHDRAW
            ) {
            cellBinding.subtitle.show()
            // The else branch only lets the when be used as an expression, because the check above
            // admits just the two statuses.
            cellBinding.subtitle.text = when (curMallState) {
                ShopStatus.SHOP_DEACTIVATED -> itemView.context.getString(StringRes.shopDeactivated)
                ShopStatus.SHOP_WITHDRAW -> itemView.context.getString(StringRes.shopWithdraw)
                else -> ""
            }
            // Pill background with a 20dp corner radius, for example 40px at a display density of
            // 2.0.
            cellBinding.subtitle.background = muxShape {
                setSolidColorAttr(ColorRes.pillBackground)
                setCornerRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        displayMetrics
                    )
                )
            }.createDrawable(itemView.context)
        } else {
            cellBinding.subtitle.setInvisible()
        }

        cellBinding.title.text = item.countryText
        cellBinding.badge.text = item.countryTip
        cellBinding.badge.setTextColorRes(ColorRes.badgeText)
        cellBinding.badge.setMuxFont(601)

        // Border for the flag image, with a 2dp corner radius to match the rounding applied when
        // the flag loads.
        val bgDrawable = muxShape {
            setCornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    2f,
                    displayMetrics
                )
            )
            setStrokeWidth(
                DimensionUtils.dpToPx(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        0.5f,
                        displayMetrics
                    )
                )
            )
            setStrokeColor(
                MuxResourceUtils.resolveColor(
                    itemView.context,
                    ColorRes.borderColorGray0
                )
            )
        }
        cellBinding.image.background = bgDrawable.createDrawable(itemView.context)

        // The flag icon is a local drawable resource addressed by its id
        CountryList.countries.find { it.region == item.countryCode }?.let {
            // If no country matches item.countryCode, no load is started for the image.
            cellBinding.image.loadIntoView(
                uri = Uri.parse("res:///${it.flagIconRes}"),
                hierarchyConfig = {
                    setRoundingParams(
                        RoundingParams.fromCornersRadius(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                2f,
                                displayMetrics
                            )
                        )
                    )
                }
            )
        }

        // Taps are debounced with 300 as the interval, so rapid repeat taps do not select the
        // region twice.
        cellBinding.root.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                v?.let {
                    // The selector is looked up again at tap time. If none is found, nothing is
                    // selected, but the click is still tracked. For example, seller id 42 is
                    // logged as "switch_shop_42".
                    Z()?.d(RegionSelector::class.java)?.selectRegion(item)
                    TrackUtils.trackClick(cellBinding.root, "switch_shop_" + item.sellerId)
                }
            }
        })
    }
}
