package com.bytedance.i18n.magellan.business.setting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

/**
 * Binds the shop name edit layout; all four children are required, and instances exist only
 * through bind.
 */
public final class SettingShopNameModifyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MuxEditText nameInput;

  @NonNull
  public final MuxTextView hintText;

  @NonNull
  public final MuxButton confirmButton;

  @NonNull
  public final MuxTextView footerText;

  private SettingShopNameModifyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MuxEditText nameInput, @NonNull MuxTextView hintText,
      @NonNull MuxButton confirmButton, @NonNull MuxTextView footerText) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.hintText = hintText;
    this.confirmButton = confirmButton;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingShopNameModifyLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step sets id before searching, so on a break the error can name the exact missing view.
    missingId: {
      id = ViewIds.shopNameInput;
      MuxEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      // If the name input is present but this hint is not, the error names this id and the
      // remaining two are never checked.
      id = ViewIds.shopNameHintText;
      MuxTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.shopNameConfirmButton;
      MuxButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.shopNameFooterText;
      MuxTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails the cast with ClassCastException.
      return new SettingShopNameModifyLayoutBinding((LinearLayout) rootView, nameInput, hintText,
          confirmButton, footerText);
    }
    // Runs only after a failed lookup; the resource name of id becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
