/*
 * Receives one fetch outcome: a code, a message and data, optionally with extra, specific and
 * mode.
 */
package com.calvimex.datacenter.settings;

import org.json.JSONObject;

interface FetchCallback {
    void onResult(int code, String msg, JSONObject data);

    void onResultDetail(int code, String msg, JSONObject data, JSONObject extra,
                        String specific, String mode);

}
