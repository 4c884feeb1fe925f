/*
 * Renders one shop row in a shop switch list. When bound, it sets the shop name, a selected check
 * mark and a rounded logo with placeholder and failure images. Shops are usable only in the
 * active, pending or closing status. Unusable rows are drawn at 30% opacity, and tapping them
 * shows an unavailable toast instead of reporting the selection. Clicks are debounced, and a
 * usable row forwards the ShopItem to a ShopItemListener.
 */
package com.selralin.seller.business.user.impl.business.shop_switch

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.assem.arch.viewModel.IVMSubscriber
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.user.impl.databinding.ShopItemBinding
import dimension.DimensionUtils
import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.facebook.drawee.generic.RoundingParams
import app.registry.ServiceRegistry
import orbu.state.ShopStatus
import shop2.ShopItem
import shop2.ShopItemListener
import app.toast.MuxToast
import userres.Colors
import userres.Drawables
import userres.Strings

class ShopItemCell : PowerCell<ShopItem>(), IVMSubscriber {
    private lateinit var cellBinding: ShopItemBinding
    override fun onCreateView(parent: ViewGroup): View {
        cellBinding = ShopItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return cellBinding.root
    }

    override fun onBind(item: ShopItem) {
        // The click listener captures this flag, so it must be settled by the status check before
        // the listener is attached.
        var ready = true
        // These are the only status values that allow a shop to be picked.
        val needState = listOf(
            ShopStatus.SHOP_ACTIVE.value,
            ShopStatus.SHOP_PENDING.value,
            ShopStatus.SHOP_CLOSING.value
        )
        cellBinding.title.setMuxFont(501)
        cellBinding.title.setTextColorRes(Colors.shop_name_text)
        cellBinding.title.text = item.seller.shopName
        cellBinding.siteCheck.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        cellBinding.icon.loadWithOptions(ImageOptions.ImageOptionsBuilder().apply {
            setUrls(
                if (item.seller.logo?.urlList.isNullOrEmpty()) listOf(" ") else item.seller.logo?.urlList
            )
            setRoundParams(
                RoundingParams.fromCornersRadius(
                    DimensionUtils.round(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, Resources.getSystem().displayMetrics)
                    ).toFloat()
                )
            )
            setPlaceholder(Drawables.shop_icon_placeholder)
            setFailureImage(Drawables.shop_icon_placeholder)
        }.build())

        // A null shop status or a null status value is not in the list, so such a shop is treated
        // as not ready.
        if (!(item.seller.shopStatus?.value in needState)) ready = false

        // shops in any other state are dimmed and cannot be picked
        if (!ready) {
            cellBinding.icon.alpha = 0.3f
            cellBinding.title.alpha = 0.3f
        } else {
            cellBinding.icon.alpha = 1f
            cellBinding.title.alpha = 1f
        }

        // The listener is replaced on every bind, so a recycled cell acts on the item it currently
        // shows.
        cellBinding.root.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(view: View?) {
                // A null view skips both branches, so neither the selection nor the toast happens.
                if (view != null) if (ready) {
                    Z()?.d(ShopItemListener::class.java)?.onShopItemSelected(item)
                } else
                    MuxToast.show(
                        ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context.getString(
                            Strings.shop_unavailable
                        )
                    )
            }
        })
    }
}
