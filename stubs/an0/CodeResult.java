// Stand-in for the sign-in SDK's validate-code response (sign-in is not rebuilt here).
package an0;

import app.account.model.ApiResponse;

public class CodeResult extends ApiResponse {
    public String ticket;

    public CodeResult() {
        super(false, 0);
    }
}
