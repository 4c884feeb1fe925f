/*
 * Gives typed access to the inputs of an address edit card: name and address text fields, a phone
 * field, an area selector, and a status label. bind looks each view up under the given root in the
 * order name, phone, area, address, status, stops at the first one that is missing, and throws
 * with that view's resource name. inflate merges the card layout into a parent and binds the
 * parent. Fields are final and checked before the private constructor runs, so an instance can be
 * used without null checks.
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

public final class SellerInfoAddressEditCardBinding implements ViewBinding {
    @NonNull
    public final MuxEditTextField addressField;
    @NonNull
    public final AreaSelectField areaField;
    @NonNull
    public final MuxEditTextField nameField;
    @NonNull
    public final AddressPhoneInputEditTextField phoneField;
    /**
     * The root given to bind. When created through inflate, this is the parent rather than a view
     * owned by this card.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final MuxTextView statusText;

    /**
     * Only bind calls this. Parameter order differs from field declaration order, so bind must
     * pass arguments in exactly this sequence.
     */
    private SellerInfoAddressEditCardBinding(@NonNull View rootView, @NonNull MuxEditTextField nameField, @NonNull AddressPhoneInputEditTextField phoneField, @NonNull AreaSelectField areaField, @NonNull MuxEditTextField addressField, @NonNull MuxTextView statusText) {
        this.rootView = rootView;
        this.nameField = nameField;
        this.phoneField = phoneField;
        this.areaField = areaField;
        this.addressField = addressField;
        this.statusText = statusText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SellerInfoAddressEditCardBinding bind(@NonNull View view) {
        // Tracks which lookup is in progress. If area_field is the first id not found, name and
        // phone pass, id stays at ViewIds.area_field, and that is the name the exception reports.
        int id = ViewIds.name_field;
        MuxEditTextField nameField = (MuxEditTextField) view.findViewById(id);
        if (nameField != null) {
            id = ViewIds.phone_field;
            // Looked up as the specialised AddressPhoneInputEditTextField. A plain edit field
            // declared under this id would fail the cast instead of reaching the null check.
            AddressPhoneInputEditTextField phoneField = (AddressPhoneInputEditTextField) view.findViewById(id);
            if (phoneField != null) {
                id = ViewIds.area_field;
                AreaSelectField areaField = (AreaSelectField) view.findViewById(id);
                if (areaField != null) {
                    id = ViewIds.address_field;
                    MuxEditTextField addressField = (MuxEditTextField) view.findViewById(id);
                    if (addressField != null) {
                        id = ViewIds.card_label_text;
                        MuxTextView statusText = (MuxTextView) view.findViewById(id);
                        if (statusText != null) {
                            return new SellerInfoAddressEditCardBinding(view, nameField, phoneField, areaField, addressField, statusText);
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
    public static SellerInfoAddressEditCardBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // Checked explicitly because the layout is attached into parent and bind then searches
        // parent.
        Objects.requireNonNull(parent, "parent");
        layoutInflater.inflate(Layouts.seller_info_address_edit_card, parent);
        return bind(parent);
    }
}
