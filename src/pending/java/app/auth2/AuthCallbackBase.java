/*
 * Reports each authorization outcome for the provider through AuthReport, then hands it to the
 * subclass. Success is reported with code 1; an error is reported with code 0 plus the error's
 * code, message and cancel flag.
 */
package app.auth2;

import android.os.Bundle;

import authapi.AuthCallback;
import authorize.AuthorizeErrorResponse;
import authreport.AuthReport;

public abstract class AuthCallbackBase implements AuthCallback {

    private String provider;

    public AuthCallbackBase(String provider) {
        this.provider = provider;
    }

    @Override
    public void onSuccess(Bundle data) {
        // Reporting runs before handleSuccess, so the outcome is reported even if the subclass
        // throws.
        AuthReport.report(provider, "auth", 1, null, null, false, null);
        handleSuccess(data);
    }

    @Override
    public void onError(AuthorizeErrorResponse resp) {
        AuthReport.report(provider, "auth", 0, resp.errorCode, resp.errorMessage, resp.isCancel, null);
        handleError(resp);
    }

    public abstract void handleSuccess(Bundle data);

    public abstract void handleError(AuthorizeErrorResponse error);
}
