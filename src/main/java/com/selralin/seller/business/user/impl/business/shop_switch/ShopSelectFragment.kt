/*
 * Shows a list of sellers inside a bottom sheet, marks the one matching the initial seller, and
 * when one is tapped posts a ShopSelectedEvent and closes the sheet. Constructor arguments feed
 * onViewCreated, which maps them into ShopItem values. Those values go into the shopItems
 * LiveData, and an observer registered in setupList submits each list to the RecyclerView-style
 * list. Taps come back through a ShopItemListener on the adapter into onShopSelected. Tracking and
 * nav-bar hooks read the same constructor fields.
 */
package com.selralin.seller.business.user.impl.business.shop_switch

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import app.resources4.LayoutIds
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.ies.powerlist.PowerAdapter
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.user.impl.databinding.UserShopSwtichFragmentBinding
import app.albedor.PageTrackable
import viewbinding.ext.fragmentViewBinding
import lw1.ShopEventBus
import shop2.ShopItem
import shop2.ShopItemListener
import lw1.ShopSelectedEvent
import qv.IconKind
import dimension.DimensionUtils
import ui.pulsenav.NavActionsProvider
import ui.pulsenav.PulseNavBar
import seller.data.Seller
import navaction.CenterNavAction
import navaction.IconNavAction
import ui.drawable2.MuxIconFactory

/**
 * Every argument lives only in constructor fields and is never written to the arguments Bundle, so
 * instances are built through create(). The system recreates it with the no-argument constructor,
 * and onCreate then closes the sheet.
 */
class ShopSelectFragment private constructor(
    private val title: String,
    private val shops: List<Seller>,
    private val initialSelectedShop: Seller?,
    private val trackParams: Map<String, Any>?
) : AbsAssemFragment(), NavActionsProvider, PageTrackable {

    /**
     * Read only from setupList, which runs from onViewCreated after onCreateView has inflated the
     * matching layout.
     */
    private val binding: UserShopSwtichFragmentBinding by fragmentViewBinding(UserShopSwtichFragmentBinding::bind)

    /**
     * Holds the whole current item list. It is always replaced with a new list, never changed in
     * place, so each change reaches the observer as one submitList call.
     */
    private val shopItems: MutableLiveData<List<ShopItem>> = MutableLiveData()

    /** NOTHING SETS THIS VALUE YET, SO THIS MUTABLE DATA IS UNUSED FOR NOW */
    private val selectedShop: MutableLiveData<Seller> = MutableLiveData<Seller>()

    /**
     * Leaves the title and shop list empty, with no selection and no tracking parameters.
     */
    constructor() : this("", emptyList(), null, null)

    companion object Factory {
        // When trackParams is left null, fillTrackParams adds nothing beyond the superclass and
        // getPopupId returns an empty string.
        fun create(
            title: String,
            shops: List<Seller>,
            selectedSeller: Seller?,
            trackParams: Map<String, Any>? = null
        ): ShopSelectFragment {
            return ShopSelectFragment(title, shops, selectedSeller, trackParams)
        }
    }

    /**
     * Puts the title in the centre and a down-arrow icon on the start side, which closes the sheet
     * when tapped.
     */
    override fun createPageConfig(): PulseNavBar.NavActions {
        return PulseNavBar.NavActions()
            .setCenterAction(CenterNavAction().setTitle(title))
            .addStartActions(
                IconNavAction().setIcon(
                    MuxIconFactory.create {
                        setIcon(IconKind.ICON__ARROW_DOWN)
                        // 21dp converted to pixels
                        setWidth(DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, Resources.getSystem().displayMetrics)))
                        // Both sides use the same 21dp conversion against the system display
                        // metrics, so the icon is square; at density 2.0, applyDimension gives 42f
                        // before rounding.
                        setHeight(DimensionUtils.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, Resources.getSystem().displayMetrics)))
                    }
                ).setOnClick {
                    PulseSheet.Companion.dismiss(this@ShopSelectFragment)
                }
            )
    }

    override fun getPopupId(): String {
        // Falls back to an empty string when there are no parameters or no "previousPage" entry.
        return trackParams?.get("previousPage")?.toString() ?: ""
    }

    override fun fillTrackParams(trackParams: TrackParams) {
        super.fillTrackParams(trackParams)
        // Only when parameters were passed are they merged and the popup fields added; the two
        // fixed keys are put after the merge, so they are written last.
        this.trackParams?.let {
            trackParams.merge(it)
            trackParams.put("popup_name", "shop_switch")
            trackParams.put("type", "popup")
        }
    }

    /**
     * The same instance becomes the sheet's content and is shown under the "RegionSelectSheet"
     * tag; the sheet is partial-height and can be cancelled.
     */
    fun showRegionSheet(fragmentManager: FragmentManager) {
        // showing seller lists in the form of bottom sheet
        PulseSheet.Builder()
            .setContentFragment(this)
            .setVariant(0)
            .setFullHeight(false)
            .setOverlay(true)
            .setCompactLayout(true)
            .setCancelable(true)
            .build()
            .show(fragmentManager, "RegionSelectSheet")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the system recreated the fragment with empty constructor fields, so
        // it closes the sheet rather than showing an empty list.
        if (savedInstanceState != null) {
            PulseSheet.Companion.dismiss(this@ShopSelectFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.user_shop_swtich_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        // Selection is by sellerId equality; with shops of id 1 and 2 and an initial seller of id
        // 2, only the second item is selected.
        shopItems.value = shops.map {
            ShopItem(seller = it, isSelected = it.sellerId == initialSelectedShop?.sellerId)
        }.toList()
    }

    private fun setupList() {
        // Registers the cell type before any list is submitted, so the adapter can bind ShopItem
        // rows.
        binding.shopList.registerCells(ShopItemCell::class.java)
        val shopListener = object : ShopItemListener {
            override fun onShopItemSelected(shop: ShopItem) {
                onShopSelected(shop)
            }
        }
        (binding.shopList.adapter as PowerAdapter).addListener(shopListener, shopListener.javaClass)
        // Each new value of shopItems replaces the displayed list.
        shopItems.observe(this) {
            binding.shopList.state.submitList(it)
        }
        // Rebuilds the items so that only the ones whose sellerId matches are selected; if
        // shopItems has no value yet, it stays null.
        selectedShop.observe(this) { seller ->
            shopItems.value = shopItems.value?.map {
                it.copy(isSelected = it.seller.sellerId == seller.sellerId)
            }?.toList()
        }
    }

    /**
     * HANDLE TO EVENT BUS AND PASS THE TARGET SELLER
     * */
    private fun onShopSelected(shopItem: ShopItem) {
        // Both ids are required; if either is null, no event is posted and the sheet stays open.
        val sellerId = shopItem.seller.sellerId ?: return
        val globalSellerId = shopItem.seller.globalSellerId ?: return
        ShopEventBus.post(ShopSelectedEvent(sellerId, globalSellerId))
        // Closes the sheet only after the event has been posted.
        PulseSheet.Companion.dismiss(this@ShopSelectFragment)
    }
}
