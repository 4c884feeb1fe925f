/*
 * Builds the account-info GET request and turns its JSON reply into a DeviceInfoResponse with code
 * 10017. parseResponse fills the shared deviceInfo field as a success and setJsonData fills it as
 * a failure. buildResult returns that object, or a new one if neither hook ran, and adds error
 * fields when the call failed. A device_migrate_time from a successful reply is saved in the
 * account_info_device_info preference file, and createWithParams sends it back as a parameter.
 */
package app.account.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.account.impl.AccountParsers;
import com.bytedance.sdk.account.impl.BaseAccountRequest;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

import app.galretec.PrefsHelper;
import callbacks.DeviceInfoCallback;
import responses.DeviceInfoResponse;
import preload.Preloader;
import network.request.HttpRequest;
import network.request.ResponseData;
import monitor.EventReporter;
import endpoint.UrlProvider;

public class AccountInfoRequest extends BaseAccountRequest<DeviceInfoResponse> {

    /**
     * Filled by setJsonData or parseResponse and returned by buildResult; it stays null until one
     * of those hooks runs.
     */
    private DeviceInfoResponse deviceInfo;
    private SharedPreferences prefs;

    private AccountInfoRequest(Context context, HttpRequest request, DeviceInfoCallback callback) {
        super(context, request, callback);
        // This is the same preference file that createWithParams reads, so a value saved here is
        // the value the next request sends.
        prefs = PrefsHelper.getPrefs(context.getApplicationContext(), "account_info_device_info", 0);
    }

    public static AccountInfoRequest create(Context context, String scene, DeviceInfoCallback accountCallback) {
        // Preloader.prepare runs before the request is built. This path sends only the scene
        // parameter and no migrate time.
        Preloader.prepare();
        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder().addParam("scene", scene)
                .setUrl(UrlProvider.accountInfoUrl()).addHeader(null).buildGet();
        return new AccountInfoRequest(context, httpRequest, accountCallback);
    }

    public static AccountInfoRequest createWithParams(Context context, String scene,
                                                      Map<String, String> params, DeviceInfoCallback callback) {
        // A device that has never stored a migrate time reads the default 0, so
        // device_migrate_time is sent as "0".
        SharedPreferences preferences = PrefsHelper.getPrefs(context.getApplicationContext(), "account_info_device_info", 0);
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder().
                setUrl(UrlProvider.accountInfoUrl())
                .setParams(params).addParam("scene", scene)
                .addParam("device_migrate_time", String.valueOf(preferences.getLong("device_migrate_time", 0L)));
        // Only these five scenes add get_info_type=1. For example, scene "login" gets it, while
        // any other scene, or a null scene, does not.
        if (Arrays.asList("polling", "region_polling", "login", "pushed_message", "otl").contains(scene)) {
            builder.addParam("get_info_type", "1");
        }
        HttpRequest request = builder.buildGet();
        return new AccountInfoRequest(context, request, callback);
    }


    @Override
    public void onSuccess(DeviceInfoResponse response) {
        EventReporter.report("passport_account_info", null, null, response, this.eventContext);
    }

    @Override
    protected DeviceInfoResponse buildResult(boolean z, ResponseData responseData) {
        DeviceInfoResponse result;
        if (deviceInfo == null) {
            result = new DeviceInfoResponse(z, 10017);
        } else {
            result = deviceInfo;
            // The parsed object is reused, so z overwrites whatever success flag the hook set.
            result.success = z;
        }

        // Error code and prompt are copied from responseData only on failure; a successful result
        // keeps its parsed fields.
        if (!z) {
            result.errorCode = responseData.errorCode;
            result.prompt = responseData.prompt;
        }
        return result;
    }

    @Override
    protected void setJsonData(JSONObject json, JSONObject data) {
        // On this failure path the data object becomes extraData. The name is read from "name", or
        // from "error_name" when "name" is absent; if neither key exists, name stays unset.
        deviceInfo = new DeviceInfoResponse(false, 10017);
        deviceInfo.extraData = data;
        if (json.has("name")) {
            deviceInfo.name = json.optString("name");
        } else if (json.has("error_name")) {
            deviceInfo.name = json.optString("error_name");
        }
    }

    @Override
    protected void parseResponse(JSONObject json, JSONObject data) throws Exception {
        deviceInfo = new DeviceInfoResponse(true, 10017);
        deviceInfo.extraData = json;
        deviceInfo.userInfo = AccountParsers.UserInfoParser.parseUserInfo(json, data);
        // The preference is written only when the key is present, so a reply without it leaves the
        // stored time unchanged.
        if (data.has("device_migrate_time")) {
            prefs.edit().putLong("device_migrate_time", data.optLong("device_migrate_time", 0L))
                    .apply();
        }
    }
}
