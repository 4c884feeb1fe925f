/*
 * Tracks which item of a browsed list is playing, so preloading can pick its neighbours. Lists are
 * kept per scene key in an insertion-ordered map capped at eight scenes. setCurrentRequest moves
 * the current request to previous and recomputes currentIndex, first in the current scene and then
 * across all scenes, newest first. findPreloadItems, isPlayingBackwards and the next/previous
 * getters all read that index, and items are matched by TextUtils.equals on getKey().
 */
package app.preload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.compat.CompatHelper;
import app.player.api.MediaSourceInfo;
import app.player.api.VideoUrlInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 这是一个 实时 的{@code List浏览,播放进度 }管理器
 * 用以管理播放过程中, 页面浏览,播放进度的变化
 */

@Deprecated
public class PlayRequestManager {
    /**
     * Inserting a ninth scene evicts the oldest inserted one.
     */
    private final Map<String, List<MediaSourceInfo>> scenes = new LinkedHashMap<String, List<MediaSourceInfo>>(8) {
        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > 8;
        }
    };
    private MediaSourceInfo currentRequest;            // 当前正在播放
    private MediaSourceInfo previousRequest;
    private int currentIndex = -1;                     // size=0, index=-1;
    private String currentSceneKey;                    // 一个Scene就是一个列表

    PlayRequestManager() {
    }

    private int indexOf(MediaSourceInfo info, List<MediaSourceInfo> list) {
        return lastIndexOf(info, list);
    }

    /**
     * Scans from max(currentIndex-9, 0) up to, but excluding, min(currentIndex+9, size-1); e.g.
     * currentIndex 3 in a 20-item list scans 0..11. Returns the first match, or -1 when there is
     * no current index.
     */
    private int findIndexNearCurrent(MediaSourceInfo info, List<MediaSourceInfo> list) {
        int ret = -1;
        if (currentIndex == -1 || info == null) return ret;

        final int from = Math.max(currentIndex - 9, 0);
        final int to = Math.min(currentIndex + 9, list.size() - 1);
        for (int i = from; i < to; i++) {
            if (TextUtils.equals(list.get(i).getKey(), info.getKey())) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * Keeps overwriting ret, so the last match in the whole list wins.
     */
    private int lastIndexOf(MediaSourceInfo info, List<MediaSourceInfo> list) {
        int ret = -1;
        if (list.size() == 0 || info == null) return ret;

        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getKey(), info.getKey())) {
                ret = i;
            }
        }
        return ret;
    }

    /**
     * A key repeated in the list resolves to the copy near currentIndex; only otherwise does the
     * last match anywhere count.
     */
    private int findIndexPreferNear(MediaSourceInfo request, List<MediaSourceInfo> list) {
        int ret = findIndexNearCurrent(request, list);
        if (ret == -1) {
            ret = indexOf(request, list);
        }
        return ret;
    }

    private boolean containsKey(String key, List<VideoUrlInfo> list) {
        if (list == null) return false;
        for (VideoUrlInfo info : list) {
            if (TextUtils.equals(info.getKey(), key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * If the request is not in the current scene, switches currentSceneKey to the newest scene
     * holding it; with no match anywhere, currentIndex stays -1 and the scene key is unchanged.
     */
    private void updateCurrentIndex() {
        currentIndex = findIndexPreferNear(currentRequest, getCurrentScenePlayRequests());
        CompatHelper.logPlain("PlayRequestManager", "updateCurrentIndex : " + currentIndex);

        // 如果第一次找不到
        if (currentIndex == -1) {
            CompatHelper.logDebug("PlayRequestManager", "updateCurrentIndex fail for 1st");
            // from last to first
            ListIterator<Map.Entry<String, List<MediaSourceInfo>>> iterator =
                    new ArrayList<>(scenes.entrySet()).listIterator(scenes.size());
            while (iterator.hasPrevious()) {
                Map.Entry<String, List<MediaSourceInfo>> entry = iterator.previous();
                CompatHelper.logDebug("PlayRequestManager", "updateCurrentIndex try find in scene: " + entry.getKey());
                int temp = findIndexPreferNear(currentRequest, entry.getValue());
                if (temp > -1) {
                    CompatHelper.logDebug("PlayRequestManager", "updateCurrentIndex, found in scene: " + entry.getKey());
                    currentSceneKey = entry.getKey();
                    currentIndex = temp;
                    return;
                }
            }
            CompatHelper.logDebug("PlayRequestManager", "updateCurrentIndex fail for 2nd");
        }
    }

    /**
     * Picks up to count items, skipping gap items next to the current one: upward from
     * currentIndex+1+gap when isPlayingBackwards is true, downward from currentIndex-1-gap
     * otherwise. E.g. index 5, count 2, gap 1 gives 7,8 or 3,2. Out-of-range targets are skipped;
     * on an exception, the items collected so far are returned.
     */
    @NonNull
    List<MediaSourceInfo> findPreloadItems(int count, int gap) {
        List<MediaSourceInfo> ret = new ArrayList<>();

        if (currentIndex == -1) {
            return ret;
        }

        try {
            List<MediaSourceInfo> list = getCurrentScenePlayRequests();
            boolean backwards = isPlayingBackwards();
            CompatHelper.logPlain("PlayRequestManager", "findPreloadItems backwards? " + backwards);
            if (backwards) {
                for (int i = 0; i < count; i++) {
                    final int target = currentIndex + 1 + i + gap;
                    if (target < list.size()) {
                        ret.add(list.get(target));
                    }
                }
            } else {
                for (int i = 0; i < count; i++) {
                    final int target = currentIndex - 1 - i - gap;
                    if (target >= 0 && target < list.size()) {
                        ret.add(list.get(target));
                    }
                }
            }
        } catch (Exception e) {
            CompatHelper.logDebug("PlayRequestManager", "findPreloadItems error: " + e.getCause());
        }

        return ret;
    }

    /**
     * Never null: an unknown scene key yields a fresh empty list that is not stored in scenes.
     */
    List<MediaSourceInfo> getCurrentScenePlayRequests() {
        List<MediaSourceInfo> ret = scenes.get(currentSceneKey);
        if (ret == null) {
            CompatHelper.logPlain("PlayRequestManager", "getCurrentScenePlayRequests null: " + currentSceneKey);
            ret = new ArrayList<>();
        }
        return ret;
    }

    int getCurrentIndex() {
        return currentIndex;
    }

    MediaSourceInfo getNextRequest() {
        MediaSourceInfo ret = null;

        List<MediaSourceInfo> list = getCurrentScenePlayRequests();
        int index = currentIndex + 1;
        // index > 0 also rules out currentIndex -1, which would otherwise return the first item.
        if (index > 0 && index < list.size()) {
            ret = list.get(index);
        }

        return ret;
    }

    int getRemainingCount() {
        // Includes the current item: size 10 and currentIndex 7 give 3.
        return getCurrentScenePlayRequests().size() - currentIndex;
    }

    MediaSourceInfo getPreviousRequest() {
        MediaSourceInfo ret = null;

        List<MediaSourceInfo> list = getCurrentScenePlayRequests();
        int index = currentIndex - 1;
        // Returns null when currentIndex-1 is below 0 or past the list end.
        if (index >= 0 && index < list.size()) {
            ret = list.get(index);
        }

        return ret;
    }

    boolean matchesCurrentRequest(String key) {
        if (currentRequest == null) {
            return false;
        } else {
            return TextUtils.equals(key, currentRequest.getKey()) ||
                    containsKey(key, currentRequest.getSortedUrls()) ||
                    containsKey(key, currentRequest.getPlayUrls());
        }
    }

    /*
     * 是否是在反向播放
     */
    boolean isPlayingBackwards() {
        int pos = currentIndex;
        // True when currentIndex is after previousRequest's index; if previousRequest is not found
        // near it, curPos is -1, so any valid index gives true.
        int curPos = findIndexNearCurrent(previousRequest, getCurrentScenePlayRequests());
        return pos > curPos && pos > -1;
    }

    void setCurrentRequest(MediaSourceInfo request) {
        // Shifted before updateCurrentIndex so isPlayingBackwards compares the new index against
        // the prior request.
        previousRequest = currentRequest;
        currentRequest = request;
        final long start = System.currentTimeMillis();
        updateCurrentIndex();
        CompatHelper.logPlain("PlayRequestManager", "updateCurrentIndex time cost: " + (System.currentTimeMillis() - start));
    }
}
