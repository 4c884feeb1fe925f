/*
 * Binds the greeting-settings layout to typed fields. The inflate overloads build the view tree
 * and pass its root to bind, which looks up four child views by ID and wraps them together with
 * the root. The root given to bind is cast to LinearLayout, so the layout's top element must be
 * one. Callers read the public fields only after a successful bind.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.input.MuxWarningEditArea;

import generated.resources.magellan.chatting.impl.app.values.Id;
import generated.resources.magellan.chatting.impl.app.values.Layout;

public final class ChatSettingGreetingBinding implements ViewBinding {
    /**
     * Exposed through getRoot. rootLayout is looked up separately by ID, and findViewById also
     * checks the view itself, so the two may be the same view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MuxWarningEditArea greetingEdit;

    @NonNull
    public final MuxButton greetingSubmit;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final MuxNavBar titleBar;

    private ChatSettingGreetingBinding(@NonNull LinearLayout rootView, @NonNull MuxWarningEditArea greetingEdit,
            @NonNull MuxButton greetingSubmit, @NonNull LinearLayout rootLayout,
            @NonNull MuxNavBar titleBar) {
        this.rootView = rootView;
        this.greetingEdit = greetingEdit;
        this.greetingSubmit = greetingSubmit;
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatSettingGreetingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML root's layout params are not resolved against any container, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatSettingGreetingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, so the parent only supplies layout params; attaching, if
        // requested, is done explicitly below.
        View root = inflater.inflate(Layout.chat_setting_greeting, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatSettingGreetingBinding bind(@NonNull View rootView) {
        // Each missing view reports the name of its binding field.
        String missingId;
        // Each failed lookup records a name and breaks out of this labeled block to the throw. A
        // binding is returned only when all four views are found, checked in field order.
        missingId: {
            MuxWarningEditArea greetingEdit = rootView.findViewById(Id.greeting_edit);
            if (greetingEdit == null) {
                missingId = "greetingEdit";
                break missingId;
            }

            MuxButton greetingSubmit = rootView.findViewById(Id.greeting_submit);
            if (greetingSubmit == null) {
                missingId = "greetingSubmit";
                break missingId;
            }

            LinearLayout rootLayout = rootView.findViewById(Id.root);
            if (rootLayout == null) {
                missingId = "root";
                break missingId;
            }

            MuxNavBar titleBar = rootView.findViewById(Id.title_bar);
            if (titleBar == null) {
                missingId = "titleBar";
                break missingId;
            }

            return new ChatSettingGreetingBinding((LinearLayout) rootView, greetingEdit,
                    greetingSubmit, rootLayout, titleBar);
        }
        // Reached only through a break. For example, a layout lacking title_bar produces "Missing
        // required view with ID: titleBar".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
