/*
 * Binds a layout with a FrameLayout root that holds a required spinner and a required suffix text.
 * bind looks up the spinner first, then the text, and throws a NullPointerException naming the
 * first id it does not find.
 */
package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.loading.MuxSpinner;

public final class AccountSendcodeSuffixBinding implements ViewBinding {
  @NonNull
  public final MuxSpinner spinner;

  @NonNull
  public final MuxTextView suffixText;

  @NonNull
  private final FrameLayout rootLayout;

  private AccountSendcodeSuffixBinding(@NonNull FrameLayout rootLayout, @NonNull MuxSpinner spinner,
      @NonNull MuxTextView suffixText) {
    this.rootLayout = rootLayout;
    this.spinner = spinner;
    this.suffixText = suffixText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AccountSendcodeSuffixBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // suffixSpinner and suffixText are searched only below rootView, so the root carrying either
      // id does not satisfy the lookup.
      id = ViewIds.suffixSpinner;
      MuxSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewIds.suffixText;
      MuxTextView suffixText = ViewBindings.findChildViewById(rootView, id);
      if (suffixText == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // a wrong root type would be.
      return new AccountSendcodeSuffixBinding((FrameLayout) rootView, spinner, suffixText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
