/*
 * Binds an info cell whose root is a LinearLayoutCompat holding a title, a divider, a content
 * LinearLayout, an icon, a subtitle and a value text. bind checks the six children in a fixed
 * order and builds the holder. If a child is missing, it throws NullPointerException naming the
 * first id it could not find. The address confirmation binding uses it for its address info cell.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

public final class SellerInfoBussinessInfoCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MuxIconView icon;

  @NonNull
  public final MuxTextView subtitle;

  @NonNull
  public final MuxTextView value;

  private SellerInfoBussinessInfoCellBinding(@NonNull LinearLayoutCompat root,
      @NonNull MuxTextView title, @NonNull View divider, @NonNull LinearLayout content,
      @NonNull MuxIconView icon, @NonNull MuxTextView subtitle, @NonNull MuxTextView value) {
    this.root = root;
    this.title = title;
    this.divider = divider;
    this.content = content;
    this.icon = icon;
    this.subtitle = subtitle;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static SellerInfoBussinessInfoCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.title;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Order matters for error reporting. With both divider and cellContent missing, the block
      // breaks at divider and the message names divider.
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.cellContent;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.cellIcon;
      MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.cellSubtitle;
      MuxTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // value reads the view with id ViewIds.valueText, the same id the select item binding uses
      // for its subtitle.
      id = ViewIds.valueText;
      MuxTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root cast needs a LinearLayoutCompat; a plain LinearLayout root would throw
      // ClassCastException here.
      return new SellerInfoBussinessInfoCellBinding((LinearLayoutCompat) rootView, title, divider,
          content, icon, subtitle, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
