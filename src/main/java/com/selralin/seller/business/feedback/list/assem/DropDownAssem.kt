/*
 * Draws the topics drop-down from the state of the activity-scoped ListViewModel. Each change of
 * the drop-down status or the topic list rebuilds the option rows from scratch and marks the row
 * at the selected position. Tapping a row selects that index and then closes the drop-down, and
 * the next update hides the view.
 */
package com.selralin.seller.business.feedback.list.assem

import android.view.LayoutInflater
import android.view.View
import app.ticket.DropdownStatus
import app.ticket.ListState
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.selralin.seller.business.feedback.impl.databinding.FeedbackDropdownBinding
import com.selralin.seller.business.feedback.impl.databinding.FeedbackDropdownItemBinding
import com.selralin.seller.business.feedback.list.ListViewModel
import resources.R

/**
 * The help list's topics drop-down: shown while the page's drop-down is open, one row a topic with
 * the selected one marked; a tapped row selects its topic and closes the drop-down.
 */
class DropDownAssem : UIContentAssem() {

    /**
     * Activity scope gives this assem the view model instance shared across the activity.
     */
    private val viewModel: ListViewModel by assemViewModel(scope = VMScope.Activity)

    override fun onViewCreated(view: View) {
        val binding = FeedbackDropdownBinding.bind(view)
        selectSubscribe(viewModel, ListState::dropdownStatus, ListState::uiList) { status, topics ->
            if (status == DropdownStatus.OPEN && !topics.isNullOrEmpty()) {
                // Old rows are cleared first, because every emission adds a full new set.
                binding.optionList.removeAllViews()
                // Read from the current state, not subscribed, so a change of the selection alone
                // does not redraw the rows.
                val selected = viewModel.currentState.selectedPosition
                topics.forEachIndexed { index, topic ->
                    val item = FeedbackDropdownItemBinding.bind(
                        LayoutInflater.from(view.context).inflate(R.layout.feedback_dropdown_item, binding.optionList, false)
                    )
                    item.label.text = topic.topic
                    // INVISIBLE keeps the icon's space, so the labels line up whether or not a row
                    // is marked.
                    item.icon.visibility = if (index == selected) View.VISIBLE else View.INVISIBLE
                    item.root.setOnClickListener {
                        viewModel.selectPosition(index)
                        viewModel.updateStatus(DropdownStatus.CLOSE)
                    }
                    binding.optionList.addView(item.root)
                }
                view.visibility = View.VISIBLE
            } else {
                // A closed status, or an empty or null topic list, hides the whole view.
                view.visibility = View.GONE
            }
        }
    }
}
