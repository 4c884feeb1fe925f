/*
 * Binds the inspired fragment layout. bind takes the fragment's root view, requires a title, a
 * RecyclerView, a MuxStateView and a footer text under it, then casts the root to FrameLayout. The
 * first absent view stops binding with a NullPointerException naming its resource.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

import resources.ViewIds;

public final class MelviRelInspiredFragmentBinding implements ViewBinding {
  /**
   * Kept as FrameLayout so getRoot returns the narrower type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxTextView footerText;

  private MelviRelInspiredFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull MuxTextView titleText, @NonNull RecyclerView recyclerView,
      @NonNull MuxStateView stateView, @NonNull MuxTextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.stateView = stateView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelviRelInspiredFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break here jumps to the error path with id set to the lookup that failed. For example, a
    // missing state view is reported by its resource name after the title and list were already
    // found.
    missingId: {
      id = ViewIds.inspiredTitle;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.inspiredRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.inspiredStateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ViewIds.inspiredFooter;
      MuxTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // A ClassCastException results if the root is not a FrameLayout; this cast happens only
      // after all child lookups succeed.
      return new MelviRelInspiredFragmentBinding((FrameLayout) rootView, titleText, recyclerView,
          stateView, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
