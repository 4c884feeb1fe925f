/*
 * Each method reads the value from ApiFactory.getOriginValue and either passes it on, hands it to
 * a debug manager, or replaces it.
 */
package com.jalnemex.debug;

import android.app.Activity;

import com.jalnemex.debug.ui.AlertManager;

import app.compat.CompatHelper;

import app.bridge.Request2;
import app.bridge.Response;

import hook.ApiFactory;
import hook.HookContext;

import sdk.SdkRequest;
import sdk.RequestPayload;

import app.share.request.ResultInfo;

public class LancetHook {
    public final Integer getServiceDeferIntervalInSeconds() {
        // The cast and unboxing throw if that value is null or not an Integer.
        int originValue = (Integer) ApiFactory.getOriginValue();
        CompatHelper.logPlain("LancetHook", "getServiceDeferIntervalInSeconds originValue:" + originValue);
        // Always 0, whatever value was logged.
        return 0;
    }

    public void onResume() {
        Object activity = HookContext.getCurrentActivity();
        if (activity instanceof Activity) {
            // Only a real Activity is recorded for AlertManager.
            AlertManager.INSTANCE.setCurrentActivity((Activity) activity);
        }
        ApiFactory.resetState();
    }

    public Response shouldInterceptRequest(Request2 reqeust) {
        Response response = (Response) ApiFactory.getOriginValue();
        // The response is returned unchanged after SandboxTestManager sees it.
        SandboxTestManager.INSTANCE.onCall(reqeust, response);

        return response;
    }

    public <T extends RequestPayload> ResultInfo shouldInterceptTTKRequest(SdkRequest<T> request) {
        ResultInfo result = (ResultInfo) ApiFactory.getOriginValue();
        AlertManager.INSTANCE.onEvent(request, result);

        return result;
    }

}
