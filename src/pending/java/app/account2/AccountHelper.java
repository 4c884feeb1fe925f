package app.account2;

import android.text.TextUtils;

import com.bytedance.sdk.account.impl.b_2;

import api.ApiFactory;

public class AccountHelper {
    public static void login(String account, String password, String captcha, boolean isAgree, ApiFactory apiFactory){
        // A null or empty captcha selects the call without a captcha. isAgree is passed as 1 or 0.
        if (TextUtils.isEmpty(captcha)) {
            b_2.n().j(account, password, null, isAgree?1:0, apiFactory);
        } else {
            b_2.n().e(account, password, captcha, null, isAgree?1:0, apiFactory);
        }
    }
}
