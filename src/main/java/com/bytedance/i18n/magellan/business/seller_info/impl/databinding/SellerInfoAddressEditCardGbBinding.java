/*
 * Gives typed access to the inputs of an address edit card variant with name, phone, postcode and
 * city fields, an area selector, and a status label. bind finds the views under the given root in
 * the order name, phone, postcode, area, city, status, and throws at the first absent one, naming
 * it by resource name. inflate merges the matching layout into a parent and binds that parent.
 * After construction every public field is final and non-null.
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
import com.selralin.seller.business.sellerinfo.address.widget.AreaSelectField;

import com.bytedance.i18n.magellan.business.seller_info.impl.Layouts;
import app.resources.ViewIds;

import java.util.Objects;

public final class SellerInfoAddressEditCardGbBinding implements ViewBinding {
    @NonNull
    public final AreaSelectField areaField;
    @NonNull
    public final MuxEditTextField cityField;
    @NonNull
    public final MuxEditTextField nameField;
    @NonNull
    public final AddressPhoneInputEditTextField phoneField;
    @NonNull
    public final MuxEditTextField postcodeField;
    /**
     * Same object bind received. For inflate this is the parent the card was merged into.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final MuxTextView statusText;

    /**
     * Private, so instances exist only after every lookup in bind succeeded. nameField,
     * postcodeField and cityField share a type, so their positions here must match the arguments
     * in bind exactly.
     */
    private SellerInfoAddressEditCardGbBinding(@NonNull View rootView, @NonNull MuxEditTextField nameField, @NonNull AddressPhoneInputEditTextField phoneField, @NonNull MuxEditTextField postcodeField, @NonNull AreaSelectField areaField, @NonNull MuxEditTextField cityField, @NonNull MuxTextView statusText) {
        this.rootView = rootView;
        this.nameField = nameField;
        this.phoneField = phoneField;
        this.postcodeField = postcodeField;
        this.areaField = areaField;
        this.cityField = cityField;
        this.statusText = statusText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SellerInfoAddressEditCardGbBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress. If postcode_field is missing, id is
        // left at ViewIds.postcode_field and the thrown message names it; later ids are never
        // searched.
        int id = ViewIds.name_field;
        MuxEditTextField nameField = (MuxEditTextField) view.findViewById(id);
        if (nameField != null) {
            id = ViewIds.phone_field;
            AddressPhoneInputEditTextField phoneField = (AddressPhoneInputEditTextField) view.findViewById(id);
            if (phoneField != null) {
                id = ViewIds.postcode_field;
                MuxEditTextField postcodeField = (MuxEditTextField) view.findViewById(id);
                if (postcodeField != null) {
                    id = ViewIds.area_field;
                    // AreaSelectField is a dedicated widget type, so the layout must declare this
                    // id on that class or the cast throws.
                    AreaSelectField areaField = (AreaSelectField) view.findViewById(id);
                    if (areaField != null) {
                        id = ViewIds.address_field;
                        MuxEditTextField cityField = (MuxEditTextField) view.findViewById(id);
                        if (cityField != null) {
                            id = ViewIds.card_label_text;
                            MuxTextView statusText = (MuxTextView) view.findViewById(id);
                            if (statusText != null) {
                                return new SellerInfoAddressEditCardGbBinding(view, nameField, phoneField, postcodeField, areaField, cityField, statusText);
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
    public static SellerInfoAddressEditCardGbBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // Rejects a null parent up front, since the layout is added into parent and bind searches
        // parent for every view.
        Objects.requireNonNull(parent, "parent");
        // Two-argument inflate attaches the inflated views to parent rather than returning a
        // detached root.
        layoutInflater.inflate(Layouts.seller_info_address_edit_card_gb, parent);
        return bind(parent);
    }
}
