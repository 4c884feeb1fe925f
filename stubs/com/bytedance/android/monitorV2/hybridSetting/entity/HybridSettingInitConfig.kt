// Stand-in for the hybrid monitor SDK's settings init config: the third-party part that a host may hand in.
package com.bytedance.android.monitorV2.hybridSetting.entity

class HybridSettingInitConfig {
    /** A third-party monitor config. */
    interface IThirdConfig
}
