/*
 * Base fragment that tracks its lifecycle in flags and forwards pause, resume, stop and destroy to
 * the listeners in lifecycleListeners. onCreate resets the flags, onViewCreated and onDestroyView
 * toggle isViewCreated, and onResume and onStop toggle isResumed. On destroy, each listener gets
 * onDestroy and then the collection is cleared.
 */
package com.bytedance.ies.bullet.ui.common.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.common.utility.collection.CacheItem;

import lifecycle.ApiFactory;

public abstract class AbsFragment extends Fragment {
    protected boolean isResumed;
    protected boolean isViewCreated;
    protected boolean isDestroyed;
    protected boolean isActive = true;

    private CacheItem<ApiFactory> lifecycleListeners = new CacheItem<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isResumed = false;
        isViewCreated = false;
        isDestroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isViewCreated = false;
        isDestroyed = true;
        // Null entries are skipped, and clearing after destroy drops the references to the
        // listeners.
        if (!lifecycleListeners.isEmpty()) {
            for (ApiFactory listener : lifecycleListeners) {
                if (listener != null) {
                    listener.onDestroy();
                }
            }
            lifecycleListeners.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!lifecycleListeners.isEmpty()) {
            for (ApiFactory listener : lifecycleListeners) {
                if (listener != null) {
                    listener.onPause();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (!lifecycleListeners.isEmpty()) {
            for (ApiFactory listener : lifecycleListeners) {
                if (listener != null) {
                    listener.onResume();
                }
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Adds a boolean entry before super saves state, so the bundle holds at least one key.
            outState.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onStop() {
        super.onStop();
        // isResumed is cleared here rather than in onPause, so it stays true while the fragment is
        // paused.
        isResumed = false;
        if (!lifecycleListeners.isEmpty()) {
            for (ApiFactory listener : lifecycleListeners) {
                if (listener != null) {
                    listener.onStop();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }
}
