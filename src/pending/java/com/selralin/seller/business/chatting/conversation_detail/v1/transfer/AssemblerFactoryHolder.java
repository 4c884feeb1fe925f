package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import q.g.b.q_2;

/**
 * Zero-argument provider creating a new AssemViewModelFactory each invoke; INSTANCE is a shared,
 * stateless singleton.
 */
public final class AssemblerFactoryHolder extends q_2 implements q.g.a.a_2 {
 public static final AssemblerFactoryHolder INSTANCE = new AssemblerFactoryHolder();

 public final AssemViewModelFactory provide() {
  return new AssemViewModelFactory();
 }

 public AssemblerFactoryHolder() {
  super(0);
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
