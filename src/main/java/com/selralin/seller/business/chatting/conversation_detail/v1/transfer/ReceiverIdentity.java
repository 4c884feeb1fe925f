package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * One-argument function that hands back its ViewState argument as is, so callers needing a mapping can
 * pass it.
 */
public final class ReceiverIdentity extends Lambda implements Function1 {
 public static final ReceiverIdentity INSTANCE = new ReceiverIdentity();

 public ReceiverIdentity() {
  super(1);
 }

 // Returns the receiver unchanged.
 public final ViewState identify(ViewState receiver) {
  // Fails at once on a null receiver instead of returning null to the caller.
  Intrinsics.checkNotNullParameter(receiver, "$receiver");
  return receiver;
 }

 @Override 
 public Object invoke(Object value) {
  return identify((ViewState) value);
 }
}
