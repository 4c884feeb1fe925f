package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.selralin.seller.business.ordertask.view.CustomRecyclerView;

import resources.ViewIds;

/**
 * Binds the task detail sheet, whose five children must all be present.
 */
public final class MelviRelTaskDetailSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxButton button;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final MuxIconView closeIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MuxIconView moreIcon;

  private MelviRelTaskDetailSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxButton button, @NonNull CustomRecyclerView recyclerView,
      @NonNull MuxIconView closeIcon, @NonNull LinearLayout contentLayout,
      @NonNull MuxIconView moreIcon) {
    this.rootView = rootView;
    this.button = button;
    this.recyclerView = recyclerView;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.moreIcon = moreIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelTaskDetailSheetBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for reporting: the first absent view in this sequence is the one named.
    missingId: {
      id = ViewIds.sheet_button;
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.detail_list;
      CustomRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.close_icon;
      MuxIconView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.more_icon;
      MuxIconView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      // The cast requires the sheet root to be a ConstraintLayout.
      return new MelviRelTaskDetailSheetBinding((ConstraintLayout) rootView, button,
          recyclerView, closeIcon, contentLayout, moreIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
