/*
 * Loads canvas resources by URL and hands them to one of three targets: a DataResolver gets the
 * whole byte array, a StreamDelegate gets the bytes in chunks, and an ImageResolver gets a decoded
 * ARGB_8888 bitmap. Each entry point first rewrites the URL through redirectUrl. After that, http
 * and https URLs go to a ready ResourceService or else to ResManager, while asset, res, file and
 * data URLs are read locally. ResultSink carries whichever data target was supplied, and
 * readStream pumps any stream into it and then closes the stream. onBootstrap must supply the
 * Android Context before local loads can succeed, and setLynxContext supplies the context used for
 * redirects and remote request context.
 */
package com.zenlafen.canvas;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.bytedance.security.android.aopcheck.PolarisFileInputStreamWrapper;
import com.bytedance.security.android.aopcheck.PolarisFileWrapper;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.service.FetchCallback;
import com.zenlafen.tasm.service.FetchResponse;
import com.zenlafen.tasm.service.ILynxImageService;
import com.zenlafen.tasm.service.ResourceInfo;
import com.zenlafen.tasm.service.ResourceService;
import app.registry.ServiceLocator;

import resmanager.ResManager;
import image.loader.LoadCallback;
import image.loader.LoadInfo;
import image.loader.RequestOptions;
import image.loader.RequestOptionsBuilder;
import decoded.DecodedImage;
import resource.ResourceCallback;
import resource.ResourceRequest;
import resource.ResourceResponse;
import redirect.UrlRedirector;

