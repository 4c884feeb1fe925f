/*
 * Binds the video preview screen: a ConstraintLayout holding a player, a cover image, a navigation
 * bar, save and upload buttons, an overlay and a save-progress view. The two inflate overloads
 * create the layout detached, optionally add it to a parent, and hand the new root to bind. bind
 * resolves seven children by id and casts the root to ConstraintLayout. Ids come both from
 * AutoGenerateViewIds and from the app's R.id, and any absent child aborts with a
 * NullPointerException naming it.
 */
package com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.bytedance.mux.extension.player.view.MuxPlayerView;
import com.selralin.seller.business.auto_generate.view.components.SaveProgressView;

import autogenres.AutoGenerateLayoutIds;
import autogenres.AutoGenerateViewIds;

import com.selralin.seller.R;

public final class AutoGenerateVideoPreviewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final MuxButton btSave;

  @NonNull
  public final MuxButton btUpload;

  @NonNull
  public final MuxNavBar nav;

  @NonNull
  public final MuxPlayerView playerView;

  @NonNull
  public final FrescoImageView previewCover;

  @NonNull
  public final SaveProgressView saveProgressView;

  /**
   * Private, so instances come only from bind, which has checked every field for null before
   * calling it.
   */
  private AutoGenerateVideoPreviewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View overlayView, @NonNull MuxButton btSave,
      @NonNull MuxButton btUpload, @NonNull MuxNavBar nav,
      @NonNull MuxPlayerView playerView, @NonNull FrescoImageView previewCover,
      @NonNull SaveProgressView saveProgressView) {
    this.rootView = rootView;
    this.overlayView = overlayView;
    this.btSave = btSave;
    this.btUpload = btUpload;
    this.nav = nav;
    this.playerView = playerView;
    this.previewCover = previewCover;
    this.saveProgressView = saveProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoGenerateVideoPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoGenerateVideoPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a non-null parent still lets parent generate the
    // root's layout params. Attaching is done separately so the method can return the new root
    // rather than parent.
    View root = inflater.inflate(AutoGenerateLayoutIds.auto_generate_video_preview_activity, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoGenerateVideoPreviewActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. The id is set before each search, so after a break it names
      // the first child not found under rootView.
      id = AutoGenerateViewIds.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.bt_save;
      MuxButton btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.bt_upload;
      MuxButton btUpload = ViewBindings.findChildViewById(rootView, id);
      if (btUpload == null) {
        break missingId;
      }

      id = R.id.nav;
      MuxNavBar nav = ViewBindings.findChildViewById(rootView, id);
      if (nav == null) {
        break missingId;
      }

      id = AutoGenerateViewIds.player_view;
      MuxPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.preview_cover;
      FrescoImageView previewCover = ViewBindings.findChildViewById(rootView, id);
      if (previewCover == null) {
        break missingId;
      }

      id = AutoGenerateViewIds.save_progress_view;
      SaveProgressView saveProgressView = ViewBindings.findChildViewById(rootView, id);
      if (saveProgressView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AutoGenerateVideoPreviewActivityBinding((ConstraintLayout) rootView, overlayView,
          btSave, btUpload, nav, playerView, previewCover, saveProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
