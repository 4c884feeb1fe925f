/*
 * Binds the views of the link_account_official_verify_main_activity layout to typed final fields,
 * so callers reach them without repeated lookups. inflate builds the view tree from the layout
 * resource, optionally attaches it to a parent, and hands the root to bind. bind looks up each
 * required child by id in a fixed order and either builds the binding or throws, naming the first
 * id it could not find. The root must be a ConstraintLayout, and the included info layout is bound
 * through LinkAccountTtInfoLayoutBinding.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.bytedance.i18n.magellan.mux_business.tipsbar.MuxErrorTipsView;
import com.bytedance.ies.powerlist.PowerList;
import com.selralin.seller.business.linkaccount.view.TingKnowTipView;

import app.resources3.LayoutRes2;
import app.resources3.ResourceIds;

/**
 * Instances come only from bind through the private constructor, so every public field is non-null
 * and fixed for the life of the binding.
 */
public final class LinkAccountOfficialVerifyMainActivityBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; the public constraintLayout field holds this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxButton button;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final MuxErrorTipsView errorTips;

  @NonNull
  public final MuxIconView leadingIcon;

  @NonNull
  public final MuxIconView trailingIcon;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView subtitleText;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MuxEditTextField editField;

  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final TingKnowTipView tipView;

  @NonNull
  public final MuxNavBar navBar;

  /**
   * A nested binding rather than a view: its own children are resolved when bind calls
   * LinkAccountTtInfoLayoutBinding.bind on the included view.
   */
  @NonNull
  public final LinkAccountTtInfoLayoutBinding infoLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final PowerList list;

  private LinkAccountOfficialVerifyMainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxButton button, @NonNull FrameLayout frame, @NonNull MuxErrorTipsView errorTips,
      @NonNull MuxIconView leadingIcon, @NonNull MuxIconView trailingIcon,
      @NonNull MuxTextView titleText, @NonNull MuxTextView subtitleText,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull NestedScrollView scrollView,
      @NonNull MuxEditTextField editField, @NonNull MuxStateView stateView,
      @NonNull TingKnowTipView tipView, @NonNull MuxNavBar navBar,
      @NonNull LinkAccountTtInfoLayoutBinding infoLayout, @NonNull View separator,
      @NonNull LinearLayout bottomLayout, @NonNull PowerList list) {
    // Only stores references and does no lookup or checking, because bind has already confirmed
    // that each view exists before calling it.
    this.rootView = rootView;
    this.button = button;
    this.frame = frame;
    this.errorTips = errorTips;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.constraintLayout = constraintLayout;
    this.scrollView = scrollView;
    this.editField = editField;
    this.stateView = stateView;
    this.tipView = tipView;
    this.navBar = navBar;
    this.infoLayout = infoLayout;
    this.separator = separator;
    this.bottomLayout = bottomLayout;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountOfficialVerifyMainActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent no container is available to generate layout params for the root, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkAccountOfficialVerifyMainActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent without adding the view. The inflater therefore returns the layout's own root rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(LayoutRes2.link_account_official_verify_main_activity, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountOfficialVerifyMainActivityBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id of the view that
    // was not found.
    int id;
    // Every successful path returns inside this block, so reaching its end means a break, and
    // control falls through to the throw.
    missingId: {
      id = ResourceIds.button;
      // findChildViewById returns null when no view under rootView carries this id. Its generic
      // return type casts to MuxButton at this assignment, so a view of another class with this id
      // fails with ClassCastException.
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds.error_tips;
      MuxErrorTipsView errorTips = ViewBindings.findChildViewById(rootView, id);
      if (errorTips == null) {
        break missingId;
      }

      id = ResourceIds.leading_icon;
      MuxIconView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ResourceIds.trailing_icon;
      MuxIconView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_text;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ResourceIds.second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      // The root view itself is also exposed as this field.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Lookups run in declaration order, so when several ids are missing the exception names the
      // first. With both scroll_view and list absent, the message reports scroll_view.
      id = ResourceIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.edit_field;
      MuxEditTextField editField = ViewBindings.findChildViewById(rootView, id);
      if (editField == null) {
        break missingId;
      }

      id = ResourceIds.state_view;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ResourceIds.tip_view;
      TingKnowTipView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = ResourceIds.nav_bar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ResourceIds.info_layout;
      // Fetched as a plain View because it only hosts the nested binding built next.
      View infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      // The nested bind does its own lookups and can throw its own missing-view exception for a
      // child of the included layout, before the remaining ids here are checked.
      LinkAccountTtInfoLayoutBinding binding_infoLayout = LinkAccountTtInfoLayoutBinding.bind(infoLayout);

      id = ResourceIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ResourceIds.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ResourceIds.list;
      PowerList list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The same root object is passed twice, as the private rootView and as the public
      // constraintLayout. The cast matches the one already made for constraintLayout.
      return new LinkAccountOfficialVerifyMainActivityBinding((ConstraintLayout) rootView, button,
          frame, errorTips, leadingIcon, trailingIcon, titleText, subtitleText, firstLayout,
          secondLayout, constraintLayout, scrollView, editField, stateView, tipView, navBar, binding_infoLayout,
          separator, bottomLayout, list);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, such as an entry
    // ending in id/button when the button lookup failed. This makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view stops construction with NullPointerException, so a partly filled
    // binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
