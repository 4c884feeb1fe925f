/*
 * Builds a filter bottom sheet from a config object: one category check group when the config has
 * a category filter, then one check group per default filter that has a choice type, each added to
 * the sheet's container in that order. Initial checks come from the preset categories and preset
 * filter atoms passed to the constructor. Tapping the category group's title opens a single or
 * cascade picker, and the picker's result, merged with the recommended categories, replaces that
 * group's items. Reset clears every check group, while apply collects the checked payloads, builds
 * a FilterResult, tracks it, calls onApply and dismisses the sheet.
 */
package com.selralin.seller.business.filter

import androidx.core.view.children
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.category.CategorySheetLauncher
import selector.SelectableCategory
import app.codes.ChoiceType
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.video_center.common.databinding.VideoCenterFilterSheetBinding
import com.bytedance.i18n.magellan.mux_business.form.MuxRectCheckGroup
import com.selralin.seller.business.filter.FilterResultBuilder.FilterResult
import com.selralin.seller.business.view.cascade.CascadeSelectorNode
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import icons.IconResIds
import app.albedor.PageTrackable
import app.ui.checkbox.CheckBoxModel
import app.ui.checkbox.CheckBoxGroup
import kotlin.math.roundToInt
import analytics.events.TrackUtils
import seller.data.livestream.Category
import seller.data.livestream.CategoryFilterChoice
import seller.data.livestream.DefaultFilterChoice
import seller.data.livestream.EnumAtom
import seller.data.livestream.GetConfigData
import ui.drawable2.muxIcon
import app.agreement.AgreementTextProvider

