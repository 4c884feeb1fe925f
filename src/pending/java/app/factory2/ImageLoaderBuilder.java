/*
 * Collects an ImageLoader's dependencies through setup and turns them into a loader in build,
 * using the overridable createInstance hook. setup must come before build, or the loader is
 * constructed with null arguments. The listeners set is stored and exposed through getListeners,
 * but build does not pass it to the loader.
 */
package app.factory2;

import android.content.res.Resources;

import assem.viewmodel.AsyncResult;
import support.DataSupplier;

import java.util.Set;
import java.util.concurrent.Executor;

import com.facebook.imagepipeline.cache.MemoryCache;
import options.ImageOptions;
import listener.RequestListener;
import api.ApiFactory;
import image.CloseableImage;
import provider.CacheProvider;

public class ImageLoaderBuilder {

    private Resources resources;
    private CacheProvider cacheProvider;
    private ApiFactory networkFetcher;
    private Executor executor;
    private MemoryCache<ImageOptions, CloseableImage> transformerProvider;
    private AsyncResult<ApiFactory> decoderSupplier;
    private DataSupplier<Boolean> enableResult;
    private Set<RequestListener> listeners;

    public Set<RequestListener> getListeners() {
        return listeners;
    }

    /**
     * Overwrites every field, including with nulls, so calling it again before build replaces all
     * of the earlier values.
     */
    public void setup(Resources res , CacheProvider cacheProvider ,
                      ApiFactory networkFetcher , Executor executor,
                      MemoryCache<ImageOptions, CloseableImage> transformerProvider ,AsyncResult<ApiFactory> decoderSupplier ,
                      DataSupplier<Boolean> result , Set<RequestListener> listeners) {
        this.resources = res;
        this.cacheProvider = cacheProvider;
        this.networkFetcher = networkFetcher;
        this.executor = executor;
        this.transformerProvider = transformerProvider;
        this.decoderSupplier = decoderSupplier;
        this.enableResult = result;
        this.listeners = listeners;

    }

    /**
     * Subclasses can override this to construct the loader differently; build passes the stored
     * fields to it unchanged.
     */
    protected ImageLoader createInstance(Resources res , CacheProvider cacheProvider ,
                                         ApiFactory networkFetcher , Executor executor,
                                         MemoryCache<ImageOptions, CloseableImage> transformerProvider ,AsyncResult<ApiFactory> decoderSupplier){
        return new ImageLoader(res,cacheProvider,networkFetcher,executor,transformerProvider,decoderSupplier);
    }

    public ImageLoader build(){
        final ImageLoader instance = createInstance(resources,
                cacheProvider,
                networkFetcher,
                executor,
                transformerProvider,
                decoderSupplier
        );
        // The enabled flag is read from the supplier once, at build time. With no supplier,
        // setEnabled is never called and the loader is left as constructed.
        if (null!=enableResult) {
            instance.setEnabled(enableResult.get());
        }
        return instance;
    }

}
