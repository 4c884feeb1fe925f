package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;

import app.resources3.ResourceIds;

/**
 * Holds typed references to one content row, which has a RelativeLayout at its root. There is no
 * inflate method, so a caller must inflate the row itself and pass the result to bind().
 */
public final class LinkAccountContentItemBinding implements ViewBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final MuxIconView leadingIcon;

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final MuxTag tag;

    @NonNull
    public final MuxTextView titleText;

    @NonNull
    public final MuxIconView trailingIcon;

    @NonNull
    public final MuxTextView subtitleText;

    @NonNull
    public final LinearLayout textContainer;

    private LinkAccountContentItemBinding(@NonNull RelativeLayout rootLayout, @NonNull View divider, @NonNull MuxIconView leadingIcon, @NonNull MuxTag tag, @NonNull MuxIconView trailingIcon, @NonNull MuxTextView titleText, @NonNull MuxTextView subtitleText, @NonNull LinearLayout textContainer) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.leadingIcon = leadingIcon;
        this.tag = tag;
        this.trailingIcon = trailingIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.textContainer = textContainer;
    }

    @NonNull
    public static LinkAccountContentItemBinding bind(@NonNull View view) {
        // Lookups are nested, so construction happens only if all seven child views exist. The
        // divider is kept as a plain View because only its presence is needed.
        int id = ResourceIds.contentItemDivider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = ResourceIds.contentItemLeadingIcon;
            MuxIconView leadingIcon = (MuxIconView) ViewBindings.findChildViewById(view, id);
            if (leadingIcon != null) {
                id = ResourceIds.contentItemTag;
                MuxTag tag = (MuxTag) ViewBindings.findChildViewById(view, id);
                if (tag != null) {
                    id = ResourceIds.contentItemTrailingIcon;
                    MuxIconView trailingIcon = (MuxIconView) ViewBindings.findChildViewById(view, id);
                    if (trailingIcon != null) {
                        id = ResourceIds.contentItemTitleText;
                        MuxTextView titleText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {
                            id = ResourceIds.contentItemSubtitleText;
                            MuxTextView subtitleText = (MuxTextView) ViewBindings.findChildViewById(view, id);
                            if (subtitleText != null) {
                                id = ResourceIds.contentItemTextContainer;
                                LinearLayout textContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (textContainer != null) {
                                    // The root is cast here, after all lookups have succeeded. A
                                    // view that is not a RelativeLayout therefore fails with
                                    // ClassCastException rather than the missing-view exception.
                                    return new LinkAccountContentItemBinding((RelativeLayout) view, divider, leadingIcon, tag, trailingIcon, titleText, subtitleText, textContainer);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id that was looked up, which is the one whose view was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
