/*
 * Implements IVKService with no members, and marks the class with the ServiceImpl annotation.
 */
package com.bytedance.tpsw.bpea.vk

import com.bytedance.tpsw.api.vk.IVKService
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

@ServiceImpl
class VKService : IVKService
