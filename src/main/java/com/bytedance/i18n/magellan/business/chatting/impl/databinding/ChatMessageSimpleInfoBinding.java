/*
 * Binds a ConstraintLayout-rooted info view by finding an image, a FrameLayout tip area and four
 * MuxTextViews by id and keeping them in public final fields. bind checks the children one at a
 * time. It either returns a binding holding all six or throws a NullPointerException naming the
 * first id it could not find. Five ids come from R.id and one comes from ResourceIds.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatMessageSimpleInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MuxTextView infoBottom;

  @NonNull
  public final MuxTextView infoSubTitle;

  @NonNull
  public final FrescoImageView image;

  @NonNull
  public final FrameLayout unavailableTips;

  @NonNull
  public final MuxTextView thirdText;

  @NonNull
  public final MuxTextView infoTitle;

  /**
   * The constructor is private, so bind is the only way in; bind passes the root already cast to
   * ConstraintLayout.
   */
  private ChatMessageSimpleInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MuxTextView infoBottom, @NonNull MuxTextView infoSubTitle,
      @NonNull FrescoImageView image, @NonNull FrameLayout unavailableTips,
      @NonNull MuxTextView thirdText, @NonNull MuxTextView infoTitle) {
    this.rootView = rootView;
    this.infoBottom = infoBottom;
    this.infoSubTitle = infoSubTitle;
    this.image = image;
    this.unavailableTips = unavailableTips;
    this.thirdText = thirdText;
    this.infoTitle = infoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageSimpleInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup breaks out of the block it names exactly the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.info_bottom;
      MuxTextView infoBottom = ViewBindings.findChildViewById(rootView, id);
      if (infoBottom == null) {
        break missingId;
      }

      id = R.id.info_sub_title;
      MuxTextView infoSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoSubTitle == null) {
        break missingId;
      }

      id = R.id.image;
      FrescoImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.unavailable_tips;
      FrameLayout unavailableTips = ViewBindings.findChildViewById(rootView, id);
      if (unavailableTips == null) {
        break missingId;
      }

      // thirdText is the only child looked up through ResourceIds rather than R.id. Both are plain
      // int ids and the lookup works the same way.
      id = ResourceIds.I2;
      MuxTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.info_title;
      MuxTextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. That check
      // happens only after all six children have been found.
      return new ChatMessageSimpleInfoBinding((ConstraintLayout) rootView, infoBottom, infoSubTitle,
          image, unavailableTips, thirdText, infoTitle);
    }
    // Reached only by a break. The numeric id is turned into its resource name so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
