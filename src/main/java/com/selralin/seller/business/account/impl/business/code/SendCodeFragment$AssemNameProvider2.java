/*
 * Produces the key "assem_" followed by the Java name of the captured class, so two providers
 * built from the same class return equal strings.
 */
package com.selralin.seller.business.account.impl.business.code;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class SendCodeFragment$AssemNameProvider2 extends Lambda<String> implements Function0<String> {
    final KClass $this_assemNameProviderForViewModel;

    @Override
    public final String invoke() {
        // The key is recomputed on every call from the class, not cached; a class named
        // com.example.Bar gives "assem_com.example.Bar".
        return "assem_" + JvmClassMappingKt.getJavaClass(this.$this_assemNameProviderForViewModel).getName();
    }

    public SendCodeFragment$AssemNameProvider2(KClass kClass) {
        super(0);
        this.$this_assemNameProviderForViewModel = kClass;
    }
}
