/*
 * Tracks which network the player should use, as one process-wide instance holding an integer
 * state from State and a counter that every transition increments. start, stop, switchToWifi and
 * switchToCelluar set a final state, send a numbered message through StrategyHelper's center and
 * tell every registered Observer, always with source PLAYER. applyToWifi and applyToCellular set a
 * pending state and post a 30 s timeout on the main handler. When that timeout fires, it switches
 * to the other network only if no later transition has changed the counter. onMessage packs a
 * source, previous state, current state and extra data into JSON for the center.
 */
package com.ss.ttvideoengine.strategrycenter;

import com.ss.android.ugc.playerkit.simapicommon.AppContextHolder;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiNetworkSelector {
    public static final long SWITCH_WIFI_TIME_OUT_MS = 30000; // 切wifi超时时间，30s
    public static final long SWITCH_CELLULAR_TIME_OUT_MS = 30000; // 切移动网络超时时间，30s

    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE once, on the first getInstance
     * call, without explicit locking.
     */
    private static class MultiNetworkSelectorHolder {
        private static final MultiNetworkSelector INSTANCE = new MultiNetworkSelector();
    }

    public static MultiNetworkSelector getInstance() {
        return MultiNetworkSelectorHolder.INSTANCE;
    }

    public interface Observer {
        void onStateChanged(int source, int previous, int current);
    }

    public enum SOURCE {
        MELVEREN(0),
        PLAYER(1);

        private final int value;
        SOURCE(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    public enum State {
        UNKNOWN(-1),
        WIFI(0),
        READY_SWITCH_TO_CELL(1),
        CELL(2),
        READY_SWITCH_TO_WIFI(3);
        private final int value;
        State(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    private int mStatus = State.UNKNOWN.getValue();
    /**
     * Transition counter. Each state-changing method increments it, and a pending timeout compares
     * the value it captured against the current one to tell whether it is stale.
     */
    private int mOperateIndex = 0;
    /**
     * A copy-on-write list lets observers be added or removed while notifyAllObservers is
     * iterating, because each loop walks a snapshot.
     */
    private List<MultiNetworkSelector.Observer> mObservers = new CopyOnWriteArrayList<Observer>();

    public void addObserver(Observer observer) {
        mObservers.add(observer);
    }

    /**
     * Synchronized so that concurrent increments are not lost. It returns the new value, which
     * applyToWifi and applyToCellular capture for their timeouts.
     */
    public synchronized int addOperateIndex() {
        mOperateIndex += 1;
        return mOperateIndex;
    }

    public int getCurrentState() {
        return mStatus;
    }

    public synchronized int getOperateIndex() {
        return mOperateIndex;
    }

    /**
     * Reports SOURCE.PLAYER as the source whichever method changed the state.
     */
    private void notifyAllObservers(int pre, int current) {
        for (Observer observer : mObservers) {
            observer.onStateChanged(SOURCE.PLAYER.getValue(), pre, current);
        }
    }

    /**
     * If a put fails, the exception is only logged, and the partly filled object is still sent as
     * message 11004.
     */
    public void onMessage(int source, int previous, int current, JSONObject extra) {
        JSONObject params =new JSONObject();
        try {
            params.put("source", source);
            params.put("previous", previous);
            params.put("current", current);
            params.put("extra", extra);
        } catch (JSONException je) {
            TTVideoEngineLog.i("[NetStrategy]","MultiNetworkSelector message json make fail.");
        }

        StrategyHelper.helper().getCenter().sendJsonMessage(
                11004,
                params);
    }

    public void removeObserver(Observer observer) {
        mObservers.remove(observer);
    }

    /**
     * Each of the four direct transitions increments the counter first, which makes any timeout
     * posted earlier by applyToWifi or applyToCellular stale.
     */
    public void start() {
        addOperateIndex();
        int bePre = mStatus;
        mStatus = State.WIFI.getValue();
        StrategyHelper.helper().getCenter().sendMessage(11000, 0);
        getInstance().notifyAllObservers(bePre, mStatus);
        TTVideoEngineLog.d("[NetStrategy]","MultiNetworkSelector start");
    }

    /**
     * Resets the state to UNKNOWN and sends message 11001. Incrementing the counter also turns any
     * pending fallback into a no-op.
     */
    public void stop() {
        addOperateIndex();
        int bePre = mStatus;
        mStatus = State.UNKNOWN.getValue();
        StrategyHelper.helper().getCenter().sendMessage(11001, 0);
        getInstance().notifyAllObservers(bePre, mStatus);
        TTVideoEngineLog.d("[NetStrategy]","MultiNetworkSelector stop");
    }

    public void switchToWifi() {
        addOperateIndex();
        int bePre = mStatus;
        mStatus = State.WIFI.getValue();
        StrategyHelper.helper().getCenter().sendMessage(11003, 0);
        getInstance().notifyAllObservers(bePre, mStatus);
        TTVideoEngineLog.d("[NetStrategy]","switch to wifi");
    }
    /**
     * Notifies observers before sending message 11002, the reverse of the order used in
     * switchToWifi.
     */
    public void switchToCelluar() {
        addOperateIndex();
        int bePre = mStatus;
        mStatus = State.CELL.getValue();
        getInstance().notifyAllObservers(bePre, mStatus);
        StrategyHelper.helper().getCenter().sendMessage(11002, 0);
        TTVideoEngineLog.d("[NetStrategy]","switch to cellular");
    }

    /**
     * Example: if the counter is 4, this call makes it 5 and posts a check for 5. If switchToWifi
     * runs within 30 s, the counter becomes 6 and the timeout does nothing; otherwise the timeout
     * calls switchToCelluar.
     */
    static void applyToWifi() {
        int operateIndex = getInstance().addOperateIndex();
        int bePre = getInstance().mStatus;
        getInstance().mStatus = State.READY_SWITCH_TO_WIFI.getValue();
        getInstance().notifyAllObservers(bePre, getInstance().mStatus);
        TTVideoEngineLog.d("[NetStrategy]", String.format("apply to wifi, start a delay timeout task, operateIndex:[%d].", operateIndex));
        AppContextHolder.getMainHandler().postDelayed(()-> getInstance().applyToWifiTimeOut(operateIndex), SWITCH_WIFI_TIME_OUT_MS);
    }

    /**
     * Runs on the main handler's thread once SWITCH_WIFI_TIME_OUT_MS has passed.
     */
    private void applyToWifiTimeOut(int operateIndex) {
        int curOperateIndex = getOperateIndex();
        TTVideoEngineLog.d(
                "[NetStrategy]",
                String.format("applyToWifiTimeOut operateIndex:[%d], index:[%d].", operateIndex, curOperateIndex));
        if (curOperateIndex == operateIndex) switchToCelluar();
    }

    static void applyToCellular() {
        int operateIndex = getInstance().addOperateIndex();
        int bePre = getInstance().mStatus;
        getInstance().mStatus = State.READY_SWITCH_TO_CELL.getValue();
        getInstance().notifyAllObservers(bePre, getInstance().mStatus);
        TTVideoEngineLog.d("[NetStrategy]", String.format("apply to cellular, start a delay timeout task, operateIndex:[%d].", operateIndex));
        AppContextHolder.getMainHandler().postDelayed(()-> getInstance().applyToCellularTimeOut(operateIndex), SWITCH_CELLULAR_TIME_OUT_MS);
    }

    private void applyToCellularTimeOut(int operateIndex) {
        int curOperateIndex = getOperateIndex();
        TTVideoEngineLog.d(
                "[NetStrategy]",
                String.format("applyToCellularTimeOut operateIndex:[%d], index:[%d].", operateIndex, curOperateIndex));
        // Falls back to Wi-Fi only if the counter is unchanged since the matching applyToCellular
        // call.
        if (curOperateIndex == operateIndex) switchToWifi();
    }
}
