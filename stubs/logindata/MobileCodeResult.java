// Stand-in for the sign-in SDK's MobileCodeResult payload (sign-in is not rebuilt here).
package logindata;

import response.ResponseData;

public class MobileCodeResult extends ResponseData {
}
