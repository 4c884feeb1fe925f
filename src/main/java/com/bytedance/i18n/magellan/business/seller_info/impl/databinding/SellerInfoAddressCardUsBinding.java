/*
 * Holds typed references to the views of a read-only address card, so callers can fill in its
 * name, phone, city, district, postcode, address and status texts without looking each view up
 * again. A binding can only be built through bind. bind searches the given root for each required
 * view in a fixed order and throws as soon as one is absent. inflate first merges the card layout
 * straight into a parent and then binds that parent. Once construction succeeds, every public
 * field is final and non-null, and getRoot returns the exact view bind was called with.
 */
package com.bytedance.i18n.magellan.business.seller_info.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;

import com.bytedance.i18n.magellan.business.seller_info.impl.Layouts;
import app.resources.ViewIds;

import java.util.Objects;

public final class SellerInfoAddressCardUsBinding implements ViewBinding {
    @NonNull
    public final MuxTextView addressText;
    @NonNull
    public final MuxTextView cityText;
    @NonNull
    public final MuxTextView districtText;
    /**
     * The view handed to bind. After inflate this is the parent the card was merged into, not a
     * separate card root.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final MuxTextView nameText;
    @NonNull
    public final MuxTextView phoneText;
    @NonNull
    public final MuxTextView postcodeText;
    @NonNull
    public final MuxTextView statusText;

    /**
     * Private, so bind is the only caller and every view reference has already been checked for
     * null before it reaches here. Seven parameters share the type MuxTextView, so a swapped
     * argument in bind would still compile.
     */
    private SellerInfoAddressCardUsBinding(@NonNull View rootView, @NonNull MuxTextView nameText, @NonNull MuxIconView cardIcon, @NonNull MuxTextView cityText, @NonNull MuxTextView districtText, @NonNull MuxTextView postcodeText, @NonNull MuxTextView phoneText, @NonNull MuxTextView addressText, @NonNull MuxTextView statusText) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.cityText = cityText;
        this.districtText = districtText;
        this.postcodeText = postcodeText;
        this.phoneText = phoneText;
        this.addressText = addressText;
        this.statusText = statusText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SellerInfoAddressCardUsBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so a failed lookup leaves it naming the culprit.
        // For example, if name_text and card_icon are found but city_text is not, id still equals
        // ViewIds.city_text when control falls out of the nested ifs, and the exception reports
        // that resource name.
        int id = ViewIds.name_text;
        // findViewById searches view and its descendants. The cast relies on the layout declaring
        // this id on a MuxTextView; any other widget type fails here with ClassCastException
        // rather than the missing-view NullPointerException.
        MuxTextView nameText = (MuxTextView) view.findViewById(id);
        if (nameText != null) {
            id = ViewIds.card_icon;
            MuxIconView cardIcon = (MuxIconView) view.findViewById(id);
            if (cardIcon != null) {
                id = ViewIds.city_text;
                MuxTextView cityText = (MuxTextView) view.findViewById(id);
                if (cityText != null) {
                    id = ViewIds.district_text;
                    MuxTextView districtText = (MuxTextView) view.findViewById(id);
                    if (districtText != null) {
                        id = ViewIds.postcode_text;
                        MuxTextView postcodeText = (MuxTextView) view.findViewById(id);
                        if (postcodeText != null) {
                            id = ViewIds.phone_text;
                            MuxTextView phoneText = (MuxTextView) view.findViewById(id);
                            if (phoneText != null) {
                                id = ViewIds.card_label_text;
                                MuxTextView addressText = (MuxTextView) view.findViewById(id);
                                if (addressText != null) {
                                    id = ViewIds.status_text;
                                    MuxTextView statusText = (MuxTextView) view.findViewById(id);
                                    if (statusText != null) {
                                        return new SellerInfoAddressCardUsBinding(view, nameText, cardIcon, cityText, districtText, postcodeText, phoneText, addressText, statusText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first view that was not found
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    // Inflates the layout into parent and binds parent as the root.
    @NonNull
    public static SellerInfoAddressCardUsBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // Fails fast with the message parent, because the layout is merged into this parent and
        // there is no detached result to fall back on.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the new views to parent, which is why bind searches
        // parent. A second call on the same parent would add a second copy, and findViewById
        // returns whichever match it reaches first.
        layoutInflater.inflate(Layouts.seller_info_address_card_us, parent);
        return bind(parent);
    }
}
