package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.b_2;

import q.g.b.p_2;
import q.g.b.q_2;

/**
 * Resolves b_2 from the activity's assembler, owned by the fragment so it follows the fragment
 * lifecycle.
 */
public final class FragmentAssemblerProvider extends q_2 implements q.g.a.a_2 {
 final Fragment fragment;

 public final b_2 provide() {
  Assembler.a_2 assembler=Assembler.a;
  FragmentActivity activity=fragment.requireActivity();
  p_2.b(activity, "requireActivity()");
  // The fragment is the owner; requireActivity above throws if the fragment is detached.
  return assembler.a(activity).b((LifecycleOwner) fragment);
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
