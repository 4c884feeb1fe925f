package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument provider creating a new ViewModelHolder for ConversationDetailState whenever invoked; the
 * INSTANCE itself carries no state.
 */
public final class ConversationViewModelBuilder extends Lambda implements Function0 {
 public static final ConversationViewModelBuilder INSTANCE = new ConversationViewModelBuilder();

 public final ViewModelHolder<ConversationDetailState> provide() {
  return new ViewModelHolder<>();
 }

 public ConversationViewModelBuilder() {
  super(0);
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
