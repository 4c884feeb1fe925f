/*
 * Binds one drop-view item layout, rooted in a LinearLayout, to its icon, content area, title,
 * subtitle, frame and alert badge. bind finds all six children by id in that order and throws a
 * NullPointerException naming the first id it cannot find. It builds the binding only when all six
 * exist. Every reference is final, so a binding stays tied to the one item view it was made from.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadge;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import res.ViewIds;

public final class MuxDropViewItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final MuxTextView subtitleView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final MuxAlertBadge alertBadge;

  private MuxDropViewItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MuxIconView iconView, @NonNull RelativeLayout content,
      @NonNull MuxTextView titleView, @NonNull MuxTextView subtitleView,
      @NonNull FrameLayout frame, @NonNull MuxAlertBadge alertBadge) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.content = content;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.frame = frame;
    this.alertBadge = alertBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuxDropViewItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the missing child. For example, with
    // the icon present but the content gone, the message names ViewIds.itemContent.
    missingId: {
      id = ViewIds.itemIcon;
      MuxIconView iconView = (MuxIconView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.itemContent;
      RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.itemTitle;
      MuxTextView titleView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.itemSubtitle;
      MuxTextView subtitleView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.itemFrame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.itemBadge;
      MuxAlertBadge alertBadge = (MuxAlertBadge) ViewBindings.findChildViewById(rootView, id);
      if (alertBadge == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups succeed, so a root of
      // another type fails with a ClassCastException rather than the missing-view message.
      return new MuxDropViewItemLayoutBinding((LinearLayout) rootView, iconView, content, titleView,
          subtitleView, frame, alertBadge);
    }
    // Resolves the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
