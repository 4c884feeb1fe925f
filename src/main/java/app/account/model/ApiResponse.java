package app.account.model;

import org.json.JSONObject;

public class ApiResponse
{
    public boolean success;
    public int errorCode;
    public String message;
    public String tipUrl;
    public JSONObject extraData;
    public String description;
    public String token;
    /**
     * Fixed at construction; every other field is public and mutable.
     */
    public final int requestCode;
    public String prompt;
    public String extraMessage;
    public int subCode;
    public boolean shouldLogout;
    public boolean needLogin;
    /** The identity-verification decision (JSON) that a risk answer carries, if any. */
    public String idvDecisionConf;
    /** The server's log id for this request, sent with reports. */
    public String logId;

    /** The error code and extra data under the names the risk wrappers read. */
    public int getCode()
    {
        return this.errorCode;
    }

    public JSONObject getJsonObject()
    {
        return this.extraData;
    }

    public ApiResponse(boolean success, int requestCode)
    {
        this.success = success;
        this.requestCode = requestCode;
    }

    /**
     * Codes 1030 and 1041 both count as needing verification; any other code gives false.
     */
    public boolean requiresVerify()
    {
        return (this.errorCode == 1030 || this.errorCode == 1041);
    }
}
