/*
 * Binds a layout rooted in a LinearLayout to typed fields for its title text, action button,
 * account list and two containers. bind looks up four ids in order and stops at the first missing
 * one to throw with its resource name. firstContainer needs no lookup because it is the root view
 * itself, so firstContainer, rootLayout and getRoot all refer to one object. secondContainer is a
 * separate child found by id.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources;
import com.bytedance.ies.powerlist.PowerList;

public final class LinkAccountTiktokAccountFragmentOldBinding implements ViewBinding {
    public final MuxButton actionButton;

    public final PowerList accountList;

    public final MuxTextView titleText;

    private final LinearLayout rootLayout;

    /**
     * Same view as rootLayout; changes made through either field apply to the one root.
     */
    public final LinearLayout firstContainer;

    public final LinearLayout secondContainer;

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    private LinkAccountTiktokAccountFragmentOldBinding(LinearLayout rootLayout,
            MuxTextView titleText,
            MuxButton actionButton,
            PowerList accountList,
            LinearLayout firstContainer,
            LinearLayout secondContainer) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.accountList = accountList;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
    }


    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public static LinkAccountTiktokAccountFragmentOldBinding bind(View rootView) {
        // The first missing view breaks out of the block with its id.
        int id;
        missingId: {
            id = LinkAccountResources.Id.tiktok_title_text;
            MuxTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = LinkAccountResources.Id.tiktok_action_button;
            MuxButton actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            id = LinkAccountResources.Id.account_list;
            PowerList accountList = rootView.findViewById(id);
            if (accountList == null) {
                break missingId;
            }

            // Cast from the root, so a root that is not a LinearLayout throws ClassCastException
            // here, after the first three lookups have passed.
            LinearLayout firstContainer = (LinearLayout) rootView;

            id = LinkAccountResources.Id.second_container;
            LinearLayout secondContainer = rootView.findViewById(id);
            if (secondContainer == null) {
                break missingId;
            }

            return new LinkAccountTiktokAccountFragmentOldBinding((LinearLayout) rootView, titleText,
                    actionButton, accountList, firstContainer, secondContainer);
        }
        // Reached only through a break, when id holds the last id assigned; for example,
        // second_container when that lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
