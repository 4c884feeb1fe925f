/*
 * Holds the views of the final account-deletion page: title, state button, message, icon, extra
 * link and the ConstraintLayout root, which also serves as the container field. inflate takes a
 * parent and an attach flag, loads the finish-page layout and passes the root to bind. bind checks
 * the children in a fixed order, mixing DeleteAccountResIds ids with the app-wide R ids
 * state_button and extra_link. It returns the holder only when all five children are found;
 * otherwise it throws with the first missing id.
 */
package com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.DeleteAccountLayoutIds;
import res.DeleteAccountResIds;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import com.selralin.seller.R;

public final class AccountDeleteFinishPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxButton stateButton;

  /**
   * This is the same object as rootView, taken from the root instead of looked up, so getRoot and
   * container always refer to one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MuxTextView messageText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MuxTextView extraLink;

  private AccountDeleteFinishPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxTextView titleText, @NonNull MuxButton stateButton,
      @NonNull ConstraintLayout container, @NonNull MuxTextView messageText,
      @NonNull ImageView iconImage, @NonNull MuxTextView extraLink) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.stateButton = stateButton;
    this.container = container;
    this.messageText = messageText;
    this.iconImage = iconImage;
    this.extraLink = extraLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDeleteFinishPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, supplies layout params only. When attachToParent is true, the
    // addView below attaches the root, and passing true with a null parent throws at addView.
    View root = inflater.inflate(DeleteAccountLayoutIds.accountDeleteFinishPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDeleteFinishPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = DeleteAccountResIds.finishTitle;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.state_button;
      MuxButton stateButton = ViewBindings.findChildViewById(rootView, id);
      if (stateButton == null) {
        break missingId;
      }

      // This cast sits between lookups. If the title and state button are found but the root is
      // not a ConstraintLayout, it throws ClassCastException before the message, icon and link are
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = DeleteAccountResIds.finishMessage;
      MuxTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = DeleteAccountResIds.finishIcon;
      // Declared as a plain ImageView, so any ImageView subclass under finishIcon satisfies the
      // lookup.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // extra_link is the last child checked, so it is named in the exception only when the four
      // children before it exist.
      id = R.id.extra_link;
      MuxTextView extraLink = ViewBindings.findChildViewById(rootView, id);
      if (extraLink == null) {
        break missingId;
      }

      return new AccountDeleteFinishPageBinding((ConstraintLayout) rootView, titleText, stateButton,
          container, messageText, iconImage, extraLink);
    }
    // The message names one id only; a page missing both the icon and the link reports finishIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
