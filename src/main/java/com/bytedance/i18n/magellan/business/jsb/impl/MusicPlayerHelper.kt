/*
 * Connects playback requests to the shared music player controller and shows a player card pinned
 * to the bottom of the current activity's decor view. updateMusicPlayer is the entry point. It
 * either closes the player, or registers this object as a listener, optionally creates the card,
 * and then starts a different song or pauses or resumes the current one. Player callbacks come
 * back through onPlaybackStateChanged and onMusicRemoved, which publish a sticky
 * "music_play_status_change" event whose JSON holds the state, the song id and the card height.
 * The card reference is the one piece of shared state, and it is cleared when the registering
 * activity is destroyed.
 */
package com.bytedance.i18n.magellan.business.jsb.impl

import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.bpea.transmit.hook.HandlerHook
import com.bytedance.i18n.magellan.business.gallery.impl.music.MusicPlayerCardView
import com.bytedance.i18n.magellan.business.gallery.impl.music.MusicPlayerListener
import app.bridge.event.StickyEvent
import app.bridge.event.StickyEventBus
import app.compat.CompatHelper
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import dalnelio.params.JsonParams
import tasks.AsyncTaskRunner
import app.music.player.MusicBean
import app.music.player.MusicPlayerController as MusicPlayerManager
import app.music.player.PlaybackState
import app.activity.ActivityTracker

object MusicPlayerHelper : MusicPlayerListener {
    /**
     * The string values are what goes into the event's "state" field; CLOSED is only sent from
     * onMusicRemoved.
     */
    enum class PlayState(private val value: String) {
        PLAYING("playing"),
        STOPPED("stopped"),
        PAUSED("paused"),
        ERROR("error"),
        CLOSED("closed");

        fun getValue() = this.value
    }

    /**
     * Only one card exists at a time. A non-null value means a card was created, even if it is not
     * attached yet.
     */
    private var cardView: MusicPlayerCardView? = null

    private fun showCard() {
        // Repeated calls do nothing while a card reference is held.
        if (cardView != null) return
        val topActivity = ActivityTracker.currentActivity() ?: return
        val card = MusicPlayerCardView(topActivity)
        // The card is created hidden, and nothing in this method makes it visible.
        card.visibility = View.GONE
        cardView = card

        val rootView = getActivityRoot(topActivity) ?: return
        //记录键盘弹起状态下的距离底部的高度
        val bottomHeight = Ref.IntRef()
        // Posting defers the measurement until the root view is laid out. The visible frame
        // excludes the keyboard, so root height 2000 with r.bottom 1200 gives 800, and with no
        // keyboard r.bottom 2000 gives 0.
        HandlerHook.viewPost(rootView) {
            val r = Rect()
            rootView.getWindowVisibleDisplayFrame(r)
            bottomHeight.element = rootView.height - r.bottom
            //卡片加入到页面
            AsyncTaskRunner.load(cardView) { newCardView: MusicPlayerCardView ->
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                //适配键盘弹起
                params.bottomMargin = bottomHeight.element
                // The bottom gravity plus the measured margin place the card just above the
                // keyboard, or at the screen bottom when no keyboard is shown.
                params.gravity = Gravity.BOTTOM
                rootView.addView(newCardView, params)
            }
        }
    }

    /**
     * Returns null when the activity is null or its decor view is not a FrameLayout; the cast
     * failure is logged, so callers just skip card work.
     */
    private fun getActivityRoot(activity: Activity?): FrameLayout? {
        if (activity == null) {
            return null
        }
        try {
            return activity.window.decorView as FrameLayout
        } catch (throwable: Exception) {
            CompatHelper.logDebugThrowable(
                "getActivityRoot",
                throwable.message,
                throwable
            )
            return null
        }
    }

    /**
     * Maps each of the player's four states to the value reported to listeners; CLOSED has no
     * player counterpart.
     */
    private fun toPlayState(playbackState: PlaybackState): PlayState {
        return when (playbackState) {
            PlaybackState.PLAYBACK_STATE_STOPPED -> PlayState.STOPPED
            PlaybackState.PLAYBACK_STATE_PAUSED -> PlayState.PAUSED
            PlaybackState.PLAYBACK_STATE_PLAYING -> PlayState.PLAYING
            PlaybackState.PLAYBACK_STATE_ERROR -> PlayState.ERROR
        }
    }

