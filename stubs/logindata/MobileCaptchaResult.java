// Stand-in for the sign-in SDK's MobileCaptchaResult payload (sign-in is not rebuilt here).
package logindata;

import response.ResponseData;

public class MobileCaptchaResult extends ResponseData {
}
