package com.selralin.seller.business.chatting.settings;

import com.bytedance.news.common.settings.api.i_2;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Settings keyed under "tts_im_hybrid_card_ab_config"; reads check mCachedSettings, then stored
 * JSON, then IMLynxCardAbDefaultConfig.
 */
public class IMLynxCardAbSetting$$Impl implements IMLynxCardAbSetting {
    private com.bytedance.news.common.settings.api.b.a_2 mExposedManager = com.bytedance.news.common.settings.api.b.a_2.a(com.bytedance.news.common.settings.internal.b_2.b());
    private i_2 mStorage;

    private static final Gson GSON = new Gson();
    private static final int VERSION = 2067064645;
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Only IMLynxCardAbDefaultConfig is known here; any other class yields null.
     */
    private final com.bytedance.news.common.settings.internal.e_2 mInstanceCreator = new com.bytedance.news.common.settings.internal.e_2() {
        @Override
        public <T> T a(Class<T> cls) {
            if (cls == IMLynxCardAbDefaultConfig.class) {
                return (T) new IMLynxCardAbDefaultConfig();
            }
            return null;
        }
    };
    private IEnsure iEnsure = IEnsureWrapper.getInstance();

    public IMLynxCardAbSetting$$Impl(i_2 storage) {
        this.mStorage = storage;
    }

    @Override
    public IMLynxCardAbConfig getIMLynxCardAbConfig() {
        this.mExposedManager.a("tts_im_hybrid_card_ab_config");
        // Reports through ensure when the exposure manager flags this key, without blocking the
        // read.
        if (com.bytedance.news.common.settings.api.b.a_2.f("tts_im_hybrid_card_ab_config")) {
            IEnsure iEnsure = this.iEnsure;
            if (iEnsure != null) {
                iEnsure.ensureNotReachHere("get settings key = tts_im_hybrid_card_ab_config time = " + com.bytedance.news.common.settings.api.b.a_2.c() + " thread name = " + Thread.currentThread().getName());
            }
        }
        IMLynxCardAbConfig value = null;
        // A present key mapped to null counts as a cache hit; the default is returned but not
        // stored.
        if (this.mCachedSettings.containsKey("tts_im_hybrid_card_ab_config")) {
            value = (IMLynxCardAbConfig) this.mCachedSettings.get("tts_im_hybrid_card_ab_config");
            if (value == null) {
                value = com.bytedance.news.common.settings.internal.d_2.a(IMLynxCardAbDefaultConfig.class, this.mInstanceCreator).create();
                IEnsure iEnsure2 = this.iEnsure;
                if (iEnsure2 != null) {
                    iEnsure2.ensureNotReachHere("value == null tts_im_hybrid_card_ab_config");
                }
            }
        } else {
            // Storage is parsed only when it holds the key; otherwise the default config is used.
            if (this.mStorage != null && this.mStorage.d("tts_im_hybrid_card_ab_config")) {
                String stringValue = this.mStorage.a("tts_im_hybrid_card_ab_config");
                try {
                    // Parse failures fall back to the default and report the offending string.
                    value = (IMLynxCardAbConfig) GSON.fromJson(stringValue, new TypeToken<IMLynxCardAbConfig>(){}.getType());
                } catch (Exception e) {
                    IMLynxCardAbConfig value2 = com.bytedance.news.common.settings.internal.d_2.a(IMLynxCardAbDefaultConfig.class, this.mInstanceCreator).create();
                    IEnsure iEnsure3 = this.iEnsure;
                    if (iEnsure3 != null) {
                        iEnsure3.ensureNotReachHere(e, "gson from json error" + stringValue);
                    }
                    e.printStackTrace();
                    value = value2;
                }
            } else {
                value = com.bytedance.news.common.settings.internal.d_2.a(IMLynxCardAbDefaultConfig.class, this.mInstanceCreator).create();
            }
            // A null result is never cached, so the next call reads storage again.
            if (value != null) {
                this.mCachedSettings.put("tts_im_hybrid_card_ab_config", value);
            } else {
                value = com.bytedance.news.common.settings.internal.d_2.a(IMLynxCardAbDefaultConfig.class, this.mInstanceCreator).create();
                IEnsure iEnsure4 = this.iEnsure;
                if (iEnsure4 != null) {
                    iEnsure4.ensureNotReachHere("value == null key = tts_im_hybrid_card_ab_config");
                }
            }
        }
        return value;
    }

