/*
 * Callback contract that delivers an event type together with its block to a listener in a single
 * call.
 */
package com.alroren.audiosdk;

import com.alroren.audiosdk.enums.SAMICoreCallBackEventType;
import com.alroren.audiosdk.structures.SAMICoreBlock;

public interface SAMICoreCallBackListener {

    public void onMessageReceived(SAMICoreCallBackEventType samiEventType, SAMICoreBlock block);
}
