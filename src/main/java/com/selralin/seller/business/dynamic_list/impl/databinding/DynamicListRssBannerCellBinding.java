/*
 * Holds typed references to the child views of an RSS banner cell. bind looks them up under a root
 * view in a fixed order and builds the binding only when all four are found. The first one that is
 * absent ends the call with a NullPointerException that carries its resource name. inflate
 * attaches the layout to a parent and binds that parent, so the parent becomes the root.
 */
package com.selralin.seller.business.dynamic_list.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.M4BButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import resources.LayoutIdRes;
import resources.ViewIdRes;

public final class DynamicListRssBannerCellBinding implements ViewBinding {
    /**
     * Bound to the child with id bannerButton. The other fields take bannerContainer, bannerImage
     * and bannerText in the same way.
     */
    @NonNull
    public final M4BButton buttonCta;

    @NonNull
    public final RelativeLayout containerRssBannerCell;

    @NonNull
    public final FrescoImageView image;

    @NonNull
    public final MuxTextView text;

    @NonNull
    private final View rootView;

    private DynamicListRssBannerCellBinding(@NonNull View rootView, @NonNull M4BButton buttonCta,
            @NonNull RelativeLayout containerRssBannerCell, @NonNull FrescoImageView image,
            @NonNull MuxTextView text) {
        this.rootView = rootView;
        this.buttonCta = buttonCta;
        this.containerRssBannerCell = containerRssBannerCell;
        this.image = image;
        this.text = text;
    }

    @NonNull
    public static DynamicListRssBannerCellBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order button, container, image, text. Only the first absent view is
        // reported, because each failure breaks out before the later ids are tried.
        missingId: {
            M4BButton m4BButton;
            RelativeLayout relativeLayout;
            FrescoImageView frescoImageView;
            MuxTextView muxTextView;
            id = ViewIdRes.bannerButton;
            // If a child has this id but is another view class, the cast throws ClassCastException
            // instead of the missing-view error.
            m4BButton = (M4BButton) ViewBindings.findChildViewById(rootView, id);
            if (m4BButton == null) {
                break missingId;
            }

            id = ViewIdRes.bannerContainer;
            relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = ViewIdRes.bannerImage;
            frescoImageView = (FrescoImageView) ViewBindings.findChildViewById(rootView, id);
            if (frescoImageView == null) {
                break missingId;
            }

            id = ViewIdRes.bannerText;
            muxTextView = (MuxTextView) ViewBindings.findChildViewById(rootView, id);
            if (muxTextView == null) {
                break missingId;
            }

            return new DynamicListRssBannerCellBinding(rootView, m4BButton, relativeLayout, frescoImageView, muxTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static DynamicListRssBannerCellBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation is not enforced at run time, so this check makes a null parent fail here
        // with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The returned view is not kept, because bind then works on parent, which now holds the
        // inflated children.
        inflater.inflate(LayoutIdRes.dynamicListRssBannerCell, parent);
        return bind(parent);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
