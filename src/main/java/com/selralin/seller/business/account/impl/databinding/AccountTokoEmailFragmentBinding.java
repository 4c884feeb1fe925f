/*
 * Binds the email login layout, rooted at a LinearLayout, to five required children: a code input,
 * an email field, a submit button, description text and a title area. inflate builds the view tree
 * and delegates to bind. bind resolves the children in a fixed order and throws on the first one
 * it cannot find, so no partly bound instance is ever created. Callers keep the binding and use
 * its final public fields for as long as the inflated view lives.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources4.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.account.impl.business.view.LoginTitleArea;
import com.selralin.seller.business.account.impl.business.view.SendCodeEditText;

public final class AccountTokoEmailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SendCodeEditText codeInput;

  @NonNull
  public final MuxEditTextField emailField;

  @NonNull
  public final MuxButton submitButton;

  @NonNull
  public final MuxTextView descriptionText;

  @NonNull
  public final LoginTitleArea titleArea;

  private AccountTokoEmailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SendCodeEditText codeInput, @NonNull MuxEditTextField emailField,
      @NonNull MuxButton submitButton, @NonNull MuxTextView descriptionText,
      @NonNull LoginTitleArea titleArea) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.emailField = emailField;
    this.submitButton = submitButton;
    this.descriptionText = descriptionText;
    this.titleArea = titleArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static AccountTokoEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, so the inflater only reads layout params
    // from parent. addView below performs the attach, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.accountTokoEmailFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoEmailFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with that child's id.
    int id;
    // Lookups run in the order codeInput, emailInput, submitButton, descriptionText, titleArea.
    // For example, if both emailInput and titleArea were absent, the message would name
    // emailInput, because the search stops at the first failure.
    missingId: {
      id = ViewIds.codeInput;
      SendCodeEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      // The emailField field is filled from the emailInput id.
      id = ViewIds.emailInput;
      MuxEditTextField emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = ViewIds.submitButton;
      MuxButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      MuxTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.titleArea;
      LoginTitleArea titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      return new AccountTokoEmailFragmentBinding((LinearLayout) rootView, codeInput, emailField,
          submitButton, descriptionText, titleArea);
    }
    // If the id is unknown to the resources, getResourceName throws Resources.NotFoundException
    // instead of returning a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
