/*
 * Supplies a fresh, empty ViewModelHolder typed for AutoGenerateState each time it is invoked,
 * through one shared instance.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;
import com.selralin.seller.business.auto_generate.viewmodel.AutoGenerateState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelBinderProvider extends Lambda implements Function0 {
    /**
     * The class holds no fields, so this one instance can serve every caller; each invoke still
     * returns a new holder.
     */
    public static final ViewModelBinderProvider INSTANCE = new ViewModelBinderProvider();

    public ViewModelHolder<AutoGenerateState> createViewModelBinder() {
        return new ViewModelHolder<>();
    }

    public ViewModelBinderProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createViewModelBinder();
    }
}
