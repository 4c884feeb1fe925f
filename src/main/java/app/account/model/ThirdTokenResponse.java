/*
 * Extends the base response with a third-party platform token result: access and refresh tokens
 * with their expiry values, platform name and app id, open id, scopes, captcha and a description
 * URL.
 */
package app.account.model;

public class ThirdTokenResponse extends ApiResponse
{

    public String platformName;
    public int platformAppId;
    public String accessToken;
    public long expiresIn;
    public String openId;
    public String refreshToken;
    public long refreshExpiresIn;
    public String scopes;
    public String captcha;
    public String descUrl;

    /**
     * Lists the fields in declaration order and quotes each string, so a null field prints as
     * 'null'.
     */
    @Override
    public String toString()
    {
        return "ThirdTokenResponse{" +
                "platformName='" + platformName + '\'' +
                ", platformAppId=" + platformAppId +
                ", accessToken='" + accessToken + '\'' +
                ", expiresIn=" + expiresIn +
                ", openId='" + openId + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", refreshExpiresIn=" + refreshExpiresIn +
                ", scopes='" + scopes + '\'' +
                ", captcha='" + captcha + '\'' +
                ", descUrl='" + descUrl + '\'' +
                '}';
    }

    /**
     * Only subclasses and this package can construct it, and it starts as unsuccessful with
     * request code 0.
     */
    protected ThirdTokenResponse()
    {
        super(false, 0);
    }
}
