/*
 * Holds a nested Register class, marked ServiceImpl, that implements IRegister with an empty body.
 */
package com.bytedance.ixnevik.common.business.dfid

import com.bytedance.bpea.transmit.IRegister
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

class AutoDFIDManager {
    @ServiceImpl
    class Register(): IRegister
}
