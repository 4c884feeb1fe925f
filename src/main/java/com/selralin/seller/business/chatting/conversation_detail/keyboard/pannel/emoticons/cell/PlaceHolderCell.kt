/*
 * Recycler cell that shows a bare, content-free View sized and spaced by its ImageOptions item, so
 * it only reserves room in a flexbox list.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import android.view.View
import android.view.ViewGroup
import com.bytedance.ies.powerlist.PowerCell
import com.google.android.flexbox.FlexboxLayoutManager
import emoticon.ImageOptions

class PlaceHolderCell : PowerCell<ImageOptions>() {

    override fun onBindItemView(item: ImageOptions) {
        super.onBindItemView(item)
        // Params are rebuilt on each bind, so a recycled view takes the new item's size and
        // margins.
        itemView.layoutParams = FlexboxLayoutManager.LayoutParams(item.width(), item.height()).apply {
            setMargins(item.marginLeft(), item.marginTop(), item.marginRight(), item.marginBottom())
        }
    }

    override fun onCreateItemView(parent: ViewGroup): View {
        return View(parent.context)
    }
}
