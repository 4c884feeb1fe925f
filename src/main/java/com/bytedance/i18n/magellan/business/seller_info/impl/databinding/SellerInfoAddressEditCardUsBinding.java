/*
 * Gives typed access to the inputs of an address edit card variant with name, city, address and
 * postcode text fields, a phone field, an area selector, and a status label. bind resolves seven
 * views under the given root one at a time, in the order name, phone, city, area, address,
 * postcode, status. It throws at the first missing one with its resource name. inflate merges the
 * layout into a parent and binds that parent. Every public field is final and non-null once an
 * instance exists.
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

public final class SellerInfoAddressEditCardUsBinding implements ViewBinding {
    @NonNull
    public final MuxEditTextField addressField;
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
     * The view bind was given. After inflate this is the parent, since the card is merged into it.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final MuxTextView statusText;

    /**
     * Private, so only bind constructs instances after all lookups succeed. Four parameters are
     * MuxEditTextField, so bind must pass them in exactly this positional order.
     */
    private SellerInfoAddressEditCardUsBinding(@NonNull View rootView, @NonNull MuxEditTextField nameField, @NonNull AddressPhoneInputEditTextField phoneField, @NonNull MuxEditTextField cityField, @NonNull AreaSelectField areaField, @NonNull MuxEditTextField addressField, @NonNull MuxEditTextField postcodeField, @NonNull MuxTextView statusText) {
        this.rootView = rootView;
        this.nameField = nameField;
        this.phoneField = phoneField;
        this.cityField = cityField;
        this.areaField = areaField;
        this.addressField = addressField;
        this.postcodeField = postcodeField;
        this.statusText = statusText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SellerInfoAddressEditCardUsBinding bind(@NonNull View view) {
        // id tracks the lookup in progress so the thrown message is specific. For instance, if
        // area_field is the first id not found, id holds ViewIds.area_field, and address_field and
        // later ids are never searched.
        int id = ViewIds.name_field;
        MuxEditTextField nameField = (MuxEditTextField) view.findViewById(id);
        if (nameField != null) {
            id = ViewIds.phone_field;
            AddressPhoneInputEditTextField phoneField = (AddressPhoneInputEditTextField) view.findViewById(id);
            if (phoneField != null) {
                id = ViewIds.postcode_field;
                MuxEditTextField cityField = (MuxEditTextField) view.findViewById(id);
                if (cityField != null) {
                    id = ViewIds.area_field;
                    // The area selector is its own widget class. A different view type under this
                    // id fails the cast before the null check.
                    AreaSelectField areaField = (AreaSelectField) view.findViewById(id);
                    if (areaField != null) {
                        id = ViewIds.address_field;
                        MuxEditTextField addressField = (MuxEditTextField) view.findViewById(id);
                        if (addressField != null) {
                            id = ViewIds.detail_field;
                            MuxEditTextField postcodeField = (MuxEditTextField) view.findViewById(id);
                            if (postcodeField != null) {
                                id = ViewIds.card_label_text;
                                MuxTextView statusText = (MuxTextView) view.findViewById(id);
                                if (statusText != null) {
                                    return new SellerInfoAddressEditCardUsBinding(view, nameField, phoneField, cityField, areaField, addressField, postcodeField, statusText);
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
    public static SellerInfoAddressEditCardUsBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // Null parent is rejected explicitly because the layout is attached into it and bind then
        // searches it.
        Objects.requireNonNull(parent, "parent");
        // Attaches the inflated views to parent, so the returned binding's root is parent itself.
        layoutInflater.inflate(Layouts.seller_info_address_edit_card_us, parent);
        return bind(parent);
    }
}
