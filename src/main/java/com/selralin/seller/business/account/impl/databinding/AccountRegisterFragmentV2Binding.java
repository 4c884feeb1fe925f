/*
 * Wraps the second register screen layout, whose root is a LinearLayout. inflate builds the tree
 * from LayoutIds.accountRegisterFragmentV2 and hands it to bind. bind finds five child views in
 * order, reuses the root as contentLayout and then finds the bottom layout. It throws a
 * NullPointerException naming the first ID not found.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;
import app.resources4.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.selralin.seller.business.account.service.widget.EmailPhoneEditText;

public final class AccountRegisterFragmentV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmailPhoneEditText emailPhoneInput;

  /**
   * Filled from the view whose ID is ViewIds.closeIcon.
   */
  @NonNull
  public final MuxIconView iconPolicy;

  @NonNull
  public final MuxNavBar navBar;

  /**
   * Filled from the view whose ID is ViewIds.nextButton.
   */
  @NonNull
  public final M4BButton submitButton;

  @NonNull
  public final MuxTextView titleText;

  /**
   * The same object as rootView, because bind assigns the root itself here.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Filled from the view whose ID is ViewIds.bottomLayout.
   */
  @NonNull
  public final LinearLayout usPhonePolicy;

  private AccountRegisterFragmentV2Binding(@NonNull LinearLayout rootView,
      @NonNull EmailPhoneEditText emailPhoneInput, @NonNull MuxIconView iconPolicy,
      @NonNull MuxNavBar navBar, @NonNull M4BButton submitButton, @NonNull MuxTextView titleText,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout usPhonePolicy) {
    this.rootView = rootView;
    this.emailPhoneInput = emailPhoneInput;
    this.iconPolicy = iconPolicy;
    this.navBar = navBar;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.usPhonePolicy = usPhonePolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRegisterFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent and attaches nothing, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRegisterFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching happens below only when asked. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.accountRegisterFragmentV2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountRegisterFragmentV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.emailPhoneInput;
      EmailPhoneEditText emailPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (emailPhoneInput == null) {
        break missingId;
      }

      id = ViewIds.closeIcon;
      MuxIconView iconPolicy = ViewBindings.findChildViewById(rootView, id);
      if (iconPolicy == null) {
        break missingId;
      }

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.nextButton;
      M4BButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout. id still holds
      // ViewIds.titleText here but is reset before the next lookup can fail.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.bottomLayout;
      LinearLayout usPhonePolicy = ViewBindings.findChildViewById(rootView, id);
      if (usPhonePolicy == null) {
        break missingId;
      }

      return new AccountRegisterFragmentV2Binding((LinearLayout) rootView, emailPhoneInput,
          iconPolicy, navBar, submitButton, titleText, contentLayout, usPhonePolicy);
    }
    // For example, if everything up to navBar is found but ViewIds.nextButton is not, the message
    // ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
