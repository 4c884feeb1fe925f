/*
 * Holds typed references for a layout whose root is a LinearLayout and which contains a
 * placeholder view and a PowerList. bind finds both by id, placeholder first. If either is absent
 * it throws a NullPointerException carrying that id's resource name; otherwise it casts the root
 * and builds the holder.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources;
import com.bytedance.ies.powerlist.PowerList;

public final class LinkAccountTermExplanationFragmentOldBinding implements ViewBinding {
    public final PowerList accountList;

    private final LinearLayout rootLayout;

    /**
     * Typed only as View, so bind accepts any view class under placeholder_view.
     */
    public final View placeholderView;

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    private LinkAccountTermExplanationFragmentOldBinding(LinearLayout rootLayout,
            View placeholderView,
            PowerList accountList) {
        this.rootLayout = rootLayout;
        this.placeholderView = placeholderView;
        this.accountList = accountList;
    }


    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public static LinkAccountTermExplanationFragmentOldBinding bind(View rootView) {
        // The first missing view breaks out of the block with its id.
        int id;
        missingId: {
            id = LinkAccountResources.Id.placeholder_view;
            View placeholderView = rootView.findViewById(id);
            if (placeholderView == null) {
                break missingId;
            }

            id = LinkAccountResources.Id.account_list;
            PowerList accountList = rootView.findViewById(id);
            if (accountList == null) {
                break missingId;
            }

            // The cast runs only after both lookups succeed, so a root that is not a LinearLayout
            // throws ClassCastException here.
            return new LinkAccountTermExplanationFragmentOldBinding((LinearLayout) rootView, placeholderView,
                    accountList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
