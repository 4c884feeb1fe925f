// Stand-in for the ALog SDK's logger instance (obfuscated name b_2): the file logger is not rebuilt
// here, so none is created.
package com.bytedance.android.alog

class b_2
