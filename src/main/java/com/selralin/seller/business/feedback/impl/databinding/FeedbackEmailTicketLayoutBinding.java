/*
 * Binds an email ticket form laid out in a ConstraintLayout: a container, three text fields, two
 * multi-select fields, a hint, a submit button and a nav bar. The inflate overloads create the
 * views from the emailTicketLayout resource and pass the new root to bind, which looks up each
 * child by id in a fixed order, casts the root and builds the instance through the private
 * constructor. getRoot returns that root, and every field is final and assigned once there.
 */
package com.selralin.seller.business.feedback.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.bytedance.i18n.android.magellan.mux.navigation.MuxNavBar;
import com.selralin.seller.business.feedback.email_ticket.EmailTicketEditTextField;
import com.selralin.seller.business.feedback.email_ticket.MultiSelectField;

import mp1.ComplaintSource;
import resources.ImageOptions;

public final class FeedbackEmailTicketLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final EmailTicketEditTextField descriptionField;

    @NonNull
    public final EmailTicketEditTextField emailField;

    @NonNull
    public final MuxTextView hintText;

    @NonNull
    public final EmailTicketEditTextField nameField;

    @NonNull
    public final MultiSelectField priorityField;

    @NonNull
    public final MuxNavBar navBar;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MuxButton submitButton;

    @NonNull
    public final MultiSelectField typeField;

    /**
     * Parameter order is root, container, name, email, type, priority, description, hint, submit,
     * nav bar; the three EmailTicketEditTextField and two MultiSelectField parameters share types,
     * so a swap within either group compiles yet stores the wrong view.
     */
    private FeedbackEmailTicketLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout, @NonNull EmailTicketEditTextField emailTicketEditTextField, @NonNull EmailTicketEditTextField emailTicketEditTextField2, @NonNull MultiSelectField multiSelectField, @NonNull MultiSelectField multiSelectField2, @NonNull EmailTicketEditTextField emailTicketEditTextField3, @NonNull MuxTextView muxTextView, @NonNull MuxButton muxButton, @NonNull MuxNavBar muxNavBar) {
        this.rootView = constraintLayout;
        this.container = linearLayout;
        this.nameField = emailTicketEditTextField;
        this.emailField = emailTicketEditTextField2;
        this.typeField = multiSelectField;
        this.priorityField = multiSelectField2;
        this.descriptionField = emailTicketEditTextField3;
        this.hintText = muxTextView;
        this.submitButton = muxButton;
        this.navBar = muxNavBar;
    }

    @NonNull
    public static FeedbackEmailTicketLayoutBinding bind(@NonNull View view) {
        // Each id is stored before its lookup so the exception below names the first missing
        // child; with every view present except the submit button, for example, id ends at
        // ComplaintSource.submitButton.
        int id = ComplaintSource.container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = ComplaintSource.nameField;
            EmailTicketEditTextField emailTicketEditTextField = (EmailTicketEditTextField) ViewBindings.findChildViewById(view, id);
            if (emailTicketEditTextField != null) {
                id = ComplaintSource.emailField;
                EmailTicketEditTextField emailTicketEditTextField2 = (EmailTicketEditTextField) ViewBindings.findChildViewById(view, id);
                if (emailTicketEditTextField2 != null) {
                    // typeField and priorityField are both MultiSelectField and are told apart
                    // only by their ids.
                    id = ComplaintSource.typeField;
                    MultiSelectField multiSelectField = (MultiSelectField) ViewBindings.findChildViewById(view, id);
                    if (multiSelectField != null) {
                        id = ComplaintSource.priorityField;
                        MultiSelectField multiSelectField2 = (MultiSelectField) ViewBindings.findChildViewById(view, id);
                        if (multiSelectField2 != null) {
                            id = ComplaintSource.descriptionField;
                            EmailTicketEditTextField emailTicketEditTextField3 = (EmailTicketEditTextField) ViewBindings.findChildViewById(view, id);
                            if (emailTicketEditTextField3 != null) {
                                id = ComplaintSource.hintText;
                                MuxTextView muxTextView = (MuxTextView) ViewBindings.findChildViewById(view, id);
                                if (muxTextView != null) {
                                    id = ComplaintSource.submitButton;
                                    MuxButton muxButton = (MuxButton) ViewBindings.findChildViewById(view, id);
                                    if (muxButton != null) {
                                        id = ComplaintSource.navBar;
                                        MuxNavBar muxNavBar = (MuxNavBar) ViewBindings.findChildViewById(view, id);
                                        if (muxNavBar != null) {
                                            // The root cast comes last, so a missing child is
                                            // reported before a root that is not a
                                            // ConstraintLayout causes ClassCastException.
                                            return new FeedbackEmailTicketLayoutBinding((ConstraintLayout) view, linearLayout, emailTicketEditTextField, emailTicketEditTextField2, multiSelectField, multiSelectField2, emailTicketEditTextField3, muxTextView, muxButton, muxNavBar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FeedbackEmailTicketLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with a null parent and no attach, so LayoutInflater generates no layout params
        // from a parent for the new root.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FeedbackEmailTicketLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attach is passed as false even when attachToParent is true, so the parent only supplies
        // layout params and the view is added by hand below; attachToParent true requires a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(ImageOptions.emailTicketLayout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView, so a missing child throws with the view already attached to
        // the parent.
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root cast in bind, typed as ConstraintLayout.
        return this.rootView;
    }
}
