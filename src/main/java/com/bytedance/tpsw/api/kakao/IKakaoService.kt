/*
 * Declares an empty interface for a Kakao service, with no members.
 */
package com.bytedance.tpsw.api.kakao

interface IKakaoService