class FilterSelectFragment(
    private val filterConfig: GetConfigData,
    private val defaultCheckCategories: List<Category>?,
    private val defaultCheckFilter: Map<DefaultFilterChoice, List<EnumAtom>>?,
    val onApply: (FilterResult, List<Category>?, Map<DefaultFilterChoice, List<EnumAtom>>) -> Unit
    ): AbsFragment(), NavBarHolder, PageTrackable{

    /**
     * Empty config, no presets and a no-op callback, so an instance built this way has no groups
     * to show and its apply callback does nothing.
     */
    constructor() : this(GetConfigData(), null, null, { _, _, _ -> })

    /**
     * Assigned in onCreateView; createCheckGroup adds views to it, so no group can be built before
     * the view is inflated.
     */
    private lateinit var binding: VideoCenterFilterSheetBinding
    /**
     * Stays null when the config has no category filter, and apply then passes a null category
     * list.
     */
    private var categoryGroup: MuxRectCheckGroup? = null
    private var cascadeRoot: CascadeSelectorNode? = null
    /**
     * Holds only the default-filter groups, not the category group; apply reads each group's tag
     * as a DefaultFilterChoice.
     */
    private var filterGroups = mutableListOf<MuxRectCheckGroup>()

    override fun getNavBar(): MuxNavBar.NavActions {
        return MuxNavBar.NavActions()
            .withCenter(ListItemBuilder()
                .withTitle(AgreementTextProvider.filterText()))
            .addEndActions(ActionBuilder()
                .setIcon(muxIcon {
                    setIconRes(IconResIds.close)
                    // 16dp converted to pixels with the system display metrics, e.g. a density of
                    // 2.0 gives 32 px.
                    setWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                    setHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt())
                })
                .setEnabled(true)
                .setOnClickListener {
                    MuxSheet.dismiss(this)
                }
            )
            .withShown(true)
    }

    override fun getPopupId(): String {
        return "filter_popup"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is closed at once instead of being shown.
        if (savedInstanceState != null) {
            MuxSheet.dismiss(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VideoCenterFilterSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The category group is created first, so it sits above the other filter groups in the
        // container.
        setupCategoryFilter()
        setupFilterGroups()
        binding.bindButtons()
    }

    fun VideoCenterFilterSheetBinding.bindButtons() {
        secondButton.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                // Clears every check group in the container, including the category group, and
                // skips any other child view.
                container.children.asIterable().mapNotNull { it as? MuxRectCheckGroup }.forEach {
                    it.clearSelection()
                }
                TrackUtils.trackClick(root, "reset")
            }
        })
        button.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v ?: return
                // Null when there is no category group or its checked items are null; checked
                // items whose payload is not a Category are dropped.
                val categoryFilter = categoryGroup?.checkItems?.mapNotNull {
                    it.payload as? Category
                }
                val filters = mutableMapOf<DefaultFilterChoice, List<EnumAtom>>()
                filterGroups.forEach {
                    // A group whose checked items are null adds no map entry, but an empty list is
                    // still stored under its choice.
                    val filterChoice = it.tag as DefaultFilterChoice
                    it.checkItems?.mapNotNull { item -> item.payload as? EnumAtom }?.let { atoms ->
                        filters[filterChoice] = atoms
                    }
                }
                val result = FilterResultBuilder.buildResult(categoryFilter, filters)
                TrackUtils.trackClick(root, "apply") {
                    // Category ids are joined with commas, e.g. ids 12 and 40 are tracked as
                    // "12,40".
                    put("category", result.categoryFilter?.map {
                        it.categoryId
                    }?.joinToString(","))
                    put("durations", result.durations.joinToString(","))
                    put("uploaded_time", result.releaseTime?.joinToString(","))
                    put("followers", result.followers.joinToString(","))
                    put("gmv_level", result.gmvs.joinToString(","))
                }
                // The raw selections are passed along with the result, in the same shapes the
                // constructor takes as presets.
                onApply(result, categoryFilter, filters)
                MuxSheet.dismiss(this@FilterSelectFragment)
            }
        })
    }

    private fun setupCategoryFilter() {
        // Without a category filter no group is made and categoryGroup stays null.
        val categoryFilter = filterConfig.categoryFilter ?: return
        val desc = categoryFilter.name
        val multi = categoryFilter.choiceStyle == ChoiceType.MultipleChoice
        categoryGroup = createCheckGroup().also { group ->
            group.tag = filterConfig.categoryFilter
            val preset = defaultCheckCategories.orEmpty()
            // Presets come first, then each recommended category whose id is not already present,
            // e.g. preset [A] and recommended [B, A] give [A, B].
            val merged = mergeCategories(preset, categoryFilter.recommendChoices)
            // Only categories whose id matches a preset are checked; a null preset list leaves all
            // of them unchecked.
            val initialItems = buildCheckItems(merged, defaultCheckCategories)
            val holder = CheckBoxGroup(initialItems)
            group.bind(
                title = desc,
                dataHolder = holder,
                onTitleClickListener = {
                    openCategoryPicker(group, categoryFilter)
                },
                maxLine = 3,
                multiSelect = multi,
            )
        }
    }

    private fun setupFilterGroups() {
        // Filters with a null choiceType get no group at all, so they never appear in the apply
        // map.
        filterConfig.defaultFilters
            .filter { it.choiceType != null }
            .forEach { filterChoice ->
                createCheckGroup().also { group ->
                    filterGroups.add(group)
                    group.tag = filterChoice
                    val preset = defaultCheckFilter?.get(filterChoice) ?: emptyList()
                    // Each atom is checked when the preset list for this choice contains it,
                    // compared with EnumAtom equality.
                    val items = filterChoice.atoms.map { atom ->
                        CheckBoxModel(
                            id = atom.enumVal.toString(),
                            text = atom.name ?: "",
                            isCheck = preset.contains(atom),
                            payload = atom,
                        )
                    }
                    val holder = CheckBoxGroup(items)
                    group.bind(
                        title = filterChoice.choiceName,
                        dataHolder = holder,
                        maxLine = Int.MAX_VALUE,
                        multiSelect = filterChoice.choiceStyle == ChoiceType.MultipleChoice,
                    )
                }
            }
    }

    private fun onSingleCategoryPicked(
        dataHolder: CheckBoxGroup<Category>,
        selected: SelectableCategory?
    ) {
        // A null selection, or an extra that is not a Category, leaves only the recommended list,
        // with nothing checked.
        val recommend = filterConfig.categoryFilter?.recommendChoices ?: listOf()
        val selectedModels = selected?.extra?.let {
            if (it is Category) listOf(it) else null
        } ?: listOf()
        val merged = mergeCategories(selectedModels, recommend)
        val newItems = buildCheckItems(merged, selectedModels)
        dataHolder.update { newItems }
    }

    private fun onCascadeRootPicked(
        dataHolder: CheckBoxGroup<Category>,
        root: CascadeSelectorNode,
    ) {
        cascadeRoot = root
        // Each selected leaf's extra is cast to Category, and the cast throws if a leaf carries
        // any other type.
        val checkedCategories = CascadeSelectorNode.collectSelectedLeaves(root)
            .map { it.extra as Category }
        val recommend = filterConfig.categoryFilter?.recommendChoices ?: listOf()
        val merged = mergeCategories(checkedCategories, recommend)
        val newItems = buildCheckItems(merged, checkedCategories)
        dataHolder.update { newItems }
    }

    private fun openCategoryPicker(
        categoryFilterView: MuxRectCheckGroup,
        categoryFilter: CategoryFilterChoice
    ) {
        // setupCategoryFilter bound this group with a CheckBoxGroup of Category models, which this
        // cast relies on.
        val dataHolder = categoryFilterView.dataHolder as CheckBoxGroup<Category>
        when (categoryFilter.choiceStyle) {
            ChoiceType.MultipleChoice -> {
                CategorySheetLauncher.showCategorySelector(
                    requireActivity(),
                    categoryFilter.categoryList,
                    dataHolder.snapshot()
                        ?.mapNotNull { if (it.isCheck) it.payload else null }
                ) { root ->
                    onCascadeRootPicked(dataHolder, root)
                }
            }

            ChoiceType.SingleChoice -> {
                CategorySheetLauncher.showSingleCategorySelector(
                    requireActivity(),
                    categoryFilter.categoryList,
                    dataHolder.snapshot()?.firstOrNull { it.isCheck }?.payload
                ) { selected ->
                    onSingleCategoryPicked(dataHolder, selected)
                }
            }

            // With no choice style, tapping the group title opens no picker.
            null -> {
                //do nothing
            }
        }
    }

    private fun buildCheckItems(
        categories: List<Category>?,
        preset: List<Category>?,
    ) = categories?.map { category ->
        val isChecked = preset?.map { it.categoryId }?.contains(category.categoryId) ?: false
        CheckBoxModel(
            id = category.categoryId ?: "",
            text = category.categoryName ?: "",
            isCheck = isChecked,
            payload = category,
        )
    } ?: listOf()

    private fun createCheckGroup(): MuxRectCheckGroup {
        return MuxRectCheckGroup(requireContext()).also { group ->
            group.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                // 24dp top margin separates each group from the view above it.
                topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).roundToInt()
            }
            // Adding the group here, as it is created, sets the on-screen order of the groups.
            binding.container.addView(group)
        }
    }

    private fun mergeCategories(
        to: List<Category>,
        from: List<Category>
    ): List<Category> {
        return to.toMutableList().run {
            // Only ids from `to` are excluded, so duplicates inside `from` are all kept, e.g. to
            // [A] and from [B, B] give [A, B, B].
            val ids = to.map { it.categoryId }
            addAll(from.filter { it.categoryId !in ids })
            this
        }
    }
}
