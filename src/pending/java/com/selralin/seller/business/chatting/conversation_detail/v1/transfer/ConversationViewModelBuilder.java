package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.jedi_vm.viewModel.b_2;
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState;

import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument provider creating a new b_2 for ConversationDetailState whenever invoked; the
 * INSTANCE itself carries no state.
 */
public final class ConversationViewModelBuilder extends Lambda implements Function0 {
 public static final ConversationViewModelBuilder INSTANCE = new ConversationViewModelBuilder();

 public final b_2<ConversationDetailState> provide() {
  return new b_2<>();
 }

 public ConversationViewModelBuilder() {
  super(0);
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
