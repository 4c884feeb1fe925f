/*
 * Supplies TransferViewModel holders through Kotlin's Function0 interface, so code that expects a
 * zero-argument function can call invoke, which forwards to the typed provide method.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;

import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument provider; it yields a new ViewModelHolder typed for TransferViewModel on every invoke.
 */
public final class ConversationViewModelMaker extends Lambda implements Function0 {
 public static final ConversationViewModelMaker INSTANCE = new ConversationViewModelMaker();

 public final ViewModelHolder<TransferViewModel> provide() {
  return new ViewModelHolder<>();
 }

 public ConversationViewModelMaker() {
  // Passes arity 0 to Lambda, matching Function0's zero parameters.
  super(0);
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
