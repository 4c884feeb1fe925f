/*
 * Sends a POST that changes the password after an email check and packs the reply into an
 * EmailTicketResult with code 30003. The fixed parameters from buildParams are merged with the
 * caller's extra map. parseResponse stores the outer JSON and the user info parsed for a password
 * change, while setJsonData stores only the data object. buildResult reads those fields and, on
 * failure, copies the error code, prompt and extra message.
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

import app.account.model.AccountApiCall;
import app.account.model.EmailTicketResult;
import userinfo.UserInfo2;
import network.request.HttpRequest;
import network.request.ResponseData;
import monitor.EventReporter;
import api.ApiCallback;
import api.ApiUrls;

public class EmailPasswordChangeRequest extends BaseAccountRequest<EmailTicketResult> {

    private JSONObject userJson;
    private UserInfo2 passwordInfo;

    public EmailPasswordChangeRequest(Context context, HttpRequest request, AccountApiCall<EmailTicketResult> callback) {
        super(context, request, callback);
    }

    public static EmailPasswordChangeRequest create(Context context, String password, String captcha, String token, Map<String, String> extra, ApiCallback<EmailTicketResult> callback) {
        HttpRequest request = new HttpRequest.HttpRequestBuilder().
                setUrl(ApiUrls.emailChangePasswordUrl())
                .mergeParams(buildParams(password, captcha, token), extra).buildPost();
        return new EmailPasswordChangeRequest(context, request, callback);
    }


    /**
     * Only the password is MixEncoder-encoded. The code and ticket are sent as given, and each of
     * the three is left out when empty.
     */
    private static Map<String, String> buildParams(String password, String captcha, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("mix_mode", "1");
        if (!TextUtils.isEmpty(password)) {
            map.put("password", MixEncoder.encode(password));
        }
        if (!TextUtils.isEmpty(captcha)) {
            map.put("code", captcha);
        }
        if (!TextUtils.isEmpty(token)) {
            map.put("ticket", token);
        }
        return map;
    }


    @Override
    public void onSuccess(EmailTicketResult response) {
        EventReporter.report("passport_email_change_password", null, null, response, this.eventContext);
    }

    @Override
    protected EmailTicketResult buildResult(boolean z, ResponseData responseData) {
        EmailTicketResult result = new EmailTicketResult(z, 30003);
        // On success profile is the parsed password-change info; it is null if parseResponse never
        // ran.
        if (z) {
            result.profile = passwordInfo;
        } else {
            result.errorCode = responseData.errorCode;
            result.prompt = responseData.prompt;
            // Only this request and the register request also copy extraMessage from a failed
            // response.
            result.extraMessage = responseData.extraMessage;
        }
        // Set in both branches, so a failed result still carries the data object stored by
        // setJsonData.
        result.extraData = userJson;
        return result;
    }

    @Override
    protected void setJsonData(JSONObject json, JSONObject data) {
        this.userJson = data;
    }

    @Override
    protected void parseResponse(JSONObject json, JSONObject data) throws Exception {
        this.userJson = json;
        this.passwordInfo = AccountParsers.UserInfoParser.parsePasswordChangeUserInfo(json, data);
    }
}
