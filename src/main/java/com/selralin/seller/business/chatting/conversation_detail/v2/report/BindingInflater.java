/*
 * Kotlin function-reference object that wraps ChatConversationReportReasonFragmentBinding.bind,
 * turning an already inflated root view into its binding. ReportReasonFragmentV2 passes INSTANCE
 * to fragmentViewBinding, so this is how that fragment's getBinding obtains its binding.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report;

import android.view.View;

import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationReportReasonFragmentBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class BindingInflater extends FunctionReferenceImpl implements Function1 {
    public static final BindingInflater INSTANCE = new BindingInflater();

    public final ChatConversationReportReasonFragmentBinding bindBinding(View view) {
        // Rejects a null view with an exception naming the parameter p0, before bind is reached.
        Intrinsics.checkNotNullParameter(view, "p0");
        return ChatConversationReportReasonFragmentBinding.bind(view);
    }

    BindingInflater() {
        // Arity 1, together with the owner class, method name and JVM signature, describes the
        // referenced bind method for Kotlin reflection.
        super(1, ChatConversationReportReasonFragmentBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/bytedance/i18n/magellan/business/chatting/impl/databinding/ChatConversationReportReasonFragmentBinding;",
                0);
    }

    @Override
    public Object invoke(Object obj) {
        return bindBinding((View) obj);
    }
}
