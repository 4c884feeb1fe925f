package com.bytedance.sdk.account.region

/**
 * 用于TTP请求的拦截器
 */
class TTPInterceptor {
    /**
     * The companion has no members.
     */
    companion object
}