    /**
     * Adds the listener on every call. The destroy observer is attached only when the top activity
     * is a FragmentActivity.
     */
    private fun registerListener() {
        MusicPlayerManager.addListener(this)
        val topActivity = ActivityTracker.currentActivity() ?: return
        if (topActivity is FragmentActivity) {
            topActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                // Teardown order: detach the card, stop listening, clear the reference, then
                // release the player.
                override fun onDestroy(owner: LifecycleOwner) {
                    getActivityRoot(topActivity)?.let {
                        removeCard(it)
                    }
                    MusicPlayerManager.removeListener(this@MusicPlayerHelper)
                    cardView = null
                    MusicPlayerManager.release()
                }
            })
        }
    }

    /**
     * Detaches the card only if it is attached to a window, but clears the reference either way,
     * so the next showCard builds a fresh card.
     */
    private fun removeCard(container: FrameLayout) {
        cardView?.takeIf { ViewCompat.isAttachedToWindow(it) }?.let { container.removeView(it) }
        cardView = null
    }

    override fun onPlaybackStateChanged(playbackState: PlaybackState, musicId: String?) {
        // Reports the card's layoutHeight only while it is attached to a window, otherwise 0.
        val height = cardView?.takeIf { ViewCompat.isAttachedToWindow(it) }?.layoutHeight ?: 0

        val data = JSONObject().apply {
            put("state", toPlayState(playbackState).getValue())
            put("songId", musicId)
            put("height", height)
        }
        StickyEventBus.dispatch(
            StickyEvent("music_play_status_change", 0L, JsonParams(data))
        )
    }

    /**
     * A removed song is reported as CLOSED with height 0, whatever the card's state.
     */
    override fun onMusicRemoved(musicId: String?) {
        val data = JSONObject().apply {
            put("state", PlayState.CLOSED.getValue())
            put("songId", musicId)
            put("height", 0)
        }
        StickyEventBus.dispatch(
            StickyEvent("music_play_status_change", 0L, JsonParams(data))
        )
    }

    /**
     * A true isClose wins over every other argument, and that path leaves the card and listener
     * untouched.
     */
    fun updateMusicPlayer(musicBean: MusicBean?, isPlay: Boolean?, isVisible: Boolean, isClose: Boolean) {
        if (isClose) {
            MusicPlayerManager.close()
            return
        }
        registerListener()
        if (isVisible) {
            showCard()
        }
        // A different song starts when the given bean's id differs from the current one, including
        // when nothing is current. A null isPlay defaults to playing, and nothing happens unless
        // the top activity is a FragmentActivity.
        if (musicBean != null && musicBean.musicId != MusicPlayerManager.currentMusic?.musicId) {
            //需要重新播放其它歌曲
            val topActivity = ActivityTracker.currentActivity() ?: return
            if (topActivity is FragmentActivity) {
                MusicPlayerManager.playMusic(
                    musicBean,
                    topActivity.lifecycleScope,
                    isPlay ?: true
                )
            }
        } else {
            //控制当前歌曲播放暂停
            when (MusicPlayerManager.playbackState) {
                // Playing with isPlay false pauses the song; a true or null isPlay leaves it
                // playing.
                PlaybackState.PLAYBACK_STATE_PLAYING -> {
                    isPlay.takeIf { it == false }?.let {
                        MusicPlayerManager.pause()
                    }
                }

                // Paused with isPlay true calls prepare to resume; a false or null isPlay keeps it
                // paused.
                PlaybackState.PLAYBACK_STATE_PAUSED -> {
                    isPlay.takeIf { it == true }?.let {
                        MusicPlayerManager.prepare()
                    }
                }


                else -> {
                    // Any other state, such as stopped or error, restarts only when isPlay is
                    // true.
                    isPlay.takeIf { it == true }?.let {
                        MusicPlayerManager.restart()
                    }
                }
            }
        }
    }
}
