/*
 * Serves the due-soon A/B config from a settings storage and refreshes it from settings updates.
 * getDueSoonConfig reads through an in-memory cache of parsed objects. On a cache miss it parses
 * the stored JSON string with Gson, and if that yields nothing it falls back to a default from
 * DueSoonDefaultConfig. updateSettings copies the raw string for the key into storage and evicts
 * the cached object, so the next read parses the new value. When called without an update, it
 * first checks the version store to decide whether to reload the locally saved update.
 */
package com.selralin.seller.business.chatting.conversation_list;

import settingsexposure.ExposedSettingsManager;
import settingsstore.SettingsStorage;
import settingsstore.SettingsUpdate;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalSettingsStore;
import com.bytedance.news.common.settings.internal.SettingsVersionStore;

import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ChatABConfigs$$Impl implements ChatABConfigs {
    private ExposedSettingsManager mExposedManager = ExposedSettingsManager.getInstance(SettingsContextHolder.getContext());
    private SettingsStorage mStorage;

    private static final Gson GSON = new Gson();
    private static final int VERSION = 297810998;
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Parsed config objects keyed by setting name. updateSettings evicts an entry whenever it
     * stores a new string, so a stale object is never served after an update.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Factory handed to InstanceCache for the default-config holder; it builds only
     * DueSoonDefaultConfig and yields null for any other class.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> cls) {
            if (cls == DueSoonDefaultConfig.class) {
                return (T) new DueSoonDefaultConfig();
            }
            return null;
        }
    };
    /**
     * Sink for reports of unexpected states; every use is null-checked, so reporting is skipped
     * when no instance is available.
     */
    private IEnsure iEnsure = IEnsureWrapper.getInstance();

    public ChatABConfigs$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
    }

    @Override
    public DueSoonConfig getDueSoonConfig() {
        // Exposure is recorded on every read, before the cache is consulted, so cache hits are
        // counted too.
        this.mExposedManager.markExposed("seller_cs_due_soon_ab_config");
        if (ExposedSettingsManager.shouldReportAccess("seller_cs_due_soon_ab_config")) {
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
                // The diagnostic carries the key, a timestamp and the calling thread name so
                // individual reads can be traced.
                iEnsure.ensureNotReachHere("get settings key = seller_cs_due_soon_ab_config time = " + ExposedSettingsManager.getCurrentTimeStamp() + " thread name = " + Thread.currentThread().getName());
            }
        }
        DueSoonConfig value = null;
        if (this.mCachedSettings.containsKey("seller_cs_due_soon_ab_config")) {
            // A concurrent updateSettings can evict the key between containsKey and get. Then get
            // returns null and the branch below hands back an uncached default.
            value = (DueSoonConfig) this.mCachedSettings.get("seller_cs_due_soon_ab_config");
            if (value == null) {
                value = InstanceCache.get(DueSoonDefaultConfig.class, this.mInstanceCreator).create();
                IEnsure iEnsure2 = this.iEnsure;
                if (iEnsure2 != null) {
                    iEnsure2.ensureNotReachHere("value == null seller_cs_due_soon_ab_config");
                }
            }
        } else {
            // A null storage is treated like a missing key, so the default is used.
            if (this.mStorage != null && this.mStorage.contains("seller_cs_due_soon_ab_config")) {
                String stringValue = this.mStorage.getString("seller_cs_due_soon_ab_config");
                try {
                    // Gson returns null for an empty string, which falls through to the
                    // uncached-default branch below.
                    value = (DueSoonConfig) GSON.fromJson(stringValue, new TypeToken<DueSoonConfig>(){}.getType());
                } catch (Exception e) {
                    // On malformed JSON the default is returned and then cached by the block
                    // below, so the bad string is not re-parsed until an update replaces it.
                    DueSoonConfig value2 = InstanceCache.get(DueSoonDefaultConfig.class, this.mInstanceCreator).create();
                    IEnsure iEnsure3 = this.iEnsure;
                    if (iEnsure3 != null) {
                        iEnsure3.ensureNotReachHere(e, "gson from json error" + stringValue);
                    }
                    e.printStackTrace();
                    value = value2;
                }
            } else {
                // With no stored string the default is cached, and later reads hit the cache.
                value = InstanceCache.get(DueSoonDefaultConfig.class, this.mInstanceCreator).create();
            }
            if (value != null) {
                this.mCachedSettings.put("seller_cs_due_soon_ab_config", value);
            } else {
                // A null result is not cached, so each later call re-reads and re-parses storage
                // until a usable value appears.
                value = InstanceCache.get(DueSoonDefaultConfig.class, this.mInstanceCreator).create();
                IEnsure iEnsure4 = this.iEnsure;
                if (iEnsure4 != null) {
                    iEnsure4.ensureNotReachHere("value == null key = seller_cs_due_soon_ab_config");
                }
            }
        }
        return value;
    }

    @Override
    public void updateSettings(SettingsUpdate response) {
        // A null response means no fresh data was supplied. The branches below decide whether to
        // substitute the locally saved update.
        SettingsVersionStore versionStore = SettingsVersionStore.getInstance(SettingsContextHolder.getContext());
        if (response == null) {
            // A recorded version different from this class's version means the stored value
            // predates this layout, so the local update is reloaded and the version recorded.
            if (297810998 != versionStore.getVersion("seller_cs_ab_configs_com.selralin.seller.business.chatting.conversation_list.ChatABConfigs")) {
                response = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).load("");
                try {
                    if (ExposedSettingsManager.isUseOneSpForAppSettings()) {
                        // In one-SP mode the version is recorded only if something was loaded, so
                        // an empty load is retried on the next call. Otherwise it is recorded
                        // unconditionally.
                        if (response != null) {
                            versionStore.setVersion("seller_cs_ab_configs_com.selralin.seller.business.chatting.conversation_list.ChatABConfigs", 297810998);
                        }
                    } else {
                        versionStore.setVersion("seller_cs_ab_configs_com.selralin.seller.business.chatting.conversation_list.ChatABConfigs", 297810998);
                    }
                } catch (Throwable th) {
                    // If the mode check throws, the version is still recorded provided the load
                    // produced an update.
                    if (response != null) {
                        versionStore.setVersion("seller_cs_ab_configs_com.selralin.seller.business.chatting.conversation_list.ChatABConfigs", 297810998);
                    }
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (versionStore.needsUpdate("seller_cs_ab_configs_com.selralin.seller.business.chatting.conversation_list.ChatABConfigs", "")) {
                response = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).load("");
            } else {
                try {
                    // One-time path in one-SP mode: load the local update once, then mark the key
                    // so later null calls skip the reload.
                    if (response == null && ExposedSettingsManager.isUseOneSpForAppSettings() && !versionStore.isMarked("seller_cs_ab_configs_com.selralin.seller.business.chatting.conversation_list.ChatABConfigs")) {
                        response = LocalSettingsStore.getInstance(SettingsContextHolder.getContext()).load("");
                        versionStore.mark("seller_cs_ab_configs_com.selralin.seller.business.chatting.conversation_list.ChatABConfigs");
                    }
                } catch (Throwable th2) {
                    IEnsure iEnsure2 = this.iEnsure;
                    if (iEnsure2 != null) {
                        iEnsure2.ensureNotReachHere(th2, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }
        // Only this class's key is copied out of the update. If the key is absent, storage keeps
        // its old string, but apply and the token write still run.
        if (response != null && this.mStorage != null) {
            JSONObject expsData = response.getJson();
            if (expsData != null && expsData.has("seller_cs_due_soon_ab_config")) {
                // optString returns the text form of the value, so a nested JSON object is stored
                // as JSON text that getDueSoonConfig can parse.
                String stringValue = expsData.optString("seller_cs_due_soon_ab_config");
                this.mStorage.putString("seller_cs_due_soon_ab_config", stringValue);
                // Eviction must follow the write so the next read parses the new string instead of
                // returning the old object.
                this.mCachedSettings.remove("seller_cs_due_soon_ab_config");
            }
            this.mStorage.apply();
            // The token is recorded per settings class only after storage has been applied.
            versionStore.setToken("seller_cs_ab_configs_com.selralin.seller.business.chatting.conversation_list.ChatABConfigs", response.getToken());
        }
    }
}
