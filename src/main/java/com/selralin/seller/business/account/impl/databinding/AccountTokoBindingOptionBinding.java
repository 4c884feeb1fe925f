/*
 * Binds an already inflated view tree to typed fields for an option section made of radio choices,
 * expandable option sets and repeated option rows. It has no inflate method, so callers must
 * inflate the views themselves and pass their root to bind. bind looks up eighteen children in a
 * fixed order and wraps each of the seven option-menu rows in a nested item-option binding. The
 * object is constructed only once every lookup has succeeded; the first missing id ends the call
 * with an exception that names it.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.pulse.radio.PulseRadioButton;
import com.selralin.seller.business.dynamiclist.ui.section.cellitem.ExpandableLinearLayout;

public final class AccountTokoBindingOptionBinding implements ViewBinding {
  /**
   * Held as a plain View with no cast, so bind accepts a root of any view type, as long as every
   * required id is found below it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View accountTokoFooterDivider;

  @NonNull
  public final View accountTokoHeaderDivider;

  @NonNull
  public final MuxIconView accountTokoIconHeader;

  /**
   * Each of the seven option-menu fields is a nested item-option binding, built in bind from the
   * view found under the matching option_menu id.
   */
  @NonNull
  public final AccountTokoItemOptionBinding accountTokoOptionMenuFour;

  @NonNull
  public final AccountTokoItemOptionBinding accountTokoOptionMenuOne;

  @NonNull
  public final AccountTokoItemOptionBinding accountTokoOptionMenuSeven;

  @NonNull
  public final AccountTokoItemOptionBinding accountTokoOptionMenuSix;

  @NonNull
  public final AccountTokoItemOptionBinding accountTokoOptionMenuThree;

  @NonNull
  public final AccountTokoItemOptionBinding accountTokoOptionMenuTwo;

  /**
   * This field, spelled accountTokoOptionMenuefive, is filled from the view with id
   * option_menu_five; search by the id when changing the layout.
   */
  @NonNull
  public final AccountTokoItemOptionBinding accountTokoOptionMenuefive;

  /**
   * The first two option sets are ExpandableLinearLayout while accountTokoOptionSetThird is a
   * ConstraintLayout. The layout's views must have exactly these types, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ExpandableLinearLayout accountTokoOptionSetFirst;

  @NonNull
  public final ExpandableLinearLayout accountTokoOptionSetSecond;

  @NonNull
  public final ConstraintLayout accountTokoOptionSetThird;

  @NonNull
  public final PulseRadioButton accountTokoPrimaryRadio;

  @NonNull
  public final MuxTextView accountTokoPrimaryText;

  @NonNull
  public final MuxTextView accountTokoSecondaryText;

  @NonNull
  public final PulseRadioButton accountTokoSecondaryRadio;

  @NonNull
  public final ConstraintLayout accountTokoSubHeaderOption;

  /**
   * Private, so every instance comes from bind with all nineteen arguments resolved and non-null.
   */
  private AccountTokoBindingOptionBinding(@NonNull View rootView,
      @NonNull View accountTokoFooterDivider, @NonNull View accountTokoHeaderDivider,
      @NonNull MuxIconView accountTokoIconHeader,
      @NonNull AccountTokoItemOptionBinding accountTokoOptionMenuFour,
      @NonNull AccountTokoItemOptionBinding accountTokoOptionMenuOne,
      @NonNull AccountTokoItemOptionBinding accountTokoOptionMenuSeven,
      @NonNull AccountTokoItemOptionBinding accountTokoOptionMenuSix,
      @NonNull AccountTokoItemOptionBinding accountTokoOptionMenuThree,
      @NonNull AccountTokoItemOptionBinding accountTokoOptionMenuTwo,
      @NonNull AccountTokoItemOptionBinding accountTokoOptionMenuefive,
      @NonNull ExpandableLinearLayout accountTokoOptionSetFirst,
      @NonNull ExpandableLinearLayout accountTokoOptionSetSecond,
      @NonNull ConstraintLayout accountTokoOptionSetThird,
      @NonNull PulseRadioButton accountTokoPrimaryRadio,
      @NonNull MuxTextView accountTokoPrimaryText,
      @NonNull MuxTextView accountTokoSecondaryText,
      @NonNull PulseRadioButton accountTokoSecondaryRadio,
      @NonNull ConstraintLayout accountTokoSubHeaderOption) {
    this.rootView = rootView;
    this.accountTokoFooterDivider = accountTokoFooterDivider;
    this.accountTokoHeaderDivider = accountTokoHeaderDivider;
    this.accountTokoIconHeader = accountTokoIconHeader;
    this.accountTokoOptionMenuFour = accountTokoOptionMenuFour;
    this.accountTokoOptionMenuOne = accountTokoOptionMenuOne;
    this.accountTokoOptionMenuSeven = accountTokoOptionMenuSeven;
    this.accountTokoOptionMenuSix = accountTokoOptionMenuSix;
    this.accountTokoOptionMenuThree = accountTokoOptionMenuThree;
    this.accountTokoOptionMenuTwo = accountTokoOptionMenuTwo;
    this.accountTokoOptionMenuefive = accountTokoOptionMenuefive;
    this.accountTokoOptionSetFirst = accountTokoOptionSetFirst;
    this.accountTokoOptionSetSecond = accountTokoOptionSetSecond;
    this.accountTokoOptionSetThird = accountTokoOptionSetThird;
    this.accountTokoPrimaryRadio = accountTokoPrimaryRadio;
    this.accountTokoPrimaryText = accountTokoPrimaryText;
    this.accountTokoSecondaryText = accountTokoSecondaryText;
    this.accountTokoSecondaryRadio = accountTokoSecondaryRadio;
    this.accountTokoSubHeaderOption = accountTokoSubHeaderOption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Every id below must resolve somewhere under rootView; on success the returned object holds
   * those exact view instances, and nothing else is created besides the nested item-option
   * bindings.
   */
  @NonNull
  public static AccountTokoBindingOptionBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups run in the order written, not in menu-number order (four, one, seven, six, three,
    // two, five), and only the first failure is reported. For example, with option_menu_one and
    // option_menu_two both absent, the message names option_menu_one, because it is checked
    // earlier.
    missingId: {
      id = ViewIds.footer_divider;
      View accountTokoFooterDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoFooterDivider == null) {
        break missingId;
      }

      id = ViewIds.header_divider;
      View accountTokoHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoHeaderDivider == null) {
        break missingId;
      }

      id = ViewIds.header_icon;
      MuxIconView accountTokoIconHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoIconHeader == null) {
        break missingId;
      }

      id = ViewIds.option_menu_four;
      View accountTokoOptionMenuFour = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoOptionMenuFour == null) {
        break missingId;
      }
      // Each menu row is bound into its nested item-option binding right after its own lookup
      // succeeds, so that nested bind runs before the later ids here are checked.
      AccountTokoItemOptionBinding binding_accountTokoOptionMenuFour = AccountTokoItemOptionBinding.bind(accountTokoOptionMenuFour);

      id = ViewIds.option_menu_one;
      View accountTokoOptionMenuOne = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoOptionMenuOne == null) {
        break missingId;
      }
      AccountTokoItemOptionBinding binding_accountTokoOptionMenuOne = AccountTokoItemOptionBinding.bind(accountTokoOptionMenuOne);

      id = ViewIds.option_menu_seven;
      View accountTokoOptionMenuSeven = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoOptionMenuSeven == null) {
        break missingId;
      }
      AccountTokoItemOptionBinding binding_accountTokoOptionMenuSeven = AccountTokoItemOptionBinding.bind(accountTokoOptionMenuSeven);

      id = ViewIds.option_menu_six;
      View accountTokoOptionMenuSix = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoOptionMenuSix == null) {
        break missingId;
      }
      AccountTokoItemOptionBinding binding_accountTokoOptionMenuSix = AccountTokoItemOptionBinding.bind(accountTokoOptionMenuSix);

      id = ViewIds.option_menu_three;
      View accountTokoOptionMenuThree = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoOptionMenuThree == null) {
        break missingId;
      }
      AccountTokoItemOptionBinding binding_accountTokoOptionMenuThree = AccountTokoItemOptionBinding.bind(accountTokoOptionMenuThree);

      id = ViewIds.option_menu_two;
      View accountTokoOptionMenuTwo = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoOptionMenuTwo == null) {
        break missingId;
      }
      AccountTokoItemOptionBinding binding_accountTokoOptionMenuTwo = AccountTokoItemOptionBinding.bind(accountTokoOptionMenuTwo);

      id = ViewIds.option_menu_five;
      View accountTokoOptionMenuefive = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoOptionMenuefive == null) {
        break missingId;
      }
      AccountTokoItemOptionBinding binding_accountTokoOptionMenuefive = AccountTokoItemOptionBinding.bind(accountTokoOptionMenuefive);

      id = ViewIds.option_set_first;
      ExpandableLinearLayout accountTokoOptionSetFirst = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoOptionSetFirst == null) {
        break missingId;
      }

      id = ViewIds.option_set_second;
      ExpandableLinearLayout accountTokoOptionSetSecond = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoOptionSetSecond == null) {
        break missingId;
      }

      id = ViewIds.option_set_third;
      ConstraintLayout accountTokoOptionSetThird = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoOptionSetThird == null) {
        break missingId;
      }

      // The radio buttons and their texts are separate views found independently by id; nothing
      // here links a radio to its text or makes the two radios exclusive.
      id = ViewIds.primary_radio;
      PulseRadioButton accountTokoPrimaryRadio = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoPrimaryRadio == null) {
        break missingId;
      }

      // Looked up by radio_primary_text although the field is named accountTokoPrimaryText; the
      // next lookup pairs radio_secondary_text with accountTokoSecondaryText in the same way.
      id = ViewIds.radio_primary_text;
      MuxTextView accountTokoPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoPrimaryText == null) {
        break missingId;
      }

      id = ViewIds.radio_secondary_text;
      MuxTextView accountTokoSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoSecondaryText == null) {
        break missingId;
      }

      id = ViewIds.secondary_radio;
      PulseRadioButton accountTokoSecondaryRadio = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoSecondaryRadio == null) {
        break missingId;
      }

      id = ViewIds.sub_header_option;
      ConstraintLayout accountTokoSubHeaderOption = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoSubHeaderOption == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The arguments must keep the constructor's
      // parameter order, since many neighbours share a type and a swapped pair would compile but
      // wire the wrong views.
      return new AccountTokoBindingOptionBinding(rootView, accountTokoFooterDivider,
          accountTokoHeaderDivider, accountTokoIconHeader, binding_accountTokoOptionMenuFour,
          binding_accountTokoOptionMenuOne, binding_accountTokoOptionMenuSeven,
          binding_accountTokoOptionMenuSix, binding_accountTokoOptionMenuThree,
          binding_accountTokoOptionMenuTwo, binding_accountTokoOptionMenuefive,
          accountTokoOptionSetFirst, accountTokoOptionSetSecond, accountTokoOptionSetThird,
          accountTokoPrimaryRadio, accountTokoPrimaryText, accountTokoSecondaryText,
          accountTokoSecondaryRadio, accountTokoSubHeaderOption);
    }
    // getResourceName converts the numeric id into its readable package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
