/*
 * Zero-argument function returning the AssemComponentProvider that the host activity's assembler
 * keeps for this fragment as owner. Resolution happens on every invoke via provide, with nothing
 * cached, and needs an attached fragment.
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
 * Resolves the AssemComponentProvider from the activity's assembler with the fragment as lifecycle owner, so it
 * follows the fragment.
 */
public final class FragmentAssemblerCProvider extends Lambda implements Function0 {
 final Fragment fragment;

 public final AssemComponentProvider provide() {
  Assembler.Companion assembler=Assembler.Companion;
  // Throws IllegalStateException when unattached; the activity serves only to find the assembler.
  FragmentActivity activity=fragment.requireActivity();
  Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
  // Keyed to the fragment, unlike ActivityAssemblerCProvider, which passes the activity.
  return assembler.of(activity).providerOf((LifecycleOwner) fragment);
 }

 public FragmentAssemblerCProvider(Fragment fragment) {
  super(0);
  this.fragment=fragment;
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
