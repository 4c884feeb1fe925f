/*
 * Hosts a view supplied by the bound item inside the container of an inflated layout. On each bind
 * it moves that single view instance into whichever cell binds it.
 */
package com.bytedance.ies.powerlist.header

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.bytedance.ies.powerlist.PowerCell

import items.ViewItem

import res.id
import res.layout

class HeaderAndFooterViewCell : PowerCell<ViewItem>() {

    override fun onCreateItemView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(layout.header_footer_cell, parent, false)
    }

    override fun onBindItemView(t: ViewItem) {
        val itemView = t.view()
        // Move the view into this cell's container unless it is already there
        (itemView.parent as? ViewGroup)?.let {
            // A view can have only one parent, so it is detached from its old parent before it is
            // added here.
            if (it !== this.itemView.findViewById<FrameLayout>(id.container)) {
                it.removeView(itemView)
                // Clearing the container first removes any view that an earlier bind left in this
                // cell.
                this.itemView.findViewById<FrameLayout>(id.container).removeAllViews()
                this.itemView.findViewById<FrameLayout>(id.container).addView(itemView)
            }
        } ?: kotlin.run {
            // A view with no parent can be added straight away after the container is emptied.
            this.itemView.findViewById<FrameLayout>(id.container).removeAllViews()
            this.itemView.findViewById<FrameLayout>(id.container).addView(itemView)
        }
    }

}
