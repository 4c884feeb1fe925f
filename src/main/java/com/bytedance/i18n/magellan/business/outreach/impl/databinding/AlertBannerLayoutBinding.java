/*
 * Wraps an alert banner whose root may be any View type. bind looks up the two icons, the content
 * layout and the message text under that root and stores them beside it. No cast is applied to the
 * root, so getRoot returns a plain View. The four lookups run in order from the left icon to the
 * right icon, and the first one that returns null decides which id the thrown exception names.
 */
package com.bytedance.i18n.magellan.business.outreach.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import outreachresources.OutreachAlertResIds;

public final class AlertBannerLayoutBinding implements ViewBinding {
  /**
   * Kept as a plain View, so a caller that needs ViewGroup methods must cast it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxIconView leftIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MuxTextView messageText;

  @NonNull
  public final MuxIconView rightIcon;

  private AlertBannerLayoutBinding(@NonNull View rootView, @NonNull MuxIconView leftIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull MuxTextView messageText,
      @NonNull MuxIconView rightIcon) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBannerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = OutreachAlertResIds.leftIcon;
      MuxIconView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = OutreachAlertResIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = OutreachAlertResIds.messageText;
      MuxTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = OutreachAlertResIds.rightIcon;
      MuxIconView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new AlertBannerLayoutBinding(rootView, leftIcon, contentLayout, messageText,
          rightIcon);
    }
    // Only the first missing id is reported, because later children are never checked. A banner
    // missing both icons reports leftIcon alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
