/*
 * Binds an inflated layout with a LinearLayout root to a holder for three children: a
 * PhoneInputEditText, a MuxButton and a MuxTextView. bind is the only way to build the holder. It
 * looks each child up in a fixed order and either returns a holder with all three set or throws,
 * naming the first child it could not find.
 */
package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.account.service.widget.PhoneInputEditText;

import com.selralin.seller.R;

public final class SettingPhoneLineEditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhoneInputEditText phoneInput;

  @NonNull
  public final MuxButton phoneLineSubmit;

  @NonNull
  public final MuxTextView messageText;

  private SettingPhoneLineEditLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull PhoneInputEditText phoneInput, @NonNull MuxButton phoneLineSubmit,
      @NonNull MuxTextView messageText) {
    this.rootView = rootView;
    this.phoneInput = phoneInput;
    this.phoneLineSubmit = phoneLineSubmit;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingPhoneLineEditLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.phoneInput;
      PhoneInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // Unlike the other two lookups, this id comes from R.id rather than ViewIds, so renaming
      // this view in the layout has to be matched here.
      id = R.id.phone_line_submit;
      MuxButton phoneLineSubmit = ViewBindings.findChildViewById(rootView, id);
      if (phoneLineSubmit == null) {
        break missingId;
      }

      id = ViewIds.phoneMessageText;
      MuxTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new SettingPhoneLineEditLayoutBinding((LinearLayout) rootView, phoneInput, phoneLineSubmit,
          messageText);
    }
    // Reached only through a break. For example, if phoneInput is found but the button is not, the
    // message ends with the resource name of R.id.phone_line_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
