// Stand-in for the sign-in SDK's EmailCodeResult payload (sign-in is not rebuilt here).
package logindata;

import response.ResponseData;

public class EmailCodeResult extends ResponseData {
}
