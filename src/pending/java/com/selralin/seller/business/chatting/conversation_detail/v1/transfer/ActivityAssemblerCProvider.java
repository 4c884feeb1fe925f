package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.c_2;

import q.g.b.p_2;
import q.g.b.q_2;

/**
 * Resolves the c_2 from the activity's assembler, using the activity rather than the fragment as
 * lifecycle owner.
 */
public final class ActivityAssemblerCProvider extends q_2 implements q.g.a.a_2 {
 final Fragment fragment;

 public final c_2 provide() {
  Assembler.a_2 assembler=Assembler.a;
  FragmentActivity activity=fragment.requireActivity();
  p_2.b(activity, "requireActivity()");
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
