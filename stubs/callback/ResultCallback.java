// Stand-in for the IM SDK's result callback that the SDK's handlers take: a Callback2 for one lookup, which may also end with a result and an error together.
package callback;

import com.bytedance.im.core.model.ErrorInfo;

public interface ResultCallback<T> extends Callback2<T> {
    void onResultWithError(T result, ErrorInfo error);
}
