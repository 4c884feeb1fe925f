package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import androidx.fragment.app.Fragment;

import q.g.b.q_2;

/**
 * Returns the fragment captured at construction; it never changes after that.
 */
public final class FragmentProvider extends q_2 implements q.g.a.a_2 {
 final Fragment fragment;

 public final Fragment provide() {
  return fragment;
 }

 public FragmentProvider(Fragment fragment) {
  super(0);
  this.fragment=fragment;
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
