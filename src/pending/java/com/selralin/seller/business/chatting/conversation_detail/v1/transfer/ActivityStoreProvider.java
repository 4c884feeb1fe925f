package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import q.g.b.p_2;
import q.g.b.q_2;

/**
 * Returns the activity's ViewModelStore, shared by every fragment of that activity; throws if
 * detached.
 */
public final class ActivityStoreProvider extends q_2 implements q.g.a.a_2 {
 final Fragment fragment;

 public final ViewModelStore provide() {
  FragmentActivity activity=fragment.requireActivity();
  p_2.b(activity, "requireActivity()");
  ViewModelStore viewModelStore=activity.getViewModelStore();
  p_2.b(viewModelStore, "requireActivity().viewModelStore");
  return viewModelStore;
 }

 public ActivityStoreProvider(Fragment fragment) {
  super(0);
  this.fragment=fragment;
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
