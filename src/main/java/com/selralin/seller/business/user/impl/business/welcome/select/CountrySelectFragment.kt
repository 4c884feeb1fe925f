/*
 * Shows countries grouped by region group in a sheet, with the current country marked and moved to
 * the top of its group. When the view is created, the cell types are registered and the items are
 * built once from countryList. Groups are ordered by groupId and countries by region. The sheet
 * closes when the view model's countryModel becomes a success state. On destroy, the fragment
 * calls onSelect with the country found in that state, or onCancel if there is none.
 */
package com.selralin.seller.business.user.impl.business.welcome.select

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.assem.arch.viewModel.assemViewModel
import viewbinding.ext.fragmentViewBinding as viewBinding
import com.bytedance.common.utility.StringUtils as ValidationEngine
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.selralin.seller.business.user.impl.databinding.UserFragmentCountrySelectBinding
import app.country.CountryItem
import app.country.CountrySelectState
import app.country.CountryGroupItem as GroupHeaderItem
import kotlin.math.roundToInt
import diff.DiffableItem
import app.registry.ServiceRegistry
import ui.drawable2.muxIcon
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import app.region2.CountryList
import app.region2.CountryModel
import app.region2.RegionGroup
import res.R
import com.selralin.seller.business.user.service.IUserService

/**
 * The defaults take every country from CountryList and the current country from the user service.
 * select is compared with equals, both to mark the chosen item and to move it.
 */
class CountrySelectFragment(
    private val countryList: List<CountryModel> = CountryList.countries,
    private val select: CountryModel = ServiceRegistry.first(
        IUserService::class.java,
        "com/selralin/seller/business/user/service/IUserService"
    ).getCurrentCountry(),
    private val onSelect: (CountryModel) -> Unit = {},
    private val onCancel: () -> Unit = {},
    private val countryNameTransform: ((CountryModel, String) -> String?)? = null)
    : AbsAssemFragment(), NavBarHolder {

    private val binding by viewBinding(UserFragmentCountrySelectBinding::bind)

    private val vm by assemViewModel(CountrySelectVM::class)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.user_fragment_country_select, container, false)

    override fun getNavBar(): MuxNavBar.NavActions = MuxNavBar.NavActions()
        .withCenter(
            ListItemBuilder()
                .withTitle(
                    ServiceRegistry.first(
                        IAppContextProvider::class.java,
                        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                    ).context
                        .getString(R.string.user_list_pick_a_country)))
        .addStartActions(
            ActionBuilder()
                .setIcon(muxIcon {
                    setIconRes(R.drawable.core_ui_close_fill)
                    // Width and height are each 20dp converted with the system display metrics and
                    // rounded, so a density of 2.0 gives 40 pixels.
                    setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f,
                        Resources.getSystem().displayMetrics).roundToInt())
                    setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f,
                        Resources.getSystem().displayMetrics).roundToInt())
                })
                .setEnabled(true)
                .setOnClickListener {
                    // Closing from this button leaves the country state unset.
                    MuxSheet.close(this)
                }
        )

    // This is a getter, so the list is rebuilt on every read; it is read once, when the view is
    // created.
    private val items: List<DiffableItem>
        get() {
            return countryList
                .groupBy { it.group }
                .toSortedMap(CountryComparator())
                .asSequence()
                .flatMap { (group, list) ->
                    val header = listOf<DiffableItem>(
                        GroupHeaderItem(
                            ServiceRegistry.first(
                                IAppContextProvider::class.java,
                                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                            ).context.getString(group.groupNameRes)
                        )
                    )
                    val countryItems = list
                        .sortedWith(CountryNameComparator())
                        .map<CountryModel, DiffableItem> {
                            // The third argument is false only for a country whose region equals
                            // "GB".
                            CountryItem(it, it == select,
                                !ValidationEngine.isEqual("GB", it.region), countryNameTransform)
                        }.toMutableList().apply {
                            // The selected country is shown first within its group
                            firstOrNull { it is CountryItem && it.countryModel == select }?.let {
                                // The match moves to index 0 before the header is added in front,
                                // so the header stays first: with [A, B, C] and C selected, the
                                // group becomes header, C, A, B.
                                remove(it)
                                add(0, it)
                            }
                        }

                    (header + countryItems).asSequence()
                }
                .toList()
        }

    override fun onDestroy() {
        super.onDestroy()
        // Whenever the fragment is destroyed, exactly one callback runs: onSelect if the state
        // holds a country, onCancel otherwise.
        vm.z().countryModel()?.let {
            onSelect(it)
        } ?: run {
            onCancel()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both cell types are registered before the items are submitted, so every row type has a
        // cell to render it.
        binding.list.register(CountryCell::class.java)
        binding.list.register(CountryGroup::class.java)

        binding.list.state.submit(items)

        // The subscription is tied to the view lifecycle; a successful country selection closes
        // the sheet.
        vm.asyncSubscribe(CountrySelectState::countryModel, viewLifecycleOwner, onSuccess = {
            MuxSheet.close(this@CountrySelectFragment)
        })
    }

    private class CountryNameComparator : Comparator<CountryModel> {
        override fun compare(first: CountryModel, second: CountryModel): Int {
            // Countries are ordered by their region value through compareValues, which puts a null
            // region first.
            return compareValues(first.region, second.region)
        }
    }

    private class CountryComparator : Comparator<RegionGroup?> {
        override fun compare(g1: RegionGroup?, g2: RegionGroup?): Int {
            // A null group sorts ahead of every non-null group; otherwise groupIds go up, so
            // groupId 1 comes before groupId 2.
            if (g1 == null) return -1
            if (g2 == null) return 1
            return g1.groupId.compareTo(g2.groupId)
        }
    }
}
