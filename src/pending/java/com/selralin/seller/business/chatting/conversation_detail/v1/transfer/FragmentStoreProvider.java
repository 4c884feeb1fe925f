package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import q.g.b.p_2;
import q.g.b.q_2;

/**
 * Fragment-scoped ViewModelStore: its view models are cleared with this fragment and not shared
 * with the activity.
 */
public final class FragmentStoreProvider extends q_2 implements q.g.a.a_2 {
 final Fragment fragment;

 public final ViewModelStore provide() {
  ViewModelStore viewModelStore=fragment.getViewModelStore();
  p_2.b(viewModelStore, "this.viewModelStore");
  return viewModelStore;
 }

 public FragmentStoreProvider(Fragment fragment) {
  super(0);
  this.fragment=fragment;
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
