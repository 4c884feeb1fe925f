/*
 * Sends a POST that registers with an email ticket and packs the reply into an EmailTicketResult
 * with code 10053. buildParams supplies the encoded password, the ticket, the type, the logic type
 * and mix_mode, and these are merged with the caller's extra map. Only parseResponse stores
 * anything, a user-info object parsed from the outer JSON, so a failed call yields a result with
 * error fields and no profile.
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

public class EmailRegisterRequest extends BaseAccountRequest<EmailTicketResult> {

    private UserInfo2 passwordTicket;

    public EmailRegisterRequest(Context context, HttpRequest request, AccountApiCall<EmailTicketResult> callback) {
        super(context, request, callback);
    }

    /**
     * The password and the type are MixEncoder-encoded, while email_logic_type and the ticket go
     * as plain strings. For example, type 2 sends MixEncoder.encode("2") and loginType 1 sends
     * "1". The password and email_ticket are left out when empty, but type, email_logic_type and
     * mix_mode are always present.
     */
    protected static Map<String, String> buildParams(String password, String token, int type, int loginType) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(password)) {
            map.put("password", MixEncoder.encode(password));
        }
        if (!TextUtils.isEmpty(token)) {
            map.put("email_ticket", token);
        }
        map.put("type", MixEncoder.encode(String.valueOf(type)));
        map.put("email_logic_type", String.valueOf(loginType));
        map.put("mix_mode", "1");
        return map;
    }

    public static EmailRegisterRequest create(Context context, String password, String token, int type, int loginType, Map<String, String> extra, ApiCallback<EmailTicketResult> callback) {
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setUrl(ApiUrls.emailRegisterTicketUrl())
                .mergeParams(buildParams(password, token, type, loginType), extra)
                .buildPost();
        return new EmailRegisterRequest(context, request, callback);
    }

    @Override
    public void onSuccess(EmailTicketResult response) {
        EventReporter.report("passport_app_email_register_ticket_register", null, null, response, this.eventContext);
    }

    @Override
    protected EmailTicketResult buildResult(boolean z, ResponseData responseData) {
        // extraData is never set here, unlike the bind and verify requests.
        EmailTicketResult result = new EmailTicketResult(z, 10053);
        if (z) {
            result.profile = passwordTicket;
        } else {
            result.errorCode = responseData.errorCode;
            result.prompt = responseData.prompt;
            result.extraMessage = responseData.extraMessage;
        }
        return result;
    }

    @Override
    protected void setJsonData(JSONObject json, JSONObject data) {

    }

    @Override
    protected void parseResponse(JSONObject json, JSONObject data) throws Exception {
        // Parses from the outer JSON object only; the data argument is ignored.
        this.passwordTicket = AccountParsers.UserInfoParser.parseUserInfoFromData(json);
    }
}
