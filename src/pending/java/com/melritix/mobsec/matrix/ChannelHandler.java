/*
 * Gets the APK path from the app's ApplicationInfo, has ApkSignatureReader read a map of integer
 * ids to strings from that APK, and parses the string stored under one fixed id as JSON. The
 * meta_umeng_channel and release_build fields are joined with a semicolon, and "None" is returned
 * when the entry is missing or empty.
 */
package com.melritix.mobsec.matrix;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.telemetry.ApkSignatureReader;

import codepoint.CodePointInfo;

import java.util.Map;

import privacy.PrivacyApiHooks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for reading the channel and release build from the APK's id-value strings.
 * Opcode: 0x10006
 */
final class ChannelHandler extends OpRouter.OpHandler {

    @Override
    public Object doHandle(int intParam, long longParam,
                           String strParam, Object objParam) throws Throwable {
        Context ctx = ContextHolder.getInstance().getContext();
        PackageManager pm = ctx.getPackageManager();
        ApplicationInfo appInfo = PrivacyApiHooks.getApplicationInfo(pm, ctx.getPackageName(), 0, new CodePointInfo("dzBzEhYuTITRWlUyQBHKayFLZu5DD68=", null));

        String sourceDir = appInfo.sourceDir;

        String result = "";
        // publicSourceDir is used only when sourceDir is null.
        Map<Integer, String> idStrings = ApkSignatureReader.readIdStrings(
                sourceDir == null ? appInfo.publicSourceDir : sourceDir);

        String platformConfig = "";
        if (idStrings != null && idStrings.containsKey(0x71777777)) {
            platformConfig = idStrings.get(0x71777777);
        }

        if (platformConfig != null && platformConfig.length() > 0) {
            // Malformed JSON is not caught here, so it ends the call with a JSONException, which
            // OpRouter.dispatch wraps.
            JSONObject json = new JSONObject(platformConfig);
            String umengChannel = "";
            String releaseBuild = "";

            // Each missing field just stays empty, so an entry with only the channel "c1" gives
            // "c1;".
            try {
                umengChannel = json.getString("meta_umeng_channel");
            } catch (JSONException ignored) {
            }
            try {
                releaseBuild = json.getString("release_build");
            } catch (JSONException ignored) {
            }

            result = umengChannel + ";" + releaseBuild;
        }

        // An entry with both fields missing still gives ";", not "None".
        if (result.length() != 0) {
            return result;
        }
        return "None";
    }
}
