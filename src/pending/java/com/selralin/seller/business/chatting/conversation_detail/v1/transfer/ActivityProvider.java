package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import q.g.b.p_2;
import q.g.b.q_2;

/**
 * Defers the activity lookup to invoke time; requireActivity throws if the fragment is detached
 * then.
 */
public final class ActivityProvider extends q_2 implements q.g.a.a_2 {
 final Fragment fragment;

 public final FragmentActivity provide() {
  FragmentActivity activity=fragment.requireActivity();
  p_2.b(activity, "requireActivity()");
  return activity;
 }

 public ActivityProvider(Fragment fragment) {
  super(0);
  this.fragment=fragment;
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
