/*
 * Binds a RelativeLayout-rooted card setting to its two selectable option rows, each with a radio
 * view and text, plus a content container, a help image, a switch, and description and hint texts.
 * bind resolves eleven children by ID in the same order as the constructor's parameters, aborting
 * at the first absent one and reporting its resource name. recommendCardContainer is not looked up
 * but taken from the root, so it and getRoot return the same object.
 */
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

import com.selralin.seller.R;

public final class ChatSettingSuggestedCardAssemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout recommendCardAllowSendingItem;

  @NonNull
  public final ImageView recommendCardAllowSendingItemRadio;

  @NonNull
  public final MuxTextView recommendCardAllowSendingItemText;

  /**
   * Same object as rootView: bind assigns it from the root cast, so changes through either field
   * affect one view.
   */
  @NonNull
  public final RelativeLayout recommendCardContainer;

  @NonNull
  public final LinearLayout recommendCardNotAllowSendingItem;

  @NonNull
  public final MuxIconView recommendCardNotAllowSendingItemRadio;

  @NonNull
  public final LinearLayout recommendCardContentContainer;

  @NonNull
  public final ImageView recommendCardHelp;

  @NonNull
  public final MuxTextView recommendCardNotAllowSendingItemText;

  @NonNull
  public final SwitchCompat recommendCardSwitch;

  @NonNull
  public final MuxTextView descriptionView;

  @NonNull
  public final MuxTextView hintView;

  private ChatSettingSuggestedCardAssemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout recommendCardAllowSendingItem, @NonNull ImageView recommendCardAllowSendingItemRadio,
      @NonNull MuxTextView recommendCardAllowSendingItemText, @NonNull RelativeLayout recommendCardContainer,
      @NonNull LinearLayout recommendCardNotAllowSendingItem, @NonNull MuxIconView recommendCardNotAllowSendingItemRadio,
      @NonNull LinearLayout recommendCardContentContainer, @NonNull ImageView recommendCardHelp,
      @NonNull MuxTextView recommendCardNotAllowSendingItemText, @NonNull SwitchCompat recommendCardSwitch,
      @NonNull MuxTextView descriptionView, @NonNull MuxTextView hintView) {
    this.rootView = rootView;
    this.recommendCardAllowSendingItem = recommendCardAllowSendingItem;
    this.recommendCardAllowSendingItemRadio = recommendCardAllowSendingItemRadio;
    this.recommendCardAllowSendingItemText = recommendCardAllowSendingItemText;
    this.recommendCardContainer = recommendCardContainer;
    this.recommendCardNotAllowSendingItem = recommendCardNotAllowSendingItem;
    this.recommendCardNotAllowSendingItemRadio = recommendCardNotAllowSendingItemRadio;
    this.recommendCardContentContainer = recommendCardContentContainer;
    this.recommendCardHelp = recommendCardHelp;
    this.recommendCardNotAllowSendingItemText = recommendCardNotAllowSendingItemText;
    this.recommendCardSwitch = recommendCardSwitch;
    this.descriptionView = descriptionView;
    this.hintView = hintView;
  }

  /**
   * Returns the root typed as RelativeLayout, narrowing ViewBinding's View return type so callers
   * need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSettingSuggestedCardAssemBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress; the exception after the block reads it, so each
    // assignment must come before its lookup.
    int id;
    missingId: {
      id = R.id.recommend_card_allow_sending_item;
      LinearLayout recommendCardAllowSendingItem = ViewBindings.findChildViewById(rootView, id);
      if (recommendCardAllowSendingItem == null) {
        break missingId;
      }

      id = R.id.recommend_card_allow_sending_item_radio;
      // The assignment to ImageView casts whatever view has this ID; a view of an unrelated class
      // fails here with ClassCastException instead of taking the missing-view path.
      ImageView recommendCardAllowSendingItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (recommendCardAllowSendingItemRadio == null) {
        break missingId;
      }

      id = R.id.recommend_card_allow_sending_item_text;
      MuxTextView recommendCardAllowSendingItemText = ViewBindings.findChildViewById(rootView, id);
      if (recommendCardAllowSendingItemText == null) {
        break missingId;
      }

      // Taken from the root with no null check because rootView is @NonNull; a root that is not a
      // RelativeLayout throws ClassCastException here, after three lookups have already succeeded.
      RelativeLayout recommendCardContainer = (RelativeLayout) rootView;

      id = R.id.recommend_card_not_allow_sending_item;
      LinearLayout recommendCardNotAllowSendingItem = ViewBindings.findChildViewById(rootView, id);
      if (recommendCardNotAllowSendingItem == null) {
        break missingId;
      }

      id = R.id.recommend_card_not_allow_sending_item_radio;
      MuxIconView recommendCardNotAllowSendingItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (recommendCardNotAllowSendingItemRadio == null) {
        break missingId;
      }

      id = R.id.recommend_card_content_container;
      LinearLayout recommendCardContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendCardContentContainer == null) {
        break missingId;
      }

      id = R.id.recommend_card_help;
      ImageView recommendCardHelp = ViewBindings.findChildViewById(rootView, id);
      if (recommendCardHelp == null) {
        break missingId;
      }

      id = R.id.recommend_card_not_allow_sending_item_text;
      MuxTextView recommendCardNotAllowSendingItemText = ViewBindings.findChildViewById(rootView, id);
      if (recommendCardNotAllowSendingItemText == null) {
        break missingId;
      }

      id = R.id.recommend_card_switch;
      SwitchCompat recommendCardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recommendCardSwitch == null) {
        break missingId;
      }

      // The last two IDs come from ResourceIds rather than the R.id group used above; both are
      // plain ints, so they share the same id variable and failure message.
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

      // The constructor receives the root twice, once as rootView and once as
      // recommendCardContainer, both cast to RelativeLayout.
      return new ChatSettingSuggestedCardAssemBinding((RelativeLayout) rootView, recommendCardAllowSendingItem,
          recommendCardAllowSendingItemRadio, recommendCardAllowSendingItemText, recommendCardContainer, recommendCardNotAllowSendingItem, recommendCardNotAllowSendingItemRadio, recommendCardContentContainer,
          recommendCardHelp, recommendCardNotAllowSendingItemText, recommendCardSwitch, descriptionView, hintView);
    }
    // Example: if every view up to the switch is found but ResourceIds.suggested_card_description
    // is missing, id equals that ID at the break and the thrown NullPointerException names its
    // resource; the hint is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
