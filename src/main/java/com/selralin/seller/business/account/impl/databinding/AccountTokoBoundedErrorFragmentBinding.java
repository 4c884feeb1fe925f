/*
 * Holds typed references to the children of the bounded-error screen layout, so callers can fill
 * its texts, images and buttons without their own lookups. The two inflate overloads inflate that
 * layout and pass its root to bind, which callers may also call directly on an existing view. bind
 * resolves twenty-four children in a fixed order and turns the bullet and profile-item views into
 * nested bindings. It builds the instance only when every child is present. Ids come from two
 * resource classes, R.id and ViewIds, but all are searched under the same root, and the first
 * missing one aborts with an exception naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import com.selralin.seller.R;

public final class AccountTokoBoundedErrorFragmentBinding implements ViewBinding {
  /**
   * Root of the screen, typed as ConstraintLayout because bind casts the view it receives; getRoot
   * returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final M4BButton buttonPrimary;

  @NonNull
  public final M4BButton buttonSecondary;

  /**
   * The two bullet fields are nested bindings, built in bind from the views with ids first_bullet
   * and second_bullet, so each bullet's inner views are reached through them.
   */
  @NonNull
  public final AccountTokoItemBulletBinding firstBullet;

  @NonNull
  public final AccountTokoItemBulletBinding secondBullet;

  @NonNull
  public final View accountTokoBoundedOptionDivider;

  @NonNull
  public final MuxIconView accountTokoBoundedOptionFirstIcon;

  @NonNull
  public final MuxIconView accountTokoBoundedOptionFourthIcon;

  /**
   * Filled from the view with id option_icon; the field name does not match the id, so search by
   * the id when editing the layout.
   */
  @NonNull
  public final MuxIconView sixthIcon;

  @NonNull
  public final MuxIconView accountTokoBoundedOptionSecondIcon;

  @NonNull
  public final MuxIconView accountTokoBoundedOptionThirdIcon;

  @NonNull
  public final FrescoImageView accountTokoBoundedThumbnailButton;

  @NonNull
  public final FrescoImageView imageShopProfileTiktok;

  /**
   * Unlike the other thumbnail fields, which are image views, this one is a MuxIconView. The
   * layout's view must have that type, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MuxIconView accountTokoBoundedThumbnailThird;

  @NonNull
  public final FrescoImageView imageShopProfileTokopedia;

  @NonNull
  public final FrescoImageView accountTokoBoundedThumbnailZero;

  /**
   * Both profile items are nested item-profile bindings, built from the views with ids
   * first_option_profile and second_option_profile.
   */
  @NonNull
  public final AccountTokoItemProfileBinding firstProfileItem;

  @NonNull
  public final AccountTokoItemProfileBinding secondProfileItem;

  @NonNull
  public final ConstraintLayout layoutTiktokBounded;

  @NonNull
  public final ConstraintLayout layoutTokopediaBounded;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final MuxNavBar navBar;

  @NonNull
  public final MuxTextView titleText;

  /**
   * Looked up by description_text, while subtitleText is looked up by secondary_text; neither
   * field name matches its id.
   */
  @NonNull
  public final MuxTextView messageText;

  @NonNull
  public final MuxTextView subtitleText;

  /**
   * Private, so an instance exists only after bind has resolved all twenty-four children and
   * checked each for null.
   */
  private AccountTokoBoundedErrorFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull M4BButton buttonPrimary,
      @NonNull M4BButton buttonSecondary,
      @NonNull AccountTokoItemBulletBinding firstBullet,
      @NonNull AccountTokoItemBulletBinding secondBullet,
      @NonNull View accountTokoBoundedOptionDivider,
      @NonNull MuxIconView accountTokoBoundedOptionFirstIcon,
      @NonNull MuxIconView accountTokoBoundedOptionFourthIcon,
      @NonNull MuxIconView sixthIcon,
      @NonNull MuxIconView accountTokoBoundedOptionSecondIcon,
      @NonNull MuxIconView accountTokoBoundedOptionThirdIcon,
      @NonNull FrescoImageView accountTokoBoundedThumbnailButton,
      @NonNull FrescoImageView imageShopProfileTiktok,
      @NonNull MuxIconView accountTokoBoundedThumbnailThird,
      @NonNull FrescoImageView imageShopProfileTokopedia,
      @NonNull FrescoImageView accountTokoBoundedThumbnailZero,
      @NonNull AccountTokoItemProfileBinding firstProfileItem,
      @NonNull AccountTokoItemProfileBinding secondProfileItem,
      @NonNull ConstraintLayout layoutTiktokBounded,
      @NonNull ConstraintLayout layoutTokopediaBounded, @NonNull LinearLayout linearLayout5,
      @NonNull MuxNavBar navBar, @NonNull MuxTextView titleText,
      @NonNull MuxTextView messageText, @NonNull MuxTextView subtitleText) {
    this.rootView = rootView;
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
    this.firstBullet = firstBullet;
    this.secondBullet = secondBullet;
    this.accountTokoBoundedOptionDivider = accountTokoBoundedOptionDivider;
    this.accountTokoBoundedOptionFirstIcon = accountTokoBoundedOptionFirstIcon;
    this.accountTokoBoundedOptionFourthIcon = accountTokoBoundedOptionFourthIcon;
    this.sixthIcon = sixthIcon;
    this.accountTokoBoundedOptionSecondIcon = accountTokoBoundedOptionSecondIcon;
    this.accountTokoBoundedOptionThirdIcon = accountTokoBoundedOptionThirdIcon;
    this.accountTokoBoundedThumbnailButton = accountTokoBoundedThumbnailButton;
    this.imageShopProfileTiktok = imageShopProfileTiktok;
    this.accountTokoBoundedThumbnailThird = accountTokoBoundedThumbnailThird;
    this.imageShopProfileTokopedia = imageShopProfileTokopedia;
    this.accountTokoBoundedThumbnailZero = accountTokoBoundedThumbnailZero;
    this.firstProfileItem = firstProfileItem;
    this.secondProfileItem = secondProfileItem;
    this.layoutTiktokBounded = layoutTiktokBounded;
    this.layoutTokopediaBounded = layoutTokopediaBounded;
    this.linearLayout5 = linearLayout5;
    this.navBar = navBar;
    this.titleText = titleText;
    this.messageText = messageText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so layout params from the layout file are not applied and the caller must
   * attach the returned root.
   */
  @NonNull
  public static AccountTokoBoundedErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoBoundedErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the inflated root itself and the parent
    // only supplies layout params; attaching happens by hand below.
    View root = inflater.inflate(LayoutIds.account_toko_bounded_error_fragment, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout with every listed id somewhere below it; the final cast,
   * or any child of a type other than its variable's, throws ClassCastException.
   */
  @NonNull
  public static AccountTokoBoundedErrorFragmentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Only the first failure is reported, and id holds that failing value when control leaves the
    // block. For example, if title_text and description_text are both missing, the exception names
    // title_text, because it is checked first.
    missingId: {
      id = ViewIds.first_button;
      M4BButton buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = ViewIds.second_button;
      M4BButton buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      // This id comes from R.id rather than ViewIds; it is searched under rootView the same way,
      // and getResourceName below reports it with whatever package it belongs to.
      id = R.id.first_bullet;
      View firstBullet = ViewBindings.findChildViewById(rootView, id);
      if (firstBullet == null) {
        break missingId;
      }
      // Each bullet view is bound into its nested binding right after it is found, before the
      // remaining lookups run.
      AccountTokoItemBulletBinding binding_accountTokoBoundedListFirst = AccountTokoItemBulletBinding.bind(firstBullet);

      id = R.id.second_bullet;
      View secondBullet = ViewBindings.findChildViewById(rootView, id);
      if (secondBullet == null) {
        break missingId;
      }
      AccountTokoItemBulletBinding binding_accountTokoBoundedListSecond = AccountTokoItemBulletBinding.bind(secondBullet);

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
      MuxIconView sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthIcon == null) {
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

      id = R.id.image_shop_profile_tiktok;
      FrescoImageView imageShopProfileTiktok = ViewBindings.findChildViewById(rootView, id);
      if (imageShopProfileTiktok == null) {
        break missingId;
      }

      id = ViewIds.thumbnail_third;
      MuxIconView accountTokoBoundedThumbnailThird = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedThumbnailThird == null) {
        break missingId;
      }

      id = R.id.image_shop_profile_tokopedia;
      FrescoImageView imageShopProfileTokopedia = ViewBindings.findChildViewById(rootView, id);
      if (imageShopProfileTokopedia == null) {
        break missingId;
      }

      id = ViewIds.thumbnail_zero;
      FrescoImageView accountTokoBoundedThumbnailZero = ViewBindings.findChildViewById(rootView, id);
      if (accountTokoBoundedThumbnailZero == null) {
        break missingId;
      }

      // Profile items are handled like the bullets: find the view, then wrap it in an item-profile
      // binding before moving on.
      id = ViewIds.first_option_profile;
      View firstProfileItem = ViewBindings.findChildViewById(rootView, id);
      if (firstProfileItem == null) {
        break missingId;
      }
      AccountTokoItemProfileBinding binding_accountTokoFirstOption = AccountTokoItemProfileBinding.bind(firstProfileItem);

      id = ViewIds.second_option_profile;
      View secondProfileItem = ViewBindings.findChildViewById(rootView, id);
      if (secondProfileItem == null) {
        break missingId;
      }
      AccountTokoItemProfileBinding binding_accountTokoSecondOption = AccountTokoItemProfileBinding.bind(secondProfileItem);

      id = R.id.layout_tiktok_bounded;
      ConstraintLayout layoutTiktokBounded = ViewBindings.findChildViewById(rootView, id);
      if (layoutTiktokBounded == null) {
        break missingId;
      }

      id = R.id.layout_tokopedia_bounded;
      ConstraintLayout layoutTokopediaBounded = ViewBindings.findChildViewById(rootView, id);
      if (layoutTokopediaBounded == null) {
        break missingId;
      }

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

      id = R.id.title_text;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.description_text;
      MuxTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.secondary_text;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeed. The arguments must follow the
      // constructor's parameter order, since runs of same-typed parameters would still compile if
      // swapped.
      return new AccountTokoBoundedErrorFragmentBinding((ConstraintLayout) rootView,
          buttonPrimary, buttonSecondary,
          binding_accountTokoBoundedListFirst, binding_accountTokoBoundedListSecond,
          accountTokoBoundedOptionDivider, accountTokoBoundedOptionFirstIcon,
          accountTokoBoundedOptionFourthIcon, sixthIcon,
          accountTokoBoundedOptionSecondIcon, accountTokoBoundedOptionThirdIcon,
          accountTokoBoundedThumbnailButton, imageShopProfileTiktok,
          accountTokoBoundedThumbnailThird, imageShopProfileTokopedia,
          accountTokoBoundedThumbnailZero, binding_accountTokoFirstOption,
          binding_accountTokoSecondOption, layoutTiktokBounded, layoutTokopediaBounded, linearLayout5, navBar, titleText,
          messageText, subtitleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
