package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import q.g.b.p_2;
import q.g.b.q_2;

/**
 * Lazily resolves the host activity of the held fragment at call time rather than at construction.
 */
public final class RequireActivityProvider extends q_2 implements q.g.a.a_2 {
 final Fragment fragment;

 public final FragmentActivity provide() {
  // requireActivity throws if the fragment is not attached, so call this only while attached.
  FragmentActivity activity=fragment.requireActivity();
  p_2.b(activity, "requireActivity()");
  return activity;
 }

 public RequireActivityProvider(Fragment fragment) {
  super(0);
  this.fragment=fragment;
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
