/*
 * Turns the captured KClass into a string key made of "assem_" and its Java class name.
 */
package com.selralin.seller.business.account.impl.business.email;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemNameProviderAlt extends Lambda<String> implements Function0<String> {
   final KClass kClass;

   public AssemNameProviderAlt(KClass kClass) {
      super(0);
      this.kClass = kClass;
   }

   @Override
   public final String invoke() {
      // getName keeps the '$' of nested classes, so a class a.b.Outer$Inner yields
      // "assem_a.b.Outer$Inner".
      return "assem_" + JvmClassMappingKt.getJavaClass(this.kClass).getName();
   }
}
