/*
 * Renders an empty placeholder view whose size and margins come wholly from its
 * PlaceHolderCellModel, laid out as a flexbox item.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons.cell;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.ies.powerlist.PowerCell;
import com.google.android.flexbox.FlexboxLayoutManager;

public final class PlaceHolderCellV2 extends PowerCell<PlaceHolderCellModel> {
    @Override
    public View onCreateView(ViewGroup viewGroup) {
        return new View(viewGroup.getContext());
    }

    @Override
    public void bindData(PlaceHolderCellModel placeHolderCellModel) {
        super.bindData(placeHolderCellModel);
        View view = this.itemView;
        // New layout params on every bind mean a recycled view never keeps the size or margins of
        // its previous model; the params type requires the list to use FlexboxLayoutManager.
        FlexboxLayoutManager.LayoutParams layoutParams = new FlexboxLayoutManager.LayoutParams(placeHolderCellModel.width(), placeHolderCellModel.height());
        layoutParams.setMargins(placeHolderCellModel.marginLeft(), placeHolderCellModel.marginTop(), placeHolderCellModel.marginRight(), placeHolderCellModel.marginBottom());
        view.setLayoutParams(layoutParams);
    }
}
