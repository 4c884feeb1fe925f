package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.res.ResourceIds;

/**
 * Binding for a card layout whose root is a RelativeLayout; contentLayout aliases that root.
 */
public final class ChatSettingSuggestedCardAssemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout leadingContainer;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final MuxTextView titleView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout trailingContainer;

  @NonNull
  public final MuxIconView trailingIcon;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final MuxTextView actionTitle;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final MuxTextView descriptionView;

  @NonNull
  public final MuxTextView hintView;

  private ChatSettingSuggestedCardAssemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout leadingContainer, @NonNull ImageView leadingIcon,
      @NonNull MuxTextView titleView, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout trailingContainer, @NonNull MuxIconView trailingIcon,
      @NonNull LinearLayout actionContainer, @NonNull ImageView actionIcon,
      @NonNull MuxTextView actionTitle, @NonNull SwitchCompat toggle,
      @NonNull MuxTextView descriptionView, @NonNull MuxTextView hintView) {
    this.rootView = rootView;
    this.leadingContainer = leadingContainer;
    this.leadingIcon = leadingIcon;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.trailingContainer = trailingContainer;
    this.trailingIcon = trailingIcon;
    this.actionContainer = actionContainer;
    this.actionIcon = actionIcon;
    this.actionTitle = actionTitle;
    this.toggle = toggle;
    this.descriptionView = descriptionView;
    this.hintView = hintView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up eleven children in order and throws on the first one not found; contentLayout is
   * taken from the root and never fails the lookup.
   */
  @NonNull
  public static ChatSettingSuggestedCardAssemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.suggested_card_leading_container;
      LinearLayout leadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (leadingContainer == null) {
        break missingId;
      }

      id = ResourceIds.suggested_card_leading_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ResourceIds.suggested_card_title;
      MuxTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // contentLayout is the root cast, placed between lookups, so a non-RelativeLayout root fails
      // here with ClassCastException after the first three lookups already succeeded.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = ResourceIds.suggested_card_trailing_container;
      LinearLayout trailingContainer = ViewBindings.findChildViewById(rootView, id);
      if (trailingContainer == null) {
        break missingId;
      }

      id = ResourceIds.suggested_card_trailing_icon;
      MuxIconView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ResourceIds.suggested_card_action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = ResourceIds.suggested_card_action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = ResourceIds.suggested_card_action_title;
      MuxTextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = ResourceIds.suggested_card_toggle;
      // SwitchCompat is assigned from a generic lookup, so a view of another class under this ID
      // throws ClassCastException at this assignment, not the missing-ID error.
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ResourceIds.suggested_card_description;
      MuxTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = ResourceIds.suggested_card_hint;
      MuxTextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object as contentLayout, so both fields always
      // refer to one view.
      return new ChatSettingSuggestedCardAssemBinding((RelativeLayout) rootView, leadingContainer,
          leadingIcon, titleView, contentLayout, trailingContainer, trailingIcon, actionContainer,
          actionIcon, actionTitle, toggle, descriptionView, hintView);
    }
    // Reached only through a break, when id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
