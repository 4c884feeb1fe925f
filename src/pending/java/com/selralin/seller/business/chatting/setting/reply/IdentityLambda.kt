/*
 * Maps any ViewState to itself unchanged, for places that require a state transform.
 */
package com.selralin.seller.business.chatting.setting.reply

public object IdentityLambda : kotlin.jvm.functions.Function1<viewstate.ViewState, viewstate.ViewState> {
    override fun invoke(p1: viewstate.ViewState): viewstate.ViewState {
        return p1
    }
}
