// Stand-in for the sign-in SDK's EmailCodeResponse (sign-in is not rebuilt here).
package dn0;

import app.account.model.ApiResponse;

public class EmailCodeResponse extends ApiResponse {
    public String ticket;

    public EmailCodeResponse() {
        super(false, 0);
    }
}
