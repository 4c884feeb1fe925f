// Stand-in for the sign-in SDK's VerifyCodeResponse (sign-in is not rebuilt here).
package dn0;

import app.account.model.ApiResponse;

public class VerifyCodeResponse extends ApiResponse {
    public String ticket;

    public VerifyCodeResponse() {
        super(false, 0);
    }
}
