/*
 * Wraps the register screen layout, whose root is a NestedScrollView, in a holder with one typed
 * field per view. inflate builds the tree from LayoutIds.accountRegisterFragment and passes it to
 * bind, and bind can also be called on a view inflated elsewhere. bind looks up children one at a
 * time in a fixed order and turns the otherLoginMethods view into a nested group binding. It stops
 * at the first ID it cannot find and throws a NullPointerException naming it. Several fields are
 * filled from IDs whose names differ from the field names.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.account.impl.business.view.EmailTicketTipView;
import com.selralin.seller.business.account.impl.business.view.LoginTitleArea;
import com.selralin.seller.business.account.impl.business.view.PasswordEditText;
import com.selralin.seller.business.account.service.widget.PhoneInputEditText;

public final class AccountRegisterFragmentBinding implements ViewBinding {
  /**
   * rootView and scrollView hold the same NestedScrollView object, since bind casts the root for
   * both.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Filled from the view whose ID is ViewIds.phoneText.
   */
  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxEditTextField emailInput;

  @NonNull
  public final LinearLayout emailInputLayout;

  /**
   * Filled from the view whose ID is ViewIds.passwordEditText.
   */
  @NonNull
  public final PasswordEditText passwordInput;

  @NonNull
  public final EmailTicketTipView ticketTipView;

  /**
   * Filled from the view whose ID is ViewIds.closeIcon.
   */
  @NonNull
  public final MuxIconView iconView;

  /**
   * Holds the nested binding built from the view with ID ViewIds.otherLoginMethods, not that view
   * itself.
   */
  @NonNull
  public final AccountOtherLoginMethodsGroupBinding otherLoginMethods;

  @NonNull
  public final PhoneInputEditText phoneInput;

  @NonNull
  public final LinearLayout phoneInputLayout;

  @NonNull
  public final MuxTextView emailText;

  /**
   * Filled from ViewIds.titleText, while the titleText field comes from ViewIds.phoneText.
   */
  @NonNull
  public final MuxTextView descriptionText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final MuxTextView footerText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MuxButton continueButton;

  @NonNull
  public final MuxTextView linkText;

  /**
   * Filled from the view whose ID is ViewIds.titleBar.
   */
  @NonNull
  public final LoginTitleArea titleArea;

  @NonNull
  public final LinearLayout bottomLayout;

  private AccountRegisterFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull MuxTextView titleText, @NonNull MuxEditTextField emailInput,
      @NonNull LinearLayout emailInputLayout, @NonNull PasswordEditText passwordInput,
      @NonNull EmailTicketTipView ticketTipView, @NonNull MuxIconView iconView,
      @NonNull AccountOtherLoginMethodsGroupBinding otherLoginMethods,
      @NonNull PhoneInputEditText phoneInput, @NonNull LinearLayout phoneInputLayout,
      @NonNull MuxTextView emailText, @NonNull MuxTextView descriptionText,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout footerLayout,
      @NonNull MuxTextView footerText, @NonNull NestedScrollView scrollView,
      @NonNull MuxButton continueButton, @NonNull MuxTextView linkText,
      @NonNull LoginTitleArea titleArea, @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.passwordInput = passwordInput;
    this.ticketTipView = ticketTipView;
    this.iconView = iconView;
    this.otherLoginMethods = otherLoginMethods;
    this.phoneInput = phoneInput;
    this.phoneInputLayout = phoneInputLayout;
    this.emailText = emailText;
    this.descriptionText = descriptionText;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.scrollView = scrollView;
    this.continueButton = continueButton;
    this.linkText = linkText;
    this.titleArea = titleArea;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and does not attach, so the caller must place the returned root in a
   * hierarchy.
   */
  @NonNull
  public static AccountRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match it.
    // attachToRoot is always false here, and attaching is done separately below.
    View root = inflater.inflate(LayoutIds.accountRegisterFragment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception is thrown while the root
    // is already in parent.
    return bind(root);
  }

  @NonNull
  public static AccountRegisterFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, and the first null breaks out past the return to the throw below,
    // leaving id on the failed ID.
    missingId: {
      id = ViewIds.phoneText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.emailInput;
      MuxEditTextField emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.emailInputLayout;
      LinearLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = ViewIds.passwordEditText;
      PasswordEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.ticketTipView;
      EmailTicketTipView ticketTipView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTipView == null) {
        break missingId;
      }

      id = ViewIds.closeIcon;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.otherLoginMethods;
      // Looked up as a plain View because it is handed to
      // AccountOtherLoginMethodsGroupBinding.bind, whose result is stored in the otherLoginMethods
      // field.
      View otherLoginMethods = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginMethods == null) {
        break missingId;
      }
      AccountOtherLoginMethodsGroupBinding binding_otherLoginMethods = AccountOtherLoginMethodsGroupBinding.bind(otherLoginMethods);

      id = ViewIds.phoneInput;
      PhoneInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ViewIds.phoneInputLayout;
      LinearLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = ViewIds.emailText;
      MuxTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      MuxTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      MuxTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // No lookup is needed here: the scroll view is the root itself, and the cast throws
      // ClassCastException for a root of another type. id is untouched, so it still holds
      // ViewIds.footerText until the next lookup.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = ViewIds.continueButton;
      MuxButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = ViewIds.linkText;
      MuxTextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      id = ViewIds.titleBar;
      LoginTitleArea titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      id = ViewIds.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      return new AccountRegisterFragmentBinding((NestedScrollView) rootView, titleText,
          emailInput, emailInputLayout, passwordInput, ticketTipView, iconView,
          binding_otherLoginMethods, phoneInput, phoneInputLayout, emailText, descriptionText,
          contentLayout, footerLayout, footerText, scrollView, continueButton, linkText,
          titleArea, bottomLayout);
    }
    // For example, if every view through ticketTipView is found but closeIcon is not, id is
    // ViewIds.closeIcon and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
