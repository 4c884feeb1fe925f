/*
 * Binds a data info card to typed references for two LinearLayouts and a title and value text. The
 * root stays a plain View, so bind needs no cast and takes any ViewGroup containing these four
 * children. It returns the binding only once all four are found; otherwise it throws naming the
 * first absent one.
 */
package com.bytedance.i18n.magellan.business.missions.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import app.resources.ViewIds;

public final class MelviRelRewardDataInfoCardBinding implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final MuxTextView titleText;

    @NonNull
    public final MuxTextView valueText;

    private MelviRelRewardDataInfoCardBinding(@NonNull View root,
            @NonNull LinearLayout infoLayout, @NonNull LinearLayout detailLayout,
            @NonNull MuxTextView titleText, @NonNull MuxTextView valueText) {
        this.root = root;
        this.infoLayout = infoLayout;
        this.detailLayout = detailLayout;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static MelviRelRewardDataInfoCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run for the two layouts first, then the texts. The ID is stored in id before
            // each lookup, so a break keeps the one that failed.
            id = ViewIds.dataInfoLayout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = ViewIds.dataDetailLayout;
            LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = ViewIds.dataTitleText;
            // As with every lookup, a view of another class under this ID throws
            // ClassCastException on assignment rather than counting as missing.
            MuxTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.dataValueText;
            MuxTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new MelviRelRewardDataInfoCardBinding(rootView, infoLayout, detailLayout, titleText, valueText);
        }
        // Resolves the failed ID to its resource name to form the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
