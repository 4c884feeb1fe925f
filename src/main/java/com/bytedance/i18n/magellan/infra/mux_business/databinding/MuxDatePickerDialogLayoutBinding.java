/*
 * Binds a date-picker dialog layout rooted in a LinearLayout to typed references for its confirm
 * button, the month, period, date and week pickers, a grid, an icon and a title text. bind
 * searches for each child by id in declaration order and stops at the first one absent, throwing a
 * NullPointerException that carries that id's resource name. The container field is the root
 * itself rather than a child, so it is never searched for. This class offers bind only, with no
 * inflate, so callers must inflate the view themselves before binding it.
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
import com.bytedance.i18n.magellan.mux_business.datepicker.views.DatePicker;
import com.bytedance.i18n.magellan.mux_business.datepicker.views.MonthPicker;
import com.bytedance.i18n.magellan.mux_business.datepicker.views.PeriodDatePicker;
import com.bytedance.i18n.magellan.mux_business.datepicker.views.WeekPicker;

import res.ViewIds;

public final class MuxDatePickerDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the child whose id is ViewIds.confirmButton; the field name and the id name
   * differ.
   */
  @NonNull
  public final MuxButton btnDone;

  @NonNull
  public final MonthPicker monthPicker;

  @NonNull
  public final PeriodDatePicker periodPicker;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final WeekPicker weekPicker;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final MuxIconView iconView;

  /**
   * Same object as the root LinearLayout, so changes to it affect the whole dialog view.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Found through ViewIds.dialogText, the same id the alert binding uses for its message view.
   */
  @NonNull
  public final MuxTextView titleView;

  private MuxDatePickerDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MuxButton btnDone, @NonNull MonthPicker monthPicker,
      @NonNull PeriodDatePicker periodPicker, @NonNull DatePicker datePicker,
      @NonNull WeekPicker weekPicker, @NonNull GridLayout gridLayout,
      @NonNull MuxIconView iconView, @NonNull LinearLayout container,
      @NonNull MuxTextView titleView) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.monthPicker = monthPicker;
    this.periodPicker = periodPicker;
    this.datePicker = datePicker;
    this.weekPicker = weekPicker;
    this.gridLayout = gridLayout;
    this.iconView = iconView;
    this.container = container;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuxDatePickerDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order, so when several children are absent the exception names the
    // earliest one, for example confirmButton before monthPicker.
    missingId: {
      id = ViewIds.confirmButton;
      MuxButton btnDone = (MuxButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = ViewIds.monthPicker;
      MonthPicker monthPicker = (MonthPicker) ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = ViewIds.periodPicker;
      PeriodDatePicker periodPicker =
          (PeriodDatePicker) ViewBindings.findChildViewById(rootView, id);
      if (periodPicker == null) {
        break missingId;
      }

      id = ViewIds.datePicker;
      DatePicker datePicker = (DatePicker) ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = ViewIds.weekPicker;
      WeekPicker weekPicker = (WeekPicker) ViewBindings.findChildViewById(rootView, id);
      if (weekPicker == null) {
        break missingId;
      }

      id = ViewIds.gridLayout;
      GridLayout gridLayout = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = ViewIds.pickerIcon;
      MuxIconView iconView = (MuxIconView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Taken from the root by a cast between the icon and title lookups, so it can never be the
      // cause of a break.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.dialogText;
      MuxTextView titleView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new MuxDatePickerDialogLayoutBinding((LinearLayout) rootView, btnDone,
          monthPicker, periodPicker, datePicker, weekPicker, gridLayout, iconView, container,
          titleView);
    }
    // id still holds the failed lookup's id here, because every break comes right after the
    // assignment and search for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
