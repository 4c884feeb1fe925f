/*
 * Each manager builds its own StartupGearConfig when constructed and keeps the Context passed to
 * setContext. It also owns a SafeLruCache capped at three entries and a HashSet of strings.
 */
package player.strategy;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Size;

import java.util.HashSet;

public class StartupGearManager {
	private final String logTag = "StrategyStartupGear";
	private long lastTimestamp = 0;
	private boolean enabled = true;
	private Context context;
	private Size screenSize;
	private StartupGearConfig startupGear = null;
	private HandlerThread worker = null;
	private final HashSet<String> seenKeys = new HashSet<String>();
	private final SafeLruCache<String, Object> cache = new SafeLruCache<>(3);
	public StartupGearManager() {
		startupGear = new StartupGearConfig();
	}

	/**
	 * Stores the reference as given; each call replaces the previous one.
	 */
	public void setContext(Context context) {
		this.context = context;
	}
}
