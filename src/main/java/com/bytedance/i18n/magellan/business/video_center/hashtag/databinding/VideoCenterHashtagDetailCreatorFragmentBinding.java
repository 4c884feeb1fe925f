/*
 * Binds the creator detail fragment layout. Its ConstraintLayout root holds an avatar image, a
 * verified icon, header and info containers, name and bio texts, three count texts, a follow area,
 * a horizontal video list and an action button. inflate always creates a new root from the layout,
 * attaches it to the parent only on request, and hands that root to bind. bind resolves the twelve
 * children in declaration order and stops at the first one it cannot find, reporting its resource
 * name in a NullPointerException. Once built, every field points to a non-null view and none can
 * be reassigned.
 */
package com.bytedance.i18n.magellan.business.video_center.hashtag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.selralin.seller.business.view.videolist.HorizontalVideoListView;

import resources.HashtagLayoutIds;
import resources.HashtagViewIds;

public final class VideoCenterHashtagDetailCreatorFragmentBinding implements ViewBinding {
  @NonNull
  public final FrescoImageView avatarImage;

  @NonNull
  public final MuxIconView verifiedIcon;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final MuxTextView nameText;

  @NonNull
  public final MuxTextView bioText;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final MuxTextView followersText;

  @NonNull
  public final MuxTextView likesText;

  @NonNull
  public final MuxTextView countText;

  @NonNull
  public final RelativeLayout followButton;

  @NonNull
  public final HorizontalVideoListView videoList;

  @NonNull
  public final MuxButton actionButton;

  private VideoCenterHashtagDetailCreatorFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrescoImageView avatarImage, @NonNull MuxIconView verifiedIcon,
      @NonNull LinearLayout headerLayout, @NonNull MuxTextView nameText,
      @NonNull MuxTextView bioText, @NonNull LinearLayout infoContainer,
      @NonNull MuxTextView followersText, @NonNull MuxTextView likesText,
      @NonNull MuxTextView countText, @NonNull RelativeLayout followButton,
      @NonNull HorizontalVideoListView videoList, @NonNull MuxButton actionButton) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.verifiedIcon = verifiedIcon;
    this.headerLayout = headerLayout;
    this.nameText = nameText;
    this.bioText = bioText;
    this.infoContainer = infoContainer;
    this.followersText = followersText;
    this.likesText = likesText;
    this.countText = countText;
    this.followButton = followButton;
    this.videoList = videoList;
    this.actionButton = actionButton;
  }

  @NonNull
  private final ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterHashtagDetailCreatorFragmentBinding bind(@NonNull View rootView) {
    // id tracks the most recent lookup so that the single throw below can report which view was
    // missing. When avatarImage is present but verifiedIcon is not, for example, the search stops
    // at verifiedIcon and the remaining ten ids are never checked.
    int id;
    missingId: {
      id = HashtagViewIds.avatarImage;
      FrescoImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = HashtagViewIds.verifiedIcon;
      MuxIconView verifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (verifiedIcon == null) {
        break missingId;
      }

      id = HashtagViewIds.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = HashtagViewIds.nameText;
      MuxTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = HashtagViewIds.bioText;
      MuxTextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = HashtagViewIds.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = HashtagViewIds.followersText;
      MuxTextView followersText = ViewBindings.findChildViewById(rootView, id);
      if (followersText == null) {
        break missingId;
      }

      id = HashtagViewIds.likesText;
      MuxTextView likesText = ViewBindings.findChildViewById(rootView, id);
      if (likesText == null) {
        break missingId;
      }

      id = HashtagViewIds.countText;
      MuxTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = HashtagViewIds.followButton;
      RelativeLayout followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = HashtagViewIds.videoList;
      HorizontalVideoListView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = HashtagViewIds.actionButton;
      MuxButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new VideoCenterHashtagDetailCreatorFragmentBinding((ConstraintLayout) rootView,
          avatarImage, verifiedIcon, headerLayout, nameText, bioText, infoContainer, followersText,
          likesText, countText, followButton, videoList, actionButton);
    }
    // getResourceName maps the numeric id to its resource name for the message and throws its own
    // exception if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoCenterHashtagDetailCreatorFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when non-null, only supplies layout params for the new root here; the root is not
    // attached at this point.
    View root = inflater.inflate(HashtagLayoutIds.detailCreatorFragment, parent, false);
    // Attaching needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches the new root, so children are resolved inside this layout and not elsewhere in
    // the parent.
    return bind(root);
  }
}
