// Stand-in for the sign-in SDK's MobileLoginResult payload (sign-in is not rebuilt here).
package logindata;

import response.ResponseData;

public class MobileLoginResult extends ResponseData {
}
