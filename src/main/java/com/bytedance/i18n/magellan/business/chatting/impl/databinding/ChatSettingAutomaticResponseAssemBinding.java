/*
 * Binds the automatic-response settings card. It exposes its containers, help and icon images,
 * three RadioItemView options, two switches, the all-day and off-work-time items with their radio
 * images and texts, and several text views. Only bind exists, so the caller supplies an already
 * inflated tree. bind runs 21 child lookups in a fixed order plus one cast of the root, stops at
 * the first miss and reports that id. The binding keeps no state beyond these final references.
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
import com.bytedance.i18n.magellan.pulse.radio.RadioItemView;

import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatSettingAutomaticResponseAssemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout automaticResponseCardContentContainer;

  @NonNull
  public final ImageView chatAutomaticResponseHelp;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final ImageView iconImageTwo;

  @NonNull
  public final RelativeLayout flAutomaticResponseRoot;

  /**
   * Refers to the root view itself, not a child; it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final RadioItemView radioOne;

  @NonNull
  public final RadioItemView radioThree;

  @NonNull
  public final RadioItemView radioTwo;

  @NonNull
  public final MuxTextView textDescription;

  @NonNull
  public final MuxTextView textFooter;

  @NonNull
  public final LinearLayout automaticResponseCardAllDayItem;

  @NonNull
  public final ImageView automaticResponseCardAllDayItemRadio;

  @NonNull
  public final MuxTextView automaticResponseCardAllDayItemText;

  @NonNull
  public final LinearLayout automaticResponseCardOnlyOffWorkTimeItem;

  @NonNull
  public final ImageView automaticResponseCardOnlyOffWorkTimeItemRadio;

  @NonNull
  public final MuxTextView automaticResponseCardOnlyOffWorkTimeItemText;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final SwitchCompat switchPrimary;

  @NonNull
  public final SwitchCompat switchSecondary;

  @NonNull
  public final LinearLayout chatbotCollectContainer;

  @NonNull
  public final LinearLayout optionLayoutTwo;

  /**
   * The 23 parameters come in an order that differs from both the field declarations and the
   * assignments. Many share a type: six LinearLayout besides the root, four ImageView and five
   * MuxTextView. A swapped argument would compile silently, so the call in bind must follow this
   * order position by position.
   */
  private ChatSettingAutomaticResponseAssemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout automaticResponseCardContentContainer, @NonNull ImageView chatAutomaticResponseHelp,
      @NonNull ImageView iconImageTwo, @NonNull RelativeLayout flAutomaticResponseRoot,
      @NonNull LinearLayout layoutThree, @NonNull RadioItemView radioOne,
      @NonNull RadioItemView radioThree, @NonNull RadioItemView radioTwo,
      @NonNull MuxTextView textDescription, @NonNull MuxTextView textFooter,
      @NonNull MuxTextView automaticResponseCardAllDayItemText, @NonNull MuxTextView automaticResponseCardOnlyOffWorkTimeItemText,
      @NonNull MuxTextView titleText, @NonNull SwitchCompat switchPrimary,
      @NonNull SwitchCompat switchSecondary, @NonNull LinearLayout chatbotCollectContainer,
      @NonNull LinearLayout optionLayoutTwo, @NonNull MuxIconView iconView,
      @NonNull LinearLayout automaticResponseCardAllDayItem, @NonNull ImageView automaticResponseCardAllDayItemRadio,
      @NonNull LinearLayout automaticResponseCardOnlyOffWorkTimeItem, @NonNull ImageView automaticResponseCardOnlyOffWorkTimeItemRadio) {
    this.rootView = rootView;
    this.automaticResponseCardAllDayItem = automaticResponseCardAllDayItem;
    this.automaticResponseCardAllDayItemRadio = automaticResponseCardAllDayItemRadio;
    this.automaticResponseCardOnlyOffWorkTimeItem = automaticResponseCardOnlyOffWorkTimeItem;
    this.automaticResponseCardOnlyOffWorkTimeItemRadio = automaticResponseCardOnlyOffWorkTimeItemRadio;
    this.automaticResponseCardContentContainer = automaticResponseCardContentContainer;
    this.chatAutomaticResponseHelp = chatAutomaticResponseHelp;
    this.iconImageTwo = iconImageTwo;
    this.flAutomaticResponseRoot = flAutomaticResponseRoot;
    this.layoutThree = layoutThree;
    this.radioOne = radioOne;
    this.radioThree = radioThree;
    this.radioTwo = radioTwo;
    this.textDescription = textDescription;
    this.textFooter = textFooter;
    this.automaticResponseCardAllDayItemText = automaticResponseCardAllDayItemText;
    this.automaticResponseCardOnlyOffWorkTimeItemText = automaticResponseCardOnlyOffWorkTimeItemText;
    this.titleText = titleText;
    this.switchPrimary = switchPrimary;
    this.switchSecondary = switchSecondary;
    this.chatbotCollectContainer = chatbotCollectContainer;
    this.optionLayoutTwo = optionLayoutTwo;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSettingAutomaticResponseAssemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the code after this block with id still set to that lookup's
    // id. The first absent view in this order is therefore the one reported, even if later ones
    // are also missing.
    missingId: {
      id = R.id.automatic_response_card_content_container;
      LinearLayout automaticResponseCardContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (automaticResponseCardContentContainer == null) {
        break missingId;
      }

      id = R.id.chat_automatic_response_help;
      ImageView chatAutomaticResponseHelp = ViewBindings.findChildViewById(rootView, id);
      if (chatAutomaticResponseHelp == null) {
        break missingId;
      }

      id = ResourceIds.responseTitleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.chatbot_collect_container;
      LinearLayout chatbotCollectContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatbotCollectContainer == null) {
        break missingId;
      }

      id = ResourceIds.responseOptionLayoutTwo;
      LinearLayout optionLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionLayoutTwo == null) {
        break missingId;
      }

      id = ResourceIds.responseIconImageTwo;
      ImageView iconImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconImageTwo == null) {
        break missingId;
      }

      id = ResourceIds.responseTextDescription;
      MuxTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      // The off-work-time item text is found by the subtitleText id, the same id
      // ChatSettingGreetingActivityBinding uses. Each bind searches only its own root, so the two
      // bindings do not interfere.
      id = ResourceIds.subtitleText;
      MuxTextView automaticResponseCardOnlyOffWorkTimeItemText = ViewBindings.findChildViewById(rootView, id);
      if (automaticResponseCardOnlyOffWorkTimeItemText == null) {
        break missingId;
      }

      // This cast runs only after the eight lookups above succeed; a root that is not a
      // LinearLayout then throws ClassCastException.
      LinearLayout layoutThree = (LinearLayout) rootView;

      id = R.id.automatic_response_card_all_day_item_text;
      MuxTextView automaticResponseCardAllDayItemText = ViewBindings.findChildViewById(rootView, id);
      if (automaticResponseCardAllDayItemText == null) {
        break missingId;
      }

      id = ResourceIds.responseIconView;
      // The assignment casts the result, so a view under responseIconView that is not a
      // MuxIconView throws ClassCastException here rather than reporting a missing id.
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.responseSwitchPrimary;
      SwitchCompat switchPrimary = ViewBindings.findChildViewById(rootView, id);
      if (switchPrimary == null) {
        break missingId;
      }

      id = R.id.fl_automatic_response_root;
      // flAutomaticResponseRoot is a RelativeLayout child found by id, not the LinearLayout root.
      RelativeLayout flAutomaticResponseRoot = ViewBindings.findChildViewById(rootView, id);
      if (flAutomaticResponseRoot == null) {
        break missingId;
      }

      id = ResourceIds.responseSwitchSecondary;
      SwitchCompat switchSecondary = ViewBindings.findChildViewById(rootView, id);
      if (switchSecondary == null) {
        break missingId;
      }

      id = ResourceIds.responseTextFooter;
      MuxTextView textFooter = ViewBindings.findChildViewById(rootView, id);
      if (textFooter == null) {
        break missingId;
      }

      // The radios are looked up in the order one, two, three, while the constructor takes them as
      // one, three, two; the call at the end follows the constructor's order.
      id = ResourceIds.responseRadioOne;
      RadioItemView radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = ResourceIds.responseRadioTwo;
      RadioItemView radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = ResourceIds.responseRadioThree;
      RadioItemView radioThree = ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      // The all-day and off-work-time items and their radio images are checked last. If one of
      // them and an earlier view are both missing, the earlier view is the one named.
      id = R.id.automatic_response_card_all_day_item;
      LinearLayout automaticResponseCardAllDayItem = ViewBindings.findChildViewById(rootView, id);
      if (automaticResponseCardAllDayItem == null) {
        break missingId;
      }

      id = R.id.automatic_response_card_all_day_item_radio;
      ImageView automaticResponseCardAllDayItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (automaticResponseCardAllDayItemRadio == null) {
        break missingId;
      }

      id = R.id.automatic_response_card_only_off_work_time_item;
      LinearLayout automaticResponseCardOnlyOffWorkTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (automaticResponseCardOnlyOffWorkTimeItem == null) {
        break missingId;
      }

      id = R.id.automatic_response_card_only_off_work_time_item_radio;
      ImageView automaticResponseCardOnlyOffWorkTimeItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (automaticResponseCardOnlyOffWorkTimeItemRadio == null) {
        break missingId;
      }

      // Arguments line up with the constructor parameter by parameter; rootView is cast again here
      // and yields the same object as layoutThree.
      return new ChatSettingAutomaticResponseAssemBinding((LinearLayout) rootView, automaticResponseCardContentContainer,
          chatAutomaticResponseHelp, iconImageTwo, flAutomaticResponseRoot, layoutThree, radioOne, radioThree, radioTwo,
          textDescription, textFooter, automaticResponseCardAllDayItemText, automaticResponseCardOnlyOffWorkTimeItemText, titleText, switchPrimary,
          switchSecondary, chatbotCollectContainer, optionLayoutTwo, iconView, automaticResponseCardAllDayItem,
          automaticResponseCardAllDayItemRadio, automaticResponseCardOnlyOffWorkTimeItem, automaticResponseCardOnlyOffWorkTimeItemRadio);
    }
    // Reached only through break; getResourceName gives the readable name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
