package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import q.g.b.p_2;
import q.g.b.q_2;

/**
 * Gives the fragment-scoped ViewModelStore, so view models from it are cleared with this fragment,
 * not the activity.
 */
public final class FragmentViewModelStoreProvider extends q_2 implements q.g.a.a_2 {
 final Fragment fragment;

 public final ViewModelStore provide() {
  ViewModelStore viewModelStore=fragment.getViewModelStore();
  p_2.b(viewModelStore, "this.viewModelStore");
  return viewModelStore;
 }

 public FragmentViewModelStoreProvider(Fragment fragment) {
  super(0);
  this.fragment=fragment;
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
