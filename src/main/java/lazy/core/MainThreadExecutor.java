/*
 * Executor that runs tasks on the main thread: inline when the caller is already on it, otherwise
 * posted to a main-looper handler. One shared instance comes from getInstance.
 */
package lazy.core;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
	private Handler mainHandler = new BPEATransmitHandler(Looper.getMainLooper());

	/**
	 * The holder class is initialized on the first getInstance call, which the JVM runs exactly
	 * once even with concurrent callers.
	 */
	private static class InstanceHolder {
		private static final MainThreadExecutor instance = new MainThreadExecutor();
	}

	public static MainThreadExecutor getInstance() {
		return InstanceHolder.instance;
	}

	private boolean isOnMainThread() {
		return Thread.currentThread() == mainHandler.getLooper().getThread();
	}

	@Override
	public void execute(Runnable command) {
		if (isOnMainThread()) {
			command.run();
		} else {
			mainHandler.post(command);
		}
	}
}
