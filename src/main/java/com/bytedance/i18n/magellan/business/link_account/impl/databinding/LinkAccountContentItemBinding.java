/*
 * Binds the children of a RelativeLayout-rooted view to typed fields through a single static bind.
 * bind looks up seven children by resource ID in a fixed order and builds the binding only when
 * every one is present. No inflate method is declared, so the view must be inflated elsewhere and
 * passed in. Each field is set once in the private constructor.
 */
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

public final class LinkAccountContentItemBinding implements ViewBinding {
    /**
     * Set from ResourceIds.contentItemDivider. It is kept as a plain View, so bind does no cast
     * for it.
     */
    @NonNull
    public final View divider;

    /**
     * Set from ResourceIds.contentItemLeadingIcon.
     */
    @NonNull
    public final MuxIconView tagHelp;

    /**
     * The view given to bind, cast to RelativeLayout and returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Set from ResourceIds.contentItemTag and cast to MuxTag.
     */
    @NonNull
    public final MuxTag statusTag;

    /**
     * Set from ResourceIds.contentItemTitleText.
     */
    @NonNull
    public final MuxTextView nickname;

    /**
     * Set from ResourceIds.contentItemTrailingIcon.
     */
    @NonNull
    public final MuxIconView more;

    /**
     * Set from ResourceIds.contentItemSubtitleText.
     */
    @NonNull
    public final MuxTextView statusTips;

    /**
     * Set from ResourceIds.contentItemTextContainer, the last lookup in bind.
     */
    @NonNull
    public final LinearLayout textContainer;

    private LinkAccountContentItemBinding(@NonNull RelativeLayout rootLayout, @NonNull View divider, @NonNull MuxIconView tagHelp, @NonNull MuxTag statusTag, @NonNull MuxIconView more, @NonNull MuxTextView nickname, @NonNull MuxTextView statusTips, @NonNull LinearLayout textContainer) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.tagHelp = tagHelp;
        this.statusTag = statusTag;
        this.more = more;
        this.nickname = nickname;
        this.statusTips = statusTips;
        this.textContainer = textContainer;
    }

    @NonNull
    public static LinkAccountContentItemBinding bind(@NonNull View view) {
        // id tracks the lookup in progress. When a child is missing, for example contentItemTag,
        // the throw below names that exact ID.
        int id = ResourceIds.contentItemDivider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = ResourceIds.contentItemLeadingIcon;
            MuxIconView tagHelp = (MuxIconView) ViewBindings.findChildViewById(view, id);
            if (tagHelp != null) {
                id = ResourceIds.contentItemTag;
                MuxTag statusTag = (MuxTag) ViewBindings.findChildViewById(view, id);
                if (statusTag != null) {
                    id = ResourceIds.contentItemTrailingIcon;
                    MuxIconView more = (MuxIconView) ViewBindings.findChildViewById(view, id);
                    if (more != null) {
                        id = ResourceIds.contentItemTitleText;
                        MuxTextView nickname = (MuxTextView) ViewBindings.findChildViewById(view, id);
                        if (nickname != null) {
                            id = ResourceIds.contentItemSubtitleText;
                            MuxTextView statusTips = (MuxTextView) ViewBindings.findChildViewById(view, id);
                            if (statusTips != null) {
                                id = ResourceIds.contentItemTextContainer;
                                LinearLayout textContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (textContainer != null) {
                                    // The root is cast to RelativeLayout only after all seven
                                    // lookups succeed. A root of another type throws
                                    // ClassCastException at this point.
                                    return new LinkAccountContentItemBinding((RelativeLayout) view, divider, tagHelp, statusTag, more, nickname, statusTips, textContainer);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. The message carries the resource name of the ID still
        // held in id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
