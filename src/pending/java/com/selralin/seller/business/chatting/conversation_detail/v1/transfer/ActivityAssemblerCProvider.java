package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.c_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Resolves the c_2 from the activity's assembler, using the activity rather than the fragment as
 * lifecycle owner.
 */
public final class ActivityAssemblerCProvider extends Lambda implements Function0 {
 final Fragment fragment;

 public final c_2 provide() {
  Assembler.a_2 assembler=Assembler.a;
  FragmentActivity activity=fragment.requireActivity();
  Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
  // Owner is the activity, so the result follows the activity lifecycle, not this fragment's.
  return assembler.a(activity).c((LifecycleOwner) fragment.getActivity());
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
