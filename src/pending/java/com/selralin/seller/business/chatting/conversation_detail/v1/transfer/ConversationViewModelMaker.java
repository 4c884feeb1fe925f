package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.jedi_vm.viewModel.b_2;

import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument provider; it yields a new b_2 typed for TransferViewModel on every invoke.
 */
public final class ConversationViewModelMaker extends Lambda implements Function0 {
 public static final ConversationViewModelMaker INSTANCE = new ConversationViewModelMaker();

 public final b_2<TransferViewModel> provide() {
  return new b_2<>();
 }

 public ConversationViewModelMaker() {
  super(0);
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
