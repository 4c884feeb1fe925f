// Stand-in for the sign-in SDK's LoginResult payload (sign-in is not rebuilt here).
package logindata;

import response.ResponseData;

public class LoginResult extends ResponseData {
}
