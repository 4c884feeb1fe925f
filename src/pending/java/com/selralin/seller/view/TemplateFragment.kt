package com.selralin.seller.view

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.viewModel.ViewState
import com.bytedance.i18n.android.magellan.mux.button.MuxButton
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.filter.FilterSelectFragment
import com.selralin.seller.vm.TemplateViewModel
import app.state2.TemplateState
import kotlin.jvm.internal.PropertyReference0Impl
import kotlin.reflect.KClass
import analytics.events.onButtonClickEvent
import analytics.events.toInt
import seller.data.livestream.GetConfigData
import app.codes.FilterType
import text.util.toTrackValue

public class TemplateFragment : RFragment(0) {

    private class FilterSheetOpener(private val fragment: TemplateFragment) : Function1<TemplateState, Unit> {

        override fun invoke(state: TemplateState){
          // Falls back to an empty GetConfigData when no config has loaded yet, so the sheet can
          // still open.
          val filterSelectFragment = FilterSelectFragment(state.configData.value ?: GetConfigData(),
              state.currentFilter.categories, state.currentFilter.filters) { filterResult, categories, filters ->
              fragment.binding.filter.onButtonClickEvent("apply") {
                // Values of the template duration filter, if one was chosen
                val durations = filters?.let { filterMap ->
                    filterMap.keys.firstOrNull { it.filterType == FilterType.CCTemplateDuration }
                        ?.let { filterMap[it] }
                        ?.map { atom -> atom.value.toTrackValue() }
                }
                // Sends an empty string rather than omitting the key when no duration filter was
                // chosen.
                put("durations", (durations ?: listOf()).joinToString(","))
                put("category", filterResult.categories?.map { it.name }?.joinToString(","))
              }
              // Null categories or filters from the sheet become empty collections, so the view
              // model always receives non-null values.
              fragment.vm.updateFilters(categories ?: listOf(), filters ?: mapOf())

          }
            val itemSheetAssem = MuxSheet.Builder().setContentFragment(filterSelectFragment)
              .build()

            // The tag lets the sheet be found later in the parent fragment manager.
            itemSheetAssem.show(fragment.parentFragmentManager, "FilterSelectFragment")
        }
    }

    private class TemplateConfigReference(receiver: Any?) : PropertyReference0Impl(
        receiver, TemplateViewModel::class.java, "config",
        "getConfig()Lcom/bytedance/ies/powerlist/page/config/PowerPageConfig;", 0) {

        /**
         * Reads config from the receiver, which this reference assumes is a TemplateViewModel.
         */
        override fun get(): Any? = (receiver as TemplateViewModel).config

    }

    class AssemNameProvider(private val clazz: KClass<*>) : Function0<String> {

        /**
         * For example, a class named a.B yields "assem_a.B".
         */
        override fun invoke() = "assem_${clazz.java.name}"

    }

    // Hands the state back unchanged.
    object IdentityTransform : Function1<ViewState, ViewState> {

        override fun invoke(viewState: ViewState) = viewState

    }

    class DefaultViewModelFactoryProvider(
        private val viewProvider: HasDefaultViewModelProviderFactory,
    ) : Function0<ViewModelProvider.Factory> {

        override fun invoke(): ViewModelProvider.Factory = viewProvider.defaultViewModelProviderFactory

    }

    private lateinit var binding: TiktokActivityTemplateBinding

    /**
     * Scoped to the activity, so fragments in the same activity share this view model and its
     * filters.
     */
    private val vm: TemplateViewModel by activityViewModels()

    private fun isChecked(button: MuxButton): Boolean = button.isSelected

    private class FavoriteClickTracker(private val fragment: TemplateFragment) : Function1<TrackParams, Unit> {
        override fun invoke(params: TrackParams) {
            // Reports the state after the tap: an unselected button sends 1, a selected one sends
            // 0.
            params.put("is_favorite", fragment.isChecked(fragment.binding.favorite).not().toInt())
        }

    }

}
