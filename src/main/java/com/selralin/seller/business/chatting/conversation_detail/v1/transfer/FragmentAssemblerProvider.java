/*
 * On invoke, fetches the AssemblerComponent that the host activity's assembler keeps for this
 * fragment as owner. The same lookup is repeated on each call, so it tracks the current attachment
 * and fails while the fragment is detached.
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
 * Resolves AssemblerComponent from the activity's assembler, owned by the fragment so it follows the fragment
 * lifecycle.
 */
public final class FragmentAssemblerProvider extends Lambda implements Function0 {
 final Fragment fragment;

 public final AssemblerComponent provide() {
  Assembler.Companion assembler=Assembler.Companion;
  // Throws IllegalStateException if the fragment has no activity at call time.
  FragmentActivity activity=fragment.requireActivity();
  Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
  // The fragment is the owner key, so two fragments in one activity get separate components.
  return assembler.of(activity).componentOf((LifecycleOwner) fragment);
 }

 public FragmentAssemblerProvider(Fragment fragment) {
  super(0);
  this.fragment=fragment;
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
