/*
 * A function reference from a LayoutInflater to a ChatConversationTransferFragmentBinding, usable
 * wherever a one-argument Kotlin function is expected. invoke forwards to inflate, which rejects a
 * null inflater and then hands the work to the binding class. The reference metadata names the
 * binding's inflate method and its JVM signature.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import android.view.LayoutInflater;

import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationTransferFragmentBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class BindingInflaterFunction extends FunctionReferenceImpl implements Function1<LayoutInflater, ChatConversationTransferFragmentBinding> {
    public static final BindingInflaterFunction INSTANCE = new BindingInflaterFunction();

    BindingInflaterFunction() {
        super(1, ChatConversationTransferFragmentBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/bytedance/i18n/magellan/business/chatting/impl/databinding/ChatConversationTransferFragmentBinding;", 0);
    }

    /**
     * checkNotNullParameter throws when p0 is null, before any binding code runs.
     */
    public final ChatConversationTransferFragmentBinding inflate(LayoutInflater p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ChatConversationTransferFragmentBinding.a(p0);
    }

    @Override
    public ChatConversationTransferFragmentBinding invoke(LayoutInflater p0) {
        return inflate(p0);
    }
}
