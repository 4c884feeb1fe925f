// Stand-in for the sign-in SDK's set-password result and its payload (sign-in is not rebuilt here).
package pn0;

import response.ResponseData;

public class SetPasswordResult {
    public static class SetPasswordData extends ResponseData {
    }
}
