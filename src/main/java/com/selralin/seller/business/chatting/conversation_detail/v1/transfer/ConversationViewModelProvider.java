package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument provider that builds a new ViewModelHolder typed for ConversationDetailState on every invoke,
 * not a cached one.
 */
public final class ConversationViewModelProvider extends Lambda implements Function0 {
 public static final ConversationViewModelProvider INSTANCE = new ConversationViewModelProvider();

 public final ViewModelHolder<ConversationDetailState> provide() {
  return new ViewModelHolder<>();
 }

 public ConversationViewModelProvider() {
  super(0);
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
