/*
 * Shared zero-argument function that builds an AssemViewModelFactory whenever it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.internal.Lambda;

public final class AssemblerFactoryProvider extends Lambda implements Function0 {
 public static final AssemblerFactoryProvider INSTANCE = new AssemblerFactoryProvider();

 public final AssemViewModelFactory provide() {
  // Returns a distinct factory on every call; INSTANCE carries no state to share.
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
