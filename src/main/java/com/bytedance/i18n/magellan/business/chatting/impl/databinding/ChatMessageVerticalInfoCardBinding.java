/*
 * Holds typed references to the sixteen child views of the vertical info card chat message layout,
 * so callers avoid repeated lookups by ID. The layout is inflated straight into a parent supplied
 * by the caller, and that parent becomes the binding's root. bind walks a fixed list of resource
 * IDs in order and casts each match to its declared view type. It builds the binding only once
 * every ID is found, and the first ID that resolves to nothing ends the walk with a
 * NullPointerException naming that ID, so a partly filled binding is never returned.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatMessageVerticalInfoCardBinding implements ViewBinding {
    @NonNull
    public final View actionDivider;
    @NonNull
    public final View avatarBackground;
    @NonNull
    public final MuxTextView countText;
    @NonNull
    public final View divider;
    @NonNull
    public final View footerDivider;
    @NonNull
    public final MuxTextView footerText;
    @NonNull
    public final FrameLayout imageContainer;
    @NonNull
    public final FrescoImageView imageView;
    @NonNull
    public final MuxIconView iconView;
    @NonNull
    public final RelativeLayout leftContainer;
    @NonNull
    public final View overlay;
    @NonNull
    public final RelativeLayout rightContainer;
    /**
     * Typed as a plain View rather than a layout class because inflate passes the caller's parent
     * here, whose concrete type this class does not fix; getRoot returns it unchanged.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final View statusDot;
    @NonNull
    public final MuxTextView subtitleView;
    @NonNull
    public final MuxTextView timeText;
    @NonNull
    public final MuxTextView titleView;

    /**
     * Only bind calls this constructor, after every lookup has succeeded, so each field is
     * non-null once a binding exists. The parameter order differs from the field declaration
     * order, so a new view has to be added to this signature and to the single call in bind at
     * matching positions.
     */
    private ChatMessageVerticalInfoCardBinding(@NonNull View rootView2, @NonNull MuxTextView titleView2, @NonNull View divider2, @NonNull RelativeLayout leftContainer2, @NonNull RelativeLayout rightContainer2, @NonNull MuxTextView subtitleView2, @NonNull View avatarBackground2, @NonNull MuxIconView iconView2, @NonNull FrescoImageView imageView2, @NonNull View overlay2, @NonNull FrameLayout imageContainer2, @NonNull MuxTextView footerText2, @NonNull View footerDivider2, @NonNull View actionDivider2, @NonNull View statusDot2, @NonNull MuxTextView timeText2, @NonNull MuxTextView countText2) {
        this.rootView = rootView2;
        this.titleView = titleView2;
        this.divider = divider2;
        this.leftContainer = leftContainer2;
        this.rightContainer = rightContainer2;
        this.subtitleView = subtitleView2;
        this.avatarBackground = avatarBackground2;
        this.iconView = iconView2;
        this.imageView = imageView2;
        this.overlay = overlay2;
        this.imageContainer = imageContainer2;
        this.footerText = footerText2;
        this.footerDivider = footerDivider2;
        this.actionDivider = actionDivider2;
        this.statusDot = statusDot2;
        this.timeText = timeText2;
        this.countText = countText2;
    }

    /**
     * Returns the view that bind received; after inflate, that is the caller's parent rather than
     * a new view created by the inflater.
     */
    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Resolves each child by ID beneath rootView2 through ViewBindings.findChildViewById, which
     * searches descendants but not rootView2 itself. The nested checks run in a fixed order, and i
     * is overwritten before each lookup, so when one fails i still holds the missing ID for the
     * error message. A view that is found but has the wrong class fails at its cast with a
     * ClassCastException instead.
     */
    @NonNull
    public static ChatMessageVerticalInfoCardBinding bind(@NonNull View rootView2) {
        int i = ResourceIds.title_view;
        MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(rootView2, i);
        if (muxTextView != null) {
            i = ResourceIds.divider;
            View dividerView = ViewBindings.findChildViewById(rootView2, i);
            if (dividerView != null) {
                i = ResourceIds.left_container;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView2, i);
                if (relativeLayout != null) {
                    i = ResourceIds.right_container;
                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, i);
                    if (relativeLayout2 != null) {
                        i = ResourceIds.subtitle_view;
                        MuxTextView muxTextView2 = (MuxTextView) ViewBindings.findChildViewById(rootView2, i);
                        if (muxTextView2 != null) {
                            i = ResourceIds.avatar_background;
                            View avatarBackgroundView = ViewBindings.findChildViewById(rootView2, i);
                            if (avatarBackgroundView != null) {
                                i = ResourceIds.icon_image;
                                MuxIconView muxIconView = (MuxIconView) ViewBindings.findChildViewById(rootView2, i);
                                if (muxIconView != null) {
                                    i = ResourceIds.image_view;
                                    FrescoImageView frescoImageView = (FrescoImageView) ViewBindings.findChildViewById(rootView2, i);
                                    if (frescoImageView != null) {
                                        i = ResourceIds.overlay;
                                        View overlayView = ViewBindings.findChildViewById(rootView2, i);
                                        if (overlayView != null) {
                                            i = ResourceIds.image_container;
                                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView2, i);
                                            if (frameLayout != null) {
                                                i = ResourceIds.footer_text;
                                                MuxTextView muxTextView3 = (MuxTextView) ViewBindings.findChildViewById(rootView2, i);
                                                if (muxTextView3 != null) {
                                                    i = ResourceIds.footer_divider;
                                                    View footerDividerView = ViewBindings.findChildViewById(rootView2, i);
                                                    if (footerDividerView != null) {
                                                        i = ResourceIds.action_divider;
                                                        View actionDividerView = ViewBindings.findChildViewById(rootView2, i);
                                                        if (actionDividerView != null) {
                                                            i = ResourceIds.status_dot;
                                                            View statusDotView = ViewBindings.findChildViewById(rootView2, i);
                                                            if (statusDotView != null) {
                                                                i = ResourceIds.time_text;
                                                                MuxTextView muxTextView4 = (MuxTextView) ViewBindings.findChildViewById(rootView2, i);
                                                                if (muxTextView4 != null) {
                                                                    i = ResourceIds.count_text;
                                                                    MuxTextView muxTextView5 = (MuxTextView) ViewBindings.findChildViewById(rootView2, i);
                                                                    if (muxTextView5 != null) {
                                                                        // All sixteen lookups succeeded; the views go in the
                                                                        // constructor's parameter order, which starts with
                                                                        // titleView and divider, not in the order the fields
                                                                        // are declared.
                                                                        return new ChatMessageVerticalInfoCardBinding(rootView2, muxTextView, dividerView, relativeLayout, relativeLayout2, muxTextView2, avatarBackgroundView, muxIconView, frescoImageView, overlayView, frameLayout, muxTextView3, footerDividerView, actionDividerView, statusDotView, muxTextView4, muxTextView5);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any check above finds null. For example, if title_view through
        // left_container resolve but right_container does not, i equals
        // ResourceIds.right_container here, and the message ends with that ID's full resource name
        // from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }

    /**
     * Inflates the card layout directly into parent and binds against parent, so the returned
     * binding's root is the caller's container, and the card's views are found among its children.
     */
    @NonNull
    public static ChatMessageVerticalInfoCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // parent is annotated non-null but is still checked at runtime, so a null parent fails
        // here, before any inflation, with a NullPointerException whose message is the word
        // parent.
        if (parent != null) {
            // The two-argument inflate attaches the new views to parent at once; bind then
            // searches all of parent's descendants, so views already in parent that carry the same
            // IDs could be matched first.
            inflater.inflate(LayoutIds.chat_message_vertical_info_card, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
