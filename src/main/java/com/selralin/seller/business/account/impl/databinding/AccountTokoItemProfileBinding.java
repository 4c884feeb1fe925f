package com.selralin.seller.business.account.impl.databinding;

import app.resources.ViewIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

/**
 * Holds the views of a profile item: avatar, banner, name and description, all required. It is
 * also bound as a nested part of the linking and review screens.
 */
public final class AccountTokoItemProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrescoImageView avatarImage;

  @NonNull
  public final FrescoImageView bannerImage;

  @NonNull
  public final MuxTextView nameText;

  @NonNull
  public final MuxTextView descriptionText;

  private AccountTokoItemProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrescoImageView avatarImage, @NonNull FrescoImageView bannerImage,
      @NonNull MuxTextView nameText, @NonNull MuxTextView descriptionText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.bannerImage = bannerImage;
    this.nameText = nameText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTokoItemProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.avatarImage;
      FrescoImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.bannerImage;
      FrescoImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = ViewIds.nameText;
      MuxTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      MuxTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; nested profile roots therefore have to keep that type
      // too.
      return new AccountTokoItemProfileBinding((ConstraintLayout) rootView, avatarImage, bannerImage,
          nameText, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
