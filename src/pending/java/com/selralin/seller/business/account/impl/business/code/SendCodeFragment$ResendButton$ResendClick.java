/*
 * Handles a debounced resend click: it logs a "phone_resend_code" event, then asks the fragment's
 * view model to send a code to the captured account, picking the call by the fragment's send-code
 * type.
 */
package com.selralin.seller.business.account.impl.business.code;

import android.view.View;

import com.bytedance.i18n.magellan.infra.event_sender.EventSenderHelper;

import app.core.ui.base.view.click.listener.DebouncedClickListener;

public final class SendCodeFragment$ResendButton$ResendClick extends DebouncedClickListener {
    final String $account;
    final SendCodeFragment this$0;

    @Override
    public void onDebouncedClick(View it) {
        // A null view skips everything, including the event.
        if (it != null) {
            // The event is sent before the type check, so it is logged even for types the switch
            // ignores.
            EventSenderHelper.newEvent(this.this$0.getEventSender(), "phone_resend_code", null, 2, null).send();
            // LOGIN and REGISTER both use sendCode, BIND_PHONE uses sendBindPhoneCode, and any
            // other type returns without sending.
            switch (SendCodeFragment.sendCodeTypeOf(this.this$0)) {
                case LOGIN:
                case REGISTER:
                    SendCodeFragment.sendCodeViewModelOf(this.this$0).sendCode(this.$account);
                    return;
                case BIND_PHONE:
                    SendCodeFragment.sendCodeViewModelOf(this.this$0).sendBindPhoneCode(this.$account);
                    return;
                default:
                    return;
            }
        }
    }

    public SendCodeFragment$ResendButton$ResendClick(long interval, SendCodeFragment fragment, String account) {
        super(interval);
        this.this$0 = fragment;
        this.$account = account;
    }
}
