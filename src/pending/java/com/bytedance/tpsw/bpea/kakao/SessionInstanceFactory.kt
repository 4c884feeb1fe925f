/*
 * Supplies a new SessionHolder each time it is invoked.
 */
package com.bytedance.tpsw.bpea.kakao

import session.SessionHolder

internal object SessionInstanceFactory : () -> SessionHolder {
    override fun invoke(): SessionHolder = SessionHolder()
}
