/*
 * Builds the view-model key as the prefix assem_ followed by the Java class name, for example
 * assem_com.selralin.seller.business.chatting.keyboard.ChatKeyboardViewModel. The key depends only
 * on the class, so every call for one class returns the same string.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class ViewModelKeyProvider extends Lambda implements Function0 {
   final KClass $vmClass;

   public ViewModelKeyProvider(KClass vmClass) {
      super(0);
      this.$vmClass = vmClass;
   }

   @Override
   public Object invoke() {
      return this.getViewModelKey();
   }

   public final String getViewModelKey() {
      return "assem_" + JvmClassMappingKt.getJavaClass(this.$vmClass).getName();
   }
}
