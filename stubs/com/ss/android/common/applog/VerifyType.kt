// Stand-in for the analytics SDK's log URL config type, which host providers hand back; nothing reads it here.
package com.ss.android.common.applog

open class VerifyType
