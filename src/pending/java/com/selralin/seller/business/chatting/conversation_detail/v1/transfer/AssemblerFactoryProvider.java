package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import q.g.b.q_2;

/**
 * Zero-argument provider returning a new AssemViewModelFactory per invoke; the singleton holds no
 * state.
 */
public final class AssemblerFactoryProvider extends q_2 implements q.g.a.a_2 {
 public static final AssemblerFactoryProvider INSTANCE = new AssemblerFactoryProvider();

 public final AssemViewModelFactory provide() {
  return new AssemViewModelFactory();
 }

 public AssemblerFactoryProvider() {
  super(0);
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
