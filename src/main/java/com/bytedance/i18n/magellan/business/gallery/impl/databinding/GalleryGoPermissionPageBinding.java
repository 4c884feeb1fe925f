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

/**
 * Binding for the permission page: a ConstraintLayout root with a button, nav bar and three text
 * views.
 */
public final class GalleryGoPermissionPageBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MuxButton button;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MuxNavBar navBar;

    @NonNull
    public final MuxTextView titleText;

    @NonNull
    public final MuxTextView subtitleText;

    @NonNull
    public final MuxTextView hintText;

    private GalleryGoPermissionPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull MuxButton button, @NonNull ConstraintLayout contentLayout,
            @NonNull MuxNavBar navBar, @NonNull MuxTextView titleText,
            @NonNull MuxTextView subtitleText, @NonNull MuxTextView hintText) {
        this.rootView = rootView;
        this.button = button;
        this.contentLayout = contentLayout;
        this.navBar = navBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GalleryGoPermissionPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut that inflates without a parent, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryGoPermissionPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached; attaching is done by hand below so the same root is bound
        // either way.
        View root = inflater.inflate(ChainType.gallery_go_permission_page, parent, false);
        // A true attachToParent with a null parent fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GalleryGoPermissionPageBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every missing view exit to one shared error path, with id holding
        // the first lookup that failed.
        missingId: {
            id = ImageOptions.button;
            MuxButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // contentLayout is not looked up by id; it is the root itself, so contentLayout and
            // getRoot() return the same object.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ImageOptions.nav_bar;
            MuxNavBar navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }

            id = ImageOptions.title_text;
            MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ImageOptions.subtitle_text;
            MuxTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ImageOptions.hint_text;
            MuxTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; another root type throws ClassCastException on
            // this cast.
            return new GalleryGoPermissionPageBinding((ConstraintLayout) rootView, button,
                    contentLayout, navBar, titleText, subtitleText, hintText);
        }
        // Builds the error from the resource name of the failed id, which throws instead if the id
        // cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
