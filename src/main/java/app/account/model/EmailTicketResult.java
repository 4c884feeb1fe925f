/*
 * Extends the base response with a session key, two long timestamps, profile and security objects,
 * and contact and token strings.
 */
package app.account.model;

import security.SecurityInfo;
import user.UserInfo;

public class EmailTicketResult extends ApiResponse
{
    /**
     * Unlike the public fields, this is read and written only through getSessionKey and
     * setSessionKey.
     */
    private String sessionKey;
    public long expireTime;
    public long refreshTime;
    public UserInfo profile;
    public SecurityInfo securityInfo;
    public String remark;
    public String email;
    public String mobile;
    public String region;
    public String nickname;
    public String tips;
    public String ssoToken;

    public EmailTicketResult(boolean success, int requestCode)
    {
        super(success, requestCode);
    }

    public String getSessionKey()
    {
        return sessionKey;
    }

    public void setSessionKey(String key)
    {
        this.sessionKey = key;
    }
}
