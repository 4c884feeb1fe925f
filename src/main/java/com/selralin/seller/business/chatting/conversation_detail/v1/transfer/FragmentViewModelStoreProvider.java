/*
 * Function object yielding the fragment's own ViewModelStore each time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreProvider extends Lambda implements Function0 {
 final Fragment fragment;

 public final ViewModelStore provide() {
  // No activity is looked up; the store is the fragment's, so its view models are not shared with
  // sibling fragments.
  ViewModelStore viewModelStore=fragment.getViewModelStore();
  Intrinsics.checkNotNullExpressionValue(viewModelStore, "this.viewModelStore");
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
