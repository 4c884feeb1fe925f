/*
 * Binds the eleven required child views of a layout with a LinearLayout root to typed public
 * fields. Only bind is offered, so the caller inflates the tree itself and passes its root. bind
 * looks each child up in a fixed order and either builds the binding or throws, naming the first
 * id that was missing.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources3.ResourceIds;

public final class LinkAccountOtpPulseSheetBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final M4BButton primaryButton;

  @NonNull
  public final M4BButton secondaryButton;

  /**
   * Filled from the sheet_title_text id, not from an id matching the field name.
   */
  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView messageText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final MuxTextView hintText;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final MuxTextView codeText;

  @NonNull
  public final MuxTextView timerText;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Only stores the views; bind has already checked them all.
   */
  private LinkAccountOtpPulseSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull M4BButton primaryButton,
      @NonNull M4BButton secondaryButton, @NonNull MuxTextView titleText,
      @NonNull MuxTextView messageText, @NonNull LinearLayout actionLayout,
      @NonNull MuxTextView hintText, @NonNull LinearLayout detailLayout,
      @NonNull MuxTextView codeText, @NonNull MuxTextView timerText,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.actionLayout = actionLayout;
    this.hintText = hintText;
    this.detailLayout = detailLayout;
    this.codeText = codeText;
    this.timerText = timerText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkAccountOtpPulseSheetBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = ResourceIds.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.primary_button;
      M4BButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.secondary_button;
      M4BButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The field name and the resource id differ here, so search for sheet_title_text when
      // tracing this view in the layout XML.
      id = ResourceIds.sheet_title_text;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.message_text;
      MuxTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ResourceIds.hint_text;
      MuxTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.detail_layout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      // code_text and timer_text bind to the same type, so swapping their ids would still compile
      // and bind, because only existence and type are checked.
      id = ResourceIds.code_text;
      MuxTextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = ResourceIds.timer_text;
      MuxTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = ResourceIds.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast requires the root passed in to be a
      // LinearLayout and otherwise throws ClassCastException.
      return new LinkAccountOtpPulseSheetBinding((LinearLayout) rootView, headerLayout,
          primaryButton, secondaryButton, titleText, messageText, actionLayout, hintText,
          detailLayout, codeText, timerText, footerLayout);
    }
    // For example, if footer_layout is the only missing id, every earlier check passes and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
