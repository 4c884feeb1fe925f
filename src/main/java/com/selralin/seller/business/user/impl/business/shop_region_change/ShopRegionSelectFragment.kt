/*
 * Shows a bottom sheet that lists shop regions, lets the user pick one and checks the pick before
 * acting on it. The list cells reach the fragment through a RegionSelector registered as a
 * dependency on the list adapter. Its selectRegion runs checkRegionAvailable, then hands the
 * region to ShopRegionSelectManager, calls the caller's onRegionSelected callback and dismisses
 * the sheet. Region data flows through regionsLiveData into the list, and a selection code re-maps
 * the stored list so that only matching items are marked selected. Callers build it with
 * newInstance and then call show, which wraps it in a PulseSheet.
 */
package com.selralin.seller.business.user.impl.business.shop_region_change

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.ies.powerlist.PowerAdapter
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.user.impl.databinding.UserFragmentRegionSelectBinding
import dimension.DimensionUtils
import app.ids.IconResources
import app.albedor.PageTrackable
import app.registry.ServiceRegistry
import ui.drawable2.muxIcon
import navaction.CenterNavAction
import navaction.IconNavAction
import ui.pulsenav.NavActionsProvider
import ui.pulsenav.PulseNavBar
import seller.shop.CountryBarProvider as ICountryBarProvider
import app.resources4.LayoutIds
import res.RegionErrorStrings
import seller.shopregion.RegionSelectInfo
import seller.shopregion.RegionSelectMode
import seller.shopregion.RegionSelector
import seller.shopregion.ShopRegionItem
import seller.shopregion.ShopRegionSelectManager
import orbu.state.ShopStatus
import app.toast.MuxToast
import analytics.events.TrackUtils
import viewbinding.ext.fragmentViewBinding

/**
 * All inputs, including the onRegionSelected lambda, live only as constructor fields of the
 * instance built by newInstance. No fragment arguments carry them.
 */
