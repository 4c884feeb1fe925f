/*
 * Builds log-upload URLs and headers and sends request bodies. A static AppContext, set by
 * setAppContext, gates the common-parameter path. buildUrlWithCommonParams and appendCommonParams
 * collect parameters through fillCommonParams. Like setAppContext, fillCommonParams picks
 * InstallParamsHelper or MethodListenerStore based on DeviceIdHelper.isBdtrackerEnabled(). The
 * collected parameters are merged into the URL query without overriding keys already present.
 * postData assembles headers, gzips or encrypts the body and posts it through NetworkClient;
 * setAppContext must run first, or the parameter methods leave URLs untouched.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import appinfo.AppContext;
import com.bytedance.bdinstall.InstallParamsHelper;
import com.bytedance.common.utility.HttpRequestException;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.common.utility.StringUtils;
import config.ConfigKeys;
import app.deviceregister.DeviceIdHelper;
import encrypt.EncryptResult;
import encrypt.PayloadEncryptor;
import header.ApiFactory;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AppLogUtils {
    /**
     * Rewrites url in place with queryDic merged in: keys already in the query keep their value,
     * and entries with null or empty values are dropped. Example: "/a?aid=1" with {aid=2,
     * os=android} becomes "/a?aid=1&os=android".
     */
    public static void appendQueryParams(StringBuilder url, Map<String, String> queryDic) {
        Uri uri = Uri.parse(url.toString());
        Set<String> keys = uri.getQueryParameterNames();
        Uri.Builder builder = uri.buildUpon();
        // 合并
        for (Map.Entry<String, String> e: queryDic.entrySet()) {
            String queryName  = e.getKey();
            String queryValue = e.getValue();
            if (!keys.contains(queryName) && !TextUtils.isEmpty(queryValue)) {
                builder.appendQueryParameter(queryName, e.getValue());
            }
        }

        // Clearing and then appending keeps the caller's StringBuilder instance, so the caller
        // sees the merged URL without a return value.
        url.delete(0, url.length());
        url.append(builder.build().toString());
    }

    private static final ConcurrentHashMap<String, String> urlCache = new ConcurrentHashMap();
    private static final ConcurrentHashMap<String, String> paramCache = new ConcurrentHashMap();
    /**
     * Set by setAppContext; while it is null, the common-parameter methods return without changing
     * anything.
     */
    private static AppContext appContext;

    @Deprecated
    public static String addCommonParams(String baseUrl, boolean autoParam) {
        // Uses ConfigKeys.L0 as the config key set.
        return buildUrlWithCommonParams(baseUrl, autoParam, ConfigKeys.L0);
    }

    /**
     * 根据传进来的baseUrl，获取拼接了公共参数的url
     */
    public static String buildUrlWithCommonParams(String url, boolean autoParam, ConfigKeys cfgKeys) {
        // Returns url unchanged when it is null or empty, or when no AppContext has been set yet.
        AppContext ctx = appContext;
        if (!StringUtils.isEmpty(url) && ctx != null) {
            StringBuilder sb = new StringBuilder(url);
            appendCommonParams(sb, autoParam, cfgKeys);
            url = sb.toString();

        }

        return url;
    }

    /**
     * 将一些公共参数加入
     */
    public static void appendCommonParams(StringBuilder url, boolean autoParam, ConfigKeys cfgKeys) {
        // Does nothing for a null builder, an empty URL or an unset context. Otherwise it merges
        // the same way as appendQueryParams, with the entries coming from fillCommonParams.
        if (appContext != null && url != null) {
            final String oldUrl = url.toString();
            if (TextUtils.isEmpty(oldUrl)) {
                return;
            }

            Uri uri = Uri.parse(oldUrl);
            Set<String> keys = uri.getQueryParameterNames();
            Uri.Builder builder = uri.buildUpon();
            // LinkedHashMap keeps the order in which fillCommonParams inserts entries, and that
            // becomes the order of the appended query parameters.
            Map<String, String> queryDic = new LinkedHashMap<>();
            String paramName =null;
            String paramValue =null;

            fillCommonParams(queryDic, autoParam, cfgKeys);

            // 合并
            for (Map.Entry<String, String> e: queryDic.entrySet()) {
                paramName   = e.getKey();
                paramValue  = e.getValue();
                if (!keys.contains(paramName) && !TextUtils.isEmpty(paramValue)) {
                    builder.appendQueryParameter(paramName, e.getValue());
                }
            }

            url.delete(0, url.length());
            url.append(builder.build().toString());
        }
    }

    /**
     * Returns the response string from NetworkClient's post. Headers are built in order, and later
     * puts replace earlier ones of the same name: Content-Type first, then encryption or gzip
     * headers, then the caller's headers. Common headers are added last unless forceIsolate is
     * set.
     */
    public static String postData(
            PayloadEncryptor headerConverter, String url, byte[] content, boolean isGzipEncoding, String contentType, boolean updateSP,
            Map<String, String> headers, boolean putCommonParams, boolean forceIsolate) throws HttpRequestException {
        Map<String, String> headerList = new HashMap();
        if (!StringUtils.isEmpty(contentType)) {
            headerList.put("Content-Type", contentType);
        }
        if (isGzipEncoding) {
            boolean isEncrypt = false;
            EncryptResult encryptOutput = null;
            // Encryption is tried only when gzip is requested, a converter is given and the URL
            // contains the app_log service path. A null result or null data falls back to plain
            // gzip.
            if (headerConverter != null && url.contains("/service/2/app_log/") && (encryptOutput = headerConverter.encrypt(content)) != null && encryptOutput.getData() != null) {
                content = encryptOutput.getData();
                if (encryptOutput.getHeaders() != null && !encryptOutput.getHeaders().isEmpty()) {
                    headerList.putAll(encryptOutput.getHeaders());
                }
                isEncrypt = true;
            }

            // A gzip failure is rethrown as HttpRequestException with code 0 and the cause's
            // message.
            if (!isEncrypt) {
                try {
                    content = NetworkClient.compressGzip(content);
                    headerList.put("Content-Encoding", "gzip");
                } catch (Exception e) {
                    throw new HttpRequestException(0, e.getMessage());
                }
            }
        }

        // Caller headers are put after the encoding headers, so a caller value replaces an
        // encoding header of the same name.
        if (headers != null) {
            headerList.putAll(headers);
        }

        if (!forceIsolate) {
            ApiFactory.appendCommonHeaders(headerList, putCommonParams);
        }

        NetworkClient.RequestOptions httpOption = new NetworkClient.RequestOptions();
        // updateSP is passed through as updateSharedPrefs on the request options.
        httpOption.updateSharedPrefs = updateSP;
        return NetworkClient.getDefault().post(url, content, headerList, httpOption);
    }

    /**
     * Treats null or empty values, "unknown" and "None" (in any case), and strings made only of
     * '0' as missing. Example: "000" returns true, while "0a0" returns false at the second
     * character.
     */
    public static boolean isEmptyValue(String value) {
        if (StringUtils.isEmpty(value)) {
            return true;
        } else if (value.equalsIgnoreCase("unknown")) {
            return true;
        } else if (value.equalsIgnoreCase("None")) {
            return true;
        } else {
            boolean ret = true;
            for(int i = 0; i < value.length(); ++i) {
                if (value.charAt(i) != '0') {
                    ret = false;
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * Does nothing until setAppContext has run. The same isBdtrackerEnabled switch as in
     * setAppContext decides which implementation fills params, so both calls must see the same
     * setting.
     */
    public static void fillCommonParams(Map<String, String> params, boolean autoParam, ConfigKeys cfgKeys) {
        AppContext ctx = appContext;
        if (ctx == null) {
            return;
        }
        Context context = ctx.getContext();
        if (DeviceIdHelper.isBdtrackerEnabled()) {
            InstallParamsHelper.fillCommonParams(context, params, autoParam, cfgKeys);
        } else {
            MethodListenerStore.fillCommonParams(params, autoParam, cfgKeys);
        }
    }

    /**
     * Passes every argument unchanged to MethodListenerStore.sendRequest, without the
     * isBdtrackerEnabled switch used by the other methods.
     */
    public static String sendRequest(
            PayloadEncryptor headerConverter, String url, byte[] content, Context ctx, boolean isGzipEncoding,
            String[] extraHeaders, Map<String, String> headers, String url2, boolean updateSP,
            boolean forceIsolate) throws Exception {
        return MethodListenerStore.sendRequest(headerConverter, url, content, ctx, isGzipEncoding, extraHeaders, headers, url2, updateSP, forceIsolate);
    }

    /**
     * Stores ctx for this class and forwards it to whichever implementation the isBdtrackerEnabled
     * switch selects.
     */
    public static void setAppContext(AppContext ctx) {
        AppLogUtils.appContext = ctx;

        if (DeviceIdHelper.isBdtrackerEnabled()) {
            DeviceIdHelper.getDefaultImpl().setAppContext(ctx);
        } else {
            MethodListenerStore.setAppContext(ctx);
        }
    }
}
