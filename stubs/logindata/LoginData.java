// Stand-in for the sign-in SDK's LoginData payload (sign-in is not rebuilt here).
package logindata;

import response.ResponseData;

public class LoginData extends ResponseData {
}