class ShopRegionSelectFragment private constructor(
    private val title: String,
    private val regions: List<ShopRegionItem>,
    private val selectedRegion: String?,
    private val style: RegionSelectMode?,
    private val onRegionSelected: (ShopRegionItem) -> Unit,
    private val trackParams: Map<String, Any?>?
) : AbsAssemFragment(), NavActionsProvider, PageTrackable {

    /**
     * The binding reads the view inflated in onCreateView, so setupList can only touch
     * binding.list once onViewCreated runs.
     */
    private val binding by fragmentViewBinding(UserFragmentRegionSelectBinding::bind)
    private val regionsLiveData = MutableLiveData<List<ShopRegionItem>?>()
    private val selectedRegionLiveData = MutableLiveData<String?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment recreated from saved state dismisses its sheet immediately, so a restored
        // instance is never shown with missing constructor values.
        if (savedInstanceState != null) {
            PulseSheet.dismiss(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.user_fragment_region_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        // The selection is marked on copies, so the caller's list is not changed. For example,
        // regions DE and FR with selectedRegion "FR" give DE unselected and FR selected. A null
        // selectedRegion leaves every item unselected.
        regionsLiveData.value = regions.map { it.copy(isSelected = it.countryCode == selectedRegion) }.toList()
    }

    private fun setupList() {
        binding.list.registerCells(RegionItemCell::class.java)
        val regionList = binding.list
        val selector = object : RegionSelector {
            override val mode: RegionSelectMode
                get() = style ?: RegionSelectMode.NORMAL_REGION_SELECT

            override fun selectRegion(region: ShopRegionItem) {
                this@ShopRegionSelectFragment.selectRegion(region)
            }
        }
        (regionList.adapter as PowerAdapter).registerDependency(selector, RegionSelector::class.java)
        // Every value set on regionsLiveData replaces the list items. A selection code pushed to
        // selectedRegionLiveData rebuilds regionsLiveData, which reaches the list through the
        // first observer.
        regionsLiveData.observe(this) { applyRegions(it) }
        selectedRegionLiveData.observe(this) { applySelection(it) }
    }

    private fun checkRegionAvailable(region: ShopRegionItem): Boolean {
        // 如果是当前选中的区域，不做任何校验直接返回true
        if (region.isSelected) {
            return true
        }

        val context = ServiceRegistry.get(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getContext()
        val countryBar = ServiceRegistry.get(
            ICountryBarProvider::class.java,
            "com/selralin/seller/business/user/service/region_change/ICountryBarProvider"
        ).getCountryBar()
        // The shop status comes from the country bar entry whose sellerId matches the region. If
        // there is no bar or no match, the status is null and neither shop check fires, so only
        // isActive can reject the region.
        val shopStatus = countryBar?.countryElement?.firstOrNull {
            it.sellerId == region.sellerId
        }?.shopStatus

        // Each rejection shows its own toast and returns false before any click tracking, so
        // tracking only records regions that passed.
        if (shopStatus == ShopStatus.SHOP_DEACTIVATED) {
            MuxToast.showRes(context, RegionErrorStrings.shopDeactivated)
            return false
        }

        if (shopStatus == ShopStatus.SHOP_WITHDRAW) {
            MuxToast.showRes(context, RegionErrorStrings.shopWithdraw)
            return false
        }

        // Check if region is active via isActive field
        if (!region.isActive) {
            MuxToast.showRes(context, RegionErrorStrings.regionInactive)
            return false
        }

        // A region code "DE" is tracked as "switch_shop_region_de".
        TrackUtils.trackClick(this, "switch_shop_region_${region.countryCode.lowercase()}")

        // These five codes show an extra notice toast but still return true. Any other code shows
        // nothing here.
        when (region.countryCode) {
            "DE" -> MuxToast.showRes(context, RegionErrorStrings.noticeDe)
            "ES" -> MuxToast.showRes(context, RegionErrorStrings.noticeEs)
            "FR" -> MuxToast.showRes(context, RegionErrorStrings.noticeFr)
            "IE" -> MuxToast.showRes(context, RegionErrorStrings.noticeIe)
            "IT" -> MuxToast.showRes(context, RegionErrorStrings.noticeIt)
        }

        return true
    }

    private fun selectRegion(selectedItem: ShopRegionItem) {
        // On rejection the sheet stays open and neither the manager nor the callback runs.
        if (!checkRegionAvailable(selectedItem)) return

        // 使用ShopRegionSelectManager选择区域
        ShopRegionSelectManager.selectShopRegion(
            RegionSelectInfo(selectedItem.countryCode),
            selectedItem.schema
        )

        // The callback runs after the manager has been told about the region, and before the sheet
        // is dismissed.
        onRegionSelected(selectedItem)
        PulseSheet.dismiss(this)
    }

    /**
     * The nav bar shows the title in the centre and a close icon at the start. The icon size is
     * 21dp converted with the system display metrics; at density 3.0, applyDimension gives 63f
     * before DimensionUtils.toInt.
     */
    override fun createPageConfig() = PulseNavBar.NavActions()
        .setCenterAction(
            CenterNavAction().withTitle(title)
        )
        .addStartActions(
            IconNavAction()
                .withIcon(muxIcon {
                    setIconRes(IconResources.close)
                    setWidth(
                        DimensionUtils.toInt(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                21f,
                                Resources.getSystem().displayMetrics
                            )
                        )
                    )
                    setHeight(
                        DimensionUtils.toInt(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                21f,
                                Resources.getSystem().displayMetrics
                            )
                        )
                    )
                })
                .setOnClick { PulseSheet.dismiss(this) }
        )

    /**
     * The popup id is the "previousPage" track value as a string. A missing trackParams or key
     * gives "", and an Int 42 gives "42".
     */
    override fun getPopupId(): String = (trackParams?.get("previousPage") ?: "").toString()
    override fun fillTrackParams(params: TrackParams) {
        super<PageTrackable>.fillTrackParams(params)
        // Without trackParams only the PageTrackable defaults are filled. With them, popup_name
        // defaults to "country_selection" and type is always "popup"; both are written after
        // merge.
        if (trackParams != null) {
            params.merge(trackParams)
            params.put("popup_name", trackParams["popup_name"] ?: "country_selection")
            params.put("type", "popup")
        }
    }

    private fun applyRegions(regions: List<ShopRegionItem>?) {
        // The incoming list replaces the list state's items wholesale, and it must be non-null.
        binding.list.state.setItems(regions!!)
    }

    /**
     * For example, a stored list of DE (selected) and FR with countryCode "FR" becomes DE
     * unselected and FR selected. A null code clears every selection.
     */
    private fun applySelection(countryCode: String?) {
        regionsLiveData.value = regionsLiveData.value
            ?.map { it.copy(isSelected = it.countryCode == countryCode) }
            ?.toList()
    }

    /**
     * The sheet is not full height, has an overlay and can be cancelled. It is shown under the tag
     * "RegionSelectSheet".
     */
    fun show(fragmentManager: FragmentManager) {
        PulseSheet.PulseSheetBuilder()
            .setContentFragment(this)
            .setVariant(0)
            .setFullHeight(false)
            .setOverlay(true)
            .setCompactLayout(true)
            .setCancelable(true)
            .build()
            .show(fragmentManager, "RegionSelectSheet")
    }

    companion object {
        fun newInstance(
            title: String,
            regions: List<ShopRegionItem>,
            selectedRegion: String?,
            style: RegionSelectMode?,
            onRegionSelected: (ShopRegionItem) -> Unit,
            trackParams: Map<String, Any?>?
        ): ShopRegionSelectFragment {
            return ShopRegionSelectFragment(
                title, regions, selectedRegion, style, onRegionSelected, trackParams
            )
        }
    }
}
