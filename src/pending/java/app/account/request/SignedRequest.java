/*
 * Sends an account request to a caller-given URL with caller-given headers and parameters, and
 * packs the reply into a LoginResponse with code 10055. The factory methods differ only in whether
 * the URL is resolved through UrlProvider and whether a GET or POST is built. The parse hooks
 * store two JSON objects and, when a ticket key is configured and a positive user_id is present, a
 * ticket user info. buildResult copies these fields, and when the request has a positive timestamp
 * it also writes a successful reply into the CacheHelper cache.
 */
package app.account.request;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.impl.AccountParsers;
import com.bytedance.sdk.account.impl.BaseAccountRequest;

import java.util.Map;

import org.json.JSONObject;

import app.account.model.AccountApiCall;
import csrf.CacheHelper;
import responses.LoginResponse;
import userinfo.UserInfo2;
import network.request.HttpRequest;
import network.request.ResponseData;
import endpoint.UrlProvider;

public class SignedRequest extends BaseAccountRequest<LoginResponse> {

    /**
     * Filled only by parseResponse, and only under the ticket key and user_id conditions there;
     * otherwise it stays null.
     */
    private UserInfo2 ticketInfo;
    private JSONObject extraJson;
    private JSONObject dataJson;

    private SignedRequest(Context context, HttpRequest request, AccountApiCall<LoginResponse> accountCallback) {
        super(context, request, accountCallback);
    }

    /**
     * The URL is resolved through UrlProvider, and passing true makes buildConfig build a GET.
     */
    public static SignedRequest createSigned(Context context, String url, Map<String, String> header, Map<String, String> map, AccountApiCall<LoginResponse> callback) {
        url = UrlProvider.resolve(url);
        HttpRequest httpRequest = buildConfig(url, header, map,true);
        return new SignedRequest(context, httpRequest, callback);

    }

    /**
     * Same URL resolution as createSigned, but false makes buildConfig build a POST.
     */
    public static SignedRequest createUnsigned(Context context, String url, Map<String, String> header, Map<String, String> map, AccountApiCall<LoginResponse> callback) {
        url = UrlProvider.resolve(url);
        HttpRequest httpRequest = buildConfig(url, header, map,false);
        return new SignedRequest(context, httpRequest, callback);
    }

    /**
     * The URL is used as given, without resolving, and sent as a POST.
     */
    public static SignedRequest createRaw(final Context context, String str, Map<String, String> map, Map<String, String> map3, AccountApiCall<LoginResponse> callback) {
        HttpRequest httpRequest = buildConfig(str, map, map3,false);
        return new SignedRequest(context, httpRequest, callback);
    }

    /**
     * The URL is used as given; z true builds a GET and false builds a POST.
     */
    public static SignedRequest createWithFlag(final Context context, String str, Map<String, String> map, Map<String, String> map3, boolean z, AccountApiCall<LoginResponse> callback) {
        HttpRequest httpRequest = buildConfig(str, map, map3, z);
        return new SignedRequest(context, httpRequest, callback);
    }


    /**
     * isSigned only chooses the method: true gives a GET and false gives a POST.
     */
    private static HttpRequest buildConfig(String url, Map<String, String> header, Map<String, String> map, boolean isSigned) {
        HttpRequest.HttpRequestBuilder requestBuilder = new HttpRequest.HttpRequestBuilder().
                setUrl(url).addHeaders(header).setParams(map);
        if (isSigned) {
            return requestBuilder.buildGet();
        } else {
            return requestBuilder.buildPost();
        }
    }

    @Override
    public void onSuccess(LoginResponse response) {

    }

    @Override
    protected LoginResponse buildResult(boolean z, ResponseData responseData) {
        LoginResponse result = new LoginResponse(z, 10055);
        if (!z) {
            result.errorCode = responseData.errorCode;
            result.prompt = responseData.prompt;
        } else {
            result.ticketInfo = ticketInfo;
        }
        // The two hooks store the JSON objects the other way round from each other. After
        // parseResponse, extraData is the outer JSON and data is the data object; after
        // setJsonData, the two are swapped.
        result.extraData = dataJson;
        result.data = extraJson;
        // Caching happens only on success with a positive request timestamp. The last argument is
        // the timestamp plus the current time; a timestamp of 60000, for example, passes now +
        // 60000 ms. The stored entry is a JSON string holding "result" and "data".
        if (z && responseData.request.timestamp > 0) {
            String key = CacheHelper.buildKey(responseData.url);
            Map<String, String> params = responseData.request.params;
            JSONObject cacheObj = new JSONObject();
            try {
                cacheObj.put("result", result.extraData);
                cacheObj.put("data", result.data);
                CacheHelper.getInstance().put(key, params, cacheObj.toString(),
                        responseData.request.timestamp + System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    protected void setJsonData(JSONObject json, JSONObject data) {
        dataJson = data;
        extraJson = json;
    }

    @Override
    protected void parseResponse(JSONObject json, JSONObject data) throws Exception {
        dataJson = json;
        extraJson = data;
        // A ticket user info is parsed only when accountConfig has a non-empty ticketKey and the
        // data object holds a user_id above 0. A missing user_id reads as 0, so parsing is
        // skipped.
        if (!TextUtils.isEmpty(accountConfig.ticketKey)) {
            long userId = extraJson.optLong("user_id", 0L);
            if (userId > 0L) {
                ticketInfo = AccountParsers.UserInfoParser.parseUserInfoFromData(extraJson);
            }
        }
    }

}
