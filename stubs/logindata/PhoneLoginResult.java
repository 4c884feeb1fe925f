// Stand-in for the sign-in SDK's PhoneLoginResult payload (sign-in is not rebuilt here).
package logindata;

import response.ResponseData;

public class PhoneLoginResult extends ResponseData {
    /** The signed-in user the phone code verified. */
    public user.UserInfo user;
}
