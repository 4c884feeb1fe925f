/*
 * Holds typed references to the views of one content item whose root is a RelativeLayout, so
 * callers reach each child through a field instead of repeated lookups. The static bind method
 * looks up seven child views by id in a fixed order. It stops at the first one that is absent and
 * throws with that view's resource name. Only when all seven are found does it build the holder
 * through the private constructor. getRoot and getRootLayout both return the same root view.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.tag.MuxTag;
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources;

public final class LinkAccountContentItemOldBinding implements ViewBinding {
    public final MuxIconView more;

    public final MuxIconView tagHelp;

    public final MuxTextView subtitleText;

    public final MuxTag tag;

    public final MuxTextView titleText;

    /**
     * Kept private and exposed through getRootLayout, which getRoot also calls, so both return the
     * same RelativeLayout.
     */
    private final RelativeLayout rootLayout;

    public final LinearLayout contentLayout;

    public final View placeholderView;

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Private so that instances come only from bind, after each of the seven views has been
     * checked for null.
     */
    private LinkAccountContentItemOldBinding(RelativeLayout rootLayout,
            View placeholderView,
            MuxIconView tagHelp,
            MuxTag tag,
            MuxIconView more,
            MuxTextView titleText,
            MuxTextView subtitleText,
            LinearLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.placeholderView = placeholderView;
        this.tagHelp = tagHelp;
        this.tag = tag;
        this.more = more;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
    }


    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * rootView must be a RelativeLayout, or the cast at the end throws ClassCastException after
     * all lookups succeed. findViewById searches rootView and its descendants, so each id must
     * occur somewhere in that subtree.
     */
    public static LinkAccountContentItemOldBinding bind(View rootView) {
        // The first missing view breaks out of the block with its id.
        int id;
        missingId: {
            // id is reassigned before each lookup so that, on a break, it still names the view
            // that was not found. For example, if tag is absent, id holds the tag id, not
            // icon_view.
            id = LinkAccountResources.Id.placeholder_view;
            View placeholderView = rootView.findViewById(id);
            if (placeholderView == null) {
                break missingId;
            }

            id = LinkAccountResources.Id.icon_view;
            MuxIconView tagHelp = rootView.findViewById(id);
            if (tagHelp == null) {
                break missingId;
            }

            id = LinkAccountResources.Id.tag;
            MuxTag tag = rootView.findViewById(id);
            if (tag == null) {
                break missingId;
            }

            id = LinkAccountResources.Id.end_icon_view;
            MuxIconView more = rootView.findViewById(id);
            if (more == null) {
                break missingId;
            }

            id = LinkAccountResources.Id.item_title_text;
            MuxTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = LinkAccountResources.Id.item_subtitle_text;
            MuxTextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = LinkAccountResources.Id.item_content_layout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            return new LinkAccountContentItemOldBinding((RelativeLayout) rootView, placeholderView,
                    tagHelp, tag, more, titleText, subtitleText, contentLayout);
        }
        // Turns the numeric id into its full resource name, so the message shows a readable name
        // instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
