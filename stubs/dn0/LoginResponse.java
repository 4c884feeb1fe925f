// Stand-in for the sign-in SDK's LoginResponse (sign-in is not rebuilt here).
package dn0;

import app.account.model.ApiResponse;

public class LoginResponse extends ApiResponse {
    public LoginResponse() {
        super(false, 0);
    }
}
