/*
 * One-argument function reference to the generated binding's static inflate method, letting code
 * that expects a function of a LayoutInflater create the transfer fragment's view binding.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import android.view.LayoutInflater;

import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationTransferFragmentBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class BindingInflater extends FunctionReferenceImpl implements Function1 {
 public static final BindingInflater INSTANCE;
 static {
  INSTANCE=new BindingInflater();
 }

 BindingInflater() {
  // Arguments give arity 1, the owning class, the method name, its JVM signature and flags 0,
  // which the reflection support uses to describe and compare this reference.
  super(1, ChatConversationTransferFragmentBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/bytedance/i18n/magellan/business/chatting/impl/databinding/ChatConversationTransferFragmentBinding;", 0);
 }

 public final ChatConversationTransferFragmentBinding inflate(LayoutInflater p0) {
  // A null inflater throws at once rather than reaching inflate.
  Intrinsics.checkNotNullParameter(p0, "p0");
  return ChatConversationTransferFragmentBinding.inflate(p0);
 }

 @Override 
 public Object invoke(Object value) {
  // The untyped Function1 entry point casts its argument, so a non-LayoutInflater value throws
  // ClassCastException.
  return inflate((LayoutInflater) value);
 }
}
