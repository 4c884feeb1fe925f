/*
 * Zero-argument function that returns the fragment passed to its constructor.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

public final class FragmentHolderProvider extends Lambda implements Function0 {
 final Fragment fragment;

 public final Fragment provide() {
  // Returns the same reference on every call, unchanged and never null-checked.
  return fragment;
 }

 public FragmentHolderProvider(Fragment fragment) {
  super(0);
  this.fragment=fragment;
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
