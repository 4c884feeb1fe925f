/*
 * Binds a ConstraintLayout-rooted layout to typed fields for a content FrameLayout, a MuxStateView
 * and a MuxNavBar. inflate loads the layout from LayoutRes2.linkAccountMainActivity and hands the
 * root to bind, which looks up the three children by id and throws on the first one absent. The
 * container field is the root itself, so container and getRoot return the same view.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

import app.resources3.LayoutRes2;
import app.resources3.ResourceIds;

public final class LinkAccountMainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MuxStateView state;

  @NonNull
  public final MuxNavBar navBar;

  private LinkAccountMainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull ConstraintLayout container,
      @NonNull MuxStateView state, @NonNull MuxNavBar navBar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.container = container;
    this.state = state;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, so parent only supplies layout
   * parameters. The root is added with addView afterwards when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static LinkAccountMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.linkAccountMainActivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountMainActivityBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = ResourceIds.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root itself. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The field named state is found under the stateView id.
      id = ResourceIds.stateView;
      MuxStateView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = ResourceIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      return new LinkAccountMainActivityBinding((ConstraintLayout) rootView, contentContainer, container, state, navBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
