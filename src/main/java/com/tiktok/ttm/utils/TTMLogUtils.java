/*
 * Holds a shared player listener slot and forwards debug text to the compat logger under the fixed
 * tag TTM/Log, ignoring the context argument.
 */
package com.tiktok.ttm.utils;

import androidx.annotation.Keep;

import com.tiktok.ttm.TTMContext;

import app.compat.CompatHelper;

import com.ss.android.ugc.aweme.player.sdk.api.PlayerListener;

@Keep
public class TTMLogUtils {

    public static PlayerListener logCallBack;

    public static void receiveDebugLog(TTMContext ttm, String channel) {
        CompatHelper.logInfo("TTM/Log", channel);
    }

}
