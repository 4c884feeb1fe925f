/*
 * Plain throwable carrying a message and cause, kept from shrinking by @Keep.
 */
package com.bytedance.i18n.magellan.infra.compliance.sandbox.init

import androidx.annotation.Keep

@Keep
class SandboxProtectEnhanceThrowable(message: String?, cause: Throwable?)
    : Throwable(message, cause)
