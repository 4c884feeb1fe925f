/*
 * Collects nineteen required views of the account_toko_set_password_fragment layout into one
 * object with a ConstraintLayout root. The inflate overloads create the view tree and always end
 * in bind. bind fetches each child by id, stops at the first one missing, and otherwise passes all
 * of them to the private constructor. Every field is final and assigned once from a non-null
 * lookup, so code holding a binding can use any view without null checks. Callers that already
 * have an inflated root call bind directly.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources4.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.selralin.seller.business.account.impl.business.view.PasswordEditText;
import com.selralin.seller.business.account.impl.business.view.PhoneEmailSelectGroup;
import com.selralin.seller.business.account.impl.business.view.SendCodeEditText;
import com.selralin.seller.business.account.service.widget.PhoneInputEditText;

public final class AccountTokoSetPasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the code_field id. It is one of four MuxEditTextField fields that differ only by
   * id.
   */
  @NonNull
  public final MuxEditTextField codeField;

  @NonNull
  public final MuxEditTextField emailField;

  /**
   * Bound from the message_text id.
   */
  @NonNull
  public final MuxTextView footerText;

  @NonNull
  public final MuxTextView helperText;

  /**
   * Bound from first_code_input and second_code_input respectively; the two SendCodeEditText
   * fields share one type.
   */
  @NonNull
  public final SendCodeEditText firstCodeInput;

  @NonNull
  public final SendCodeEditText secondCodeInput;

  @NonNull
  public final MuxNavBar navBar;

  /**
   * The four PasswordEditText fields map one-to-one to the first, second, third and fourth
   * password_input ids.
   */
  @NonNull
  public final PasswordEditText firstPasswordInput;

  @NonNull
  public final PasswordEditText secondPasswordInput;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxEditTextField nicknameField;

  @NonNull
  public final PhoneInputEditText phoneInput;

  @NonNull
  public final MuxEditTextField phoneTipsField;

  /**
   * Bound from the main_content id. The lookup result is cast to ScrollView, so a view of another
   * class at that id makes bind throw a ClassCastException.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final PasswordEditText thirdPasswordInput;

  @NonNull
  public final PasswordEditText fourthPasswordInput;

  @NonNull
  public final PhoneEmailSelectGroup selectGroup;

  @NonNull
  public final MuxButton submitButton;

  /**
   * Parameters are positional, and many share a type: four PasswordEditText, four
   * MuxEditTextField, two SendCodeEditText and two MuxTextView. A swapped argument in the call
   * from bind still compiles and silently binds the wrong view.
   */
  private AccountTokoSetPasswordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxEditTextField codeField, @NonNull MuxEditTextField emailField,
      @NonNull MuxTextView footerText, @NonNull MuxTextView helperText,
      @NonNull SendCodeEditText firstCodeInput, @NonNull SendCodeEditText secondCodeInput,
      @NonNull MuxNavBar navBar, @NonNull PasswordEditText firstPasswordInput,
      @NonNull PasswordEditText secondPasswordInput,
      @NonNull MuxStateView stateView, @NonNull MuxEditTextField nicknameField,
      @NonNull PhoneInputEditText phoneInput, @NonNull MuxEditTextField phoneTipsField,
      @NonNull ScrollView scrollView, @NonNull PasswordEditText thirdPasswordInput,
      @NonNull PasswordEditText fourthPasswordInput,
      @NonNull PhoneEmailSelectGroup selectGroup, @NonNull MuxButton submitButton) {
    this.rootView = rootView;
    this.codeField = codeField;
    this.emailField = emailField;
    this.footerText = footerText;
    this.helperText = helperText;
    this.firstCodeInput = firstCodeInput;
    this.secondCodeInput = secondCodeInput;
    this.navBar = navBar;
    this.firstPasswordInput = firstPasswordInput;
    this.secondPasswordInput = secondPasswordInput;
    this.stateView = stateView;
    this.nicknameField = nicknameField;
    this.phoneInput = phoneInput;
    this.phoneTipsField = phoneTipsField;
    this.scrollView = scrollView;
    this.thirdPasswordInput = thirdPasswordInput;
    this.fourthPasswordInput = fourthPasswordInput;
    this.selectGroup = selectGroup;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTokoSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params because attach is false. When attachToParent
    // is true, addView attaches the root, and parent must then be non-null.
    View root = inflater.inflate(LayoutIds.account_toko_set_password_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoSetPasswordFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in the order written, not field order, and the first null decides the message.
    // For example, if code_field and state_view are both absent, twelve lookups succeed, the
    // thirteenth finds no code_field, and the exception names code_field while state_view is never
    // checked.
    missingId: {
      // findChildViewById searches only below rootView, so the root's own id is not matched by any
      // lookup here.
      id = ViewIds.first_code_input;
      SendCodeEditText firstCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (firstCodeInput == null) {
        break missingId;
      }

      id = ViewIds.second_code_input;
      SendCodeEditText secondCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (secondCodeInput == null) {
        break missingId;
      }

      id = ViewIds.main_content;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.email_field;
      MuxEditTextField emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = ViewIds.nav_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.phone_tips_field;
      MuxEditTextField phoneTipsField = ViewBindings.findChildViewById(rootView, id);
      if (phoneTipsField == null) {
        break missingId;
      }

      id = ViewIds.nickname_field;
      MuxEditTextField nicknameField = ViewBindings.findChildViewById(rootView, id);
      if (nicknameField == null) {
        break missingId;
      }

      id = ViewIds.first_password_input;
      PasswordEditText firstPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (firstPasswordInput == null) {
        break missingId;
      }

      id = ViewIds.second_password_input;
      PasswordEditText secondPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (secondPasswordInput == null) {
        break missingId;
      }

      id = ViewIds.third_password_input;
      PasswordEditText thirdPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdPasswordInput == null) {
        break missingId;
      }

      id = ViewIds.fourth_password_input;
      PasswordEditText fourthPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthPasswordInput == null) {
        break missingId;
      }

      id = ViewIds.phone_input;
      PhoneInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ViewIds.code_field;
      MuxEditTextField codeField = ViewBindings.findChildViewById(rootView, id);
      if (codeField == null) {
        break missingId;
      }

      id = ViewIds.select_group;
      PhoneEmailSelectGroup selectGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectGroup == null) {
        break missingId;
      }

      id = ViewIds.state_view;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ViewIds.helper_text;
      MuxTextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = ViewIds.submit_button;
      MuxButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The final lookup. Reaching the constructor means all eighteen lookups returned a view.
      id = ViewIds.message_text;
      MuxTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Maps the locals into constructor order. rootView is cast to ConstraintLayout only now, so
      // a different root class fails after all lookups pass.
      return new AccountTokoSetPasswordFragmentBinding((ConstraintLayout) rootView, codeField,
          emailField, footerText, helperText, firstCodeInput, secondCodeInput, navBar,
          firstPasswordInput, secondPasswordInput, stateView, nicknameField, phoneInput,
          phoneTipsField, scrollView, thirdPasswordInput, fourthPasswordInput, selectGroup,
          submitButton);
    }
    // Reached only through a break, with id set to the lookup that returned null. The name is
    // package-qualified, such as package:id/code_field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
