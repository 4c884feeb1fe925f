/*
 * Wraps the inflated welcome layout, whose root is a LinearLayout, and holds typed references to
 * six required children: an action button, a login tip view, an icon, policy text, and title and
 * subtitle text. Either inflate overload builds the view tree and hands it to bind. bind looks up
 * every child once and throws when one is absent, so a returned binding never holds a missing
 * view. Callers then use the final public fields instead of repeating the lookups, and the private
 * constructor is the only place those fields are set.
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

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.view.CylaVikLoginTipView;
import com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.view.FastOnboardingPolicyText;

public final class AccountTokoCylaVikWelcomeFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final M4BButton actionButton;

  @NonNull
  public final CylaVikLoginTipView loginTipView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final FastOnboardingPolicyText policyText;

  @NonNull
  public final MuxTextView subtitleText;

  @NonNull
  public final MuxTextView titleText;

  private AccountTokoCylaVikWelcomeFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull M4BButton actionButton, @NonNull CylaVikLoginTipView loginTipView,
      @NonNull MuxIconView iconView, @NonNull FastOnboardingPolicyText policyText,
      @NonNull MuxTextView subtitleText, @NonNull MuxTextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.loginTipView = loginTipView;
    this.iconView = iconView;
    this.policyText = policyText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent, so the root gets no layout params from a container and is
   * never attached.
   */
  @NonNull
  public static AccountTokoCylaVikWelcomeFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTokoCylaVikWelcomeFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but is told not to attach, so it can still build layout params
    // from the parent. The attach is done by hand below, and with attachToParent true the parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutIds.accountTokoCylaVikWelcomeFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTokoCylaVikWelcomeFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, leaves the block with that child's id.
    int id;
    missingId: {
      id = ViewIds.welcomeIcon;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches.
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.welcomeActionButton;
      M4BButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.loginTipView;
      CylaVikLoginTipView loginTipView = ViewBindings.findChildViewById(rootView, id);
      if (loginTipView == null) {
        break missingId;
      }

      id = ViewIds.policyText;
      FastOnboardingPolicyText policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The subtitle field is filled from the bodyText id.
      id = ViewIds.bodyText;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new AccountTokoCylaVikWelcomeFragmentBinding((LinearLayout) rootView, actionButton,
          loginTipView, iconView, policyText, subtitleText, titleText);
    }
    // getResourceName turns the integer id into its package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
