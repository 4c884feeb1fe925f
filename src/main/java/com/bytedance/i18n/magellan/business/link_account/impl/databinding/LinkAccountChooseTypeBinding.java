/*
 * Binds an already-inflated type-choice view with a LinearLayout root, holding a title, two
 * CustomRadioBox views and three option layouts. Only bind is offered, so callers must inflate the
 * layout themselves and pass in its root. bind resolves all six children by ID and builds the
 * binding only when every one is present; otherwise it throws with the missing ID's resource name.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.linkaccount.view.CustomRadioBox;

import app.resources3.ResourceIds;

public final class LinkAccountChooseTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from the firstLayout ID, not an ID named after this field.
   */
  @NonNull
  public final LinearLayout firstOptionLayout;

  @NonNull
  public final CustomRadioBox firstRadioBox;

  @NonNull
  public final LinearLayout secondOptionLayout;

  @NonNull
  public final CustomRadioBox secondRadioBox;

  @NonNull
  public final LinearLayout thirdOptionLayout;

  /**
   * Resolved from the typeTitleText ID.
   */
  @NonNull
  public final MuxTextView titleText;

  private LinkAccountChooseTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout firstOptionLayout, @NonNull CustomRadioBox firstRadioBox,
      @NonNull LinearLayout secondOptionLayout, @NonNull CustomRadioBox secondRadioBox,
      @NonNull LinearLayout thirdOptionLayout, @NonNull MuxTextView titleText) {
    this.rootView = rootView;
    this.firstOptionLayout = firstOptionLayout;
    this.firstRadioBox = firstRadioBox;
    this.secondOptionLayout = secondOptionLayout;
    this.secondRadioBox = secondRadioBox;
    this.thirdOptionLayout = thirdOptionLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountChooseTypeBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error report below.
    int id;
    // Checks run in the order firstLayout, typeTitleText, firstRadioBox, secondOptionLayout,
    // secondRadioBox, thirdOptionLayout; id tracks the current one, so the first absent view in
    // that order is reported.
    missingId: {
      id = ResourceIds.firstLayout;
      LinearLayout firstOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionLayout == null) {
        break missingId;
      }

      id = ResourceIds.typeTitleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.firstRadioBox;
      CustomRadioBox firstRadioBox = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioBox == null) {
        break missingId;
      }

      id = ResourceIds.secondOptionLayout;
      LinearLayout secondOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionLayout == null) {
        break missingId;
      }

      id = ResourceIds.secondRadioBox;
      CustomRadioBox secondRadioBox = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioBox == null) {
        break missingId;
      }

      id = ResourceIds.thirdOptionLayout;
      LinearLayout thirdOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException, after all
      // lookups have passed.
      return new LinkAccountChooseTypeBinding((LinearLayout) rootView, firstOptionLayout,
          firstRadioBox, secondOptionLayout, secondRadioBox, thirdOptionLayout, titleText);
    }
    // Turns the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
