/*
 * Binds a no-more layout to its message text view. bind finds that child by ViewIds.noMoreText and
 * throws a NullPointerException naming the id if it is absent.
 */
package com.bytedance.i18n.magellan.infra.mux_business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import res.ViewIds;

public final class MuxNoMoreLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind passes the root on without a cast and accepts a root of any view
   * type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxTextView messageView;

  private MuxNoMoreLayoutBinding(@NonNull View rootView, @NonNull MuxTextView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MuxNoMoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.noMoreText;
      MuxTextView messageView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new MuxNoMoreLayoutBinding(rootView, messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
