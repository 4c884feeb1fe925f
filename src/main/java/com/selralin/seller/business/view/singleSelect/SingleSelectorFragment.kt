/*
 * Shows a bottom sheet of radio buttons, one per option, with a title and a close icon in the nav
 * bar. Options are built in populateOptions, the choice matching selectedItem's id is pre-checked,
 * and the user's current choice is kept in selected. Reset clears that choice, and apply passes it
 * to onApply and then dismisses the sheet. In onViewCreated, populateOptions must run before
 * restoreSelection, which looks up buttons by option position.
 */
package com.selralin.seller.business.view.singleSelect

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import selector.SelectableCategory
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemFragment
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar
import com.bytedance.i18n.android.magellan.mux.navigation.NavBarHolder
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.video_center.common.databinding.SingleSelectorFragmentBinding
import com.alvabex.lib.track.TrackParams
import dimension.roundToPx
import icons.IconResIds
import app.albedor.PageTrackable
import app.ui.item.ActionBuilder
import app.ui.item.ListItemBuilder
import analytics.events.commonTrackParams
import analytics.events.onButtonClickEvent
import tracking.SimpleTrackNode
import tracking.setTrackNode
import ui.touch.bindItems
import ui.drawable2.muxIcon

/**
 * Single-choice bottom sheet that lists the options as radio buttons.
 */
class SingleSelectorFragment(
    private val title: String,
    private val selectorOptions: List<SelectableCategory>,
    private val selectedItem: SelectableCategory?,
    val onApply: (SelectableCategory?) -> Unit,
) : AbsAssemFragment(), NavBarHolder, PageTrackable {

    /**
     * Assigned in onCreateView, so touching it before the view exists throws.
     */
    private lateinit var binding: SingleSelectorFragmentBinding
    /**
     * The choice that apply will report; null means nothing is checked.
     */
    private var selected: SelectableCategory? = null
    /**
     * Filled in creation order by populateOptions, so index i holds the button for
     * selectorOptions[i].
     */
    private var radioButtons: MutableList<RadioButton> = mutableListOf()

    /**
     * The system recreates fragments through the no-arg constructor, which leaves title, options
     * and callback empty; onCreate dismisses such restored instances.
     */
    constructor() : this("", emptyList(), null, {})

    override fun getNavBar(): MuxNavBar.NavActions =
        MuxNavBar.NavActions()
            .withCenter(ListItemBuilder().withTitle(title))
            .addEndActions(
                ActionBuilder()
                    .setIcon(
                        muxIcon {
                            setIconRes(IconResIds.CLOSE)
                            // The same 16dp size is converted to pixels for both width and height,
                            // using the system display metrics rather than the fragment's context.
                            val sizeDp = 16f
                            setWidth(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    sizeDp,
                                    Resources.getSystem().displayMetrics,
                                ).roundToPx(),
                            )
                            setHeight(
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    sizeDp,
                                    Resources.getSystem().displayMetrics,
                                ).roundToPx(),
                            )
                        },
                    )
                    .setEnabled(true)
                    .setOnClickListener { closeSheet() },
            )

    override fun getPopupId(): String = "svc_account_inspiration"

    override fun fillTrackParams(params: TrackParams) {
        super<PageTrackable>.fillTrackParams(params)
        params.put("popup_name", "sort_by_popup")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the fragment was recreated without its constructor arguments, so
        // the sheet is closed instead of shown empty.
        if (savedInstanceState != null) {
            MuxSheet.dismiss(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SingleSelectorFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SimpleTrackNode()
            .apply { trackParams.merge(commonTrackParams()) }
            .let { view.setTrackNode(it) }

        binding.populateOptions()
        restoreSelection()
        bindClickListeners()
    }

    private fun SingleSelectorFragmentBinding.populateOptions() {
        // Clearing first keeps a second view creation from adding duplicate buttons or stale
        // indices.
        radioGroup.removeAllViews()
        radioButtons.clear()
        radioGroup.bindItems(
            selectorOptions,
            {
                // The first lambda builds each button and records it in radioButtons; the second
                // sets its text and tag from the option.
                RadioButton(requireContext()).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        topMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            Resources.getSystem().displayMetrics,
                        ).roundToPx()
                    }
                    radioButtons.add(this)
                }
            },
            { item, _ ->
                text = item.name
                tag = item.id
            },
        )
    }

    private fun restoreSelection() {
        // Options are matched by id, not by equality. For example, with option ids [a, b, c] and a
        // selected id of b, index 1 is found and the second button is checked. If nothing matches,
        // no button is checked and selected stays null.
        val index = selectorOptions.indexOfFirst { it.id == selectedItem?.id }
        if (index != -1) {
            // This runs before bindClickListeners, so no listener is registered yet and selected
            // must be set directly.
            radioButtons[index].isChecked = true
            selected = selectedItem
        }
    }

    private fun bindClickListeners() {
        // After clearCheck, checkedId is -1, so no button is found and idx is negative, which
        // resets selected. Otherwise the child index maps to the option at the same position.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val checked = binding.radioGroup.findViewById<RadioButton>(checkedId)
            val idx = binding.radioGroup.indexOfChild(checked)
            if (idx < 0) {
                selected = null
            } else {
                checked?.let { selected = selectorOptions[idx] }
            }
        }

        // Clicks within 300 ms of the last one are ignored.
        binding.reset.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    this@SingleSelectorFragment.onButtonClickEvent("reset")
                    // clearCheck also triggers the checked-change listener, which nulls selected;
                    // the explicit assignment keeps the result the same either way.
                    binding.radioGroup.clearCheck()
                    selected = null
                }
            }
        })

        binding.apply.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                if (v != null) {
                    this@SingleSelectorFragment.onButtonClickEvent("apply") {
                        put("checked", selected)
                    }
                    // The callback runs before the sheet is dismissed.
                    onApply(selected)
                    closeSheet()
                }
            }
        })
    }

    private fun closeSheet() {
        MuxSheet.dismiss(this)
    }
}
