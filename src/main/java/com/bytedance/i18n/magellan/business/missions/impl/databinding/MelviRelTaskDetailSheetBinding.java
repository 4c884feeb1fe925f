/*
 * Binds an existing view whose ConstraintLayout root contains a button, a recycler view, two icon
 * switches and a content container. Only bind is provided. It resolves the five children in a
 * fixed order and constructs the binding only when all are found; otherwise it throws with the
 * resource name of the first absent ID.
 */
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

import com.selralin.seller.R;

public final class MelviRelTaskDetailSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxButton button;

  @NonNull
  public final CustomRecyclerView container;

  @NonNull
  public final MuxIconView leftSwitch;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MuxIconView rightSwitch;

  private MelviRelTaskDetailSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxButton button, @NonNull CustomRecyclerView container,
      @NonNull MuxIconView leftSwitch, @NonNull LinearLayout contentLayout,
      @NonNull MuxIconView rightSwitch) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.leftSwitch = leftSwitch;
    this.contentLayout = contentLayout;
    this.rightSwitch = rightSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelTaskDetailSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs come from two sources: the button and content layout use ViewIds, while the
      // container and both switches use the app's R.id. A layout change must keep each view's ID
      // in the class it is read from.
      id = ViewIds.sheet_button;
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.container;
      CustomRecyclerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.left_switch;
      MuxIconView leftSwitch = ViewBindings.findChildViewById(rootView, id);
      if (leftSwitch == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.right_switch;
      MuxIconView rightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rightSwitch == null) {
        break missingId;
      }

      // The constructor is private, so bind is the only way to get an instance; the cast requires
      // the root to be a ConstraintLayout.
      return new MelviRelTaskDetailSheetBinding((ConstraintLayout) rootView, button,
          container, leftSwitch, contentLayout, rightSwitch);
    }
    // Reached only through a break, when id holds the ID whose lookup just failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
