// The analytics SDK's log URL config under its obfuscated name: the VerifyType stand-in.
package com.ss.android.common.applog

typealias k0_2 = VerifyType
