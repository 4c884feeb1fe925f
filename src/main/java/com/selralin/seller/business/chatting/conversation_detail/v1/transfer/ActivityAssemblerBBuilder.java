/*
 * Zero-argument function object that looks up the assembler of the fragment's host activity and
 * returns the component it keeps for that activity as owner. invoke forwards to provide, so the
 * lookup runs on every call, not at construction.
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
 * Resolves AssemblerComponent from the activity's assembler, with the activity as owner so it outlives this
 * fragment.
 */
public final class ActivityAssemblerBBuilder extends Lambda implements Function0 {
 final Fragment fragment;

 public final AssemblerComponent provide() {
  Assembler.Companion assembler=Assembler.Companion;
  // requireActivity throws IllegalStateException while the fragment is unattached, so invoke only
  // between attach and detach.
  FragmentActivity activity=fragment.requireActivity();
  Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
  // Passing the activity rather than the fragment here makes this differ from
  // FragmentAssemblerBProvider, which asks the same assembler with the fragment as owner.
  return assembler.of(activity).componentOf((LifecycleOwner) fragment.getActivity());
 }

 public ActivityAssemblerBBuilder(Fragment fragment) {
  super(0);
  this.fragment=fragment;
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
