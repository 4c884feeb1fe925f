/*
 * Zero-argument function whose shared INSTANCE creates a view model factory on demand.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.internal.Lambda;

public final class AssemblerFactoryBuilder extends Lambda implements Function0 {
 public static final AssemblerFactoryBuilder INSTANCE = new AssemblerFactoryBuilder();

 public final AssemViewModelFactory provide() {
  // Each call returns a new AssemViewModelFactory; the INSTANCE itself keeps no state between
  // calls.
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
