package com.bytedance.lynx.service.security

/** Why a Lynx template failed its signature check, as the verifier puts it in the event's extras. */
enum class LynxSecurityErrorCode(val code: Int) {
    LynxSecurityErrorCodeUnSigned(1)
}
