/*
 * Collects the settings of an image request through chained setters and turns them into a
 * RequestOptions with build(). The RequestOptions constructor reads every value back through this
 * builder's getters, so what a getter returns decides which option field it fills. Defaults are
 * true for dither and memoryCache, null for priority, false for noFade, and zero, false or null
 * elsewhere. build() may be called repeatedly; each call returns a new RequestOptions, but all of
 * them share this builder's headers map and transformations list objects.
 */
package image.loader;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

public class RequestOptionsBuilder {
    private String url;

    private boolean dither = true;
    /** 宽度 */
    private int width;
    /** 高度 */
    private int height;
    /** 采样大小 */
    private int sampleSize;
    /** 图像质量 */
    private int quality;
    /** Bitmap 配置 */
    private Bitmap.Config config;
    /** 是否开启中心裁剪 */
    private boolean centerCrop;
    /** 是否使用内存缓存 */
    private boolean memoryCache = true;
    /** 请求优先级 */
    private Integer priority = null;
    /** 标签对象 */
    private Object tag;
    /** 请求头 */
    private Map<String, String> headers;
    /** 是否禁用淡入效果 */
    private boolean noFade = false;
    /** 图像变换链表 */
    private List<BitmapTransformation> transformations;

    private boolean fadeIn;
    private boolean cacheable;
    private boolean keepAspect;
    private boolean isLoading = false;

    // 按 URL 创建 Builder
    public static RequestOptionsBuilder of(String url) {
        // Shorthand for new RequestOptionsBuilder().setUrl(url). A null url is stored as is and
        // later matches other null URLs in RequestOptions.equals.
        return new RequestOptionsBuilder().setUrl(url);
    }
    public RequestOptionsBuilder setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }
    public RequestOptionsBuilder setDither(boolean dither) {
        this.dither = dither;
        return this;
    }
    public RequestOptionsBuilder setCenterCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
        return this;
    }
    public RequestOptionsBuilder setMemoryCache(boolean memoryCache) {
        this.memoryCache = memoryCache;
        return this;
    }
    public RequestOptionsBuilder setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    public RequestOptionsBuilder setNoFade(boolean noFade) {
        this.noFade = noFade;
        return this;
    }

    /**
     * Stored without checks, so zero or negative values pass straight through to the options.
     */
    public RequestOptionsBuilder setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
        return this;
    }
    public RequestOptionsBuilder setHeight(int height) {
        this.height = height;
        return this;
    }
    public RequestOptionsBuilder setWidth(int width) {
        this.width = width;
        return this;
    }
    public RequestOptionsBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Nothing is validated here. A builder given only a URL yields width, height and sampleSize 0,
     * and null headers and transformations.
     */
    public RequestOptions build() {
        return new RequestOptions(this);
    }
    // Getter方法
    public boolean isCenterCrop() {
        return centerCrop;
    }
    public int getQuality() {
        return quality;
    }
    // 提供一个getTag()方法用于获取tag
    public Object getTag() {
        return this.tag;
    }
    public Bitmap.Config getConfig() {
        return config;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Integer getPriority() {
        return priority;
    }

    public int getSampleSize() {
        return sampleSize;
    }
    public List<BitmapTransformation> getTransformations() {
        return transformations;
    }
    /**
     * Returns the height, not quality. RequestOptions takes its height from this getter, while
     * getQuality supplies quality.
     */
    public int getQuality2() {
        return height;
    }
    public int getWidth() {
        return width;
    }
    public String getUrl() {
        return url;
    }
    public boolean isKeepAspect() {
        return keepAspect;
    }
    public boolean isFadeIn() {
        return cacheable;
    }
    public boolean isDither() {
        return dither;
    }
    public boolean isAutoRotate() {
        return memoryCache;
    }
    public boolean isFadeIn2() {
        return fadeIn;
    }
    public boolean isNoFade() {
        return noFade;
    }
    public boolean isMemoryCache() {
        return memoryCache;
    }
    public RequestOptionsBuilder setConfig(Bitmap.Config config) {
        this.config = config;
        return this;
    }
    /**
     * Keeps the list reference, so the same list ends up in every RequestOptions built afterwards
     * and takes part in their equality.
     */
    public RequestOptionsBuilder setTransformations(List<BitmapTransformation> transformations) {
        this.transformations = transformations;
        return this;
    }
    public RequestOptionsBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Returns void, unlike every setter except setPriority, so it cannot be chained and must be a
     * separate statement.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Also void; passing null restores the unset state that getPriority reports as null.
     */
    public void setPriority(Integer priority) {
        this.priority = priority;
    }
    public RequestOptionsBuilder setKeepAspect(boolean keepAspect) {
        this.keepAspect = keepAspect;
        return this;
    }


}
