/*
 * Fires once for each progress target crossed during playback. reset sizes a fired-flag array to
 * the target list, and shouldTrigger marks and reports at most one newly passed target per call.
 * reset must run first, because until then shouldTrigger always returns false.
 */
package app.lighten.playback;

import com.ss.android.ugc.aweme.simkit.SimKitLog;

import java.util.List;

public class PlayProgressTrigger {

	private final List<Double> targets;
	private boolean[] triggered;

	public PlayProgressTrigger(List<Double> targets) {
		this.targets = targets;
	}

	public void reset() {
		if (targets != null && targets.size() != 0) {
			triggered = new boolean[targets.size()];
		} else {
			triggered = null;
		}
		SimKitLog.logInfo("PlayProgressTrigger", "PlayProgressTrigger reset, target:" + targets  + ", record:" + (triggered == null ? "null":triggered));
	}

	public boolean shouldTrigger(long curProgress) {
		if (triggered == null || triggered.length == 0) {
			return false;
		}
		if (triggered[triggered.length - 1]) {
			return false;
		} else {
			// The scan runs from the last target down. With targets [1000, 2000] and progress
			// 2500, index 1 fires first; after that the last flag is set, so index 0 is never
			// reported.
			for (int i = triggered.length - 1; i >= 0; i--) {
				if (curProgress > targets.get(i) && !triggered[i]) {
					triggered[i] = true;
					SimKitLog.logInfo("PlayProgressTrigger", "PlayProgressTrigger shouldTrigger at progress:" + curProgress + ", match target:"+targets.get(i));
					return true;
				}
			}
			return false;
		}
	}
}
