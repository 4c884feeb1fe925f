/*
 * Gives typed access to the inputs of an address edit card variant with name, city, postcode,
 * address and detail text fields, a phone field, and a status label; it has no area selector. bind
 * performs seven lookups under the given root in the order name, city, phone, postcode, address,
 * detail, status. It returns a binding only when all seven are found, and otherwise throws naming
 * the first missing id. inflate merges the layout into a parent and binds that parent, so getRoot
 * is the parent.
 */
package com.bytedance.i18n.magellan.business.seller_info.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.sellerinfo.address.widget.AddressPhoneInputEditTextField;

import com.bytedance.i18n.magellan.business.seller_info.impl.Layouts;
import app.resources.ViewIds;

import java.util.Objects;

public final class SellerInfoAddressEditCardSgBinding implements ViewBinding {
    @NonNull
    public final MuxEditTextField addressField;
    @NonNull
    public final MuxEditTextField cityField;
    @NonNull
    public final MuxEditTextField detailField;
    @NonNull
    public final MuxEditTextField nameField;
    @NonNull
    public final AddressPhoneInputEditTextField phoneField;
    @NonNull
    public final MuxEditTextField postcodeField;
    /**
     * The view bind searched. After inflate it is the caller's parent view.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final MuxTextView statusText;

    /**
     * Six parameters are MuxEditTextField and differ only by position. The argument order in bind
     * must follow this signature, or fields would silently receive the wrong views.
     */
    private SellerInfoAddressEditCardSgBinding(@NonNull View rootView, @NonNull MuxEditTextField nameField, @NonNull MuxEditTextField cityField, @NonNull AddressPhoneInputEditTextField phoneField, @NonNull MuxEditTextField postcodeField, @NonNull MuxEditTextField addressField, @NonNull MuxEditTextField detailField, @NonNull MuxTextView statusText) {
        this.rootView = rootView;
        this.nameField = nameField;
        this.cityField = cityField;
        this.phoneField = phoneField;
        this.postcodeField = postcodeField;
        this.addressField = addressField;
        this.detailField = detailField;
        this.statusText = statusText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SellerInfoAddressEditCardSgBinding bind(@NonNull View view) {
        // Each lookup first stores its id here. With the first six views present but detail_field
        // absent, id ends at ViewIds.detail_field and the exception names that resource.
        int id = ViewIds.name_field;
        MuxEditTextField nameField = (MuxEditTextField) view.findViewById(id);
        if (nameField != null) {
            id = ViewIds.city_field;
            MuxEditTextField cityField = (MuxEditTextField) view.findViewById(id);
            if (cityField != null) {
                id = ViewIds.phone_field;
                // The only lookup here that is not a MuxEditTextField or MuxTextView. The layout
                // must declare the phone id on AddressPhoneInputEditTextField or this cast fails.
                AddressPhoneInputEditTextField phoneField = (AddressPhoneInputEditTextField) view.findViewById(id);
                if (phoneField != null) {
                    id = ViewIds.postcode_field;
                    MuxEditTextField postcodeField = (MuxEditTextField) view.findViewById(id);
                    if (postcodeField != null) {
                        id = ViewIds.address_field;
                        MuxEditTextField addressField = (MuxEditTextField) view.findViewById(id);
                        if (addressField != null) {
                            id = ViewIds.detail_field;
                            MuxEditTextField detailField = (MuxEditTextField) view.findViewById(id);
                            if (detailField != null) {
                                id = ViewIds.card_label_text;
                                MuxTextView statusText = (MuxTextView) view.findViewById(id);
                                if (statusText != null) {
                                    return new SellerInfoAddressEditCardSgBinding(view, nameField, cityField, phoneField, postcodeField, addressField, detailField, statusText);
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
    public static SellerInfoAddressEditCardSgBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // Rejects a null parent with the message parent before anything is inflated.
        Objects.requireNonNull(parent, "parent");
        // The layout is attached into parent and not returned, so bind must search parent for
        // every view.
        layoutInflater.inflate(Layouts.seller_info_address_edit_card_sg, parent);
        return bind(parent);
    }
}
