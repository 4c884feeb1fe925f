/*
 * Binds the views of a tips bar: title, subtitle and body text views, a central icon with leading
 * and trailing icons, a container and a constraint Group. inflate adds the layout into a
 * caller-supplied parent and then binds against that parent, so the parent acts as the root. bind
 * can also be called directly on any view that holds all eight IDs. Lookups run in field order and
 * stop at the first missing ID, which is reported by resource name in a NullPointerException.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.LayoutIds;
import resources.ViewIds;

public final class MuxTipsBarBinding implements ViewBinding {
  /**
   * Typed as a plain View because inflate passes the parent ViewGroup, not an inflated child, as
   * the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Group group;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final MuxTextView textView;

  @NonNull
  public final MuxIconView leadingIcon;

  @NonNull
  public final MuxIconView trailingIcon;

  @NonNull
  public final MuxTextView subtitleView;

  private MuxTipsBarBinding(@NonNull View rootView, @NonNull MuxTextView titleView,
      @NonNull LinearLayout container, @NonNull Group group, @NonNull MuxIconView iconView,
      @NonNull MuxTextView textView, @NonNull MuxIconView leadingIcon,
      @NonNull MuxIconView trailingIcon, @NonNull MuxTextView subtitleView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.container = container;
    this.group = group;
    this.iconView = iconView;
    this.textView = textView;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MuxTipsBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is rejected here before
    // inflating. The layout is always attached into the parent, and there is no detached root to
    // fall back on.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent and returns parent itself. That
    // return value is dropped, and binding searches parent instead.
    inflater.inflate(LayoutIds.mux_tips_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static MuxTipsBarBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up so the error after the labeled block can name it.
    // For example, if tips_group is absent, id still holds that value when the break happens.
    int id;
    missingId: {
      id = ViewIds.tips_title;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.tips_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.tips_group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.tips_icon;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.tips_text;
      MuxTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.tips_leading_icon;
      MuxIconView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ViewIds.tips_trailing_icon;
      MuxIconView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ViewIds.tips_subtitle;
      MuxTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new MuxTipsBarBinding(rootView, titleView, container, group, iconView, textView,
          leadingIcon, trailingIcon, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
