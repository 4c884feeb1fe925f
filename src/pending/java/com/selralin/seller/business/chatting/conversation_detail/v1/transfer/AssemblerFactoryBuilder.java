package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import q.g.b.q_2;

/**
 * Zero-argument provider making a new AssemViewModelFactory on every invoke; INSTANCE is shared
 * and stateless.
 */
public final class AssemblerFactoryBuilder extends q_2 implements q.g.a.a_2 {
 public static final AssemblerFactoryBuilder INSTANCE = new AssemblerFactoryBuilder();

 public final AssemViewModelFactory provide() {
  return new AssemViewModelFactory();
 }

 public AssemblerFactoryBuilder() {
  super(0);
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
