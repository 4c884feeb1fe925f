// Stand-in for the IM SDK's conversation change observer: changed conversation ids, or a full refresh.
package com.bytedance.im.core.model;

import java.util.List;

public interface k0_2 {
    void a(List<String> conversationIds);

    void b();
}
