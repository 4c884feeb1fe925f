/*
 * Binds one message-category list item: a ConstraintLayout root with a FrescoImageView, a
 * MuxTextView title, a baseline View, an ImageView and a MuxAlertBadge. bind resolves those five
 * children in order and returns a binding only when each is found. The first missing child stops
 * the search, and its resource name is placed in a NullPointerException. There is no inflate
 * method, so the caller supplies the inflated item view.
 */
package com.bytedance.i18n.magellan.business.message.impl.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.badge.MuxAlertBadge;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import messageres.MessageViewIds;

import com.selralin.seller.R;

public final class MessageCategoryItemLayoutBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final FrescoImageView categoryIconIv;

  @NonNull
  public final MuxTextView title;

  @NonNull
  public final View messageCategoryBaseLine;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MuxAlertBadge messageCategoryRedDot;

  private MessageCategoryItemLayoutBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull FrescoImageView categoryIconIv, @NonNull MuxTextView title, @NonNull View messageCategoryBaseLine,
      @NonNull ImageView icon, @NonNull MuxAlertBadge messageCategoryRedDot) {
    this.rootLayout = rootView;
    this.categoryIconIv = categoryIconIv;
    this.title = title;
    this.messageCategoryBaseLine = messageCategoryBaseLine;
    this.icon = icon;
    this.messageCategoryRedDot = messageCategoryRedDot;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MessageCategoryItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // IDs alternate between R.id and MessageViewIds. Both sources feed the same id variable, so
      // the error message names whichever one failed, whatever its origin.
      id = R.id.category_icon_iv;
      FrescoImageView categoryIconIv = ViewBindings.findChildViewById(rootView, id);
      if (categoryIconIv == null) {
        break missingId;
      }

      id = MessageViewIds.itemTitle;
      MuxTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message_category_base_line;
      // Held as a plain View, so any view type at this ID passes.
      View messageCategoryBaseLine = ViewBindings.findChildViewById(rootView, id);
      if (messageCategoryBaseLine == null) {
        break missingId;
      }

      // icon is typed ImageView while categoryIconIv is a FrescoImageView, and the two are looked
      // up under different IDs.
      id = MessageViewIds.itemIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message_category_red_dot;
      MuxAlertBadge messageCategoryRedDot = ViewBindings.findChildViewById(rootView, id);
      if (messageCategoryRedDot == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the item root is not a ConstraintLayout.
      return new MessageCategoryItemLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, categoryIconIv, title, messageCategoryBaseLine, icon, messageCategoryRedDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
