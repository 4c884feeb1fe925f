/*
 * When invoked, fetches the component that the host activity's assembler keeps for the activity as
 * owner. The work happens in provide on each invoke, so the same object can be called repeatedly
 * and reflects whatever activity the fragment is attached to then.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Resolves the AssemblerComponent from the activity's assembler, keyed to the activity as lifecycle owner rather
 * than the fragment.
 */
public final class ActivityAssemblerBProvider extends Lambda implements Function0 {
 final Fragment fragment;

 public final AssemblerComponent provide() {
  Assembler.Companion assembler=Assembler.Companion;
  // Fails with IllegalStateException if the fragment has no activity yet; the null check after it
  // throws with the given message instead of returning null.
  FragmentActivity activity=fragment.requireActivity();
  Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
  return assembler.of(activity).componentOf((LifecycleOwner) fragment.getActivity());
 }

 public ActivityAssemblerBProvider(Fragment fragment) {
  super(0);
  this.fragment=fragment;
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
