/*
 * Inflates or binds a main activity container layout: a FrameLayout root holding one FrameLayout
 * child with id container. The one-argument inflate delegates with no parent and no attaching. The
 * three-argument inflate inflates the layout and optionally attaches it. Both end in bind, which
 * throws a NullPointerException naming the id if the child is absent.
 */
package com.selralin.seller.business.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import homeres.ConfigHolder;
import mainres.DataStore;

public final class MainActivityContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout rootContainer;

  private MainActivityContainerBinding(@NonNull FrameLayout root, @NonNull FrameLayout container,
      @NonNull FrameLayout rootContainer) {
    this.root = root;
    this.container = container;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs. Attaching is
    // done afterwards with addView when requested, and that call requires a non-null parent.
    View root = inflater.inflate(DataStore.main_activity_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityContainerBinding bind(@NonNull View rootView) {
    int id = ConfigHolder.container;
    FrameLayout container = ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root view is cast rather than looked up, and it is stored as both root and
    // rootContainer. getRoot and rootContainer therefore return the same FrameLayout.
    FrameLayout rootContainer = (FrameLayout) rootView;

    return new MainActivityContainerBinding(rootContainer, container, rootContainer);
  }
}
