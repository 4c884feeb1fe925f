/*
 * Holds only two string keys, version_name and version_code, as constants on the interface's
 * companion.
 */
package com.bytedance.sdk.account.bus

/**
 * 用于获取账号 SDK 当前版本号的服务
 */
public interface IAccountSdkInfoService {
    public companion object {
        public const val VERSION_NAME: String = "version_name"

        public const val VERSION_CODE: String = "version_code"
    }
}
