/*
 * Holds typed references to the twelve child views of a layout whose root is a LinearLayout, so
 * callers reach them through fields instead of repeated lookups. The static bind method is the
 * only way to build an instance: it searches the views beneath the given root by id, one at a time
 * in field order, and either stops at the first absent id and throws, or passes every view found
 * to the private constructor. getRoot returns the root that was given to bind. There is no inflate
 * method, so callers inflate the layout themselves and pass its root in.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.ies.powerlist.PowerList;
import com.selralin.seller.business.linkaccount.view.CustomRadioBox;

import app.resources3.ResourceIds;

public final class LinkAccountLinkEstablishedAccountSheetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linkLayout;

  @NonNull
  public final CustomRadioBox radioFirst;

  @NonNull
  public final PowerList powerList;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final MuxTextView firstText;

  @NonNull
  public final CustomRadioBox radioSecond;

  @NonNull
  public final CustomRadioBox radioThird;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final MuxTextView secondText;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final LinearLayout fifthLayout;

  @NonNull
  public final MuxTextView thirdText;

  /**
   * Only bind calls this, and only after all twelve lookups have succeeded, so every field is
   * non-null once an instance exists.
   */
  private LinkAccountLinkEstablishedAccountSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linkLayout, @NonNull CustomRadioBox radioFirst,
      @NonNull PowerList powerList, @NonNull LinearLayout secondLayout,
      @NonNull MuxTextView firstText, @NonNull CustomRadioBox radioSecond,
      @NonNull CustomRadioBox radioThird, @NonNull LinearLayout thirdLayout,
      @NonNull MuxTextView secondText, @NonNull LinearLayout fourthLayout,
      @NonNull LinearLayout fifthLayout, @NonNull MuxTextView thirdText) {
    this.rootView = rootView;
    this.linkLayout = linkLayout;
    this.radioFirst = radioFirst;
    this.powerList = powerList;
    this.secondLayout = secondLayout;
    this.firstText = firstText;
    this.radioSecond = radioSecond;
    this.radioThird = radioThird;
    this.thirdLayout = thirdLayout;
    this.secondText = secondText;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each required child is searched for under rootView in the order of the fields. For example, if
   * both radioFirst and thirdText are absent, id still holds the radioFirst id at the break, so
   * only that name appears in the exception. rootView must be a LinearLayout: the cast runs only
   * after all twelve lookups pass, and any other root type then fails with ClassCastException
   * rather than the missing-view message.
   */
  @NonNull
  public static LinkAccountLinkEstablishedAccountSheetBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path after it can still read the id of the
    // lookup that failed.
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // The id is assigned before each lookup, so a break leaves the failing id in place for the
      // message.
      id = ResourceIds.linkLayout;
      LinearLayout linkLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkLayout == null) {
        break missingId;
      }

      id = ResourceIds.radioFirst;
      CustomRadioBox radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = ResourceIds.powerList;
      PowerList powerList = ViewBindings.findChildViewById(rootView, id);
      if (powerList == null) {
        break missingId;
      }

      id = ResourceIds.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ResourceIds.firstText;
      MuxTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.radioSecond;
      CustomRadioBox radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = ResourceIds.radioThird;
      CustomRadioBox radioThird = ViewBindings.findChildViewById(rootView, id);
      if (radioThird == null) {
        break missingId;
      }

      id = ResourceIds.thirdLayout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = ResourceIds.secondText;
      MuxTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.fourthLayout;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = ResourceIds.fifthLayout;
      LinearLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = ResourceIds.thirdText;
      MuxTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new LinkAccountLinkEstablishedAccountSheetBinding((LinearLayout) rootView, linkLayout, radioFirst, powerList, secondLayout, firstText, radioSecond, radioThird, thirdLayout, secondText, fourthLayout, fifthLayout, thirdText);
    }
    // Reached only through a break; turns the numeric id into its resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports that the layout lacks a view that one of the non-null fields
    // requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
