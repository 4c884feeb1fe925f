/*
 * Holds typed references to the views of a time picker dialog: a done button, two picker widgets,
 * a grid list, a close icon and a title, all under a LinearLayout root. Callers pass an already
 * inflated root to bind. bind looks up each required child by ID in a fixed order and returns a
 * binding only when every one is found. Otherwise it stops at the first missing view and throws
 * with that view's resource name. The instance only stores references and never changes a view.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.mux_business.datepicker.timepicker.PeriodTimePicker;
import com.bytedance.i18n.magellan.mux_business.datepicker.timepicker.TimePicker;

import resources.ViewIds;

import com.selralin.seller.R;

public final class MuxTimePickerDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final MuxButton btnDone;

  @NonNull
  public final PeriodTimePicker periodTimePicker;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final GridLayout llCheckList;

  @NonNull
  public final MuxIconView ivClose;

  @NonNull
  public final LinearLayout contentFrame;

  @NonNull
  public final MuxTextView tvTitle;

  /**
   * This is the same object as contentFrame, because bind passes the root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  private MuxTimePickerDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MuxButton btnDone, @NonNull PeriodTimePicker periodTimePicker,
      @NonNull TimePicker timePicker, @NonNull GridLayout llCheckList,
      @NonNull MuxIconView ivClose, @NonNull LinearLayout contentFrame,
      @NonNull MuxTextView tvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.periodTimePicker = periodTimePicker;
    this.timePicker = timePicker;
    this.llCheckList = llCheckList;
    this.ivClose = ivClose;
    this.contentFrame = contentFrame;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuxTimePickerDialogLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break out of the labeled block it
    // still names the view that was not found.
    int id;
    missingId: {
      id = R.id.btn_done;
      MuxButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.period_time_picker;
      PeriodTimePicker periodTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (periodTimePicker == null) {
        break missingId;
      }

      id = ViewIds.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.ll_check_list;
      GridLayout llCheckList = ViewBindings.findChildViewById(rootView, id);
      if (llCheckList == null) {
        break missingId;
      }

      id = R.id.iv_close;
      MuxIconView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root view itself serves as the content frame, so it is cast rather than searched for.
      // A root that is not a LinearLayout fails here with a ClassCastException rather than the
      // missing-view error.
      LinearLayout contentFrame = (LinearLayout) rootView;

      id = ViewIds.dialog_text;
      MuxTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MuxTimePickerDialogLayoutBinding((LinearLayout) rootView, btnDone, periodTimePicker,
          timePicker, llCheckList, ivClose, contentFrame, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID held in id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
