package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;

import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument provider that yields a fresh ViewModelHolder typed for TransferViewModel each time it is
 * invoked; INSTANCE is shared.
 */
public final class OperatorsViewModelProvider extends Lambda implements Function0 {
 public static final OperatorsViewModelProvider INSTANCE = new OperatorsViewModelProvider();

 public final ViewModelHolder<TransferViewModel> provide() {
  return new ViewModelHolder<>();
 }

 public OperatorsViewModelProvider() {
  super(0);
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
