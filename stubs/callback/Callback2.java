// Stand-in for the IM SDK's result callback: the result of an SDK call, or the error it failed with.
package callback;

import com.bytedance.im.core.model.ErrorInfo;

public interface Callback2<T> {
    void onSuccess(T result);

    void onError(ErrorInfo error);
}
