/*
 * Sends a POST that binds an email address to the account using a captcha code, then packs the
 * reply into an EmailTicketResult with code 10040. parseResponse stores the parsed user info and
 * the whole JSON object, while setJsonData stores only the data object. buildResult reads both
 * fields, so profile and extraData stay null unless a hook ran first.
 */
package app.account.request;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.MixEncoder;
import com.bytedance.sdk.account.impl.AccountParsers;
import com.bytedance.sdk.account.impl.BaseAccountRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.account.model.EmailTicketResult;
import callbacks.AccountCallback;
import userinfo.UserInfo2;
import network.request.HttpRequest;
import network.request.ResponseData;
import monitor.EventReporter;
import api.ApiUrls;

public class EmailBindRequest extends BaseAccountRequest<EmailTicketResult> {

    private UserInfo2 userInfo;
    private JSONObject extraJson;

    public EmailBindRequest(Context context, HttpRequest request, AccountCallback accountCallback) {
        super(context, request, accountCallback);
    }

    public static EmailBindRequest create(Context context, String email, String captcha, AccountCallback callback) {
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setUrl(ApiUrls.emailBindUrl())
                .setParams(buildParams(email, captcha)).buildPost();
        return new EmailBindRequest(context, request, callback);
    }

    /**
     * mix_mode=1 is always sent. The email and the code are MixEncoder-encoded and are left out
     * when empty or null, so a blank captcha sends no code key at all.
     */
    private static Map<String, String> buildParams(String email, String captcha) {
        Map<String, String> map = new HashMap<>();
        map.put("mix_mode", "1");
        if (!TextUtils.isEmpty(email)) {
            map.put("email", MixEncoder.encode(email));
        }
        if (!TextUtils.isEmpty(captcha)) {
            map.put("code", MixEncoder.encode(captcha));
        }
        return map;
    }

    @Override
    public void onSuccess(EmailTicketResult response) {
        EventReporter.report("passport_email_bind", null, null, response, this.eventContext);
    }

    @Override
    protected EmailTicketResult buildResult(boolean z, ResponseData responseData) {
        EmailTicketResult result = new EmailTicketResult(z, 10040);
        // On success profile is the parsed user info; on failure error code and prompt come from
        // responseData instead.
        if (z) {
            result.profile = userInfo;
        } else {
            result.errorCode = responseData.errorCode;
            result.prompt = responseData.prompt;
        }
        // extraData is set in both cases and holds whichever JSON the last hook stored: the data
        // object after setJsonData, or the outer object after parseResponse.
        result.extraData = extraJson;
        return result;
    }

    @Override
    protected void setJsonData(JSONObject json, JSONObject data) {
        this.extraJson = data;
    }

    @Override
    protected void parseResponse(JSONObject json, JSONObject data) throws Exception {
        this.userInfo = AccountParsers.UserInfoParser.parseUserInfo(json, data);
        this.extraJson = json;
    }


}
