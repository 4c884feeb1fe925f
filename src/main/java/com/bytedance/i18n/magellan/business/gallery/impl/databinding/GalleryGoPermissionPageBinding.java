/*
 * Binds the permission prompt page. inflate builds the layout, and bind collects the action
 * button, the navigation bar and three MuxTextView fields (title, description, permission names)
 * into one object. The root ConstraintLayout is exposed twice, through getRoot and as
 * contentLayout. Bind either returns a full binding or throws a NullPointerException naming the
 * first required ID it could not find.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;

import resources.ImageOptions;
import fq.ChainType;

import com.selralin.seller.R;

public final class GalleryGoPermissionPageBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MuxButton actionButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MuxNavBar nav;

    @NonNull
    public final MuxTextView title;

    @NonNull
    public final MuxTextView desc;

    @NonNull
    public final MuxTextView permissionNames;

    private GalleryGoPermissionPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull MuxButton actionButton, @NonNull ConstraintLayout contentLayout,
            @NonNull MuxNavBar nav, @NonNull MuxTextView title,
            @NonNull MuxTextView desc, @NonNull MuxTextView permissionNames) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.nav = nav;
        this.title = title;
        this.desc = desc;
        this.permissionNames = permissionNames;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryGoPermissionPageBinding inflate(@NonNull LayoutInflater inflater) {
        // This convenience overload passes no parent and never attaches, so the root gets no
        // layout params generated from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryGoPermissionPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, and when attachToParent is true the root is
        // added to parent afterwards, so parent must be non-null in that case.
        View root = inflater.inflate(ChainType.gallery_go_permission_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryGoPermissionPageBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so a break leaves it on the first missing view; lookups
        // run in the order action button, nav, title, desc, permission names.
        missingId: {
            id = R.id.action_button;
            MuxButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // contentLayout is not looked up because it is the root view itself, cast to
            // ConstraintLayout, and ViewBindings.findChildViewById only searches below the root.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.nav;
            MuxNavBar nav = ViewBindings.findChildViewById(rootView, id);
            if (nav == null) {
                break missingId;
            }

            id = R.id.title;
            MuxTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.desc;
            MuxTextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.permission_names;
            MuxTextView permissionNames = ViewBindings.findChildViewById(rootView, id);
            if (permissionNames == null) {
                break missingId;
            }

            return new GalleryGoPermissionPageBinding((ConstraintLayout) rootView, actionButton,
                    contentLayout, nav, title, desc, permissionNames);
        }
        // For example, if nav and title exist but desc does not, id is R.id.desc and the message
        // ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
