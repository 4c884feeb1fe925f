/*
 * Binds a toolbar layout with a ConstraintLayout root to five children: a region selector, primary
 * and secondary texts, a tools area and a divider. bind resolves them one by one in that order and
 * hands them, along with the cast root, to the private constructor. The first absent child
 * triggers a NullPointerException naming its resource. The fields are public and final, so callers
 * read the views directly off the binding.
 */
package com.selralin.seller.business.home.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.user.service.region_select.RegionSelectEntryView;

import homeres.ConfigHolder;

import com.selralin.seller.R;

public final class HomeToolBarRevampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RegionSelectEntryView regionSelectEntryView;

  @NonNull
  public final MuxTextView primaryText;

  @NonNull
  public final MuxTextView secondaryText;

  @NonNull
  public final LinearLayout toolsArea;

  @NonNull
  public final View divider;

  private HomeToolBarRevampBinding(@NonNull ConstraintLayout root,
      @NonNull RegionSelectEntryView regionSelectEntryView, @NonNull MuxTextView primaryText,
      @NonNull MuxTextView secondaryText, @NonNull LinearLayout toolsArea,
      @NonNull View divider) {
    this.root = root;
    this.regionSelectEntryView = regionSelectEntryView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.toolsArea = toolsArea;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeToolBarRevampBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      // Only this id comes from R. The remaining four come from ConfigHolder, and all of them are
      // searched under the same rootView.
      id = R.id.region_select_entry_view;
      RegionSelectEntryView regionSelectEntryView = ViewBindings.findChildViewById(rootView, id);
      if (regionSelectEntryView == null) {
        break missingId;
      }

      id = ConfigHolder.primary_text;
      MuxTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ConfigHolder.secondary_text;
      MuxTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The tools area uses ConfigHolder.container, the same id HomeToolBarBinding reads its tools
      // area from.
      id = ConfigHolder.container;
      LinearLayout toolsArea = ViewBindings.findChildViewById(rootView, id);
      if (toolsArea == null) {
        break missingId;
      }

      id = ConfigHolder.divider;
      // divider is typed as plain View, so any view type carrying this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new HomeToolBarRevampBinding((ConstraintLayout) rootView, regionSelectEntryView, primaryText,
          secondaryText, toolsArea, divider);
    }
    // Example: if the first three children are present and container is absent, id holds
    // ConfigHolder.container here, so the message names that resource and not divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
