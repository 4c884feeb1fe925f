/*
 * Binds a video card with a FrameLayout root that holds a title, a tag label and an image. inflate
 * creates the card from AutoGenerateLayoutIds.previewVideoCard and passes it to bind. bind finds
 * the three children in order. The ids are drawn from both AutoGenerateViewIds and R.id, and the
 * first one not found is named in the exception.
 */
package com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import autogenres.AutoGenerateLayoutIds;
import autogenres.AutoGenerateViewIds;

import com.selralin.seller.R;

public final class AutoGeneratePreviewVideoCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrescoImageView videoCard;

    @NonNull
    public final MuxTextView tvVideoTag;

    @NonNull
    public final MuxTextView title;

    /**
     * The parameters are ordered title, tvVideoTag, videoCard, the reverse of the field order.
     * Title and tvVideoTag are both MuxTextView, so bind must pass them in this exact order.
     */
    private AutoGeneratePreviewVideoCardBinding(@NonNull FrameLayout rootView,
            @NonNull MuxTextView title, @NonNull MuxTextView tvVideoTag,
            @NonNull FrescoImageView videoCard) {
        this.rootView = rootView;
        this.videoCard = videoCard;
        this.tvVideoTag = tvVideoTag;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoGeneratePreviewVideoCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The card is inflated against parent without attaching, so bind gets the card root. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(AutoGenerateLayoutIds.previewVideoCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AutoGeneratePreviewVideoCardBinding bind(@NonNull View rootView) {
        int id;
        // The order is videoTitle, tv_video_tag, video_card. If tv_video_tag and video_card are
        // both absent, the error names tv_video_tag.
        missingId: {
            id = AutoGenerateViewIds.videoTitle;
            MuxTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_video_tag;
            MuxTextView tvVideoTag = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoTag == null) {
                break missingId;
            }

            id = R.id.video_card;
            FrescoImageView videoCard = ViewBindings.findChildViewById(rootView, id);
            if (videoCard == null) {
                break missingId;
            }

            // The card's root must be a FrameLayout, or the cast throws ClassCastException.
            return new AutoGeneratePreviewVideoCardBinding((FrameLayout) rootView, title, tvVideoTag, videoCard);
        }
        // The NullPointerException names the resource of the first lookup that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
