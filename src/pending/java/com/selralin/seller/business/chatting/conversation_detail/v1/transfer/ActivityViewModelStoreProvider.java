/*
 * Zero-argument function returning the host activity's ViewModelStore, looked up again on each
 * invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
 final Fragment fragment;

 public final ViewModelStore provide() {
  // Fails with IllegalStateException while the fragment is detached.
  FragmentActivity activity=fragment.requireActivity();
  Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
  // The activity's store is shared by every fragment in that activity, so view models stored here
  // survive this fragment being destroyed.
  ViewModelStore viewModelStore=activity.getViewModelStore();
  Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
  return viewModelStore;
 }

 public ActivityViewModelStoreProvider(Fragment fragment) {
  super(0);
  this.fragment=fragment;
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
