// Stand-in for the BCM SDK's check target: the params one event or page carries.
package paramcheck

import com.bytedance.android.bcm.api.model.BcmParams

class ParamTarget(val params: BcmParams?)
