package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import q.g.b.q_2;
import q.l.c_2;

/**
 * Builds a string tag from a class, so each class maps to one tag.
 */
public final class AssemTagProvider extends q_2 implements q.g.a.a_2 {
 final c_2 kClass;

 // Tag is the class name prefixed with "assem_".
 public final String provide() {
  StringBuilder sb=new StringBuilder();
  sb.append("assem_");
  // Uses the full Java class name, so classes with the same simple name get different tags.
  sb.append(q.g.a_2.a(kClass).getName());
  return sb.toString();
 }

 public AssemTagProvider(c_2 kClass) {
  super(0);
  this.kClass=kClass;
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
