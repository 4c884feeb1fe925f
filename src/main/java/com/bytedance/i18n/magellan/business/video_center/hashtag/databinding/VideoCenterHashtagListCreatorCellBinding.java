/*
 * Binds one creator cell, a LinearLayout root that contains an arrow icon, an avatar image, title,
 * description and count texts, a content layout, and a horizontal list of videos. inflate builds
 * the cell from its layout, attaches it to the parent only when asked, and passes the new root to
 * bind. bind resolves the seven children in a fixed order. It builds the binding when all seven
 * are found and otherwise throws a NullPointerException with the missing view's resource name.
 */
package com.bytedance.i18n.magellan.business.video_center.hashtag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.selralin.seller.business.view.videolist.HorizontalVideoListView;

import resources.HashtagLayoutIds;
import resources.HashtagViewIds;

public final class VideoCenterHashtagListCreatorCellBinding implements ViewBinding {
  @NonNull
  public final MuxIconView arrowIcon;

  @NonNull
  public final FrescoImageView avatarImage;

  @NonNull
  public final MuxTextView titleText;

  @NonNull
  public final MuxTextView descText;

  @NonNull
  public final HorizontalVideoListView creatorVideoList;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MuxTextView countText;

  private VideoCenterHashtagListCreatorCellBinding(@NonNull LinearLayout rootView,
      @NonNull MuxIconView arrowIcon, @NonNull FrescoImageView avatarImage,
      @NonNull MuxTextView titleText, @NonNull MuxTextView descText,
      @NonNull HorizontalVideoListView creatorVideoList, @NonNull ConstraintLayout contentLayout,
      @NonNull MuxTextView countText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.descText = descText;
    this.creatorVideoList = creatorVideoList;
    this.contentLayout = contentLayout;
    this.countText = countText;
  }

  @NonNull
  private final LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterHashtagListCreatorCellBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the message below names the first missing child.
    // When only countText is absent, for example, all six earlier lookups succeed and the error
    // reports countText's name.
    int id;
    missingId: {
      id = HashtagViewIds.arrowIcon;
      MuxIconView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = HashtagViewIds.avatarImage;
      FrescoImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = HashtagViewIds.titleText;
      MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = HashtagViewIds.descText;
      MuxTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = HashtagViewIds.creatorVideoList;
      HorizontalVideoListView creatorVideoList = ViewBindings.findChildViewById(rootView, id);
      if (creatorVideoList == null) {
        break missingId;
      }

      id = HashtagViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = HashtagViewIds.countText;
      MuxTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException at this
      // point, after every child lookup has passed.
      return new VideoCenterHashtagListCreatorCellBinding((LinearLayout) rootView, arrowIcon,
          avatarImage, titleText, descText, creatorVideoList, contentLayout, countText);
    }
    // Reached only by a break, when id still holds the failing lookup; getResourceName throws
    // instead if that id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoCenterHashtagListCreatorCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when non-null, supplies layout params for the cell's root without attaching it,
    // which is left to the addView call below.
    View root = inflater.inflate(HashtagLayoutIds.listCreatorCell, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches inside the new cell root, so lookups never reach sibling views in parent.
    return bind(root);
  }
}
