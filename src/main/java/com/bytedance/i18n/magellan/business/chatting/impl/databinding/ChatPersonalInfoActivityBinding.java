/*
 * Binds the chat personal info layout: a navigation bar, a state view, an avatar picker and its
 * container, a form group, a nickname input, a hint text and a confirm button. The one-argument
 * inflate creates the layout with no parent, and the three-argument form can also attach it. Both
 * end in bind, which resolves the children in a fixed order and builds the binding only when all
 * of them are present. The root RelativeLayout also serves as contentContainer.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.bytedance.i18n.magellan.mux_business.form.MuxFormGroup;
import com.bytedance.i18n.magellan.mux_business.input.MuxWarningEditView;
import com.bytedance.i18n.magellan.mux_business.state.MuxStateView;
import com.selralin.seller.business.chatting.setting.AvatarSelectionView;

import app.resources4.LayoutIds;
import app.res.ResourceIds;

public final class ChatPersonalInfoActivityBinding implements ViewBinding {
    @NonNull
    public final AvatarSelectionView avatarSelection;
    @NonNull
    public final RelativeLayout avatarContainer;
    @NonNull
    public final RelativeLayout contentContainer;
    /**
     * Bound to the view with ID hint_text; the field name and the ID differ, so a search by either
     * name alone will miss the link.
     */
    @NonNull
    public final MuxTextView editNumber;
    @NonNull
    public final MuxFormGroup formGroup;
    @NonNull
    public final MuxWarningEditView nicknameInput;
    @NonNull
    public final MuxNavBar navBar;
    /**
     * Holds the MuxButton found under save_button, which arrives through the constructor's
     * saveButton2 parameter.
     */
    @NonNull
    public final MuxButton confirmButton;
    @NonNull
    public final MuxStateView state;
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Parameters follow bind's lookup order rather than field order, and three parameter names
     * differ from their fields: saveButton2 fills confirmButton, hintText2 fills editNumber and
     * stateView2 fills state.
     */
    private ChatPersonalInfoActivityBinding(@NonNull RelativeLayout rootView2, @NonNull MuxButton saveButton2, @NonNull MuxWarningEditView nicknameInput2, @NonNull MuxTextView hintText2, @NonNull AvatarSelectionView avatarSelection2, @NonNull RelativeLayout avatarContainer2, @NonNull MuxFormGroup formGroup2, @NonNull RelativeLayout contentContainer2, @NonNull MuxStateView stateView2, @NonNull MuxNavBar navBar2) {
        this.rootView = rootView2;
        this.confirmButton = saveButton2;
        this.nicknameInput = nicknameInput2;
        this.editNumber = hintText2;
        this.avatarSelection = avatarSelection2;
        this.avatarContainer = avatarContainer2;
        this.formGroup = formGroup2;
        this.contentContainer = contentContainer2;
        this.state = stateView2;
        this.navBar = navBar2;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * For callers with no parent: nothing is attached, and the inflater has no parent from which
     * to derive layout params.
     */
    @NonNull
    public static ChatPersonalInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatPersonalInfoActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, parent must be non-null, because the addView below
        // dereferences it.
        View root = inflater.inflate(LayoutIds.chat_personal_info_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only after the previous one succeeds, and i is reassigned first, so the
     * thrown message names the first absent ID in the order save_button, nickname_input,
     * hint_text, avatar_selection, avatar_container, form_group, state_view, nav_bar.
     */
    @NonNull
    public static ChatPersonalInfoActivityBinding bind(@NonNull View rootView2) {
        int i = ResourceIds.save_button;
        MuxButton muxButton = (MuxButton) ViewBindings.findChildViewById(rootView2, i);
        if (muxButton != null) {
            i = ResourceIds.nickname_input;
            MuxWarningEditView muxWarningEditView = (MuxWarningEditView) ViewBindings.findChildViewById(rootView2, i);
            if (muxWarningEditView != null) {
                i = ResourceIds.hint_text;
                MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(rootView2, i);
                if (muxTextView != null) {
                    i = ResourceIds.avatar_selection;
                    AvatarSelectionView avatarSelectionView = (AvatarSelectionView) ViewBindings.findChildViewById(rootView2, i);
                    if (avatarSelectionView != null) {
                        i = ResourceIds.avatar_container;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView2, i);
                        if (relativeLayout != null) {
                            i = ResourceIds.form_group;
                            MuxFormGroup muxFormGroup = (MuxFormGroup) ViewBindings.findChildViewById(rootView2, i);
                            if (muxFormGroup != null) {
                                // The root is cast only after form_group is found. A root that is
                                // not a RelativeLayout therefore fails here with a
                                // ClassCastException only when the first six children exist; an
                                // earlier miss still produces the missing-ID error.
                                RelativeLayout relativeLayout2 = (RelativeLayout) rootView2;
                                i = ResourceIds.state_view;
                                MuxStateView muxStateView = (MuxStateView) ViewBindings.findChildViewById(rootView2, i);
                                if (muxStateView != null) {
                                    i = ResourceIds.nav_bar;
                                    MuxNavBar muxNavBar = (MuxNavBar) ViewBindings.findChildViewById(rootView2, i);
                                    if (muxNavBar != null) {
                                        // relativeLayout2 is passed twice, so getRoot and
                                        // contentContainer return the same object.
                                        return new ChatPersonalInfoActivityBinding(relativeLayout2, muxButton, muxWarningEditView, muxTextView, avatarSelectionView, relativeLayout, muxFormGroup, relativeLayout2, muxStateView, muxNavBar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
