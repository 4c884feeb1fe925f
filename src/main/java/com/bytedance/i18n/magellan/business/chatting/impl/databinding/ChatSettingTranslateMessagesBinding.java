/*
 * Binds a LinearLayout-rooted layout to three sections, two titles, three rows, two icons, five
 * labels and a toggle, plus rowContainer, which is the root itself. bind walks sixteen child IDs
 * in one fixed sequence, each resolved by findChildViewById, and at the first null it leaves the
 * labeled block and throws a NullPointerException naming that ID's resource. Every field is final
 * and set once by the private constructor, so each holds the view that bind found.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.res.ResourceIds;

public final class ChatSettingTranslateMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final MuxTextView titleOne;

  @NonNull
  public final MuxTextView titleTwo;

  /**
   * rowOne and rowThree are ConstraintLayouts while rowTwo is a LinearLayout; each field's type
   * must match the view under its ID, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rowOne;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final MuxTextView labelOne;

  @NonNull
  public final MuxTextView labelTwo;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final MuxTextView labelThree;

  /**
   * Same object as rootView, because bind fills it from the root cast instead of a child lookup.
   */
  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final ConstraintLayout rowThree;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final MuxTextView labelFour;

  @NonNull
  public final MuxTextView labelFive;

  @NonNull
  public final SwitchCompat toggle;

  private ChatSettingTranslateMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo,
      @NonNull LinearLayout sectionThree, @NonNull MuxTextView titleOne,
      @NonNull MuxTextView titleTwo, @NonNull ConstraintLayout rowOne, @NonNull ImageView iconOne,
      @NonNull MuxTextView labelOne, @NonNull MuxTextView labelTwo, @NonNull LinearLayout rowTwo,
      @NonNull MuxTextView labelThree, @NonNull LinearLayout rowContainer,
      @NonNull ConstraintLayout rowThree, @NonNull ImageView iconTwo,
      @NonNull MuxTextView labelFour, @NonNull MuxTextView labelFive,
      @NonNull SwitchCompat toggle) {
    this.rootView = rootView;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.rowOne = rowOne;
    this.iconOne = iconOne;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.rowTwo = rowTwo;
    this.labelThree = labelThree;
    this.rowContainer = rowContainer;
    this.rowThree = rowThree;
    this.iconTwo = iconTwo;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, the same object as rowContainer.
    return rootView;
  }

  @NonNull
  public static ChatSettingTranslateMessagesBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; the code after the labeled block relies on it being
    // assigned immediately before each findChildViewById call.
    int id;
    missingId: {
      id = ResourceIds.translate_section_one;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = ResourceIds.translate_section_two;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = ResourceIds.translate_section_three;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = ResourceIds.translate_title_one;
      MuxTextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = ResourceIds.translate_title_two;
      MuxTextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      id = ResourceIds.translate_row_one;
      ConstraintLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = ResourceIds.translate_icon_one;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ResourceIds.translate_label_one;
      MuxTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.translate_label_two;
      MuxTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.translate_row_two;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = ResourceIds.translate_label_three;
      MuxTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children and their descendants, so the root is
      // cast instead of looked up; this needs no null check and throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout rowContainer = (LinearLayout) rootView;

      id = ResourceIds.translate_row_three;
      ConstraintLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = ResourceIds.translate_icon_two;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ResourceIds.translate_label_four;
      MuxTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds.translate_label_five;
      MuxTextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      // The toggle is the last lookup, so its ID is reported only when all fifteen earlier views
      // exist.
      id = ResourceIds.translate_toggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // rootView is cast a second time here; since the rowContainer cast already succeeded, this
      // one cannot fail.
      return new ChatSettingTranslateMessagesBinding((LinearLayout) rootView, sectionOne,
          sectionTwo, sectionThree, titleOne, titleTwo, rowOne, iconOne, labelOne, labelTwo, rowTwo,
          labelThree, rowContainer, rowThree, iconTwo, labelFour, labelFive, toggle);
    }
    // Example: if the view under ResourceIds.translate_row_two is absent, the first nine lookups
    // succeed, id equals that ID at the break, and the message names its resource; the remaining
    // six views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
