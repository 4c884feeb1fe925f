/*
 * Looks up eight required child views under one root view and keeps them in public final fields
 * for callers. bind is the only way to build an instance. It checks the ids in a fixed order and
 * throws a NullPointerException that names the first id it cannot find. inflate adds the layout's
 * views straight into a given parent and then binds that parent, so the parent becomes the root.
 */
package com.bytedance.i18n.magellan.business.video_center.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.ies.powerlist.PowerList;

import commonres.CommonViewIds;
import commonres.CommonLayoutIds;

public final class VideoCenterHVideoListBinding implements ViewBinding {
  /**
   * The view passed to bind. After inflate it is the caller's parent group, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MuxIconView firstIcon;

  @NonNull
  public final MuxIconView secondIcon;

  @NonNull
  public final MuxButton actionButton;

  @NonNull
  public final MuxIconView thirdIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView subtitleText;

  @NonNull
  public final PowerList videoList;

  /**
   * Private so that only bind can create an instance, and only after every lookup has succeeded,
   * so no field is left null.
   */
  private VideoCenterHVideoListBinding(@NonNull View rootView, @NonNull MuxIconView firstIcon,
      @NonNull MuxIconView secondIcon, @NonNull MuxButton actionButton,
      @NonNull MuxIconView thirdIcon, @NonNull ConstraintLayout container,
      @NonNull MuxTextView titleText, @NonNull MuxTextView subtitleText,
      @NonNull PowerList videoList) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.actionButton = actionButton;
    this.thirdIcon = thirdIcon;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.videoList = videoList;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterHVideoListBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that when the labeled block is left early the
    // error path knows which view was missing.
    int id;
    // Each failed lookup breaks out of this block and skips the return. The lookup order decides
    // which id is reported: with both secondIcon and videoList absent, the message names the
    // second icon's id.
    missingId: {
      id = CommonViewIds.firstIconId;
      // findChildViewById searches only below rootView, so rootView itself is never matched even
      // if it carries the id.
      MuxIconView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = CommonViewIds.secondIconId;
      MuxIconView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = CommonViewIds.actionButtonId;
      MuxButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = CommonViewIds.thirdIconId;
      MuxIconView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = CommonViewIds.containerId;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = CommonViewIds.titleTextId;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = CommonViewIds.subtitleTextId;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = CommonViewIds.videoListId;
      PowerList videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      return new VideoCenterHVideoListBinding(rootView, firstIcon, secondIcon, actionButton,
          thirdIcon, container, titleText, subtitleText, videoList);
    }
    // getResourceName turns the numeric id into its resource name for the message. It throws
    // Resources.NotFoundException itself if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoCenterHVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so this check gives a null parent a
    // clear error before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument call attaches the inflated views to it. The return
    // value is ignored and the parent itself is bound, so the lookups search all of the parent's
    // children.
    inflater.inflate(CommonLayoutIds.hVideoList, parent);
    return bind(parent);
  }
}
