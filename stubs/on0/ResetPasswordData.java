// Stand-in for the sign-in SDK's password-reset payload (sign-in is not rebuilt here).
package on0;

import response.ResponseData;

public class ResetPasswordData extends ResponseData {
}