import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class CanvasLoaderService extends CanvasResourceLoader {

    private static final String TAG = "KryptonCanvasLoaderService";

    private long loadId = 0;

    /**
     * Set only by onBootstrap. loadLocal reports failure while this is still null.
     */
    private Context context;

    /**
     * Holds the single target of one load. The data entry points set exactly one of the two
     * fields; if both were set, the delegate would win in every method here.
     */
    private class ResultSink {
        public DataResolver resolver = null;
        public StreamDelegate delegate = null;

        /**
         * Routes the message to the delegate's fail or the resolver's reject. If neither target is
         * set, the message is dropped.
         */
        public void fail(String msg) {
            if (delegate != null) {
                delegate.fail(msg);
            } else if (resolver != null) {
                resolver.reject(msg);
            }
        }

        /**
         * Delivers the whole array starting at index 0. A delegate receives it as a complete
         * stream: the content length, one write, then finish.
         */
        public void succeed(byte[] data, int offset, int length) {
            if (delegate != null) {
                delegate.setContentLength(data.length);
                delegate.write(data, 0, data.length);
                delegate.finish();
            } else if (resolver != null) {
                resolver.resolve(data, 0, data.length);
            }
        }
    }

    /**
     * Held weakly, so the LynxContext can be garbage-collected independently of this loader;
     * getLynxContext then returns null.
     */
    @Nullable
    private WeakReference<LynxContext> lynxContextRef;

    private boolean isRemoteUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Chooses the source by URL prefix. Every failure, including thrown exceptions and
     * out-of-memory errors, is reported through result rather than thrown to the caller.
     */
    private void loadLocal(final String url, final ResultSink result) {
        if (context == null) {
            ConfigHolder.error(TAG, "Local Loader setup failed for mContext == null.");
            result.fail("Local Loader setup failed");
            return;
        }

        try {
            if (url.startsWith("asset:///")) {
                ConfigHolder.info(TAG, "load path: " + url + " from assert.");
                String assetName = url.substring("asset:///".length());
                AssetManager assetManager = context.getResources().getAssets();
                InputStream stream = assetManager.open(assetName);
                readStream(stream, result, 0);

            } else if (url.startsWith("res:///")) {
                ConfigHolder.info(TAG, "load path: " + url + " from resource.");
                String assetName = url.substring("res:///".length());
                // Resolves the name as a drawable in this app's package. An unknown name gives 0,
                // openRawResource then throws, and the catch below turns that into a failure.
                int id = context.getResources().getIdentifier(
                        assetName, "drawable", context.getPackageName());
                InputStream stream = context.getResources().openRawResource(id);
                readStream(stream, result, 0);

            } else if (url.startsWith("file://")) {
                ConfigHolder.info(TAG, "load path: " + url + " from file.");
                String assetName = url.substring("file://".length());
                if (!assetName.startsWith("/")) assetName = "/" + assetName;
                PolarisFileWrapper file = new PolarisFileWrapper(assetName);
                InputStream stream = new PolarisFileInputStreamWrapper(file);
                readStream(stream, result, 0);

            } else if (url.startsWith("data:")) {
                ConfigHolder.info(TAG, "load path: " + url + " from data url.");
                byte[] decoded = decodeDataUrl(url);
                if (decoded != null) {
                    result.succeed(decoded, 0, decoded.length);
                } else {
                    result.fail("invalid data url!");
                }
            } else {
                ConfigHolder.error(TAG, "load invalid path: " + url);
                result.fail("invalid path" + url);
            }
        } catch (Exception e) {
            ConfigHolder.error(TAG, "load path exception: " + e.toString());
            result.fail(e.getMessage());
        } catch (OutOfMemoryError e) {
            ConfigHolder.error(TAG, "load path out of memory");
            result.fail(e.getMessage());
        }
    }

    /**
     * Decodes everything after the first "base64,". For example,
     * "data:text/plain;base64,<payload>" decodes "<payload>". It returns null when the marker is
     * missing or the decoder throws.
     */
    private byte[] decodeDataUrl(String url) {
        final String dataUrlPrefix = "base64,";
        int base64Idx = url.indexOf(dataUrlPrefix);
        if (base64Idx == -1) {
            ConfigHolder.error(TAG, "data url decode not base64");
            return null;
        }

        int start = base64Idx + dataUrlPrefix.length();
        String base64 = url.substring(start);
        try {
            return Base64.decode(base64, Base64.DEFAULT);
        } catch (Exception e) {
            ConfigHolder.error(TAG, "data url decode throw exception " + e);
            return null;
        }
    }

    /**
     * Looks only under the lowercase key "content-length". A missing key, an empty list or a
     * non-numeric value is absorbed by the catch and yields 0, which readStream treats as an
     * unknown length.
     */
    private int readContentLength(@NonNull ResourceResponse resourceResponse) {
        int length = 0;
        try {
            Map<String, List<String>> headers = resourceResponse.getHeaders();
            String key = "content-length";
            if (headers != null) {
                List<String> len = headers.get(key);
                if (!len.isEmpty()) {
                    length = Integer.valueOf(len.get(0));
                }
            }
        } catch (Throwable e) {
        }
        return length;
    }

    /**
     * Prefers the registered ResourceService. If no service is registered, or it is not ready, the
     * request falls through to ResManager.
     */
    private void loadRemoteViaService(final String url, final ResultSink result) {
        final ResourceInfo resourceInfo = new ResourceInfo();
        ResourceService service = ServiceLocator.getInstance().getService(ResourceService.class);

        if (service != null && service.isReady()) {
            ConfigHolder.info(TAG, "Load from remote by LynxResourceService with url: " + url);
            service.fetchResourceAsync(url, resourceInfo, new FetchCallback() {
                @Override
                public void onResponse(@NonNull FetchResponse response) {
                    ConfigHolder.info(TAG, "LynxResourceService request success with url: " + url);
                    InputStream in = response.getStream();
                    if (response.isSuccess() && in != null) {
                        try {
                            ConfigHolder.info(TAG, "Load response's stream from LynxResourceService with url: " + url);

                            // The stream's available count is passed as the size hint; readStream
                            // checks available again itself.
                            readStream(in, result, in.available());
                        } catch (Exception e) {
                            String msg = "load from remote exception: " + e.toString();
                            ConfigHolder.error(TAG, msg);
                            result.fail(msg);
                        } catch (OutOfMemoryError e) {
                            ConfigHolder.error(TAG, "load from remote out of memory");
                            result.fail("load from remote out of memory");
                        }
                    } else {
                        String msg = "request by LynxResourceService failed. " + response.getError();
                        ConfigHolder.error(TAG, msg);
                        result.fail(msg);
                    }
                }
            });
        } else {
            loadRemoteViaResManager(url, result);
        }
    }

    private void loadRemoteViaResManager(final String url, final ResultSink result) {
        ConfigHolder.info(TAG, "Load from remote by ResManager");
        LynxContext ctx = getLynxContext();
        // Uses the LynxContext's request context when the context is still alive, and null
        // otherwise.
        ResourceRequest request = new ResourceRequest(url, ctx == null ? null : ctx.getRequestContext());
        ResManager.getInstance().request(request, new ResourceCallback() {
            @Override
            public void onSuccess(@NonNull ResourceResponse resourceResponse) {
                ConfigHolder.info(TAG, "ResManager request success with url: " + url);
                InputStream in = resourceResponse.getStream();
                try {
                    ConfigHolder.info(TAG, "Load response's stream from ResManager with url: " + url);

                    // The Content-Length header serves as the size hint when the stream itself
                    // reports no available bytes.
                    readStream(in, result, readContentLength(resourceResponse));
                } catch (Exception e) {
                    ConfigHolder.error(TAG, "load from remote exception: " + e.toString());
                    resourceResponse.setError(e.toString());
                    result.fail("load from remote exception: " + e.toString());
                } catch (OutOfMemoryError e) {
                    ConfigHolder.error(TAG, "load from remote out of memory");
                    resourceResponse.setError(e.toString());
                    result.fail("load from remote out of memory");
                }
            }

            @Override
            public void onFailure(@NonNull ResourceResponse resourceResponse) {
                String msg = resourceResponse.getError();
                ConfigHolder.error(TAG, "requestResource error " + msg);
                result.fail(msg);
            }

        });
    }

    /**
     * Picks the size from the stream's available count when it is positive, and otherwise from the
     * caller's hint. For example, available 0 with a hint of 5000 gives 5000; if both are 0, the
     * size stays 0. A resolver with a positive size reads into one buffer of that size, and a
     * delegate always uses a 1024-byte buffer but is told the size up front. Exceptions propagate
     * to the caller, which reports them, and the finally block closes the stream either way.
     */
    private void readStream(InputStream in, ResultSink result, int responseContentLength) throws Exception {
        try {
            int available = in.available();
            if (available <= 0) {
                ConfigHolder.info(TAG, "no length from stream, responseContentLength = " + responseContentLength);
                if (responseContentLength <= 0) {
                    responseContentLength = available;
                }
            } else {
                responseContentLength = available;
            }
            // A resolver with a known length reads into one buffer of that size; otherwise read in 1024-byte chunks.
            byte[] buffer = new byte[responseContentLength > 0 && result.delegate == null ? responseContentLength : 1024];
            int length;

            if (result.delegate != null) {
                result.delegate.setContentLength(responseContentLength);

                while ((length = in.read(buffer)) != -1) {
                    // Zero-byte reads are skipped, so the delegate only sees non-empty writes.
                    if (length > 0) {
                        result.delegate.write(buffer, 0, length);
                    }
                }
                result.delegate.finish();
            } else {
                byte[] data = new byte[0];
                // Each read is copied into an array of exactly that length and appended with
                // concatBytes, so data.length always equals the total number of bytes read.
                while ((length = in.read(buffer)) != -1) {
                    byte[] newData = new byte[length];
                    System.arraycopy(buffer, 0, newData, 0, length);
                    data = concatBytes(data, newData);
                }
                result.resolver.resolve(data, 0, data.length);
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Sums all lengths first and then copies the arrays in argument order, skipping empty ones.
     * For example, arrays of 3 and 2 bytes give 5 bytes, and no arguments give an empty array.
     */
    public static byte[] concatBytes(byte[]... list) {
        int size = 0;
        for(int i = 0; i < list.length; i++) {
            size += list[i].length;
        }
        byte[] bytes = new byte[size];

        int currentLength = 0;
        for (int i = 0; i < list.length; i++) {
            byte[] data = list[i];
            if (data.length != 0) {
                System.arraycopy(data, 0, bytes, currentLength, data.length);
                currentLength += data.length;
            }
        }
        return bytes;
    }

    /**
     * Synchronous data-URL decoding. It returns null unless the URL starts with "data:" and
     * contains "base64,", and also when the decoder rejects the payload with
     * IllegalArgumentException.
     */
    @Override
    public byte[] decodeData(String url) {
        final String DATA_BASE64 = "base64,";
        final String DATA_PREFIX = "data:";

        if (url.startsWith(DATA_PREFIX) && url.indexOf(DATA_BASE64) != -1) {
            byte[] decoded = null;
            try {
                int base64Idx = url.indexOf(DATA_BASE64);
                int start = base64Idx + DATA_BASE64.length();
                decoded = Base64.decode(url.substring(start),
                        Base64.DEFAULT);
            } catch (final IllegalArgumentException e) {
                ConfigHolder.error(TAG, "decode data url failed, throw exception: " + e);
                decoded = null;
            }
            return decoded;
        } else {
            return null;
        }
    }

    // -------------------- Interface -------------------- //

    @Override
    public void loadWithDataResolver(String url, final DataResolver resolver) {
        // A null resolver is only logged; nothing is notified.
        if (resolver == null) {
            ConfigHolder.error(TAG, "loadUrlWithDataResolver resolver null");
            return;
        }
        // Redirecting first means the rewritten URL decides between the remote and local paths.
        url = redirectUrl(url);

        ResultSink sink = new ResultSink();
        sink.resolver = resolver;

        if (isRemoteUrl(url)) {
            ConfigHolder.info(TAG, "Load from remote: " + url);
            loadRemoteViaService(url, sink);
        } else {
            ConfigHolder.info(TAG, "Load from local: " + url);
            loadLocal(url, sink);
        }
    }

    @Override
    public void loadWithImageResolver(String url, final ImageResolver resolver) {
        if (resolver == null) {
            ConfigHolder.error(TAG, "loadUrlWithImageResolver resolver null");
            return;
        }
        url = redirectUrl(url);
        ILynxImageService lynxImageService = ServiceLocator.getInstance().getService(ILynxImageService.class);
        RequestOptions options = RequestOptionsBuilder
                .of(url)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setNoFade(true)
                .setMemoryCache(false)
                .build();

        lynxImageService.decodeImage(options, new LoadCallback() {
            @Override
            public void onSuccess(@Nullable DecodedImage result, RequestOptions requestOptions, LoadInfo loadInfo) {
                ConfigHolder.info(TAG, "load image success");
                Bitmap bitmap = result != null ? result.getBitmap() : null;
                if (bitmap != null) {
                    // ARGB_8888 uses 4 bytes per pixel, so a 100x50 bitmap needs 20000 bytes. A
                    // bitmap in another format, such as RGB_565 reporting 10000, is copied into
                    // ARGB_8888 before being handed over.
                    int requiredBytes = bitmap.getWidth() * 4 * bitmap.getHeight();
                    if (requiredBytes != bitmap.getByteCount()) {
                        // Create a copy with right config.
                        Bitmap.Config config = Bitmap.Config.ARGB_8888;
                        // The copy is recycled right after resolve returns, so the resolver must
                        // finish using its pixels during that call.
                        Bitmap target = bitmap.copy(config, false);
                        boolean correct = target != null && requiredBytes == target.getByteCount();
                        if (target != null) {
                            if (correct) {
                                resolver.resolve(target);
                            }
                            target.recycle();
                        }
                        if (!correct) {
                            resolver.reject("Decode type of bitmap may not correct !!!");
                            return;
                        }
                    } else {
                        resolver.resolve(bitmap);
                    }
                } else {
                    resolver.reject("Empty bitmap !!!");
                }
            }

            @Override
            public void onError(int errorCode, Throwable error) {
                resolver.reject(error.getMessage());
            }
        });
    }

    /**
     * Same routing as loadWithDataResolver, but the bytes are streamed to the delegate in chunks.
     * A null delegate is only logged.
     */
    @Override
    public void loadWithStreamDelegate(String url, final StreamDelegate delegate) {
        if (delegate == null) {
            ConfigHolder.error(TAG, "loadUrlWithStreamDelegate delegate null");
            return;
        }
        url = redirectUrl(url);

        ResultSink sink = new ResultSink();
        sink.delegate = delegate;

        if (isRemoteUrl(url)) {
            loadRemoteViaService(url, sink);
        } else {
            loadLocal(url, sink);
        }
    }

    @Override
    public String redirectUrl(String rawUrl) {
        if (rawUrl == null) {
          ConfigHolder.info(TAG, "redirect url null");
          return null;
        }
        String url = rawUrl;
        try {
            if (url.startsWith("assets:///")) {
                url = url.replace("assets:///", "asset:///");
            } else if (url.startsWith("assets://")) {
                url = url.replace("assets://", "asset:///");
            }

            LynxContext context = getLynxContext();
            if (context == null) {
                ConfigHolder.error(TAG, "lynx context null");
            } else {
                String redirectedUrl = UrlRedirector.redirect(context, url);

                if (!url.equals(redirectedUrl)) {
                    ConfigHolder.info(TAG, "redirect url: " + url + " to " + redirectedUrl);
                }

                if (redirectedUrl != null) {
                    return redirectedUrl;
                }
            }
        } catch (Exception e) {
            ConfigHolder.error(TAG, "redirect url exception: " + e.toString());
        }
        return url;
    }

    /**
     * Returns null both when no reference was ever set and when the referenced context has been
     * collected.
     */
    LynxContext getLynxContext() {
        Reference<LynxContext> ref = lynxContextRef;
        return ref != null ? ref.get() : null;
    }

    /**
     * Must run before any local load, because loadLocal needs the Context stored here.
     */
    @Override
    public void onBootstrap(KryptonApp runtime) {
        context = runtime.getContext();
    }

    // -------------------- Public API -------------------- //

    @AnyThread
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setLynxContext(@NonNull final WeakReference<LynxContext> ctxRef) {
        lynxContextRef = ctxRef;
    }

    public void setLoadId(long loadId) {
        this.loadId = loadId;
    }
}
