package ptrhandler;

import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrFrameLayout;
import com.bytedance.i18n.android.magellan.mux.refresh.MuxPtrIndicator;

/** A header's view of the pull: reset, prepare, begin, position and complete. */
public interface PtrUIHandler {
    void onUIReset(MuxPtrFrameLayout frame);

    void onUIRefreshPrepare(MuxPtrFrameLayout frame);

    void onUIRefreshBegin(MuxPtrFrameLayout frame);

    void onUIRefreshComplete(MuxPtrFrameLayout frame);

    void onUIPositionChange(MuxPtrFrameLayout frame, boolean isUnderTouch, byte status, MuxPtrIndicator ptrIndicator);
}
