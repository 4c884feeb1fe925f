package com.selralin.seller.business.auto_generate.view.assem;

import q.g.a.a_2;
import q.g.b.q_2;
import q.l.c_2;

/**
 * The key depends only on the class, so every assem requesting AutoGenerateViewModel in one store
 * gets the same instance.
 */
public final class AssemKeyProvider extends q_2 implements a_2 {
    final c_2 $viewModelClass;

    public AssemKeyProvider(c_2 viewModelClass) {
        super(0);
        this.$viewModelClass = viewModelClass;
    }

    @Override
    public Object invoke() {
        return buildKey();
    }

    // Store key: "assem_" followed by the view model's Java class name.
    public final String buildKey() {
        return "assem_" + q.g.a_2.a(this.$viewModelClass).getName();
    }
}
