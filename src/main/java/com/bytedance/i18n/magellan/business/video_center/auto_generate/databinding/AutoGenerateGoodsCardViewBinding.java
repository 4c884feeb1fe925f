/*
 * Binds a goods card that is inflated straight into its parent, so the parent doubles as the
 * binding's root. inflateInto attaches AutoGenerateLayoutIds.goodsCardView to parent and then runs
 * bind on parent. bind resolves the title, subtitle, image and price in that order. The binding
 * exists only if all four are found, and the first id not found is named in the thrown exception.
 */
package com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView;

import autogenres.AutoGenerateLayoutIds;
import autogenres.AutoGenerateViewIds;

public final class AutoGenerateGoodsCardViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FrescoImageView image;

    @NonNull
    public final MuxTextView price;

    @NonNull
    public final MuxTextView subtitle;

    @NonNull
    public final MuxTextView title;

    /**
     * The parameters run title, subtitle, image, price, unlike the field order. Title and subtitle
     * share a type, so a swap at the call site would compile silently.
     */
    private AutoGenerateGoodsCardViewBinding(@NonNull View rootView,
            @NonNull MuxTextView title, @NonNull MuxTextView subtitle,
            @NonNull FrescoImageView image, @NonNull MuxTextView price) {
        this.rootView = rootView;
        this.image = image;
        this.price = price;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoGenerateGoodsCardViewBinding inflateInto(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Without a parent there is nowhere to inflate the card, so null fails immediately with
        // the name "parent".
        if (parent == null) {
          throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the card's views to parent. bind then receives parent
        // itself as the view to search.
        inflater.inflate(AutoGenerateLayoutIds.goodsCardView, parent);
        return bind(parent);
    }

    @NonNull
    public static AutoGenerateGoodsCardViewBinding bind(@NonNull View view) {
        int id;
        // The search order is goodsTitle, goodsSubtitle, goodsImage, goodsPrice. For example, if
        // only goodsImage and goodsPrice are absent, goodsImage is the one reported.
        missingId: {
            id = AutoGenerateViewIds.goodsTitle;
            MuxTextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = AutoGenerateViewIds.goodsSubtitle;
            MuxTextView subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle == null) {
                break missingId;
            }

            id = AutoGenerateViewIds.goodsImage;
            FrescoImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            id = AutoGenerateViewIds.goodsPrice;
            MuxTextView price = ViewBindings.findChildViewById(view, id);
            if (price == null) {
                break missingId;
            }

            // view is stored as the root unchanged, which after inflateInto is the caller's
            // parent.
            return new AutoGenerateGoodsCardViewBinding(view, title, subtitle, image, price);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
