// Stand-in for the IM SDK's paged result callback: one page of a list the server answers in pages (the cursor of the next page and whether more follow), or the error the request failed with.
package callback;

import com.bytedance.im.core.model.ErrorInfo;

public abstract class PagedResultCallback<T> {
    public abstract void onSuccess(T result, long offset, boolean hasMore);

    public abstract void onFailure(ErrorInfo error);
}
