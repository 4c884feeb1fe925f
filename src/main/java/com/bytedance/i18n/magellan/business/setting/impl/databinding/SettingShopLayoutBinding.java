/*
 * Binds the views of one layout whose root is a ConstraintLayout to a holder of forty-five public
 * child references. Callers either go through the two inflate methods, which end in bind, or pass
 * an already inflated root straight to bind. bind looks each child up in a fixed order and throws
 * at the first one it cannot find. Otherwise it hands every view to the private constructor, so a
 * built holder has no null fields.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.LayoutIds;
import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.bytedance.i18n.magellan.mux_business.form.MuxFormGroup;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;

public final class SettingShopLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the view passed to bind, cast to
   * ConstraintLayout only once every child has been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is final and set once by the constructor from a successful
   * lookup, so callers can read them without null checks for the life of the holder.
   */
  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView subtitleText;

  @NonNull
  public final MuxIconView iconOne;

  @NonNull
  public final MuxIconView iconTwo;

  @NonNull
  public final MuxIconView iconThree;

  @NonNull
  public final MuxTextView labelOne;

  @NonNull
  public final MuxTextView labelTwo;

  @NonNull
  public final MuxTextView labelThree;

  @NonNull
  public final MuxTextView labelFour;

  @NonNull
  public final MuxTextView labelFive;

  @NonNull
  public final MuxTextView labelSix;

  @NonNull
  public final MuxTextView labelSeven;

  @NonNull
  public final MuxTextView labelEight;

  @NonNull
  public final MuxTextView labelNine;

  @NonNull
  public final MuxTextView labelTen;

  @NonNull
  public final MuxTextView labelEleven;

  @NonNull
  public final MuxTextView labelTwelve;

  @NonNull
  public final MuxTextView labelThirteen;

  /**
   * Two MuxFormGroup children are bound alongside the text and icon views. Like every field here
   * they are required, and a layout lacking either one makes bind throw.
   */
  @NonNull
  public final MuxFormGroup groupOne;

  @NonNull
  public final MuxFormGroup groupTwo;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final MuxIconView iconFour;

  @NonNull
  public final MuxIconView iconFive;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final MuxTextView labelFourteen;

  @NonNull
  public final MuxTextView labelFifteen;

  @NonNull
  public final MuxTextView labelSixteen;

  @NonNull
  public final MuxTextView labelSeventeen;

  @NonNull
  public final MuxTextView labelEighteen;

  @NonNull
  public final MuxTextView labelNineteen;

  @NonNull
  public final MuxTextView labelTwenty;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final MuxTextView footerText;

  /**
   * Views nested inside this scroll container are still found from rootView, because each lookup
   * searches the whole subtree below the root rather than only its direct children.
   */
  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final FrescoImageView avatarImage;

  /**
   * This ConstraintLayout is a separate child of the same type as rootView. It is looked up by
   * ViewIds.shopBannerLayout and is not the view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final MuxTextView captionText;

  @NonNull
  public final MuxTextView noteText;

  @NonNull
  public final LinearLayout sectionFour;

  @NonNull
  public final MuxTextView hintText;

  /**
   * MuxStateView is required like the rest, so a layout variant without it cannot be bound by this
   * class.
   */
  @NonNull
  public final MuxStateView stateView;

  @NonNull
  public final MuxNavBar navBar;

  /**
   * captionTextTwo and actionTextTwo have their own ViewIds entries, separate from captionText's,
   * and each is looked up independently.
   */
  @NonNull
  public final MuxTextView captionTextTwo;

  @NonNull
  public final MuxTextView actionTextTwo;

  @NonNull
  public final MuxButton saveButton;

  /**
   * Private so that bind is the only way to create a holder. It stores its arguments without
   * checks, relying on bind having rejected any null lookup.
   */
  private SettingShopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxTextView titleText, @NonNull MuxTextView subtitleText,
      @NonNull MuxIconView iconOne, @NonNull MuxIconView iconTwo, @NonNull MuxIconView iconThree,
      @NonNull MuxTextView labelOne, @NonNull MuxTextView labelTwo, @NonNull MuxTextView labelThree,
      @NonNull MuxTextView labelFour, @NonNull MuxTextView labelFive, @NonNull MuxTextView labelSix,
      @NonNull MuxTextView labelSeven, @NonNull MuxTextView labelEight, @NonNull MuxTextView labelNine,
      @NonNull MuxTextView labelTen, @NonNull MuxTextView labelEleven, @NonNull MuxTextView labelTwelve,
      @NonNull MuxTextView labelThirteen, @NonNull MuxFormGroup groupOne, @NonNull MuxFormGroup groupTwo,
      @NonNull LinearLayout sectionOne, @NonNull MuxIconView iconFour,
      @NonNull MuxIconView iconFive, @NonNull LinearLayout sectionTwo, @NonNull MuxTextView labelFourteen,
      @NonNull MuxTextView labelFifteen, @NonNull MuxTextView labelSixteen, @NonNull MuxTextView labelSeventeen,
      @NonNull MuxTextView labelEighteen, @NonNull MuxTextView labelNineteen, @NonNull MuxTextView labelTwenty,
      @NonNull LinearLayout sectionThree, @NonNull MuxTextView footerText,
      @NonNull NestedScrollView scrollContainer, @NonNull FrescoImageView avatarImage,
      @NonNull ConstraintLayout bannerLayout, @NonNull MuxTextView captionText,
      @NonNull MuxTextView noteText, @NonNull LinearLayout sectionFour,
      @NonNull MuxTextView hintText, @NonNull MuxStateView stateView, @NonNull MuxNavBar navBar,
      @NonNull MuxTextView captionTextTwo, @NonNull MuxTextView actionTextTwo,
      @NonNull MuxButton saveButton) {
    // Many parameters share a type such as MuxTextView, so the argument order in bind's call must
    // line up with this parameter list. A swap still compiles but binds the wrong view to a field.
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.labelTwelve = labelTwelve;
    this.labelThirteen = labelThirteen;
    this.groupOne = groupOne;
    this.groupTwo = groupTwo;
    this.sectionOne = sectionOne;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.sectionTwo = sectionTwo;
    this.labelFourteen = labelFourteen;
    this.labelFifteen = labelFifteen;
    this.labelSixteen = labelSixteen;
    this.labelSeventeen = labelSeventeen;
    this.labelEighteen = labelEighteen;
    this.labelNineteen = labelNineteen;
    this.labelTwenty = labelTwenty;
    this.sectionThree = sectionThree;
    this.footerText = footerText;
    this.scrollContainer = scrollContainer;
    this.avatarImage = avatarImage;
    this.bannerLayout = bannerLayout;
    this.captionText = captionText;
    this.noteText = noteText;
    this.sectionFour = sectionFour;
    this.hintText = hintText;
    this.stateView = stateView;
    this.navBar = navBar;
    this.captionTextTwo = captionTextTwo;
    this.actionTextTwo = actionTextTwo;
    this.saveButton = saveButton;
  }

  /**
   * The return type narrows ViewBinding's View to ConstraintLayout, so callers can use
   * constraint-specific methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The inflater then has no parent to build layout
   * params from, so the root's layout_ attributes are not applied until the caller adds it to a
   * parent.
   */
  @NonNull
  public static SettingShopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it;
   * otherwise a NullPointerException is thrown.
   */
  @NonNull
  public static SettingShopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // while still returning the layout's own root rather than parent. Attaching is then done by
    // hand below.
    View root = inflater.inflate(LayoutIds.settingShopLayout, parent, false);
    // Adding happens before bind, so a lookup failure leaves the inflated root already attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a view whose subtree holds all forty-five ids and whose own class is
   * ConstraintLayout. Lookups run in declaration order and stop at the first miss, so only one
   * missing view is reported per failure even if several are absent.
   */
  @NonNull
  public static SettingShopLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Each findChildViewById result is cast to the declared local type through the method's
      // generic return. A view with this id but a different class fails with ClassCastException
      // rather than the missing-view error.
      id = ViewIds.shopTitleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.shopSubtitleText;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.shopIconOne;
      MuxIconView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = ViewIds.shopIconTwo;
      MuxIconView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = ViewIds.shopIconThree;
      MuxIconView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      // The thirteen labels are looked up one by one. For example, if only shopLabelFive is
      // absent, the four labels before it are found, id is left at ViewIds.shopLabelFive, and the
      // block is left at that check.
      id = ViewIds.shopLabelOne;
      MuxTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.shopLabelTwo;
      MuxTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.shopLabelThree;
      MuxTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.shopLabelFour;
      MuxTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ViewIds.shopLabelFive;
      MuxTextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ViewIds.shopLabelSix;
      MuxTextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ViewIds.shopLabelSeven;
      MuxTextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = ViewIds.shopLabelEight;
      MuxTextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = ViewIds.shopLabelNine;
      MuxTextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = ViewIds.shopLabelTen;
      MuxTextView labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = ViewIds.shopLabelEleven;
      MuxTextView labelEleven = ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = ViewIds.shopLabelTwelve;
      MuxTextView labelTwelve = ViewBindings.findChildViewById(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }

      id = ViewIds.shopLabelThirteen;
      MuxTextView labelThirteen = ViewBindings.findChildViewById(rootView, id);
      if (labelThirteen == null) {
        break missingId;
      }

      // From here the types change to form groups and then LinearLayout sections. Each local's
      // type must match the view class the layout declares under that id.
      id = ViewIds.shopGroupOne;
      MuxFormGroup groupOne = ViewBindings.findChildViewById(rootView, id);
      if (groupOne == null) {
        break missingId;
      }

      id = ViewIds.shopGroupTwo;
      MuxFormGroup groupTwo = ViewBindings.findChildViewById(rootView, id);
      if (groupTwo == null) {
        break missingId;
      }

      id = ViewIds.shopSectionOne;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = ViewIds.shopIconFour;
      MuxIconView iconFour = ViewBindings.findChildViewById(rootView, id);
      if (iconFour == null) {
        break missingId;
      }

      id = ViewIds.shopIconFive;
      MuxIconView iconFive = ViewBindings.findChildViewById(rootView, id);
      if (iconFive == null) {
        break missingId;
      }

      id = ViewIds.shopSectionTwo;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      // The second run of labels, fourteen through twenty, follows the same find-or-break pattern.
      // id is reassigned before each lookup so that the error names the current one.
      id = ViewIds.shopLabelFourteen;
      MuxTextView labelFourteen = ViewBindings.findChildViewById(rootView, id);
      if (labelFourteen == null) {
        break missingId;
      }

      id = ViewIds.shopLabelFifteen;
      MuxTextView labelFifteen = ViewBindings.findChildViewById(rootView, id);
      if (labelFifteen == null) {
        break missingId;
      }

      id = ViewIds.shopLabelSixteen;
      MuxTextView labelSixteen = ViewBindings.findChildViewById(rootView, id);
      if (labelSixteen == null) {
        break missingId;
      }

      id = ViewIds.shopLabelSeventeen;
      MuxTextView labelSeventeen = ViewBindings.findChildViewById(rootView, id);
      if (labelSeventeen == null) {
        break missingId;
      }

      id = ViewIds.shopLabelEighteen;
      MuxTextView labelEighteen = ViewBindings.findChildViewById(rootView, id);
      if (labelEighteen == null) {
        break missingId;
      }

      id = ViewIds.shopLabelNineteen;
      MuxTextView labelNineteen = ViewBindings.findChildViewById(rootView, id);
      if (labelNineteen == null) {
        break missingId;
      }

      id = ViewIds.shopLabelTwenty;
      MuxTextView labelTwenty = ViewBindings.findChildViewById(rootView, id);
      if (labelTwenty == null) {
        break missingId;
      }

      id = ViewIds.shopSectionThree;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = ViewIds.shopFooterText;
      MuxTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.shopScrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ViewIds.shopAvatarImage;
      FrescoImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.shopBannerLayout;
      ConstraintLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = ViewIds.shopCaptionText;
      MuxTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.shopNoteText;
      MuxTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.shopSectionFour;
      LinearLayout sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }

      id = ViewIds.shopHintText;
      MuxTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The state view, nav bar and the views after them are looked up after the scroll content. A
      // layout missing both the nav bar and a label therefore reports the label, because it is
      // looked up earlier.
      id = ViewIds.shopStateView;
      MuxStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ViewIds.shopNavBar;
      MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = ViewIds.shopCaptionTextTwo;
      MuxTextView captionTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (captionTextTwo == null) {
        break missingId;
      }

      id = ViewIds.shopActionTextTwo;
      MuxTextView actionTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (actionTextTwo == null) {
        break missingId;
      }

      // This is the last lookup; getting past this check means every one of the forty-five views
      // was found.
      id = ViewIds.shopSaveButton;
      MuxButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is deferred to this point. A root of the wrong type therefore
      // passes every lookup and then fails here with ClassCastException.
      return new SettingShopLayoutBinding((ConstraintLayout) rootView, titleText, subtitleText,
          iconOne, iconTwo, iconThree, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix,
          labelSeven, labelEight, labelNine, labelTen, labelEleven, labelTwelve, labelThirteen,
          groupOne, groupTwo, sectionOne, iconFour, iconFive, sectionTwo, labelFourteen, labelFifteen,
          labelSixteen, labelSeventeen, labelEighteen, labelNineteen, labelTwenty, sectionThree,
          footerText, scrollContainer, avatarImage, bannerLayout, captionText, noteText, sectionFour,
          hintText, stateView, navBar, captionTextTwo, actionTextTwo, saveButton);
    }
    // Reached only through a break. getResourceName turns the failed int id into its
    // package:type/name form, and an id that is not a resource throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown on purpose, with the resource name in its message, rather
    // than returning a holder with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
