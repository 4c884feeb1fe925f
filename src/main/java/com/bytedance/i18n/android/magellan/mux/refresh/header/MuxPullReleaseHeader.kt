/*
 * Declares an empty class whose companion object is also empty, so it holds no state or behavior.
 */
package com.bytedance.i18n.android.magellan.mux.refresh.header

class MuxPullReleaseHeader {

    companion object {

    }
}
