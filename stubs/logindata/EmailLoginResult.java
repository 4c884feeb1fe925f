// Stand-in for the sign-in SDK's EmailLoginResult payload (sign-in is not rebuilt here).
package logindata;

import response.ResponseData;

public class EmailLoginResult extends ResponseData {
}
