package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.arch.viewModel.ViewModelArgs;

import p.g.a.b_2;
import p.g.b.o_2;
import p.g.b.p_2;

/**
 * Passes the view model arguments through unchanged. Its argument must not be null, which is
 * checked in identity.
 */
public final class IdentityTransform extends p_2 implements b_2 {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    public IdentityTransform() {
        super(1);
    }

    public final ViewModelArgs identity(ViewModelArgs $receiver) {
        o_2.d($receiver, "$receiver");
        return $receiver;
    }

    @Override
    public Object invoke(Object p1) {
        return this.identity((ViewModelArgs) p1);
    }
}
