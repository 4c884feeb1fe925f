/*
 * Reads the loading flag from a LoginViewModelState as a boxed Boolean, which lets
 * AddPhoneActivity subscribe to just that field of the state.
 */
package com.selralin.seller.business.account.impl.business.register;

import loginstate.LoginViewModelState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class LoadingStateProperty extends PropertyReference1Impl {
    public static final LoadingStateProperty INSTANCE = new LoadingStateProperty();

    LoadingStateProperty() {
        super(LoginViewModelState.class, "loading", "getLoading()Z", 0);
    }

    @Override
    public Object get(Object obj) {
        return Boolean.valueOf(((LoginViewModelState) obj).getLoading());
    }
}
