// Stand-in for the sign-in SDK's password-change ticket payload (sign-in is not rebuilt here).
package on0;

import response.ResponseData;

public class ResetTicketData extends ResponseData {
}
