// Stand-in for the identity verification SDK's reason to take a scan again: its code and message.
package com.ixrerex.sdk.retry

import java.io.Serializable

class IxrerexRetryReason(val code: Int, val message: String) : Serializable
