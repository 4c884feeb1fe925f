/*
 * Holds typed references into the FAQ card layout. inflate builds the tree from
 * R.layout.chat_setting_faq_card_assem and passes it to bind. bind resolves six children by R.id
 * in the same order as the field declarations and throws on the first one missing. Unlike the
 * other bindings here, every id comes from R.id, and the root is not exposed through a second
 * field.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selralin.seller.R;

/**
 * Binds the chat setting's FAQ card: the card, its help icon and switch, and the content that the
 * switch shows with its two pictures.
 */
public final class ChatSettingFaqCardAssemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id below the root, so this is a child LinearLayout, a different object from rootView.
   */
  @NonNull
  public final LinearLayout faqCardLayout;

  @NonNull
  public final ImageView faqCardHelp;

  @NonNull
  public final SwitchCompat faqCardSwitch;

  @NonNull
  public final LinearLayout faqCardContentContainer;

  @NonNull
  public final ImageView faqCardImageStart;

  @NonNull
  public final ImageView faqCardImageEnd;

  private ChatSettingFaqCardAssemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout faqCardLayout, @NonNull ImageView faqCardHelp,
      @NonNull SwitchCompat faqCardSwitch, @NonNull LinearLayout faqCardContentContainer,
      @NonNull ImageView faqCardImageStart, @NonNull ImageView faqCardImageEnd) {
    this.rootView = rootView;
    this.faqCardLayout = faqCardLayout;
    this.faqCardHelp = faqCardHelp;
    this.faqCardSwitch = faqCardSwitch;
    this.faqCardContentContainer = faqCardContentContainer;
    this.faqCardImageStart = faqCardImageStart;
    this.faqCardImageEnd = faqCardImageEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists; parent may be null only when attachToParent is false,
   * since addView is called on it otherwise.
   */
  @NonNull
  public static ChatSettingFaqCardAssemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it without
    // adding the view; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.chat_setting_faq_card_assem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSettingFaqCardAssemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each failed lookup breaks with id at that child, so of several missing children the one
      // earliest in this sequence is reported.
      id = R.id.faq_card_layout;
      LinearLayout faqCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqCardLayout == null) {
        break missingId;
      }

      id = R.id.faq_card_help;
      ImageView faqCardHelp = ViewBindings.findChildViewById(rootView, id);
      if (faqCardHelp == null) {
        break missingId;
      }

      id = R.id.faq_card_switch;
      SwitchCompat faqCardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (faqCardSwitch == null) {
        break missingId;
      }

      id = R.id.faq_card_content_container;
      LinearLayout faqCardContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (faqCardContentContainer == null) {
        break missingId;
      }

      id = R.id.faq_card_image_start;
      ImageView faqCardImageStart = ViewBindings.findChildViewById(rootView, id);
      if (faqCardImageStart == null) {
        break missingId;
      }

      id = R.id.faq_card_image_end;
      ImageView faqCardImageEnd = ViewBindings.findChildViewById(rootView, id);
      if (faqCardImageEnd == null) {
        break missingId;
      }

      // faqCardHelp, faqCardImageStart and faqCardImageEnd are all ImageView, and the two
      // containers are both LinearLayout, so the compiler would not catch them swapped; each
      // position must match the constructor.
      return new ChatSettingFaqCardAssemBinding((LinearLayout) rootView, faqCardLayout,
          faqCardHelp, faqCardSwitch, faqCardContentContainer, faqCardImageStart,
          faqCardImageEnd);
    }
    // getResourceName converts the failing id into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
