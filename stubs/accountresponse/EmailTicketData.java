// Stand-in for the sign-in SDK's email-ticket response: whether the change was taken, and the account's email.
package accountresponse;

import app.account.model.ApiResponse;

public class EmailTicketData extends ApiResponse {
    public boolean state;
    private String email;

    public EmailTicketData() {
        super(false, 0);
    }

    public String getEmail() {
        return email;
    }
}
