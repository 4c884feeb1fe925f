/*
 * Marks a pending card event as failed with status 2 and attaches the error text given at
 * construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell;

import com.bytedance.i18n.magellan.infra.event_sender.EventTemplate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ErrorMessageFiller extends Lambda implements Function1 {
    final String $message;

    @Override
    public Object invoke(Object params) {
        addErrorMessage((EventTemplate.Params) params);
        return Unit.INSTANCE;
    }

    ErrorMessageFiller(String str) {
        super(1);
        this.$message = str;
    }

    public final void addErrorMessage(EventTemplate.Params builder) {
        builder.setStatus(2);
        String str = this.$message;
        // A null message is sent as an empty string, so setErrorMessage never receives null.
        if (str == null) {
            str = "";
        }
        builder.setErrorMessage(str);
    }
}
