package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import com.bytedance.assem.jedi_vm.viewModel.b_2;
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState;

import q.g.b.q_2;

/**
 * Zero-argument provider creating a new b_2 for ConversationDetailState whenever invoked; the
 * INSTANCE itself carries no state.
 */
public final class ConversationViewModelBuilder extends q_2 implements q.g.a.a_2 {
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
