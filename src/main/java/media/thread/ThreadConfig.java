/*
 * Holds the pool sizes, scene priorities and behaviour flags that HandlerThreadPool,
 * TaskThreadPool and MediaThreadManager read. Values are set on a ConfigBuilder and copied into a
 * ThreadConfig by build; the config has getters only, so it cannot change after build. Setters
 * perform no checks, so the reading classes get the values exactly as given.
 */
package media.thread;

/**
 * VOD场景：
 * ThreadConfig.ConfigBuilder builder =new ThreadConfig.ConfigBuilder();
 * ThreadConfig config = builder
 * .setCorePoolSize(2)
 * .setMaxPoolSize(3)
 * .setLiveOptimize(false)
 * .build();
 *
 * 直播场景
 * ThreadConfig.ConfigBuilder builder = new ThreadConfig.ConfigBuilder();
 * ThreadConfig config =builder
 * .setCorePoolSize(1)
 * .setMaxPoolSize(2)
 * .setLiveOptimize(true)
 * .setVodPriority(6) // 点播线程池优先级低
 * .setLivePriority(5) // 直播线程池优先级高
 * .setStrictLimit(true) // 直播线程池可为临时线程
 * .setLazyInit(true) // 建议设置为true减少使用更多线程，减少抢占导致的其他问题
 * .build();
 *
 * 注意事项：
 * 1. LiveOptimize 仅对handlerThread 有效
 * 2. priority需要检查赋值范围，不然赋值错误会导致线程优先级异常
 */
public class ThreadConfig {
    /**
     * Public and not final, so a change affects configs and builders created afterwards, because
     * the field initializers read it at construction.
     */
    public static int DEFAULT_MAX_POOL_SIZE = 5;
    public static int DEFAULT_CORE_POOL_SIZE = 3;

    /**
     * These initializers are overwritten by the private constructor, which copies every value from
     * the builder.
     */
    private int corePoolSize = DEFAULT_CORE_POOL_SIZE;
    private int maxPoolSize = DEFAULT_MAX_POOL_SIZE;

    /**
     * Task pool sizes; a coreTaskPoolSize of 0 or less makes MediaThreadManager skip the task
     * pool.
     */
    private int coreTaskPoolSize = 1;
    private int maxTaskPoolSize = 3;

    /**
     * strictLimit and liveOptimize together decide what an acquire does once the pool is at
     * maxPoolSize.
     */
    private boolean strictLimit = false;
    private boolean liveOptimize = false;

    private boolean lazyInit = false;            // 是否缓加载模式(延迟加载，只初始化1个线程)

    /**
     * 0 is the default Android thread priority; with liveOptimize off, recycled handler threads
     * are reset to it.
     */
    private int vodPriority = 0;
    private int livePriority = 0;

    public boolean isLazyInit() {
        return lazyInit;
    }

    public int getCorePoolSize() {
        return corePoolSize;
    }

    public int getCoreTaskPoolSize() {
        return coreTaskPoolSize;
    }

    public int getLivePriority() {
        return livePriority;
    }

    public int getMaxPoolSize() {
        return maxPoolSize;
    }

    public int getMaxTaskPoolSize() {
        return maxTaskPoolSize;
    }

    public int getVodPriority() {
        return vodPriority;
    }

    public boolean isStrictLimit() {
        return strictLimit;
    }

    public boolean isLiveOptimize() {
        return liveOptimize;
    }

    /**
     * Only reachable through ConfigBuilder.build.
     */
    private ThreadConfig(ConfigBuilder builder){
        this.corePoolSize = builder.corePoolSize;
        this.maxPoolSize = builder.maxPoolSize;
        this.coreTaskPoolSize = builder.coreTaskPoolSize;
        this.maxTaskPoolSize = builder.maxTaskPoolSize;
        this.strictLimit = builder.strictLimit;
        this.liveOptimize = builder.liveOptimize;
        this.vodPriority = builder.vodPriority;
        this.livePriority = builder.livePriority;
        this.lazyInit = builder.lazyInit;
    }
    /**
     * No range checks: e.g. corePoolSize 3 with maxPoolSize 2 and lazyInit false starts 3 idle
     * threads, and canExtendPool then computes 2 - 3 = -1, so the pool never grows.
     */
    public static class ConfigBuilder {
        private int corePoolSize = DEFAULT_CORE_POOL_SIZE;
        private int maxPoolSize = DEFAULT_MAX_POOL_SIZE;

        private int vodPriority = 0;
        private int livePriority = 0;

        private int coreTaskPoolSize = 1;
        private int maxTaskPoolSize = 3;

        private boolean strictLimit = false;
        private boolean liveOptimize = false;
        private boolean lazyInit = false;

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public ThreadConfig build() {
            return new ThreadConfig(this);
        }

        public ConfigBuilder setStrictLimit(boolean strictLimit) {
            this.strictLimit = strictLimit;
            return this;
        }

        public ConfigBuilder setLazyInit(boolean lazyInit) {
            this.lazyInit = lazyInit;
            return this;
        }

        public ConfigBuilder setLiveOptimize(boolean liveOptimize) {
            this.liveOptimize = liveOptimize;
            return this;
        };

        public ConfigBuilder setCorePoolSize(int corePoolSize) {
            this.corePoolSize = corePoolSize;
            return this;
        };

        public ConfigBuilder setCoreTaskPoolSize(int coreTaskPoolSize) {
            this.coreTaskPoolSize = coreTaskPoolSize;
            return this;
        };

        public ConfigBuilder setLivePriority(int livePriority) {
            this.livePriority = livePriority;
            return this;
        };

        public ConfigBuilder setMaxPoolSize(int maxPoolSize) {
            this.maxPoolSize = maxPoolSize;
            return this;
        }

        public ConfigBuilder setMaxTaskPoolSize(int maxTaskPoolSize){
            this.maxTaskPoolSize = maxTaskPoolSize;
            return this;
        }

        public ConfigBuilder setVodPriority(int vodPriority) {
            this.vodPriority = vodPriority;
            return this;
        }

    }
}
