/*
 * Declares a network call to the seller conversation meta-info path, sending
 * MGetConversationMetaInfoRequest and returning a response wrapping ConversationMetaInfo keyed by
 * string.
 */
package com.selralin.seller.pigeon.impl.net;

import com.bytedance.i.b_2;
import com.bytedance.i.c.t_2;
import com.bytedance.janus.mobile.BaseResponse;

import java.util.Map;

import velvovel.ConversationMetaInfo;
import velvovel.MGetConversationMetaInfoRequest;

public interface PigeonApiI18NServiceClient2 {
    @t_2(a = "/chat/api/seller/mgetConversationMetaInfo")
    public b_2<BaseResponse<Map<String, ConversationMetaInfo>>> mGetConversationMetaInfo(@com.bytedance.i.c.b_2 MGetConversationMetaInfoRequest request);
}
