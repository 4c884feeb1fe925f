/*
 * Opens the shop picker as a route target. It reads every seller from the registered seller map
 * and orders them with two comparators. It looks up the current seller by the id from
 * ISellerIdParam and shows ShopSelectFragment as a bottom sheet on a FragmentActivity. The method
 * returns true on every path.
 */
package com.selralin.seller.business.user.impl.business.shop_switch.route

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.registry.ServiceRegistry
import app.resource.ids.StringIds
import com.selralin.seller.business.user.impl.business.shop_switch.ShopSelectFragment
import util.compare.NullSafeComparator as NullSafeComparators
import com.bytedance.router.route.RouteAction
import app.common.SellerIdParam as ISellerIdParam
import seller.data.Seller
import app.activity.ActivityTracker
import seller.shop.SellerMapProvider as ISellerMapProvider
import orbu.state.ShopStatus

class ShopSwitchAction : RouteAction {
    override fun open(context: Context?, url: String?, extra: Bundle?): Any {
        // Sellers with these statuses count as allowed and are sorted ahead of all others.
        val allowedTypes: List<Int> = listOf(
            ShopStatus.SHOP_ACTIVE.value,
            ShopStatus.SHOP_PENDING.value,
            ShopStatus.SHOP_CLOSING.value
        )

        // Uses the given context if it is a FragmentActivity, otherwise the top activity; if
        // neither is one, nothing is shown.
        val fragmentActivity = (context as? FragmentActivity) ?: ActivityTracker
            .topActivity() as? FragmentActivity ?: return true

        // sorting the sellers based on the shop status
        val sellerList = ServiceRegistry.first(
            ISellerMapProvider::class.java,
            "com/selralin/seller/business/user/service/region_change/ISellerMapProvider"
        )
            .getSellers().values.toList()
            .sortedWith(SellerTypeComparator())
            .sortedWith(AllowedTypeComparator(allowedTypes))

        // looking up the seller for the currently selected seller_id
        val currentSellerId = ServiceRegistry.first(
            ISellerIdParam::class.java,
            "com/bytedance/i18n/magellan/infra/melveren_wrapper/service/ISellerIdParam"
        ).get()
        // The map is fetched again for the lookup; if the current id has no entry, currentSeller
        // is null and no item starts selected.
        val currentSeller = ServiceRegistry.first(
            ISellerMapProvider::class.java,
            "com/selralin/seller/business/user/service/region_change/ISellerMapProvider"
        ).getSellers()[currentSellerId]
        val title = fragmentActivity.getString(StringIds.shop_select_title)
        val fragment = ShopSelectFragment.create(title, sellerList, currentSeller)
        // Attaches the sheet to the activity's supportFragmentManager.
        fragment.showRegionSheet(fragmentActivity.supportFragmentManager)

        return true
    }
}

/**
 * Sorts by raw status value, leaving the null handling to compareNullable. Because sortedWith is
 * stable, this order survives within each group formed by the later AllowedTypeComparator sort.
 */
class SellerTypeComparator : Comparator<Seller> {
    override fun compare(o1: Seller, o2: Seller): Int {
        return NullSafeComparators.compareNullable(
            o1.shopStatus?.value,
            o2.shopStatus?.value
        )
    }
}

/**
 * Compares the negated membership, so each allowed seller gets false and each other seller gets
 * true. A seller with a null status is never in the list, so it gets true.
 */
class AllowedTypeComparator(
    private val allowedTypes: List<Int>
) : Comparator<Seller> {
    override fun compare(o1: Seller, o2: Seller): Int {
        return NullSafeComparators.compareNullable(
            !allowedTypes.contains(o1.shopStatus?.value),
            !allowedTypes.contains(o2.shopStatus?.value)
        )
    }
}
