/*
 * Builds a string tag from a Kotlin class: "assem_" followed by its Java class name.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemTagProvider extends Lambda implements Function0 {
 final KClass kClass;

 // Tag is the class name prefixed with "assem_".
 public final String provide() {
  StringBuilder sb=new StringBuilder();
  sb.append("assem_");
  // getName returns the binary name, so a nested class B inside a.A yields "assem_a.A$B".
  sb.append(JvmClassMappingKt.getJavaClass(kClass).getName());
  return sb.toString();
 }

 public AssemTagProvider(KClass kClass) {
  super(0);
  this.kClass=kClass;
 }

 @Override 
 public Object invoke() {
  return provide();
 }
}
