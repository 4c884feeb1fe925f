/*
 * Builds a string key from the captured class by prefixing its Java class name with "assem_"; for
 * example a class com.example.Foo gives "assem_com.example.Foo".
 */
package com.selralin.seller.business.account.impl.business.code;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class SendCodeFragment$AssemNameProvider extends Lambda<String> implements Function0<String> {
    final KClass $this_assemNameProviderForViewModel;

    @Override
    public final String invoke() {
        // getName returns the binary name, so a nested class keeps its '$' separator, e.g.
        // "assem_pkg.Outer$Inner"; the same class always yields the same key.
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$this_assemNameProviderForViewModel).getName();
    }

    public SendCodeFragment$AssemNameProvider(KClass kClass) {
        super(0);
        this.$this_assemNameProviderForViewModel = kClass;
    }
}
