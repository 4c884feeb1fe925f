/*
 * Binds the more-screen fragment layout: given an already inflated root view, bind finds the list
 * container, section list, title and divider by id and keeps them with the root. The caller
 * inflates the layout itself and passes the result in. Lookups run in a fixed order, and the first
 * child not found stops binding with an exception that names its id.
 */
package com.bytedance.i18n.magellan.business.more.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.ies.powerlist.PowerList;

import moreresources.MoreResIds;


public final class MoreFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root view; bind assigns it from the root, not from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout listContainer;

  @NonNull
  public final PowerList sectionList;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final View divider;

  private MoreFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout listContainer,
      @NonNull PowerList sectionList, @NonNull MuxTextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.container = container;
    this.listContainer = listContainer;
    this.sectionList = sectionList;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-view check runs.
      ConstraintLayout container = (ConstraintLayout) rootView;
      id = MoreResIds.listContainer;
      ConstraintLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // The section list is looked up under more_content, not under an id that matches its field
      // name.
      id = MoreResIds.more_content;
      PowerList sectionList = ViewBindings.findChildViewById(rootView, id);
      if (sectionList == null) {
        break missingId;
      }

      id = MoreResIds.moreTitle;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = MoreResIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new MoreFragmentBinding((ConstraintLayout) rootView, container, listContainer, sectionList,
          titleText, divider);
    }
    // With the list container found but more_content absent, id here is MoreResIds.more_content
    // and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
