// Stand-in for the sign-in SDK's EmailLoginCodeResult (sign-in is not rebuilt here).
package dn0;

import app.account.model.ApiResponse;

public class EmailLoginCodeResult extends ApiResponse {
    /** The ticket the server hands back for a verified code. */
    public String ticket;

    public EmailLoginCodeResult() {
        super(false, 0);
    }
}
