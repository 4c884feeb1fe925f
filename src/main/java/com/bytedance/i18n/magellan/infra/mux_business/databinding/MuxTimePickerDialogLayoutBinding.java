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

/**
 * Holds the views of the time picker dialog layout, whose root is a LinearLayout; instances come
 * only from bind, since the constructor is private.
 */
public final class MuxTimePickerDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final MuxButton button;

  @NonNull
  public final PeriodTimePicker periodPicker;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final MuxIconView iconView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MuxTextView textView;

  @NonNull
  private final LinearLayout rootView;

  private MuxTimePickerDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MuxButton button, @NonNull PeriodTimePicker periodPicker,
      @NonNull TimePicker timePicker, @NonNull GridLayout gridLayout,
      @NonNull MuxIconView iconView, @NonNull LinearLayout container,
      @NonNull MuxTextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.periodPicker = periodPicker;
    this.timePicker = timePicker;
    this.gridLayout = gridLayout;
    this.iconView = iconView;
    this.container = container;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each required child in a fixed order and fails on the first one absent, so the error
   * names only that first missing ID.
   */
  @NonNull
  public static MuxTimePickerDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // pointing at the view that was not found.
    missingId: {
      id = ViewIds.time_picker_button;
      MuxButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.period_time_picker;
      PeriodTimePicker periodPicker = ViewBindings.findChildViewById(rootView, id);
      if (periodPicker == null) {
        break missingId;
      }

      id = ViewIds.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = ViewIds.time_picker_grid;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = ViewIds.time_picker_icon;
      MuxIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The container field is the root itself, cast rather than searched for; a root that is not
      // a LinearLayout throws ClassCastException here, not the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.dialog_text;
      MuxTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new MuxTimePickerDialogLayoutBinding((LinearLayout) rootView, button, periodPicker,
          timePicker, gridLayout, iconView, container, textView);
    }
    // Turns the numeric ID into its resource name for the message; this runs only when a lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
