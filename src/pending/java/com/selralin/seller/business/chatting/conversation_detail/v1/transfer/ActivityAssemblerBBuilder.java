package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.b_2;

import q.g.b.p_2;
import q.g.b.q_2;

/**
 * Resolves b_2 from the activity's assembler, with the activity as owner so it outlives this
 * fragment.
 */
public final class ActivityAssemblerBBuilder extends q_2 implements q.g.a.a_2 {
 final Fragment fragment;

 public final b_2 provide() {
  Assembler.a_2 assembler=Assembler.a;
  FragmentActivity activity=fragment.requireActivity();
  p_2.b(activity, "requireActivity()");
  // The activity, not the fragment, is the lifecycle owner passed to b.
  return assembler.a(activity).b((LifecycleOwner) fragment.getActivity());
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
