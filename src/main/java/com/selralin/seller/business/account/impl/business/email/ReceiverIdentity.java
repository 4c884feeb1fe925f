/*
 * Identity mapping over AddEmailState, kept as one shared instance and handed to
 * AddEmailActivity's view model delegate.
 */
package com.selralin.seller.business.account.impl.business.email;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReceiverIdentity extends Lambda implements Function1 {
    public static final ReceiverIdentity INSTANCE = new ReceiverIdentity();

    public ReceiverIdentity() {
        super(1);
    }

    public final AddEmailState identity(AddEmailState options) {
        return options;
    }

    @Override
    public Object invoke(Object obj) {
        // The cast expects an AddEmailState; any other argument throws ClassCastException.
        return identity((AddEmailState) obj);
    }
}
