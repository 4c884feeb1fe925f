/*
 * Returns the view model factory supplied by the wrapped Assem, as a zero-argument function for
 * FirstOpenAssem's assem-scope branch. In that branch it takes the place of the new
 * AssemViewModelFactory that the activity and fragment branches create.
 */
package com.selralin.seller.business.chatting.setting.logic;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryProvider extends Lambda implements Function0 {
    final Assem assem;

    public final ViewModelProvider.Factory getViewModelFactory() {
        return this.assem.getViewModelFactory();
    }

    public AssemViewModelFactoryProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getViewModelFactory();
    }
}
