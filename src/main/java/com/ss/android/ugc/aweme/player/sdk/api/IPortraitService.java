/*
 * Contract for reading a nullable portrait string by key, updating a portrait group with a list of
 * values, and fetching a nullable string map for a url. EMPTY implements it by forwarding each
 * call to the matching PortraitServiceKt function and passing itself as the first argument, so
 * those functions decide what the default instance returns.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public interface IPortraitService {
    IPortraitService EMPTY = new IPortraitService() {
        @Nullable
        @Override
        public String getPortrait(@NonNull String param) {
            return PortraitServiceKt.getPortraitString(this, param);
        }

        @Override
        public void updatePortraitGroup(@NonNull String param, @NonNull List<String> param1) {
            PortraitServiceKt.reportPortrait(this, param, param1);
        }

        @Nullable
        @Override
        public Map<String, String> fetchPortraits(String url) {
            return PortraitServiceKt.getPortraitMap(this, url);
        }

        // The fixed label makes the shared default instance recognisable when printed.
        @NonNull
        @Override
        public String toString() {
            return "IPortraitService.EMPTY";
        }
    };

    @Nullable
    String getPortrait(@NonNull String param);

    void updatePortraitGroup(@NonNull String param, @NonNull List<String> param1);

    @Nullable
    Map<String, String> fetchPortraits(String url);
}
