/*
 * Function object that always yields the fragment captured at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
 final Fragment fragment;

 public final Fragment provide() {
  // No lookup or check: invoke returns exactly the stored reference.
  return fragment;
 }

 public FragmentProvider(Fragment fragment) {
  super(0);
  this.fragment=fragment;
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
