/*
 * Extends the base response with a session token that stays null until setSessionToken stores one;
 * getSessionToken returns it as stored.
 */
package app.account.model;

public class SessionResponse extends ApiResponse
{
    private String sessionToken = null;

    public SessionResponse(boolean success, int requestCode)
    {
        super(success, requestCode);
    }

    public String getSessionToken()
    {
        return sessionToken;
    }

    public void setSessionToken(String token)
    {
        sessionToken = token;
    }
}
