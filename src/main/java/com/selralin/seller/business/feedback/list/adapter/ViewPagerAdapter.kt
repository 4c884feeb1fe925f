/*
 * Feeds a pager with one PowerList per topic. setData swaps in the topic list and redraws every
 * page. onCreateViewHolder builds a full-size PowerList registered for QuestionCell.
 * onBindViewHolder attaches the page's position through ListContext and then fills the list with
 * that topic's questions.
 */
package com.selralin.seller.business.feedback.list.adapter

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.powerlist.PowerList
import com.selralin.seller.business.feedback.list.cell.ListContext
import com.selralin.seller.business.feedback.list.cell.QuestionCell
import faq.model.TopicConfig
import op1.QuestionViewState

/**
 * The help list's pages, one a topic: each page is a list of the topic's questions, whose cells
 * find the topic's position in their list's context.
 */
class ViewPagerAdapter : RecyclerView.Adapter<ViewPagerAdapter.PageHolder>() {

    private var sections: List<TopicConfig> = emptyList()

    class PageHolder(val list: PowerList) : RecyclerView.ViewHolder(list)

    fun setData(list: List<TopicConfig>) {
        sections = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val list = PowerList(parent.context)
        list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The context is a LifecycleOwner only when the pager sits in one; otherwise null is
        // passed.
        list.setLifecycleOwner(parent.context as? LifecycleOwner)
        list.registerCell(QuestionCell::class.java)
        return PageHolder(list)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // Attached before setItems so the context is in place before the cells are bound. On a
        // recycled list, the new position replaces the old one.
        ListContext.attach(holder.list.powerAdapter, QuestionViewState(position))
        holder.list.state.setItems(sections[position].faqInfos)
    }
}