    @Override
    public void updateSettings(com.bytedance.news.common.settings.api.e_2 response) {
        com.bytedance.news.common.settings.internal.i_2 versionStore = com.bytedance.news.common.settings.internal.i_2.a(com.bytedance.news.common.settings.internal.b_2.b());
        if (response == null) {
            // A version mismatch forces a reload of the local response and records VERSION.
            if (2067064645 != versionStore.c("tts_im_hybrid_card_ab_config_com.selralin.seller.business.chatting.settings.IMLynxCardAbSetting")) {
                response = com.bytedance.news.common.settings.internal.g_2.a(com.bytedance.news.common.settings.internal.b_2.b()).a("");
                try {
                    // When b() is true the version is recorded only once a response exists;
                    // otherwise it is recorded unconditionally.
                    if (com.bytedance.news.common.settings.api.b.a_2.b()) {
                        if (response != null) {
                            versionStore.a("tts_im_hybrid_card_ab_config_com.selralin.seller.business.chatting.settings.IMLynxCardAbSetting", 2067064645);
                        }
                    } else {
                        versionStore.a("tts_im_hybrid_card_ab_config_com.selralin.seller.business.chatting.settings.IMLynxCardAbSetting", 2067064645);
                    }
                } catch (Throwable th) {
                    if (response != null) {
                        versionStore.a("tts_im_hybrid_card_ab_config_com.selralin.seller.business.chatting.settings.IMLynxCardAbSetting", 2067064645);
                    }
                    IEnsure iEnsure = this.iEnsure;
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(th, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else if (versionStore.c("tts_im_hybrid_card_ab_config_com.selralin.seller.business.chatting.settings.IMLynxCardAbSetting", "")) {
                response = com.bytedance.news.common.settings.internal.g_2.a(com.bytedance.news.common.settings.internal.b_2.b()).a("");
            } else {
                try {
                    // The local response is loaded once per key: e() guards it and d() marks it as
                    // done.
                    if (response == null && com.bytedance.news.common.settings.api.b.a_2.b() && !versionStore.e("tts_im_hybrid_card_ab_config_com.selralin.seller.business.chatting.settings.IMLynxCardAbSetting")) {
                        response = com.bytedance.news.common.settings.internal.g_2.a(com.bytedance.news.common.settings.internal.b_2.b()).a("");
                        versionStore.d("tts_im_hybrid_card_ab_config_com.selralin.seller.business.chatting.settings.IMLynxCardAbSetting");
                    }
                } catch (Throwable th2) {
                    IEnsure iEnsure2 = this.iEnsure;
                    if (iEnsure2 != null) {
                        iEnsure2.ensureNotReachHere(th2, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            }
        }
        if (response != null && this.mStorage != null) {
            JSONObject expsData = response.a();
            // Only a key present in the payload replaces storage, and removing the cache entry
            // makes the next read parse the new value.
            if (expsData != null && expsData.has("tts_im_hybrid_card_ab_config")) {
                String stringValue = expsData.optString("tts_im_hybrid_card_ab_config");
                this.mStorage.a("tts_im_hybrid_card_ab_config", stringValue);
                this.mCachedSettings.remove("tts_im_hybrid_card_ab_config");
            }
            // The commit and version record happen whenever a response exists, whether or not it
            // carried this key.
            this.mStorage.a();
            versionStore.b("tts_im_hybrid_card_ab_config_com.selralin.seller.business.chatting.settings.IMLynxCardAbSetting", response.c());
        }
    }
}
