/*
 * Binds the address management screen: a ConstraintLayout root that is also exposed as
 * manageLayout, plus a container, title, two address cards, an icon, a state view and a navigation
 * bar. Unlike the card bindings, inflate returns a standalone root and bind searches that root,
 * not a parent. The three-argument inflate can optionally add the root to a parent afterwards.
 * bind finds views in a fixed order and throws naming the first missing id. getRoot and
 * manageLayout refer to the same ConstraintLayout.
 */
package com.bytedance.i18n.magellan.business.seller_info.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.selralin.seller.business.sellerinfo.address.widget.AddressCard;

import com.bytedance.i18n.magellan.business.seller_info.impl.Layouts;
import app.resources.ViewIds;

public final class SellerInfoAddressManageFragmentBinding implements ViewBinding {
    @NonNull
    public final AddressCard addressCard;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final AddressCard defaultAddressCard;
    @NonNull
    public final ConstraintLayout manageLayout;
    @NonNull
    public final MuxNavBar navBar;
    /**
     * Same object as manageLayout. Both come from the single cast of the view passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MuxStateView stateView;
    @NonNull
    public final MuxTextView titleText;

    /**
     * bind passes the same ConstraintLayout as both rootView and manageLayout, so changes made
     * through either field affect one view.
     */
    private SellerInfoAddressManageFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout containerLayout, @NonNull MuxTextView titleText, @NonNull AddressCard addressCard, @NonNull AddressCard defaultAddressCard, @NonNull ConstraintLayout manageLayout, @NonNull MuxIconView pageIcon, @NonNull MuxStateView stateView, @NonNull MuxNavBar navBar) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.addressCard = addressCard;
        this.defaultAddressCard = defaultAddressCard;
        this.manageLayout = manageLayout;
        this.stateView = stateView;
        this.navBar = navBar;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SellerInfoAddressManageFragmentBinding bind(@NonNull View view) {
        // id is updated before every lookup. If default_address_card is the first one absent,
        // container, title and address card pass, id holds ViewIds.default_address_card, and the
        // exception names it.
        int id = ViewIds.container_layout;
        // Searched among the root's descendants. The layout must declare this id on a
        // ConstraintLayout, or the cast throws.
        ConstraintLayout containerLayout = (ConstraintLayout) view.findViewById(id);
        if (containerLayout != null) {
            id = ViewIds.title_text;
            MuxTextView titleText = (MuxTextView) view.findViewById(id);
            if (titleText != null) {
                id = ViewIds.address_card;
                AddressCard addressCard = (AddressCard) view.findViewById(id);
                if (addressCard != null) {
                    id = ViewIds.default_address_card;
                    // Both cards share the AddressCard type and differ only by id, so the two ids
                    // must stay distinct in the layout.
                    AddressCard defaultAddressCard = (AddressCard) view.findViewById(id);
                    if (defaultAddressCard != null) {
                        // The root view is also exposed as its own field.
                        ConstraintLayout manageLayout = (ConstraintLayout) view;
                        // Lookups resume after manageLayout, which needed no search; the view
                        // checked next is page_icon.
                        id = ViewIds.page_icon;
                        MuxIconView pageIcon = (MuxIconView) view.findViewById(id);
                        if (pageIcon != null) {
                            id = ViewIds.state_view;
                            MuxStateView stateView = (MuxStateView) view.findViewById(id);
                            if (stateView != null) {
                                id = ViewIds.nav_bar;
                                MuxNavBar navBar = (MuxNavBar) view.findViewById(id);
                                if (navBar != null) {
                                    return new SellerInfoAddressManageFragmentBinding(manageLayout, containerLayout, titleText, addressCard, defaultAddressCard, manageLayout, pageIcon, stateView, navBar);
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

    @NonNull
    public static SellerInfoAddressManageFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attach, so the returned root is detached with no layout params derived
        // from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SellerInfoAddressManageFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view. The view returned is the layout's own root, which bind then
        // searches.
        View view = layoutInflater.inflate(Layouts.seller_info_address_manage_fragment, parent, false);
        if (attachToParent) {
            // Adding happens only after inflation, so bind still receives the inflated root rather
            // than the parent.
            parent.addView(view);
        }
        return bind(view);
    }
}
