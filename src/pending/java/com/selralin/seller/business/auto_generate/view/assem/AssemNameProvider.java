package com.selralin.seller.business.auto_generate.view.assem;

import q.g.a.a_2;
import q.g.b.q_2;
import q.l.c_2;

/**
 * Builds the view model key from the class name, so the same view model class always maps to the
 * same name in the store.
 */
public final class AssemNameProvider extends q_2 implements a_2 {
    final c_2 $viewModelClass;

    @Override
    public Object invoke() {
        return getAssemName();
    }

    public final String getAssemName() {
        // Example: a class named Foo gives the key "assem_Foo".
        return "assem_" + q.g.a_2.a(this.$viewModelClass).getName();
    }

    public AssemNameProvider(c_2 viewModelClass) {
        super(0);
        this.$viewModelClass = viewModelClass;
    }
}
