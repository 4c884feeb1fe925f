// Stand-in for the monitor SDK's Lynx module (the native module a page reports its monitor events through): registered by class only; no engine runs it here.
package com.bytedance.android.monitorV2.lynx.jsb

class LynxViewMonitorModule
