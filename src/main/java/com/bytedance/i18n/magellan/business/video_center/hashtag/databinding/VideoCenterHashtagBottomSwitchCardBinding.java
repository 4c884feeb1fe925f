/*
 * Holds typed references to the two halves of a bottom switch card, each half with its own
 * container, icon, primary text and subtitle text, all found by id under one root view. inflate
 * puts the card's layout directly into a parent the caller supplies and then hands that parent to
 * bind, so the parent itself becomes the root. bind looks up the eight children in a fixed order.
 * It either builds the binding with all of them or throws, naming the first id it could not find.
 * The private constructor assigns each field once, and the final fields never change after that.
 */
package com.bytedance.i18n.magellan.business.video_center.hashtag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import resources.HashtagLayoutIds;
import resources.HashtagViewIds;

public final class VideoCenterHashtagBottomSwitchCardBinding implements ViewBinding {
  @NonNull
  public final MuxIconView icon;

  @NonNull
  public final ConstraintLayout nextContainer;

  @NonNull
  public final MuxTextView primaryText;

  @NonNull
  public final MuxTextView subtitleText;

  @NonNull
  public final ConstraintLayout prevContainer;

  @NonNull
  public final MuxIconView secondIcon;

  @NonNull
  public final MuxTextView secondPrimaryText;

  @NonNull
  public final MuxTextView secondSubtitleText;

  private VideoCenterHashtagBottomSwitchCardBinding(@NonNull View rootView,
      @NonNull MuxIconView icon, @NonNull ConstraintLayout nextContainer,
      @NonNull MuxTextView primaryText, @NonNull MuxTextView subtitleText,
      @NonNull ConstraintLayout prevContainer, @NonNull MuxIconView secondIcon,
      @NonNull MuxTextView secondPrimaryText, @NonNull MuxTextView secondSubtitleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.nextContainer = nextContainer;
    this.primaryText = primaryText;
    this.subtitleText = subtitleText;
    this.prevContainer = prevContainer;
    this.secondIcon = secondIcon;
    this.secondPrimaryText = secondPrimaryText;
    this.secondSubtitleText = secondSubtitleText;
  }

  @NonNull
  private final View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCenterHashtagBottomSwitchCardBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so when a lookup yields null the message below
    // names exactly that view. If icon and subtitleText were both absent, only icon is reported,
    // because the search stops at the first miss.
    int id;
    missingId: {
      id = HashtagViewIds.icon;
      MuxIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = HashtagViewIds.container;
      ConstraintLayout nextContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextContainer == null) {
        break missingId;
      }

      id = HashtagViewIds.primaryText;
      MuxTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = HashtagViewIds.subtitleText;
      MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = HashtagViewIds.secondContainer;
      ConstraintLayout prevContainer = ViewBindings.findChildViewById(rootView, id);
      if (prevContainer == null) {
        break missingId;
      }

      id = HashtagViewIds.secondIcon;
      MuxIconView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = HashtagViewIds.secondPrimaryText;
      MuxTextView secondPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondPrimaryText == null) {
        break missingId;
      }

      id = HashtagViewIds.secondSubtitleText;
      MuxTextView secondSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (secondSubtitleText == null) {
        break missingId;
      }

      return new VideoCenterHashtagBottomSwitchCardBinding(rootView, icon, nextContainer, primaryText,
          subtitleText, prevContainer, secondIcon, secondPrimaryText, secondSubtitleText);
    }
    // getResourceName turns the numeric id into its resource name for the message; it throws its
    // own exception if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoCenterHashtagBottomSwitchCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated straight into parent with no root of its own, so a parent is
    // required, and this check rejects null before it reaches the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind then
    // searches parent rather than a returned child.
    inflater.inflate(HashtagLayoutIds.bottomSwitchCard, parent);
    return VideoCenterHashtagBottomSwitchCardBinding.bind(parent);
  }
}
