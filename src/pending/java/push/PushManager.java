/*
 * Lazily created singleton that forwards each push call to a list of handler services. Every
 * handler call is wrapped in its own try block, so a failure in one handler is printed and the
 * rest still run. setHandlers must be called before the forwarding methods do anything, because
 * the list starts empty.
 */
package push;

import android.content.Context;
import android.content.Intent;

import app.push3.PushComponent;
import app.push3.PushService;
import pushconfig.PushConfig;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PushManager implements PushService {
  /**
   * Starts as an empty list. setHandlers may replace it with null, which is why every loop checks
   * for null first.
   */
  private List<PushService> handlers = Collections.<PushService>emptyList();
  private PushListener callback;
  private static volatile PushManager instance;

  private PushManager() {
  }

  public static PushManager getInstance() {
    // Double-checked locking. The volatile field ensures other threads see a fully built instance
    // after the unlocked check.
    if (instance == null) {
      synchronized (PushManager.class) {
        if (instance == null) {
          instance = new PushManager();
        }
      }
    }
    return instance;
  }

  @Override
  public void start() {
    if (handlers != null) {
      for (PushService component : handlers) {
        // start, attach and handleIntent cast each handler to PushComponent. A handler of another
        // type throws ClassCastException, which is caught and printed here.
        try {
          ((PushComponent) component).start();
        } catch (Throwable t) {
          t.printStackTrace();
        }
      }
    }
  }

  /**
   * Does nothing: a listener passed in is neither stored nor forwarded.
   */
  @Override
  public void registerListener(PushListener listener) {
  }

  @Override
  public void initPush(Context context, Map<String, String> config) {
    if (handlers != null) {
      for (PushService component : handlers) {
        try {
          component.initPush(context, config);
        } catch (Throwable t) {
          t.printStackTrace();
        }
      }
    }
  }

  @Override
  public void attach(Context context) {
    if (handlers != null) {
      for (PushService component : handlers) {
        try {
          ((PushComponent) component).attach(context);
        } catch (Throwable t) {
          t.printStackTrace();
        }
      }
    }
  }

  @Override
  public void startPush(Context context, PushConfig pushConfig) {
    // A fresh empty listener replaces the previous one on each startPush call.
    callback = new PushListener() {
    };
    if (handlers != null) {
      for (PushService component : handlers) {
        try {
          // The listener is registered before starting, so each handler has it when its push
          // begins.
          component.registerListener(callback);
          component.startPush(context, pushConfig);
        } catch (Throwable t) {
          t.printStackTrace();
        }
      }
    }
  }

  @Override
  public void handleIntent(Intent intent) {
    if (handlers != null) {
      for (PushService component : handlers) {
        try {
          ((PushComponent) component).handleIntent(intent);
        } catch (Throwable t) {
          t.printStackTrace();
        }
      }
    }
  }

  /**
   * Stores the list given; it is not copied, so later changes by the caller affect the calls
   * forwarded here.
   */
  public void setHandlers(List<PushService> services) {
    handlers = services;
  }
}
