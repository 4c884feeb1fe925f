/*
 * Binds a notification screen layout whose root is a ConstraintLayout, exposing a button, a check
 * box, a scroll view, two text views, two section layouts and a divider as typed fields. inflate
 * builds the view tree from the layout resource and forwards it to bind. bind looks up each child
 * by ID and returns a binding only when all eight are present; otherwise it throws, naming the
 * first absent ID.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.LayoutIds;
import app.resources3.ResourceIds;

public final class LinkAccountC2bBindingNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxButton button;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Resolved from the firstSectionLayout ID; secondLayout comes from secondSectionLayout.
   */
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final MuxTextView secondTextView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MuxTextView textView;

  /**
   * Typed as a plain View, so a view of any class under the divider ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  private LinkAccountC2bBindingNotificationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxButton button, @NonNull CheckBox checkBox, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull MuxTextView secondTextView,
      @NonNull NestedScrollView scrollView, @NonNull MuxTextView textView, @NonNull View divider) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.secondTextView = secondTextView;
    this.scrollView = scrollView;
    this.textView = textView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountC2bBindingNotificationLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkAccountC2bBindingNotificationLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so layout params come from parent when one is given; a true
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(LayoutIds.linkAccountC2bBindingNotificationLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountC2bBindingNotificationLayoutBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error report below.
    int id;
    // Lookup order is button, checkBox, scrollView, textView, the two section layouts,
    // secondTextView, then divider; id is updated before each lookup, so the first null in that
    // order is the one reported.
    missingId: {
      id = ResourceIds.button;
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.textView;
      MuxTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.firstSectionLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ResourceIds.secondSectionLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ResourceIds.secondTextView;
      MuxTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups; a root that is not a ConstraintLayout
      // passes every check and then fails with ClassCastException.
      return new LinkAccountC2bBindingNotificationLayoutBinding((ConstraintLayout) rootView, button,
          checkBox, firstLayout, secondLayout, secondTextView, scrollView, textView, divider);
    }
    // Converts the stored numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
