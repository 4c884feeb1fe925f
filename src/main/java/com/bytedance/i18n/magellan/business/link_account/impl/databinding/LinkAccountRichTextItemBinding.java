/*
 * Binds a one-text item layout, exposing its LinearLayout root and a single MuxTextView. inflate
 * builds the tree from link_account_rich_text_item, optionally attaches it to a parent, and hands
 * it to bind, which checks that the text view exists.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources3.LayoutRes2;
import app.resources3.ResourceIds;

public final class LinkAccountRichTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxTextView itemText;

  private LinkAccountRichTextItemBinding(@NonNull LinearLayout rootView,
      @NonNull MuxTextView itemText) {
    this.rootView = rootView;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists, so callers always pass a parent, or null, together with
   * the attach flag.
   */
  @NonNull
  public static LinkAccountRichTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.link_account_rich_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkAccountRichTextItemBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labelled block; the check and the throw sit inline.
    int id = ResourceIds.text_view;
    MuxTextView itemText = ViewBindings.findChildViewById(rootView, id);
    if (itemText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast without any lookup, so a root that is not a LinearLayout throws
    // ClassCastException here, after the child check has passed.
    return new LinkAccountRichTextItemBinding((LinearLayout) rootView, itemText);
  }
}
