/*
 * Turns an already inflated root View into a ChatConversationReportReasonFragmentBinding through
 * that class's static bind method, packaged as a Kotlin one-argument function reference.
 * ReportReasonFragment hands INSTANCE to its view-binding delegate, which invokes it with the
 * fragment's view.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report;

import android.view.View;

import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationReportReasonFragmentBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class BindingFactory extends FunctionReferenceImpl implements Function1 {
   public static final BindingFactory INSTANCE = new BindingFactory();

   BindingFactory() {
      // Arity 1, the owner class, the name "bind" and its JVM signature describe the referenced
      // method for Kotlin reflection.
      super(1, ChatConversationReportReasonFragmentBinding.class, "bind", "bind(Landroid/view/View;)Lcom/bytedance/i18n/magellan/business/chatting/impl/databinding/ChatConversationReportReasonFragmentBinding;", 0);
   }

   public final ChatConversationReportReasonFragmentBinding bindView(View view) {
      return ChatConversationReportReasonFragmentBinding.bind(view);
   }

   @Override
   public Object invoke(Object view) {
      return this.bindView((View)view);
   }
}
