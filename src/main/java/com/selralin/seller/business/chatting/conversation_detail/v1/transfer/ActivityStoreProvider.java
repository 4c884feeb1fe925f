/*
 * Zero-argument function returning the ViewModelStore of the fragment's host activity, resolved
 * anew on each invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityStoreProvider extends Lambda implements Function0 {
 final Fragment fragment;

 public final ViewModelStore provide() {
  // Throws IllegalStateException if the fragment is unattached, so call only while attached.
  FragmentActivity activity=fragment.requireActivity();
  Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
  // Taking the activity's store rather than the fragment's means view models kept in it are shared
  // by every fragment of that activity and outlive this fragment.
  ViewModelStore viewModelStore=activity.getViewModelStore();
  Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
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
