/*
 * Renders an empty View inside a flexbox list so that a blank space is reserved, sized and spaced
 * by the PlaceHolderItem it is bound to.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons.cell;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.ies.powerlist.PowerCell;
import com.google.android.flexbox.FlexboxLayoutManager;

public final class PlaceHolderCell extends PowerCell<PlaceHolderItem> {
    @Override
    public View onCreateItemView(ViewGroup viewGroup) {
        return new View(viewGroup.getContext());
    }

    @Override
    public void onBind(PlaceHolderItem placeHolder) {
        super.onBind(placeHolder);
        View itemView = this.itemView;
        // New layout params are built on every bind, so a recycled view takes the current item's
        // width, height and margins instead of keeping the previous item's values.
        FlexboxLayoutManager.LayoutParams layoutParams = new FlexboxLayoutManager.LayoutParams(placeHolder.getWidth(), placeHolder.getHeight());
        layoutParams.setMargins(placeHolder.getLeftMargin(), placeHolder.getTopMargin(), placeHolder.getRightMargin(), placeHolder.getBottomMargin());
        itemView.setLayoutParams(layoutParams);
    }
}
