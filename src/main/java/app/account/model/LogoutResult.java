/*
 * Extends the base response with a redirect URL that is set only through its setter, plus public
 * platform uid and avatar URL fields.
 */
package app.account.model;

public class LogoutResult extends ApiResponse
{
    private String redirectUrl;
    public String platformUid;
    public String avatarUrl;

    public LogoutResult(boolean success, int requestCode)
    {
        super(success, requestCode);
    }

    public void setRedirectUrl(String url)
    {
        this.redirectUrl = url;
    }
}
