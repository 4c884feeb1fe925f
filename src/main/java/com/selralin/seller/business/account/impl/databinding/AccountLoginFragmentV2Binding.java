/*
 * Binds the V2 login layout: a NestedScrollView root holding an email-or-phone input, a password
 * input, a submit button, a nav bar, two LinearLayouts and six MuxTextView labels. inflate builds
 * LayoutIds.o and passes the root to bind, which finds twelve children by id in a fixed order and
 * hands them to a constructor that only stores them. The first id not found stops the lookup and
 * throws a NullPointerException naming that resource. Every field of a returned binding is
 * therefore non-null, and scrollView is the same object as the root.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.selralin.seller.business.account.impl.v2.view.PasswordEditTextV2;
import com.selralin.seller.business.account.service.widget.EmailPhoneEditText;

public final class AccountLoginFragmentV2Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EmailPhoneEditText emailPhoneInput;

  /**
   * The numbered text fields map to ids as follows: firstText is S, fourthText is u1, fifthText is
   * D1 and sixthText is P2.
   */
  @NonNull
  public final MuxTextView fifthText;

  @NonNull
  public final MuxTextView firstText;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final MuxTextView fourthText;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final PasswordEditTextV2 passwordInput;

  @NonNull
  public final MuxTextView forgetPassword;

  @NonNull
  public final LinearLayout secondaryLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MuxTextView sixthText;

  @NonNull
  public final M4BButton submitButton;

  @NonNull
  public final MuxTextView otherLoginSwitch;

  /**
   * Parameters follow lookup order, not field order, and neighbours such as firstText and
   * forgetPassword share a type, so a swapped argument still compiles.
   */
  private AccountLoginFragmentV2Binding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout formLayout, @NonNull EmailPhoneEditText emailPhoneInput,
      @NonNull MuxTextView firstText, @NonNull MuxTextView forgetPassword,
      @NonNull M4BButton submitButton, @NonNull MuxTextView otherLoginSwitch,
      @NonNull LinearLayout secondaryLayout, @NonNull MuxNavBar navBar,
      @NonNull MuxTextView fourthText, @NonNull PasswordEditTextV2 passwordInput,
      @NonNull MuxTextView fifthText, @NonNull NestedScrollView scrollView,
      @NonNull MuxTextView sixthText) {
    this.rootView = rootView;
    this.emailPhoneInput = emailPhoneInput;
    this.fifthText = fifthText;
    this.firstText = firstText;
    this.formLayout = formLayout;
    this.fourthText = fourthText;
    this.navBar = navBar;
    this.passwordInput = passwordInput;
    this.forgetPassword = forgetPassword;
    this.secondaryLayout = secondaryLayout;
    this.scrollView = scrollView;
    this.sixthText = sixthText;
    this.submitButton = submitButton;
    this.otherLoginSwitch = otherLoginSwitch;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLoginFragmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build the root's layout params from the layout file,
    // so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLoginFragmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attaching happens just below so that
    // bind always gets the inflated root, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.o, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLoginFragmentV2Binding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A break leaves id on the first child not found; with several absent, the one earliest in
    // this sequence is reported.
    missingId: {
      id = ViewIds.f;
      // findChildViewById searches only the subtrees of the root's children, never the root
      // itself, so none of these ids can match the root.
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = ViewIds.K;
      EmailPhoneEditText emailPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (emailPhoneInput == null) {
        break missingId;
      }

      id = ViewIds.S;
      MuxTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.V;
      MuxTextView forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = ViewIds.b1;
      M4BButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.e1;
      MuxTextView otherLoginSwitch = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginSwitch == null) {
        break missingId;
      }

      id = ViewIds.f1;
      LinearLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = ViewIds.m1;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.u1;
      MuxTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ViewIds.z1;
      PasswordEditTextV2 passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.D1;
      MuxTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView throws ClassCastException here, before P2 is looked
      // up.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = ViewIds.P2;
      MuxTextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      return new AccountLoginFragmentV2Binding((NestedScrollView) rootView, formLayout, emailPhoneInput, firstText, forgetPassword, submitButton, otherLoginSwitch, secondaryLayout, navBar, fourthText, passwordInput, fifthText, scrollView, sixthText);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
