/*
 * Implements IKakaoService with two holders created lazily on first access. accountLazy gets a
 * SessionHolder from SessionInstanceFactory, and sessionLazy gets a DelegateHolder from
 * AccountInstanceFactory.
 */
package com.bytedance.tpsw.bpea.kakao

import com.bytedance.tpsw.api.kakao.IKakaoService
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import delegate.holder.DelegateHolder
import session.SessionHolder

@ServiceImpl
class KakaoServiceImpl : IKakaoService {
    private val accountLazy: Lazy<SessionHolder> = lazy(SessionInstanceFactory)
    private val sessionLazy: Lazy<DelegateHolder> = lazy(AccountInstanceFactory)
}
