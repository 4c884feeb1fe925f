/*
 * Shows a list cell that puts a seller's original warehouse address next to a recommended one,
 * with the recommended text colored red from the first character where it differs. i0 inflates the
 * layout and sets the binding, so it must run before g0. g0 hides the cell when there is no
 * recommendation. Otherwise it builds the two subtitles, picks the titles and sets which item
 * shows the checked icon. Clicks go through debounced listeners to the lazily resolved view model,
 * whose owner, store and factory come from the hosting activity.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import seller.address.recommend.AddressRecommendCell as AddressRecommendItem
import seller.address.recommend.AddressRecommendState
import seller.address.recommend.AddressType
import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import assem.viewmodel.createDefaultArgsProvider as defaultStateStoreFactory
import assem.ui.ActivityFinder.findActivity as getFragmentActivityForAssem
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoAddressRecommendCellBinding
import com.bytedance.ies.powerlist.PowerCell
import dimension.DimensionUtils.round as roundToPx
import ui.drawable2.muxIcon
import app.ids.IconResources
import app.resources4.LayoutIds
import seller.data.Warehouse
import app.bindings.ViewModelBinder as DefaultStateStore
import app.agreement.AgreementTextProvider
import tracker.trackModule as setTrackParams
import com.bytedance.assem.arch.viewModel.VMScope

/**
 * Binding happens in g0 against views created by i0; the nested listeners reach the private vm
 * through the cell reference they hold.
 */
class AddressRecommendCell : PowerCell<AddressRecommendItem>() {

