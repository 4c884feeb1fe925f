/*
 * A list cell that renders an empty View, sized and spaced from its PlaceHolderItem, so that it
 * only occupies room in the layout.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.emoticons.cell;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.ies.powerlist.PowerCell;
import com.google.android.flexbox.FlexboxLayoutManager;

public final class PlaceHolderCell extends PowerCell<PlaceHolderItem> {
    @Override
    public View createItemView(ViewGroup parent) {
        return new View(parent.getContext());
    }

    @Override
    public void bindItem(PlaceHolderItem t) {
        super.bindItem(t);
        // Layout params are rebuilt on every bind, because a recycled view may last have held an
        // item with other dimensions or margins.
        FlexboxLayoutManager.LayoutParams layoutParams = new FlexboxLayoutManager.LayoutParams(t.getWidth(), t.getHeight());
        layoutParams.setMargins(t.getLeftMargin(), t.getTopMargin(), t.getRightMargin(), t.getBottomMargin());
        this.itemView.setLayoutParams(layoutParams);
    }
}
