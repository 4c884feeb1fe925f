/*
 * Sends a POST that checks an email verification code and returns an EmailVerifyResponse with code
 * 10046. On success the response carries the ticket that parseResponse read from the data object.
 * On failure it carries the error code and prompt. extraData holds the outer JSON after
 * parseResponse, or the data object after setJsonData.
 */
package app.account.request;

import android.content.Context;

import com.bytedance.common.utility.MixEncoder;
import com.bytedance.sdk.account.impl.BaseAccountRequest;

import java.util.Map;

import org.json.JSONObject;

import callbacks.TicketCallback;
import responses.EmailVerifyResponse;
import network.request.HttpRequest;
import network.request.ResponseData;
import monitor.EventReporter;
import api.ApiUrls;

public class EmailVerifyRequest extends BaseAccountRequest<EmailVerifyResponse> {

    private JSONObject json;
    private String ticket;

    public EmailVerifyRequest(Context context, HttpRequest httpRequest, TicketCallback callback) {
        super(context, httpRequest, callback);
    }

    public static EmailVerifyRequest create(Context context, int type, String code, Map<String, String> extra, TicketCallback callback) {
        // The type and code are MixEncoder-encoded; type 3, for example, is sent as
        // MixEncoder.encode("3"). The caller's extra map is applied after the fixed parameters.
        HttpRequest request = new HttpRequest.HttpRequestBuilder().setUrl(ApiUrls.emailVerifyUrl())
                .addParam("mix_mode", "1")
                .addParam("type", MixEncoder.encode(String.valueOf(type)))
                .addParam("code", MixEncoder.encode(code))
                .setParams(extra)
                .buildPost();
        return new EmailVerifyRequest(context, request, callback);
    }

    @Override
    public void onSuccess(EmailVerifyResponse response) {
        EventReporter.report("passport_email_verify", null, null, response, this.eventContext);
    }

    @Override
    protected EmailVerifyResponse buildResult(boolean success, ResponseData responseData) {
        EmailVerifyResponse result = new EmailVerifyResponse(success, 10046);
        if (success) {
            // Set only on success; it is null if parseResponse never ran.
            result.ticket = ticket;
        } else {
            result.errorCode = responseData.errorCode;
            result.prompt = responseData.prompt;
        }
        result.extraData = json;
        return result;
    }

    @Override
    protected void setJsonData(JSONObject json, JSONObject data) {
        this.json = data;
    }

    @Override
    protected void parseResponse(JSONObject json, JSONObject data) throws Exception {
        this.json = json;
        // optString gives an empty string when the data object has no "ticket" key, so a
        // successful result can carry an empty ticket.
        this.ticket = data.optString("ticket");
    }
}
