package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import q.g.b.q_2;

/**
 * Zero-argument provider producing a new AssemViewModelFactory per invoke through a shared,
 * stateless INSTANCE.
 */
public final class AssemblerFactoryMaker extends q_2 implements q.g.a.a_2 {
 public static final AssemblerFactoryMaker INSTANCE = new AssemblerFactoryMaker();

 public final AssemViewModelFactory provide() {
  return new AssemViewModelFactory();
 }

 public AssemblerFactoryMaker() {
  super(0);
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
