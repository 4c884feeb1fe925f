// Stand-in for the common utility SDK's class k_2, of which the player's listeners take the nested state a_2; nothing here reads it.
package com.bytedance.common.utility;

public final class k_2 {
    private k_2() {
    }

    public static class a_2 {
    }
}
