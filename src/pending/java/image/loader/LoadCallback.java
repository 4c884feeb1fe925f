/*
 * Load outcome callback: a nullable result on success, or an error code with a throwable.
 */
package image.loader;

import androidx.annotation.Nullable;

import imagecore.ImageResult;

public interface LoadCallback {
    void onSuccess(@Nullable ImageResult result, RequestOptions options, ComplaintSource source);

    void onError(int code, Throwable throwable);
}
