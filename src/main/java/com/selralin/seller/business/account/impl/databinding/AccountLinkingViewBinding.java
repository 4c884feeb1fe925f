/*
 * Binds the views of the account-linking layout: three image views, a submit container, a title
 * and a subtitle. The root ConstraintLayout itself is exposed as accountLinkingContainer. bind
 * takes an already inflated view, resolves each child by id, and either returns a complete binding
 * or throws naming the first missing id. There is no inflate method, so the caller must supply the
 * inflated root.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class AccountLinkingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountLinkingContainer;

  /**
   * The three image views are numbered 0 to 2, each with its own id. bind checks them in that
   * order.
   */
  @NonNull
  public final ImageView accountLinkingImageview0;

  @NonNull
  public final ImageView accountLinkingImageview1;

  @NonNull
  public final ImageView accountLinkingImageview2;

  @NonNull
  public final MuxTextView accountLinkingSubTitle;

  @NonNull
  public final LinearLayout accountLinkingSubmitContainer;

  @NonNull
  public final MuxTextView accountLinkingTitle;

  /**
   * The three ImageView parameters come first and share a type. Their order must match the 0, 1, 2
   * order used in bind, or the images land in the wrong fields.
   */
  private AccountLinkingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView accountLinkingImageview0, @NonNull ImageView accountLinkingImageview1,
      @NonNull ImageView accountLinkingImageview2,
      @NonNull ConstraintLayout accountLinkingContainer,
      @NonNull LinearLayout accountLinkingSubmitContainer,
      @NonNull MuxTextView accountLinkingSubTitle, @NonNull MuxTextView accountLinkingTitle) {
    this.rootView = rootView;
    this.accountLinkingImageview0 = accountLinkingImageview0;
    this.accountLinkingImageview1 = accountLinkingImageview1;
    this.accountLinkingImageview2 = accountLinkingImageview2;
    this.accountLinkingContainer = accountLinkingContainer;
    this.accountLinkingSubmitContainer = accountLinkingSubmitContainer;
    this.accountLinkingSubTitle = accountLinkingSubTitle;
    this.accountLinkingTitle = accountLinkingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order image 0, 1, 2, root cast, submit container, subtitle, title. Example:
   * with image 1 and the title both missing, image 1 is reported.
   */
  @NonNull
  public static AccountLinkingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.account_linking_imageview0;
      ImageView accountLinkingImageview0 = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkingImageview0 == null) {
        break missingId;
      }

      id = ViewIds.account_linking_imageview1;
      ImageView accountLinkingImageview1 = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkingImageview1 == null) {
        break missingId;
      }

      id = ViewIds.account_linking_imageview2;
      ImageView accountLinkingImageview2 = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkingImageview2 == null) {
        break missingId;
      }

      // The container is the root itself, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout accountLinkingContainer = (ConstraintLayout) rootView;

      id = ViewIds.account_linking_submit_container;
      LinearLayout accountLinkingSubmitContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkingSubmitContainer == null) {
        break missingId;
      }

      id = ViewIds.account_linking_sub_title;
      MuxTextView accountLinkingSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkingSubTitle == null) {
        break missingId;
      }

      id = ViewIds.account_linking_title;
      MuxTextView accountLinkingTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountLinkingTitle == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and accountLinkingContainer refer to the
      // same view.
      return new AccountLinkingViewBinding((ConstraintLayout) rootView, accountLinkingImageview0,
          accountLinkingImageview1, accountLinkingImageview2, accountLinkingContainer,
          accountLinkingSubmitContainer, accountLinkingSubTitle, accountLinkingTitle);
    }
    // Reached only via a break; getResourceName formats the missing id as package:id/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
