/*
 * Wraps the result layout, rooted in a LinearLayout, in a holder with typed references to its
 * action button, message text and navigation bar. The inflate overloads create the view tree from
 * the layout resource and pass it to bind. bind checks three ids in order and throws, naming the
 * first one that is missing. contentLayout is the root view itself, not a separate child.
 */
package com.bytedance.i18n.magellan.business.link_account.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources;

public final class LinkAccountResultLayoutOldBinding implements ViewBinding {
    public final MuxButton actionButton;

    public final LinearLayout contentLayout;

    public final MuxTextView messageText;

    public final MuxNavBar navBar;

    private final LinearLayout rootLayout;

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    private LinkAccountResultLayoutOldBinding(LinearLayout rootLayout,
            MuxButton actionButton,
            LinearLayout contentLayout,
            MuxTextView messageText,
            MuxNavBar navBar) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
        this.navBar = navBar;
    }


    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public static LinkAccountResultLayoutOldBinding inflate(LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment, so the returned root view is
        // left detached.
        return inflate(inflater, null, false);
    }

    public static LinkAccountResultLayoutOldBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so inflate returns the layout's
        // own root rather than the parent. parent is still used to build layout params, and the
        // view is then added by hand below.
        View root = inflater.inflate(LinkAccountResources.Layout.link_account_result_layout_old, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinkAccountResultLayoutOldBinding bind(View rootView) {
        // The first missing view breaks out of the block with its id.
        int id;
        missingId: {
            id = LinkAccountResources.Id.result_action_button;
            MuxButton actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            // Taken from the root cast rather than a lookup. id still holds result_action_button's
            // value until the next line reassigns it.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = LinkAccountResources.Id.message_text;
            MuxTextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            id = LinkAccountResources.Id.nav_bar;
            MuxNavBar navBar = rootView.findViewById(id);
            if (navBar == null) {
                break missingId;
            }

            return new LinkAccountResultLayoutOldBinding((LinearLayout) rootView, actionButton,
                    contentLayout, messageText, navBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
