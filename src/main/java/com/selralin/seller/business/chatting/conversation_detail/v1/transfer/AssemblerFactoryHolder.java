/*
 * Stateless shared INSTANCE that, when invoked, hands out a freshly built AssemViewModelFactory.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.internal.Lambda;

public final class AssemblerFactoryHolder extends Lambda implements Function0 {
 public static final AssemblerFactoryHolder INSTANCE = new AssemblerFactoryHolder();

 public final AssemViewModelFactory provide() {
  // A new factory per invoke; nothing is cached, so two calls never return the same object.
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
