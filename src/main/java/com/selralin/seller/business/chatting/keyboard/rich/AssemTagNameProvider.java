/*
 * Builds a tag string for a Kotlin class as a zero-argument function.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class AssemTagNameProvider extends Lambda implements Function0 {
    final KClass $kClass;

    /**
     * Concatenates the prefix with the fully qualified Java class name, so a class a.b.Foo yields
     * assem_a.b.Foo; nested classes keep the dollar sign that getName produces.
     */
    public final String getTagName() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("assem_");
        stringBuilder.append(JvmClassMappingKt.getJavaClass(this.$kClass).getName());
        return stringBuilder.toString();
    }

    public AssemTagNameProvider(KClass kClass) {
        super(0);
        this.$kClass = kClass;
    }

    @Override
    public Object invoke() {
        return getTagName();
    }
}
