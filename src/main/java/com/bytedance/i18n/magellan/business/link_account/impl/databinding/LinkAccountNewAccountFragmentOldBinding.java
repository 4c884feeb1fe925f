/*
 * Binds the new-account screen layout, whose root is a LinearLayout, into one holder with nine
 * public view fields. bind looks up eight children by id in a fixed order. At the first null
 * result it leaves the labelled block and throws a NullPointerException naming that id's resource.
 * contentLayout needs no lookup: it is the root view itself, cast to LinearLayout, so
 * contentLayout and getRootLayout return the same object. Once built, the holder only stores
 * references and does not read or change the views.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.icon.MuxIconView;
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources;
import com.bytedance.ies.powerlist.PowerList;
import com.selralin.seller.business.oldlinkaccount.view.OldLinkAccountRoleGroup;
import com.selralin.seller.business.oldlinkaccount.view.OldLinkAccountRoleView;

public final class LinkAccountNewAccountFragmentOldBinding implements ViewBinding {
    public final MuxIconView backIcon;

    /**
     * Same object as rootLayout; it is assigned from the cast root view rather than found by id.
     */
    public final LinearLayout contentLayout;

    public final MuxEditText inputEdit;

    public final MuxTextView titleText;

    public final PowerList accountList;

    public final OldLinkAccountRoleView firstRoleView;

    public final OldLinkAccountRoleGroup roleGroup;

    public final OldLinkAccountRoleView secondRoleView;

    public final MuxButton submitButton;

    /**
     * Returned by getRootLayout, which getRoot calls, so both give the same LinearLayout.
     */
    private final LinearLayout rootLayout;

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    private LinkAccountNewAccountFragmentOldBinding(LinearLayout rootLayout,
            MuxIconView backIcon,
            MuxEditText inputEdit,
            MuxTextView titleText,
            OldLinkAccountRoleView firstRoleView,
            OldLinkAccountRoleView secondRoleView,
            OldLinkAccountRoleGroup roleGroup,
            LinearLayout contentLayout,
            MuxButton submitButton,
            PowerList accountList) {
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.inputEdit = inputEdit;
        this.titleText = titleText;
        this.firstRoleView = firstRoleView;
        this.secondRoleView = secondRoleView;
        this.roleGroup = roleGroup;
        this.contentLayout = contentLayout;
        this.submitButton = submitButton;
        this.accountList = accountList;
    }


    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Expects rootView to be a LinearLayout. The cast for contentLayout comes after six lookups,
     * so a wrong root type throws ClassCastException only if those six views are found.
     */
    public static LinkAccountNewAccountFragmentOldBinding bind(View rootView) {
        // The first missing view breaks out of the block with its id.
        int id;
        missingId: {
            id = LinkAccountResources.Id.back_icon;
            MuxIconView backIcon = rootView.findViewById(id);
            if (backIcon == null) {
                break missingId;
            }

            id = LinkAccountResources.Id.input_edit;
            MuxEditText inputEdit = rootView.findViewById(id);
            if (inputEdit == null) {
                break missingId;
            }

            id = LinkAccountResources.Id.new_account_title_text;
            MuxTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = LinkAccountResources.Id.first_role_view;
            OldLinkAccountRoleView firstRoleView = rootView.findViewById(id);
            if (firstRoleView == null) {
                break missingId;
            }

            id = LinkAccountResources.Id.second_role_view;
            OldLinkAccountRoleView secondRoleView = rootView.findViewById(id);
            if (secondRoleView == null) {
                break missingId;
            }

            id = LinkAccountResources.Id.role_group;
            OldLinkAccountRoleGroup roleGroup = rootView.findViewById(id);
            if (roleGroup == null) {
                break missingId;
            }

            // No id check here, because the cast cannot yield null. id is left at role_group's
            // value, and the next line overwrites it before any further break.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = LinkAccountResources.Id.submit_button;
            MuxButton submitButton = rootView.findViewById(id);
            if (submitButton == null) {
                break missingId;
            }

            id = LinkAccountResources.Id.new_account_list;
            PowerList accountList = rootView.findViewById(id);
            if (accountList == null) {
                break missingId;
            }

            return new LinkAccountNewAccountFragmentOldBinding((LinearLayout) rootView, backIcon,
                    inputEdit, titleText, firstRoleView, secondRoleView, roleGroup, contentLayout,
                    submitButton, accountList);
        }
        // id here is the last value assigned before the break. For example, if submit_button is
        // absent, the message names submit_button, not role_group.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
