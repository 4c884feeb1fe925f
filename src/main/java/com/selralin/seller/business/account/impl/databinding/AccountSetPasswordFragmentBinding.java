/*
 * Wraps the inflated account_set_password_fragment layout and holds a typed reference to each of
 * its eighteen child views plus the ConstraintLayout root. Callers either call inflate, which
 * builds the layout and passes its root to bind, or call bind directly on a view they already
 * have. bind looks up each child by id in a fixed order and stops at the first one that is absent,
 * throwing with that id's resource name, so an instance exists only when every view was found.
 * Once built, the object hands those same views to its caller through its public final fields and
 * getRoot.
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

public final class AccountSetPasswordFragmentBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout there; kept private and reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SendCodeEditText sendCodeEditText;

  @NonNull
  public final SendCodeEditText secondSendCodeEditText;

  /**
   * Filled from the ViewIds.content id, not from an id named after the field.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MuxEditTextField muxEditTextField;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxEditTextField secondMuxEditTextField;

  @NonNull
  public final MuxEditTextField thirdMuxEditTextField;

  @NonNull
  public final PasswordEditText passwordEditText;

  @NonNull
  public final PasswordEditText secondPasswordEditText;

  @NonNull
  public final PasswordEditText thirdPasswordEditText;

  @NonNull
  public final PasswordEditText fourthPasswordEditText;

  @NonNull
  public final PhoneInputEditText phoneInputEditText;

  @NonNull
  public final MuxEditTextField otherMuxEditTextField;

  @NonNull
  public final PhoneEmailSelectGroup phoneEmailSelectGroup;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxTextView titleTextView;

  @NonNull
  public final MuxButton submitButton;

  /**
   * Filled from the ViewIds.footerTextView id, so code that sets a subtitle through this field
   * writes into the view the layout names footerTextView.
   */
  @NonNull
  public final MuxTextView subtitleTextView;

  private AccountSetPasswordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SendCodeEditText sendCodeEditText, @NonNull SendCodeEditText secondSendCodeEditText,
      @NonNull ScrollView scrollView, @NonNull MuxEditTextField muxEditTextField,
      @NonNull MuxNavBar navBar, @NonNull MuxEditTextField secondMuxEditTextField,
      @NonNull MuxEditTextField thirdMuxEditTextField,
      @NonNull PasswordEditText passwordEditText,
      @NonNull PasswordEditText secondPasswordEditText,
      @NonNull PasswordEditText thirdPasswordEditText,
      @NonNull PasswordEditText fourthPasswordEditText,
      @NonNull PhoneInputEditText phoneInputEditText,
      @NonNull MuxEditTextField otherMuxEditTextField,
      @NonNull PhoneEmailSelectGroup phoneEmailSelectGroup, @NonNull MuxStateView stateView,
      @NonNull MuxTextView titleTextView, @NonNull MuxButton submitButton,
      @NonNull MuxTextView subtitleTextView) {
    this.rootView = rootView;
    this.sendCodeEditText = sendCodeEditText;
    this.secondSendCodeEditText = secondSendCodeEditText;
    this.scrollView = scrollView;
    this.muxEditTextField = muxEditTextField;
    this.navBar = navBar;
    this.secondMuxEditTextField = secondMuxEditTextField;
    this.thirdMuxEditTextField = thirdMuxEditTextField;
    this.passwordEditText = passwordEditText;
    this.secondPasswordEditText = secondPasswordEditText;
    this.thirdPasswordEditText = thirdPasswordEditText;
    this.fourthPasswordEditText = fourthPasswordEditText;
    this.phoneInputEditText = phoneInputEditText;
    this.otherMuxEditTextField = otherMuxEditTextField;
    this.phoneEmailSelectGroup = phoneEmailSelectGroup;
    this.stateView = stateView;
    this.titleTextView = titleTextView;
    this.submitButton = submitButton;
    this.subtitleTextView = subtitleTextView;
  }

  /**
   * Returns the same ConstraintLayout that bind received, not a copy or a wrapper.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root gets no layout params from a parent until a caller
   * adds it to one.
   */
  @NonNull
  public static AccountSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent; parent is still passed so the inflater can build the root's layout params from it.
    View root = inflater.inflate(LayoutIds.account_set_password_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static AccountSetPasswordFragmentBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Example: if sendCodeEditText is found but secondSendCodeEditText is not, id holds
    // ViewIds.secondSendCodeEditText at the break and the message names that id, even if later
    // views are absent too, since those are never looked up.
    missingId: {
      id = ViewIds.sendCodeEditText;
      // The result type is taken from the local it is assigned to, so a view with this id of some
      // other class fails here with a ClassCastException rather than taking the null path.
      SendCodeEditText sendCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeEditText == null) {
        break missingId;
      }

      id = ViewIds.secondSendCodeEditText;
      SendCodeEditText secondSendCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondSendCodeEditText == null) {
        break missingId;
      }

      id = ViewIds.content;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.muxEditTextField;
      MuxEditTextField muxEditTextField = ViewBindings.findChildViewById(rootView, id);
      if (muxEditTextField == null) {
        break missingId;
      }

      id = ViewIds.navBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.secondMuxEditTextField;
      MuxEditTextField secondMuxEditTextField = ViewBindings.findChildViewById(rootView, id);
      if (secondMuxEditTextField == null) {
        break missingId;
      }

      id = ViewIds.thirdMuxEditTextField;
      MuxEditTextField thirdMuxEditTextField = ViewBindings.findChildViewById(rootView, id);
      if (thirdMuxEditTextField == null) {
        break missingId;
      }

      // The four PasswordEditText fields, like the MuxEditTextField ones, are told apart only by
      // id; swapping two ids in these steps swaps which field drives which input, and nothing
      // reports an error.
      id = ViewIds.passwordEditText;
      PasswordEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = ViewIds.secondPasswordEditText;
      PasswordEditText secondPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondPasswordEditText == null) {
        break missingId;
      }

      id = ViewIds.thirdPasswordEditText;
      PasswordEditText thirdPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (thirdPasswordEditText == null) {
        break missingId;
      }

      id = ViewIds.fourthPasswordEditText;
      PasswordEditText fourthPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (fourthPasswordEditText == null) {
        break missingId;
      }

      id = ViewIds.phoneInputEditText;
      PhoneInputEditText phoneInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputEditText == null) {
        break missingId;
      }

      id = ViewIds.otherMuxEditTextField;
      MuxEditTextField otherMuxEditTextField = ViewBindings.findChildViewById(rootView, id);
      if (otherMuxEditTextField == null) {
        break missingId;
      }

      id = ViewIds.phoneEmailSelectGroup;
      PhoneEmailSelectGroup phoneEmailSelectGroup = ViewBindings.findChildViewById(rootView, id);
      if (phoneEmailSelectGroup == null) {
        break missingId;
      }

      id = ViewIds.stateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      MuxTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = ViewIds.submitButton;
      MuxButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Ids are checked in this order only to pick which one is reported; the order has no effect
      // when all views are present.
      id = ViewIds.footerTextView;
      MuxTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // Every child was found by this point; the cast still throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new AccountSetPasswordFragmentBinding((ConstraintLayout) rootView, sendCodeEditText,
          secondSendCodeEditText, scrollView, muxEditTextField, navBar, secondMuxEditTextField,
          thirdMuxEditTextField, passwordEditText, secondPasswordEditText, thirdPasswordEditText,
          fourthPasswordEditText, phoneInputEditText, otherMuxEditTextField, phoneEmailSelectGroup,
          stateView, titleTextView, submitButton, subtitleTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as a NullPointerException, so a caller that wants to handle it
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
