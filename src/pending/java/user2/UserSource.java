/*
 * Exposes getSecUid and delivers UserInfo lists to a listener registered through
 * setResultListener.
 */
package user2;

import java.util.List;

import user.UserInfo;

public interface UserSource extends com.ss.android.ug.bus.a_2 {

    interface ResultListener {

        void onResult(List<UserInfo> pair);
    }

    String getSecUid();


    void setResultListener(ResultListener l);
}
