// Stand-in for the sign-in SDK's response payload base: the error code, tip and raw JSON a request's data carries.
package response;

public class ResponseData {
    public int errorCode;
    public String errorTip;
    public org.json.JSONObject jsonObject;
}
