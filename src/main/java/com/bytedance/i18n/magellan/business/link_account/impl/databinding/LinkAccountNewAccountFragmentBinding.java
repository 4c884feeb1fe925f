/*
 * Binds a layout whose root is a NestedScrollView to typed fields, holding nine looked-up
 * descendant views plus the root. bind checks each id in field order and throws a
 * NullPointerException naming the first one not found; only when all are found does it build the
 * instance through the private constructor. scrollView and the private rootView hold the same
 * object, so getRoot and scrollView are interchangeable. There is no inflate method, so callers
 * inflate the layout themselves and pass its root to bind.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.mux_business.tipsbar.MuxTipsBar;
import com.bytedance.ies.powerlist.PowerList;
import com.selralin.seller.business.linkaccount.view.TingKnowTipView;

import app.resources3.ResourceIds;

public final class LinkAccountNewAccountFragmentBinding implements ViewBinding {
  /**
   * Same object as scrollView; both come from casting the view passed to bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final MuxEditText inputView;

  @NonNull
  public final TingKnowTipView tipView;

  @NonNull
  public final MuxTextView hintView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MuxButton submitButton;

  @NonNull
  public final PowerList listView;

  @NonNull
  public final MuxTipsBar tipsBar;

  /**
   * Reached only from bind, after all nine lookups succeeded.
   */
  private LinkAccountNewAccountFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull MuxTextView titleView, @NonNull MuxIconView iconView,
      @NonNull MuxEditText inputView, @NonNull TingKnowTipView tipView,
      @NonNull MuxTextView hintView, @NonNull LinearLayout contentLayout,
      @NonNull NestedScrollView scrollView, @NonNull MuxButton submitButton,
      @NonNull PowerList listView, @NonNull MuxTipsBar tipsBar) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.inputView = inputView;
    this.tipView = tipView;
    this.hintView = hintView;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.listView = listView;
    this.tipsBar = tipsBar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * A single absent id stops the search at once, so later views are never looked up. For example,
   * with hintView missing, contentLayout, submitButton, listView and tipsBar are not searched, and
   * the message names hintView.
   */
  @NonNull
  public static LinkAccountNewAccountFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = ResourceIds.titleView;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.iconView;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.inputView;
      MuxEditText inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = ResourceIds.tipView;
      TingKnowTipView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = ResourceIds.hintView;
      MuxTextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = ResourceIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The scroll container is the bound root rather than a child. The cast throws
      // ClassCastException if the root is another view type, and it does so before the
      // submitButton lookup runs.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = ResourceIds.submitButton;
      MuxButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ResourceIds.listView;
      PowerList listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ResourceIds.tipsBar;
      MuxTipsBar tipsBar = ViewBindings.findChildViewById(rootView, id);
      if (tipsBar == null) {
        break missingId;
      }

      return new LinkAccountNewAccountFragmentBinding((NestedScrollView) rootView, titleView, iconView, inputView, tipView, hintView, contentLayout, scrollView, submitButton, listView, tipsBar);
    }
    // getResourceName expands the numeric id into its package:type/entry form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
