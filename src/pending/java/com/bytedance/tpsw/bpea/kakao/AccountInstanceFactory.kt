/*
 * Supplies a new DelegateHolder each time it is invoked.
 */
package com.bytedance.tpsw.bpea.kakao

import delegate.holder.DelegateHolder

internal object AccountInstanceFactory : () -> DelegateHolder {
    override fun invoke(): DelegateHolder = DelegateHolder()
}
