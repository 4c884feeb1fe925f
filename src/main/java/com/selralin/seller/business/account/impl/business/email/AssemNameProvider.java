/*
 * Builds a key by putting "assem_" before the fully qualified Java class name of the captured
 * KClass; for example, a class a.b.C yields "assem_a.b.C".
 */
package com.selralin.seller.business.account.impl.business.email;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemNameProvider extends Lambda<String> implements Function0<String> {
   final KClass kClass;

   public AssemNameProvider(KClass kClass) {
      super(0);
      this.kClass = kClass;
   }

   @Override
   public final String invoke() {
      return "assem_" + JvmClassMappingKt.getJavaClass(this.kClass).getName();
   }
}