    /**
     * Set only in i0; reading it in g0 before i0 has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SellerInfoAddressRecommendCellBinding

    // Owner, store and factory of the view model are picked according to the scope.
    private val vm: AddressRecommendViewModel by run {
        // Because scope is fixed here, the when below takes the Activity branch.
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = AddressRecommendViewModel::class
        val tag = AssemTagFromKClass(viewModelClass)
        // The initial state is passed through unchanged.
        val arguments: (AddressRecommendState) -> AddressRecommendState = { it }
        when (scope) {
            // Each provider is a lambda, so the activity is looked up from the cell's context only
            // when vm is first read.
            VMScope.Activity -> AssemVMLazy(
                { viewModelClass },
                tag,
                { DefaultStateStore<AddressRecommendState>() },
                { getFragmentActivityForAssem(context) },
                { getFragmentActivityForAssem(context).viewModelStore },
                { getFragmentActivityForAssem(context).defaultViewModelProviderFactory },
                arguments,
                AssemblerFromContext(this),
                null,
                ViewModelFromContext(this)
            )
            is VMScope.Custom -> {
                // A null owner in this branch throws IllegalArgumentException instead of creating
                // the scope.
                val lifecycleOwnerProvider = {
                    getOwner()
                        ?: throw IllegalArgumentException("when using VMScope.Custom, we don't allows you to use null lifecycleOwner.")
                }
                val factoryProvider = { getFragmentActivityForAssem(context).defaultViewModelProviderFactory }
                // lazy makes scope.create run at most once, so every holder-based provider below
                // shares the same created object.
                val holder = lazy { scope.create(lifecycleOwnerProvider()) }
                AssemVMLazy(
                    { viewModelClass },
                    tag,
                    defaultStateStoreFactory(),
                    LifecycleOwnerFromHolder(holder),
                    ViewModelStoreFromHolder(holder),
                    factoryProvider,
                    arguments,
                    AssemblerFromHolder(holder),
                    ProviderFromHolder(holder),
                    ViewModelFromHolder(holder)
                )
            }
            VMScope.Fragment -> AssemVMLazy(
                KClassFromField(viewModelClass),
                tag,
                { DefaultStateStore<AddressRecommendState>() },
                OwnerFromFragmentContext(this),
                ViewModelStoreFromFragment(this),
                ProviderFactoryFromHasDefault(getFragmentActivityForAssem(context)),
                arguments,
                AssemblerFromFragment(this),
                null,
                ViewModelFromFragment(this)
            )
            else -> {
                // This branch accepts only Assem or null; any other scope value throws.
                if (scope != null && scope != VMScope.Assem) {
                    throw IllegalArgumentException("Don't support this VMScope: $scope there")
                }
                AssemVMLazy(
                    KClassHolder(viewModelClass),
                    tag,
                    { DefaultStateStore<AddressRecommendState>() },
                    AssemOwnerFromFragment(this),
                    AssemViewModelStore(this),
                    AssemViewModelFactory(this),
                    arguments,
                    null,
                    null,
                    {
                        // check throws IllegalStateException when the owner is not an Assem, so
                        // the safe cast after it is never null in practice.
                        check(getOwner() is Assem)
                        val assem = getOwner() as? Assem
                        assem?.scope
                    }
                )
            }
        }
    }

    /**
     * Colors from index from to the end red; when from is at or past the end the text is returned
     * unstyled. Example: "12 Oak Rd" with from 3 turns "Oak Rd" red.
     */
    private fun highlightFrom(input:String,from:Int):SpannableString{
        if(from>=input.length){
            return SpannableString(input)
        }
        val highlightCharacteristics=SpannableString(input)
        highlightCharacteristics.setSpan(
            ForegroundColorSpan(Color.RED),
            from,
            input.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return highlightCharacteristics
    }

    /**
     * A null detail becomes empty, so detail null with floor "3F" yields ", 3F"; a null or empty
     * floor adds nothing.
     */
    private fun formatAddressLine(warehouse: Warehouse): String {
        var addressLine = warehouse.detail ?: ""
        val floor = warehouse.unitFloor
        if (!floor.isNullOrEmpty()) {
            addressLine += ", " + warehouse.unitFloor
        }
        return addressLine
    }
    /**
     * Compute the length of the same PREFIX of two strings. If the strings share nothing,
     * return 0; otherwise return the length of the common prefix.
     */
    private fun matchLength(original: String, recommend: String): Int {
        if (original == recommend) {
            return recommend.length
        }
        // Example: "5 Main St" vs "5 Main Rd" share "5 Main " so the result is 7 and the
        // recommendation is red from "Rd". Identical strings return their full length, which
        // leaves the recommended line unstyled.
        val prefix = original.commonPrefixWith(recommend)
        if (prefix.isEmpty()) {
            return 0
        }
        return prefix.length
    }

    /**
     * Returns the plain original text and the highlighted recommendation as three lines each:
     * street with floor, joined geo names, then zip code. The array always has three pairs, so
     * reduce never sees an empty list. acc.second.append changes the first line's builder in place
     * and returns it, so the highlighted lines all end up in that one builder.
     */
    private fun buildAddressSummary(address: Warehouse, recommendWarehouse: Warehouse): Pair<String, SpannableStringBuilder> {
        val pairs = arrayOf(
            Pair(formatAddressLine(address), formatAddressLine(recommendWarehouse)),
            Pair(
                joinGeoNames(address),
                joinGeoNames(recommendWarehouse)
            ),
            Pair(getDetailText(address), getDetailText(recommendWarehouse)),
        )
        val highlighted = pairs.map { (first, second) ->
            val matchLength = matchLength(first, second)
            Pair(first, SpannableStringBuilder(highlightFrom( second, matchLength)))
        }
        return highlighted.reduce { acc: Pair<String, SpannableStringBuilder>, pair: Pair<String, SpannableStringBuilder> ->
            Pair(acc.first + "\n" + pair.first, acc.second.append("\n").append(pair.second))
        }
    }

    /**
     * Geo names are joined with ", " in list order.
     */
    private fun joinGeoNames(warehouse: Warehouse): String {
        val geos = warehouse.geos
        if (geos.isEmpty()) {
            return ""
        }
        return geos.map { it.geoName }.joinToString(", ")
    }

    /**
     * The zip code, or empty when it is null.
     */
    private fun getDetailText(warehouse: Warehouse): String {
        return warehouse.zipcode ?: ""
    }

    override fun g0(cell: AddressRecommendItem, payloads: List<Any>) {
        // With no recommendation the cell is hidden and nothing else is bound.
        val recommendWarehouse = cell.addressInfo.recommendAddress ?: return binding.root.hide()

        // Needed so a view hidden by an earlier bind becomes visible again when the new item has a
        // recommendation.
        binding.root.show()

        binding.root.setTrackParams {
            it.put("module_name", "address_suggestion")
        }
        // The original-address item forwards to onCellClicked and the recommended item to
        // onAddressSelected, both debounced with a delay of 300.
        binding.firstItem.root.setOnClickListener(
            SelectClickListener(
                300,
                this,
                cell
            )
        )

        binding.secondItem.root.setOnClickListener(
            ActionClickListener(
                300,
                this,
                cell
            )
        )

        // The original lines stay plain; the recommended lines carry the red spans.
        val (first, second) = buildAddressSummary(cell.addressInfo.originAddress, recommendWarehouse)
        binding.firstItem.subtitle.text = first
        binding.secondItem.subtitle.text = second

        binding.firstItem.title.text = AgreementTextProvider.formatSellerAddressText()
        binding.secondItem.title.text = AgreementTextProvider.formatSellerPhoneText()
        // The when has no else, so it lists a branch for every AddressType; adding a value means
        // adding a branch here.
        binding.title.text = when (cell.addressType) {
            AddressType.PICK_UP_ADDR -> AgreementTextProvider.formatPickupAddressText()
            AddressType.RETURN_ADDR -> AgreementTextProvider.formatReturnAddressText()
            AddressType.PICK_UP_RETURN_ADDR -> AgreementTextProvider.formatPickupReturnAddressText()
        }

        // 16 dp is converted with the system display metrics rather than the view's resources,
        // then rounded to whole pixels.
        val firstMuxIcon = muxIcon {
            setIcon(IconResources.checked)
            setWidth(roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
            setHeight(roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
        }


        val secondMuxIcon = muxIcon {
            setIcon(IconResources.unchecked)
            setWidth(roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
            setHeight(roundToPx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)))
        }

        // Compared with ==, so the original item is checked only when selectedAddress equals
        // originAddress; any other value, null included, checks the recommended item.
        if (cell.selectedAddress == cell.addressInfo.originAddress) {
            binding.firstItem.icon.setMuxIcon(firstMuxIcon)
            binding.secondItem.icon.setMuxIcon(secondMuxIcon)
        } else {
            binding.firstItem.icon.setMuxIcon(secondMuxIcon)
            binding.secondItem.icon.setMuxIcon(firstMuxIcon)
        }

    }

    /**
     * Inflated without attaching so the parent only supplies layout params; the binding kept here
     * is what g0 writes to.
     */
    override fun i0(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.sellerInfoAddressRecommendCell, parent, false)
        binding = SellerInfoAddressRecommendCellBinding.bind(view)
        return view

    }

    class SelectClickListener(
        delay: Long,
        private val cell: AddressRecommendCell,
        private val item: AddressRecommendItem
    ) : DebouncedClickListener(delay) {
        /**
         * A null view is ignored; otherwise the bound item is passed to the view model.
         */
        override fun onDebouncedClick(view: View?) {
            view ?: return
            cell.vm.onCellClicked(item)
        }
    }

    class ActionClickListener(
        delay: Long,
        private val cell: AddressRecommendCell,
        private val item: AddressRecommendItem
    ) : DebouncedClickListener(delay) {
        /**
         * A null view is ignored; otherwise the bound item is passed to onAddressSelected.
         */
        override fun onDebouncedClick(view: View?) {
            view ?: return
            cell.vm.onAddressSelected(item)
        }
    }
}
