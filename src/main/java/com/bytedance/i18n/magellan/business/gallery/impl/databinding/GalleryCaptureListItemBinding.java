/*
 * Binds a capture list item layout. inflate builds the view tree, and bind finds the close button
 * and the SimpleDraweeView image below the FrameLayout root. Bind either returns a complete
 * binding or throws a NullPointerException naming the first absent ID.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import resources.ImageOptions;
import fq.ChainType;

import com.selralin.seller.R;

public final class GalleryCaptureListItemBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View closeBtn;

    @NonNull
    public final SimpleDraweeView imageView;

    private GalleryCaptureListItemBinding(@NonNull FrameLayout rootView,
            @NonNull View closeBtn, @NonNull SimpleDraweeView imageView) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryCaptureListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added by hand below, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(ChainType.gallery_capture_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryCaptureListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each ID is stored in id before its lookup, so a break leaves id naming the first view
        // not found.
        missingId: {
            id = R.id.close_btn;
            View closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = ImageOptions.image_view;
            SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws a ClassCastException.
            return new GalleryCaptureListItemBinding((FrameLayout) rootView, closeBtn,
                    imageView);
        }
        // For example, if close_btn is found but the image view is absent, id holds
        // ImageOptions.image_view, and that resource name fills the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
