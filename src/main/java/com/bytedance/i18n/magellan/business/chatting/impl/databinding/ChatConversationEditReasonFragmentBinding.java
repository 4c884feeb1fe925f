/*
 * Holds typed references to a screen's views under a RelativeLayout root: a scroll view, two
 * linear layouts, an input field, a recycler view, a text view and a submit button. bind looks up
 * all seven children in a fixed order. It either builds the binding with all of them or throws,
 * naming the first one it could not find. There is no inflate method here, so callers inflate the
 * layout themselves and pass its root to bind.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.i18n.android.magellan.mux.button.MuxButton;
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView;
import com.selralin.seller.business.chatting.conversation_detail.view.widget.InputEditTextField;

import app.res.ResourceIds;

import com.selralin.seller.R;

public final class ChatConversationEditReasonFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MuxButton submit;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final InputEditTextField inputField;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MuxTextView textView;

    /**
     * The parameter order differs from the field declaration order, and layout and containerLayout
     * share a type, so swapping those two arguments in bind would compile yet attach the wrong
     * view to each field.
     */
    private ChatConversationEditReasonFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout layout, @NonNull InputEditTextField inputField,
            @NonNull RecyclerView recyclerView, @NonNull LinearLayout containerLayout,
            @NonNull MuxTextView textView, @NonNull NestedScrollView scrollView,
            @NonNull MuxButton submit) {
        this.rootView = rootView;
        this.layout = layout;
        this.inputField = inputField;
        this.recyclerView = recyclerView;
        this.containerLayout = containerLayout;
        this.textView = textView;
        this.scrollView = scrollView;
        this.submit = submit;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatConversationEditReasonFragmentBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so the error can name the missing view.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first null. For example, if layout and
            // inputField resolve but the recycler view does not, id still holds
            // edit_reason_recycler_view when control leaves the block, and no later view is looked
            // up.
            id = ResourceIds.edit_reason_layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = ResourceIds.edit_reason_input_field;
            InputEditTextField inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = ResourceIds.edit_reason_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.edit_reason_container_layout;
            LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = ResourceIds.edit_reason_text_view;
            MuxTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ResourceIds.edit_reason_scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // This id is read from R while the others come from ResourceIds; either way it must
            // match an id in the inflated layout, or this lookup returns null.
            id = R.id.submit;
            MuxButton submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed, so every @NonNull field gets a view;
            // the RelativeLayout cast throws ClassCastException for any other root type.
            return new ChatConversationEditReasonFragmentBinding((RelativeLayout) rootView, layout,
                    inputField, recyclerView, containerLayout, textView, scrollView, submit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
