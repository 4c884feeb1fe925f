/*
 * Holds the title, button, icon, progress bar and value views of a mission row whose root is a
 * ConstraintLayout. bind resolves the five children by their mission ids in order, title first. It
 * stops at the first one it cannot find and throws a NullPointerException with that view's
 * resource name. Only when all five exist does it cast the root and build the instance.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.reward.cellitem.MissionProgressBar;

import resources.ViewIds;

public final class MelviRelDetailsMissionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxButton button;

  @NonNull
  public final MuxIconView icon;

  @NonNull
  public final MissionProgressBar progressBar;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxTextView valueView;

  /**
   * titleView comes first and valueView last, and both are MuxTextView. Mixing them up in a call
   * compiles but binds each to the other's field.
   */
  private MelviRelDetailsMissionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxTextView titleView, @NonNull MuxButton button, @NonNull MuxIconView icon,
      @NonNull MissionProgressBar progressBar, @NonNull MuxTextView valueView) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelDetailsMissionItemBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.missionTitleView;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.missionButton;
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.missionIcon;
      MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.missionProgressBar;
      MissionProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.missionValueView;
      MuxTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens after the five lookups. A root of another type therefore
      // passes the id checks and then throws ClassCastException.
      return new MelviRelDetailsMissionItemBinding((ConstraintLayout) rootView, titleView,
          button, icon, progressBar, valueView);
    }
    // A missing title view is reported before any other, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
