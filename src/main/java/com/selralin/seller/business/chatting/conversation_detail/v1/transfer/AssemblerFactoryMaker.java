/*
 * Shared stateless function object producing a new AssemViewModelFactory each time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.internal.Lambda;

public final class AssemblerFactoryMaker extends Lambda implements Function0 {
 public static final AssemblerFactoryMaker INSTANCE = new AssemblerFactoryMaker();

 public final AssemViewModelFactory provide() {
  // No caching: each invoke allocates a separate factory, and INSTANCE holds no fields.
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
