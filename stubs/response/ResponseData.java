// Stand-in for the sign-in SDK's response payload base: the error code and tip a request's data carries.
package response;

public class ResponseData {
    public int errorCode;
    public String errorTip;
}
