/*
 * Wraps an inflated notification-item layout that has a LinearLayout root, exposing twelve typed
 * child views as public final fields. Callers either use inflate, which builds the layout resource
 * and hands the result to bind, or call bind directly on an existing view. bind resolves each
 * child by ID in a fixed order and only then calls the private constructor, so an instance exists
 * only when every lookup succeeded. On the first missing ID it throws rather than returning a
 * partial binding.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.LayoutIds;
import app.resources3.ResourceIds;

public final class LinkAccountC2bBindingNotificationItemBinding implements ViewBinding {
  /**
   * Same object as contentLayout, since bind fills both from the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the descriptionText ID, not an ID matching its own name.
   */
  @NonNull
  public final MuxTextView actionText;

  /**
   * Not a child lookup: bind casts the root view itself, so this field and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout firstCard;

  /**
   * Found under firstItemLayout; secondLayout is likewise found under secondItemLayout.
   */
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final MuxTextView primaryText;

  @NonNull
  public final MuxTextView quaternaryText;

  @NonNull
  public final MuxTextView quinaryText;

  @NonNull
  public final MuxTextView secondaryText;

  @NonNull
  public final ConstraintLayout secondCard;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final MuxTextView senaryText;

  @NonNull
  public final MuxTextView tertiaryText;

  /**
   * Private, so instances come only from bind, after every view has been checked non-null.
   */
  private LinkAccountC2bBindingNotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView actionText, @NonNull LinearLayout contentLayout,
      @NonNull ConstraintLayout firstCard, @NonNull LinearLayout firstLayout,
      @NonNull MuxTextView primaryText, @NonNull MuxTextView quaternaryText,
      @NonNull MuxTextView quinaryText, @NonNull MuxTextView secondaryText,
      @NonNull ConstraintLayout secondCard, @NonNull LinearLayout secondLayout,
      @NonNull MuxTextView senaryText, @NonNull MuxTextView tertiaryText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.contentLayout = contentLayout;
    this.firstCard = firstCard;
    this.firstLayout = firstLayout;
    this.primaryText = primaryText;
    this.quaternaryText = quaternaryText;
    this.quinaryText = quinaryText;
    this.secondaryText = secondaryText;
    this.secondCard = secondCard;
    this.secondLayout = secondLayout;
    this.senaryText = senaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountC2bBindingNotificationItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkAccountC2bBindingNotificationItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always left to the next step. A true attachToParent therefore requires a non-null parent,
    // because addView is called on it.
    View root = inflater.inflate(LayoutIds.linkAccountC2bBindingNotificationItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountC2bBindingNotificationItemBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error report below.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was null; because lookups run in the order below, primaryText's ID is reported first when
    // several views are missing.
    missingId: {
      id = ResourceIds.primaryText;
      MuxTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ResourceIds.secondaryText;
      MuxTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Casts rather than looks up; a root that is not a LinearLayout fails here with
      // ClassCastException before the remaining lookups run.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ResourceIds.tertiaryText;
      MuxTextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = ResourceIds.quaternaryText;
      MuxTextView quaternaryText = ViewBindings.findChildViewById(rootView, id);
      if (quaternaryText == null) {
        break missingId;
      }

      id = ResourceIds.quinaryText;
      MuxTextView quinaryText = ViewBindings.findChildViewById(rootView, id);
      if (quinaryText == null) {
        break missingId;
      }

      id = ResourceIds.senaryText;
      MuxTextView senaryText = ViewBindings.findChildViewById(rootView, id);
      if (senaryText == null) {
        break missingId;
      }

      id = ResourceIds.firstItemLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ResourceIds.secondItemLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ResourceIds.firstCard;
      ConstraintLayout firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = ResourceIds.secondCard;
      ConstraintLayout secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = ResourceIds.descriptionText;
      MuxTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned views; the root is cast to LinearLayout a
      // second time for the rootView field.
      return new LinkAccountC2bBindingNotificationItemBinding((LinearLayout) rootView, actionText,
          contentLayout, firstCard, firstLayout, primaryText, quaternaryText,
          quinaryText, secondaryText, secondCard, secondLayout, senaryText, tertiaryText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the entry whose view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
