/*
 * Binds the views of the country-confirmation dialog layout. The inflate overloads create the tree
 * from LayoutIds.account_confirm_country_dialog, and bind resolves the header, body, icon,
 * partingLine and three text views by id. Construction is all-or-nothing: bind either returns a
 * binding with every field non-null or throws naming the first missing id. The root RelativeLayout
 * also fills layoutRoot.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;
import app.resources4.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class AccountConfirmCountryDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final MuxTextView confirmTextView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final MuxIconView iconView;

  /**
   * Set from the root view by cast in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final MuxTextView messageTextView;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View partingLine;

  @NonNull
  public final MuxTextView titleTextView;

  /**
   * Parameter order differs from field order, and bind must pass arguments in this positional
   * order. Three parameters are the same text-view type and two are LinearLayout, so swapped
   * arguments would still compile and attach views to the wrong fields.
   */
  private AccountConfirmCountryDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bodyLayout, @NonNull MuxIconView iconView,
      @NonNull LinearLayout headerLayout, @NonNull RelativeLayout layoutRoot,
      @NonNull View partingLine, @NonNull MuxTextView confirmTextView,
      @NonNull MuxTextView messageTextView, @NonNull MuxTextView titleTextView) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.confirmTextView = confirmTextView;
    this.headerLayout = headerLayout;
    this.iconView = iconView;
    this.layoutRoot = layoutRoot;
    this.messageTextView = messageTextView;
    this.partingLine = partingLine;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountConfirmCountryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountConfirmCountryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes parent only a source of layout params. Attaching happens below, so
    // bind receives the layout's own RelativeLayout root.
    View root = inflater.inflate(LayoutIds.account_confirm_country_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks body, icon, header, parting line, confirm, message and title in that order. If several
   * are missing, the first in this order is the one named in the exception.
   */
  @NonNull
  public static AccountConfirmCountryDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.body_layout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ViewIds.icon_view;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, before the remaining
      // lookups run.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = ViewIds.parting_line;
      View partingLine = ViewBindings.findChildViewById(rootView, id);
      if (partingLine == null) {
        break missingId;
      }

      id = ViewIds.confirm_text_view;
      MuxTextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = ViewIds.message_text_view;
      MuxTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = ViewIds.title_text_view;
      MuxTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new AccountConfirmCountryDialogBinding((RelativeLayout) rootView, bodyLayout,
          iconView, headerLayout, layoutRoot, partingLine, confirmTextView, messageTextView,
          titleTextView);
    }
    // Only reached by a break; getResourceName gives the package:id/name form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
