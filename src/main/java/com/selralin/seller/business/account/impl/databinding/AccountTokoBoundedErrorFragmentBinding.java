package com.selralin.seller.business.account.impl.databinding;

import app.resources4.LayoutIds;
import app.resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

/**
 * Typed holder for the bounded error layout. bind fills all 24 fields, and a binding exists only
 * if every one of these views, including the nested bullet and profile layouts, was found.
 */
public final class AccountTokoBoundedErrorFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final M4BButton accountTokoBoundedButtonFirst;

  @NonNull
  public final M4BButton accountTokoBoundedButtonSecond;

  @NonNull
  public final AccountTokoItemBulletBinding accountTokoBoundedListFirst;

  @NonNull
  public final AccountTokoItemBulletBinding accountTokoBoundedListSecond;

  @NonNull
  public final View accountTokoBoundedOptionDivider;

  @NonNull
  public final MuxIconView accountTokoBoundedOptionFirstIcon;

  @NonNull
  public final MuxIconView accountTokoBoundedOptionFourthIcon;

  @NonNull
  public final MuxIconView accountTokoBoundedOptionIcon;

  @NonNull
  public final MuxIconView accountTokoBoundedOptionSecondIcon;

  @NonNull
  public final MuxIconView accountTokoBoundedOptionThirdIcon;

  @NonNull
  public final FrescoImageView accountTokoBoundedThumbnailButton;

  @NonNull
  public final FrescoImageView accountTokoBoundedThumbnailFirst;

  @NonNull
  public final MuxIconView accountTokoBoundedThumbnailThird;

  @NonNull
  public final FrescoImageView accountTokoBoundedThumbnailTwo;

  @NonNull
  public final FrescoImageView accountTokoBoundedThumbnailZero;

  @NonNull
  public final AccountTokoItemProfileBinding accountTokoFirstOption;

  @NonNull
  public final AccountTokoItemProfileBinding accountTokoSecondOption;

  @NonNull
  public final ConstraintLayout accountTokoSubContent;

  @NonNull
  public final ConstraintLayout accountTokoSubFooter;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView superbullet;

  @NonNull
  public final MuxTextView textView5;

  @NonNull
  public final MuxTextView textView6;

  private AccountTokoBoundedErrorFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull M4BButton accountTokoBoundedButtonFirst,
      @NonNull M4BButton accountTokoBoundedButtonSecond,
      @NonNull AccountTokoItemBulletBinding accountTokoBoundedListFirst,
      @NonNull AccountTokoItemBulletBinding accountTokoBoundedListSecond,
      @NonNull View accountTokoBoundedOptionDivider,
      @NonNull MuxIconView accountTokoBoundedOptionFirstIcon,
      @NonNull MuxIconView accountTokoBoundedOptionFourthIcon,
      @NonNull MuxIconView accountTokoBoundedOptionIcon,
      @NonNull MuxIconView accountTokoBoundedOptionSecondIcon,
      @NonNull MuxIconView accountTokoBoundedOptionThirdIcon,
      @NonNull FrescoImageView accountTokoBoundedThumbnailButton,
      @NonNull FrescoImageView accountTokoBoundedThumbnailFirst,
      @NonNull MuxIconView accountTokoBoundedThumbnailThird,
      @NonNull FrescoImageView accountTokoBoundedThumbnailTwo,
      @NonNull FrescoImageView accountTokoBoundedThumbnailZero,
      @NonNull AccountTokoItemProfileBinding accountTokoFirstOption,
      @NonNull AccountTokoItemProfileBinding accountTokoSecondOption,
      @NonNull ConstraintLayout accountTokoSubContent,
      @NonNull ConstraintLayout accountTokoSubFooter, @NonNull LinearLayout linearLayout5,
      @NonNull MuxNavBar navBar, @NonNull MuxTextView superbullet,
      @NonNull MuxTextView textView5, @NonNull MuxTextView textView6) {
    this.rootView = rootView;
    this.accountTokoBoundedButtonFirst = accountTokoBoundedButtonFirst;
    this.accountTokoBoundedButtonSecond = accountTokoBoundedButtonSecond;
    this.accountTokoBoundedListFirst = accountTokoBoundedListFirst;
    this.accountTokoBoundedListSecond = accountTokoBoundedListSecond;
    this.accountTokoBoundedOptionDivider = accountTokoBoundedOptionDivider;
    this.accountTokoBoundedOptionFirstIcon = accountTokoBoundedOptionFirstIcon;
    this.accountTokoBoundedOptionFourthIcon = accountTokoBoundedOptionFourthIcon;
    this.accountTokoBoundedOptionIcon = accountTokoBoundedOptionIcon;
    this.accountTokoBoundedOptionSecondIcon = accountTokoBoundedOptionSecondIcon;
    this.accountTokoBoundedOptionThirdIcon = accountTokoBoundedOptionThirdIcon;
    this.accountTokoBoundedThumbnailButton = accountTokoBoundedThumbnailButton;
    this.accountTokoBoundedThumbnailFirst = accountTokoBoundedThumbnailFirst;
    this.accountTokoBoundedThumbnailThird = accountTokoBoundedThumbnailThird;
    this.accountTokoBoundedThumbnailTwo = accountTokoBoundedThumbnailTwo;
    this.accountTokoBoundedThumbnailZero = accountTokoBoundedThumbnailZero;
    this.accountTokoFirstOption = accountTokoFirstOption;
    this.accountTokoSecondOption = accountTokoSecondOption;
    this.accountTokoSubContent = accountTokoSubContent;
    this.accountTokoSubFooter = accountTokoSubFooter;
    this.linearLayout5 = linearLayout5;
    this.navBar = navBar;
    this.superbullet = superbullet;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTokoBoundedErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the root has no container-derived layout params until it is
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoBoundedErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The parent is passed only so the root gets
    // matching layout params, and attachment happens through addView below so that bind always
    // gets the layout root.
    View root = inflater.inflate(LayoutIds.account_toko_bounded_error_fragment, parent, false);
    // attachToParent true requires a non-null parent. A null parent fails with a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The return casts the root to ConstraintLayout, so the layout root must stay a ConstraintLayout
   * or bind throws ClassCastException.
   */
  @NonNull
  public static AccountTokoBoundedErrorFragmentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Views are checked in the order written, and the first null ends the block. The exception
    // names only that id, even when several views are missing.
    missingId: {
      id = ViewIds.first_button;
      // findChildViewById looks only below the root, so none of these ids can sit on the root view
      // itself.
      M4BButton accountTokoBoundedButtonFirst = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedButtonFirst == null) {
        break missingId;
      }

      id = ViewIds.second_button;
      M4BButton accountTokoBoundedButtonSecond = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedButtonSecond == null) {
        break missingId;
      }

      id = ViewIds.bullet_list_first;
      View accountTokoBoundedListFirst = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedListFirst == null) {
        break missingId;
      }
      // Bullet and profile entries are included layouts. Each is bound by its own class right
      // after it is found, and a missing child inside one throws from that nested bind with the
      // child's id.
      AccountTokoItemBulletBinding binding_accountTokoBoundedListFirst = AccountTokoItemBulletBinding.bind(accountTokoBoundedListFirst);

      id = ViewIds.bullet_list_second;
      View accountTokoBoundedListSecond = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedListSecond == null) {
        break missingId;
      }
      AccountTokoItemBulletBinding binding_accountTokoBoundedListSecond = AccountTokoItemBulletBinding.bind(accountTokoBoundedListSecond);

      id = ViewIds.option_divider;
      View accountTokoBoundedOptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedOptionDivider == null) {
        break missingId;
      }

      id = ViewIds.option_first_icon;
      MuxIconView accountTokoBoundedOptionFirstIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedOptionFirstIcon == null) {
        break missingId;
      }

      id = ViewIds.option_fourth_icon;
      MuxIconView accountTokoBoundedOptionFourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedOptionFourthIcon == null) {
        break missingId;
      }

      id = ViewIds.option_icon;
      MuxIconView accountTokoBoundedOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedOptionIcon == null) {
        break missingId;
      }

      id = ViewIds.option_second_icon;
      MuxIconView accountTokoBoundedOptionSecondIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedOptionSecondIcon == null) {
        break missingId;
      }

      id = ViewIds.option_third_icon;
      MuxIconView accountTokoBoundedOptionThirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedOptionThirdIcon == null) {
        break missingId;
      }

      id = ViewIds.thumbnail_button;
      FrescoImageView accountTokoBoundedThumbnailButton = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedThumbnailButton == null) {
        break missingId;
      }

      id = ViewIds.thumbnail_first;
      FrescoImageView accountTokoBoundedThumbnailFirst = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedThumbnailFirst == null) {
        break missingId;
      }

      // The thumbnail_third view is typed MuxIconView while the other thumbnails are
      // FrescoImageView. The view class in the layout must match, or the typed lookup throws
      // ClassCastException.
      id = ViewIds.thumbnail_third;
      MuxIconView accountTokoBoundedThumbnailThird = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedThumbnailThird == null) {
        break missingId;
      }

      // The field accountTokoBoundedThumbnailTwo is bound to the id thumbnail_second. Renaming the
      // field does not change which view it holds.
      id = ViewIds.thumbnail_second;
      FrescoImageView accountTokoBoundedThumbnailTwo = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedThumbnailTwo == null) {
        break missingId;
      }

      id = ViewIds.thumbnail_zero;
      FrescoImageView accountTokoBoundedThumbnailZero = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedThumbnailZero == null) {
        break missingId;
      }

      // The profile fields drop the word Profile that appears in their ids first_option_profile
      // and second_option_profile. Lookup uses only the id.
      id = ViewIds.first_option_profile;
      View accountTokoFirstOption = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoFirstOption == null) {
        break missingId;
      }
      AccountTokoItemProfileBinding binding_accountTokoFirstOption = AccountTokoItemProfileBinding.bind(accountTokoFirstOption);

      id = ViewIds.second_option_profile;
      View accountTokoSecondOption = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoSecondOption == null) {
        break missingId;
      }
      AccountTokoItemProfileBinding binding_accountTokoSecondOption = AccountTokoItemProfileBinding.bind(accountTokoSecondOption);

      id = ViewIds.sub_content;
      ConstraintLayout accountTokoSubContent = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoSubContent == null) {
        break missingId;
      }

      id = ViewIds.sub_footer;
      ConstraintLayout accountTokoSubFooter = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoSubFooter == null) {
        break missingId;
      }

      // The fields linearLayout5, textView5 and textView6 are bound to the ids linear_layout,
      // description_text and secondary_text. The numeric suffixes do not appear in the layout ids.
      id = ViewIds.linear_layout;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = ViewIds.nav_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // The field superbullet is bound to super_bullet_text.
      id = ViewIds.super_bullet_text;
      MuxTextView superbullet = ViewBindings.findChildViewById(rootView, id);
      if (superbullet == null) {
        break missingId;
      }

      id = ViewIds.description_text;
      MuxTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = ViewIds.secondary_text;
      MuxTextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      return new AccountTokoBoundedErrorFragmentBinding((ConstraintLayout) rootView,
          accountTokoBoundedButtonFirst, accountTokoBoundedButtonSecond,
          binding_accountTokoBoundedListFirst, binding_accountTokoBoundedListSecond,
          accountTokoBoundedOptionDivider, accountTokoBoundedOptionFirstIcon,
          accountTokoBoundedOptionFourthIcon, accountTokoBoundedOptionIcon,
          accountTokoBoundedOptionSecondIcon, accountTokoBoundedOptionThirdIcon,
          accountTokoBoundedThumbnailButton, accountTokoBoundedThumbnailFirst,
          accountTokoBoundedThumbnailThird, accountTokoBoundedThumbnailTwo,
          accountTokoBoundedThumbnailZero, binding_accountTokoFirstOption,
          binding_accountTokoSecondOption, accountTokoSubContent, accountTokoSubFooter, linearLayout5, navBar, superbullet,
          textView5, textView6);
    }
    // The message uses the full resource name of the first missing id. getResourceName throws
    // Resources.NotFoundException if that id is not in the resources of rootView.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing loudly here keeps the non-null contract on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
