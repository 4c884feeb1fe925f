/*
 * Gives access to a single FrameLayout root through getRoot, with no child view fields and no bind
 * or inflate method here to fill it.
 */
package com.bytedance.i18n.magellan.business.chatting.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatConversationEditReasonUploadItemBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
