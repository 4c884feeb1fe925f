/*
 * Binds the greeting settings card, a LinearLayout root that holds title and summary texts, a
 * toggle switch, a help icon, a welcome tag and a content container. Only bind is offered, so the
 * caller supplies the inflated tree. bind resolves six children and casts the root, and it stops
 * at the first child not found.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;

import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatSettingGreetingAssemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This uses the same R.id.faq_card_help id as the FAQ card binding but is typed MuxIconView. The
   * view carrying that id in this layout must therefore be a MuxIconView, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final MuxIconView faqCardHelp;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout greetingContentContainer;

  @NonNull
  public final MuxTextView textSummary;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final SwitchCompat switchToggle;

  @NonNull
  public final MuxTag welcomeTag;

  /**
   * Parameter order differs from field order. layoutFirst and greetingContentContainer are both
   * LinearLayout, and textSummary and titleText are both MuxTextView, so swapping either pair in
   * bind would compile unnoticed.
   */
  private ChatSettingGreetingAssemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutFirst, @NonNull LinearLayout greetingContentContainer,
      @NonNull MuxTextView textSummary, @NonNull MuxTextView titleText,
      @NonNull SwitchCompat switchToggle, @NonNull MuxIconView faqCardHelp,
      @NonNull MuxTag welcomeTag) {
    this.rootView = rootView;
    this.layoutFirst = layoutFirst;
    this.greetingContentContainer = greetingContentContainer;
    this.textSummary = textSummary;
    this.titleText = titleText;
    this.switchToggle = switchToggle;
    this.faqCardHelp = faqCardHelp;
    this.welcomeTag = welcomeTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSettingGreetingAssemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup to fail decides the reported id; if the title is missing, nothing after
      // it is checked.
      id = ResourceIds.greetingTitleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.greetingSwitch;
      SwitchCompat switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = R.id.faq_card_help;
      MuxIconView faqCardHelp = ViewBindings.findChildViewById(rootView, id);
      if (faqCardHelp == null) {
        break missingId;
      }

      // layoutFirst is the root itself, while greetingContentContainer is a child found by id.
      LinearLayout layoutFirst = (LinearLayout) rootView;

      // This lookup happens after the root cast, so a wrong root type is reported before a missing
      // container.
      id = R.id.greeting_content_container;
      LinearLayout greetingContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (greetingContentContainer == null) {
        break missingId;
      }

      id = ResourceIds.greetingSummaryText;
      MuxTextView textSummary = ViewBindings.findChildViewById(rootView, id);
      if (textSummary == null) {
        break missingId;
      }

      id = R.id.welcome_tag;
      MuxTag welcomeTag = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTag == null) {
        break missingId;
      }

      return new ChatSettingGreetingAssemBinding((LinearLayout) rootView, layoutFirst, greetingContentContainer,
          textSummary, titleText, switchToggle, faqCardHelp, welcomeTag);
    }
    // Reached only through break, with id at the failing lookup; getResourceName turns it into a
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
