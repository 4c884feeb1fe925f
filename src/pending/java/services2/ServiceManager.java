/*
 * Keeps, for each service interface, a concurrent set of implementations found through
 * ServiceLoader. It uses the main thread's context class loader and shares one instance through a
 * holder class.
 */
package services2;

import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.update2.CompressStatsReporter;
import logging.Logger2;

public class ServiceManager {

  final ConcurrentHashMap<Class<?>, Set<?>> servicesByType = new ConcurrentHashMap<>();

  public static ServiceManager getInstance() {
    return InstanceHolder.instance;
  }

  public <T> Set<T> getServices(Class<T> service) {
    Set<T> servicesSet = null;
    try {
      servicesSet = (Set<T>) servicesByType.get(service);
      if (servicesSet == null) {
        Set<T> created = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
        // putIfAbsent settles a race between threads: the set stored first wins, and the losing
        // thread uses that one instead of its own.
        Set<T> prior = (Set<T>) servicesByType.putIfAbsent(service, created);
        servicesSet = prior != null ? prior : created;
      }
      // Loading runs on every call, and the new results are added to the cached set.
      for (T realService : ServiceLoader.load(service, Looper.getMainLooper().getThread().getContextClassLoader())) {
        servicesSet.add(realService);
      }
      servicesByType.put(service, servicesSet);
    } catch (Throwable t) {
      CompressStatsReporter.report(
        1,
        12,
        t.getMessage(),
        "",
        0L);
      Logger2.log("gecko-debug-tag", "gecko service manager get services failed:" + t.getMessage());
    }
    // Returns null if the failure came before a set was found or created. Otherwise it returns the
    // set as filled so far.
    return servicesSet;
  }

  private ServiceManager() {
  }

  /**
   * The holder class is initialized on first use, so the instance is created once, when
   * getInstance is first called.
   */
  private static class InstanceHolder {
    private static ServiceManager instance = new ServiceManager();
  }
}
