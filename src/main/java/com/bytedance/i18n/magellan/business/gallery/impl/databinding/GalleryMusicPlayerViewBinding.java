/*
 * Binds a music player view whose layout is inflated directly into a caller-supplied container
 * rather than into a new root. inflate attaches the layout to that parent, then bind searches the
 * parent for eight child views: cover image, play icon, title, player state view, artist, progress
 * slider, and current and total time labels. The parent itself becomes the binding's root. Bind
 * returns only when all eight are found; otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.input.slider.MuxSlider;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;
import com.bytedance.mux.extension.player.view.MuxPlayerStateView;

import resources.ImageOptions;
import fq.ChainType;

public final class GalleryMusicPlayerViewBinding implements ViewBinding {

    /**
     * This field is typed as a plain View because the root is whatever container the layout was
     * inflated into, not a view from this layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final FrescoImageView coverImage;

    @NonNull
    public final MuxIconView playIcon;

    @NonNull
    public final MuxTextView titleText;

    @NonNull
    public final MuxPlayerStateView playerStateView;

    @NonNull
    public final MuxTextView artistText;

    @NonNull
    public final MuxSlider progressSlider;

    @NonNull
    public final MuxTextView currentTimeText;

    @NonNull
    public final MuxTextView totalTimeText;

    private GalleryMusicPlayerViewBinding(@NonNull View rootView,
            @NonNull FrescoImageView coverImage, @NonNull MuxIconView playIcon,
            @NonNull MuxTextView titleText, @NonNull MuxPlayerStateView playerStateView,
            @NonNull MuxTextView artistText, @NonNull MuxSlider progressSlider,
            @NonNull MuxTextView currentTimeText, @NonNull MuxTextView totalTimeText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.playIcon = playIcon;
        this.titleText = titleText;
        this.playerStateView = playerStateView;
        this.artistText = artistText;
        this.progressSlider = progressSlider;
        this.currentTimeText = currentTimeText;
        this.totalTimeText = totalTimeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryMusicPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is checked explicitly despite @NonNull, so a null parent fails here with the
        // message parent before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's views under parent, so this class offers
        // no way to inflate without attaching.
        inflater.inflate(ChainType.gallery_music_player_view, parent);
        // Binding against parent means getRoot later returns the caller's own container.
        return bind(parent);
    }

    @NonNull
    public static GalleryMusicPlayerViewBinding bind(@NonNull View rootView) {
        // No cast is made, so any View is accepted; if rootView is not a ViewGroup, the first
        // lookup returns null and the cover image ID is reported missing.
        int id;
        // id is updated before each lookup, so a break leaves it on the first view not found;
        // views are checked in field order.
        missingId: {
            id = ImageOptions.cover_image;
            FrescoImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = ImageOptions.play_icon;
            MuxIconView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }

            id = ImageOptions.music_title_text;
            MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ImageOptions.player_state_view;
            MuxPlayerStateView playerStateView = ViewBindings.findChildViewById(rootView, id);
            if (playerStateView == null) {
                break missingId;
            }

            id = ImageOptions.artist_text;
            MuxTextView artistText = ViewBindings.findChildViewById(rootView, id);
            if (artistText == null) {
                break missingId;
            }

            id = ImageOptions.progress_slider;
            MuxSlider progressSlider = ViewBindings.findChildViewById(rootView, id);
            if (progressSlider == null) {
                break missingId;
            }

            id = ImageOptions.current_time_text;
            MuxTextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
            if (currentTimeText == null) {
                break missingId;
            }

            id = ImageOptions.total_time_text;
            MuxTextView totalTimeText = ViewBindings.findChildViewById(rootView, id);
            if (totalTimeText == null) {
                break missingId;
            }

            return new GalleryMusicPlayerViewBinding(rootView, coverImage, playIcon, titleText,
                    playerStateView, artistText, progressSlider, currentTimeText, totalTimeText);
        }
        // For example, if every view but the total time label exists, id is
        // ImageOptions.total_time_text and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
