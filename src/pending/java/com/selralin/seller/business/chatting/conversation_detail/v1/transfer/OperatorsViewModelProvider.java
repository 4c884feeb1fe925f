package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import com.bytedance.assem.jedi_vm.viewModel.b_2;

import q.g.b.q_2;

/**
 * Zero-argument provider that yields a fresh b_2 typed for TransferViewModel each time it is
 * invoked; INSTANCE is shared.
 */
public final class OperatorsViewModelProvider extends q_2 implements q.g.a.a_2 {
 public static final OperatorsViewModelProvider INSTANCE = new OperatorsViewModelProvider();

 public final b_2<TransferViewModel> provide() {
  return new b_2<>();
 }

 public OperatorsViewModelProvider() {
  super(0);
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
