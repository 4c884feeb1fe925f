/*
 * Gives ViewBinding callers the ConstraintLayout root of the custom capture layout, and getRoot
 * returns the stored rootView field as is.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class GalleryCustomCaptureActivityBinding implements ViewBinding {

    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
