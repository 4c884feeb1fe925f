package com.bytedance.pipo.kyc.oblavo

/**
 * @Description: Compatibility methods for [PIPOKYCOblaVo]
 */
class PIPOKYCOblaVoCompat {

    /**
     * Empty companion, so compatibility functions can be added as extensions on it.
     */
    companion object
}
