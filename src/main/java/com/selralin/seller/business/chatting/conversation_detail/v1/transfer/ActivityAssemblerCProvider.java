/*
 * Function object whose invoke resolves the AssemComponentProvider held by the host activity's
 * assembler for the activity as owner. Nothing is cached: every invoke repeats the lookup through
 * provide, so it needs the fragment attached at call time rather than at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Resolves the AssemComponentProvider from the activity's assembler, using the activity rather than the fragment as
 * lifecycle owner.
 */
public final class ActivityAssemblerCProvider extends Lambda implements Function0 {
 final Fragment fragment;

 public final AssemComponentProvider provide() {
  Assembler.Companion assembler=Assembler.Companion;
  // Throws IllegalStateException when no activity is attached; checkNotNullExpressionValue then
  // throws with the message given if the value is null.
  FragmentActivity activity=fragment.requireActivity();
  Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
  // Uses providerOf rather than componentOf, keyed to the activity.
  return assembler.of(activity).providerOf((LifecycleOwner) fragment.getActivity());
 }

 public ActivityAssemblerCProvider(Fragment fragment) {
  super(0);
  this.fragment=fragment;
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
