package app.registry;

import com.bytedance.bpea.transmit.BPEACertTransmit$Companion$DFIDRegister;
import com.bytedance.bpea.transmit.StackManager;
import com.bytedance.helios.apimonitor.permission.PermissionPopUpService;
import com.bytedance.helios.network.NetworkFieldDefineProvider;
import com.bytedance.hybrid.spark.autoservice.LiteLynxServiceImpl;
import com.bytedance.hybrid.spark.autoservice.SparkInnerPIA;
import com.bytedance.hybrid.spark.roma.RomaGeckoService;
import com.bytedance.hybrid.spark.roma.internal.RomaAbilityImpl;
import com.bytedance.i18n.magellan.infra.compliance.sandbox.service_impl.ComplianceSandboxOfflineServiceImpl;
import com.bytedance.i18n.magellan.infra.compliance.sandbox.service_impl.PnSSandboxOptApiImpl;
import com.bytedance.i18n.magellan.infra.frescoinit.init.LightenConfigOutService;
import com.bytedance.lighten.loader.ImagePipelineConfigFactory;
import com.bytedance.pumbaa.IxnevikServiceImpl;
import com.bytedance.pumbaa.app2app.App2AppFieldDefineProvider;
import com.bytedance.pumbaa.bpea.adapter.BPEAIxnevikService;
import com.bytedance.pumbaa.bpea.adapter.BPEAServiceImp;
import com.bytedance.pumbaa.common.business.dfid.AutoDFIDManager$Register;
import com.bytedance.pumbaa.common.business.method_id.MethodIDManager;
import com.bytedance.pumbaa.common.impl.settings.ABTestSettingsService;
import com.bytedance.pumbaa.inventory.ApiCallingFieldDefineProvider;
import com.bytedance.pumbaa.inventory.ApiCallingServiceImpl;
import com.bytedance.pumbaa.monitor.adapter.MonitorServiceImpl;
import com.bytedance.pumbaa.network.adapter.NetworkServiceImpl;
import com.bytedance.pumbaa.offline.base.OfflineInitService;
import com.bytedance.pumbaa.ruler.adapter.TTMachineRulerServiceImpl;
import com.bytedance.tpsw.bpea.kakao.KakaoServiceImpl;
import com.bytedance.tpsw.bpea.line.LineService;
import com.bytedance.tpsw.bpea.vk.VKService;
import com.jalnemex.debug.serializer.imp.App2AppSerializer;
import com.jalnemex.debug.serializer.imp.NetworkSerializer;
import com.jalnemex.debug.serializer.imp.SDKSerializer;
import com.jalnemex.debug.serializer.imp.SystemApiSerializer;
import com.jalnemex.debug.serializer.imp.WebRouterSerializer;
import com.ss.android.ugc.aweme.hybridkit.task.RomaHostDepend;
import com.selralin.seller.depends.PowerContextImpl;
import servicelocator.ServiceProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry that maps interface names to implementation instances or sets of
 * instances. Instances are built on first request and kept in the caches below, so later requests
 * get the same object. An entry in factories takes part only in lookups through getService.
 */
public class ServiceRegistry {
  /**
   * Holder-class idiom: INSTANCE is created when InstanceHolder is first loaded, which happens on
   * the first call here. Class initialization runs once, even across threads.
   */
  public static ServiceRegistry getInstance() {
    return ServiceRegistry.InstanceHolder.INSTANCE;
  }

  /**
   * A provider passed in takes precedence over one registered in factories under k. Returns null
   * when neither exists. Each call asks the provider anew, so whether the result repeats depends
   * on the provider.
   */
  private Object resolveService(final String k, ServiceProvider serviceProvider) {
    if (serviceProvider == null) {
      serviceProvider = factories.get(k);
    }
    if (serviceProvider != null) {
      return serviceProvider.getService();
    }
    return null;
  }

  /**
   * Maps a class name to one new implementation. Most branches also cache it under the same name,
   * so the public getServiceOrCreate finds it next time. Returns null for a name not listed here.
   */
  private Object newServiceFor(Class clazz) {
    Object result = null;
    switch (clazz.getName()) {
      case "com.cydetia.imagepipeline.IImagePipelineOutService":
        result = new ImagePipelineConfigFactory();
        cacheService("com.cydetia.imagepipeline.IImagePipelineOutService", result);
        break;
      case "com.bytedance.pumbaa.api.IIxnevikService":
        result = new IxnevikServiceImpl();
        cacheService("com.bytedance.pumbaa.api.IIxnevikService", result);
        break;
      case "com.bytedance.lighten.core.config.ILightenConfigOutService":
        result = new LightenConfigOutService();
        cacheService("com.bytedance.lighten.core.config.ILightenConfigOutService", result);
        break;
      case "com.bytedance.helios.apimonitor.permission.IPermissionPopUpService":
        result = new PermissionPopUpService();
        cacheService("com.bytedance.helios.apimonitor.permission.IPermissionPopUpService", result);
        break;
      case "com.bytedance.pumbaa.inventory.IApiCallingService":
        result = new ApiCallingServiceImpl();
        cacheService("com.bytedance.pumbaa.inventory.IApiCallingService", result);
        break;
      case "com.bytedance.pumbaa.ruler.adapter.api.IRuleEngineService":
        result = new TTMachineRulerServiceImpl();
        cacheService("com.bytedance.pumbaa.ruler.adapter.api.IRuleEngineService", result);
        break;
      case "com.bytedance.pumbaa.network.adapter.api.INetworkService":
        result = new NetworkServiceImpl();
        cacheService("com.bytedance.pumbaa.network.adapter.api.INetworkService", result);
        break;
      case "com.bytedance.pumbaa.base.ICommonService":
        result = new BPEAIxnevikService();
        cacheService("com.bytedance.pumbaa.base.ICommonService", result);
        break;
      case "com.bytedance.pumbaa.monitor.adapter.api.IMonitorService":
        result = new MonitorServiceImpl();
        cacheService("com.bytedance.pumbaa.monitor.adapter.api.IMonitorService", result);
        break;
      case "com.bytedance.pumbaa.bpea.adapter.api.IBPEAService":
        result = new BPEAServiceImp();
        cacheService("com.bytedance.pumbaa.bpea.adapter.api.IBPEAService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.compliance.sandbox.api.offline.IComplianceSandboxOfflineService":
        result = new ComplianceSandboxOfflineServiceImpl();
        cacheService("com.bytedance.i18n.magellan.infra.compliance.sandbox.api.offline.IComplianceSandboxOfflineService", result);
        break;
      // This branch does not cache, so every request under this name builds a new
      // OfflineInitService.
      case "com.bytedance.pumbaa.base.IIxnevikInitService":
        final OfflineInitService _offlineInitService = new OfflineInitService();
        result = _offlineInitService;
        break;
      case "com.bytedance.hybrid.spark.autoservice.ISparkInnerPIA":
        result = new SparkInnerPIA();
        cacheService("com.bytedance.hybrid.spark.autoservice.ISparkInnerPIA", result);
        break;
      // RomaAbilityImpl is also built for IRomaAbility below. The two names are cached separately,
      // so they get two distinct instances.
      case "com.bytedance.hybrid.spark.roma.internal.IRomaInternalAbility":
        result = new RomaAbilityImpl();
        cacheService("com.bytedance.hybrid.spark.roma.internal.IRomaInternalAbility", result);
        break;
      case "com.bytedance.hybrid.spark.roma.IRomaHostDepend":
        result = new RomaHostDepend();
        cacheService("com.bytedance.hybrid.spark.roma.IRomaHostDepend", result);
        break;
      // Only App2AppSerializer is returned for a single lookup. The other four serializers are
      // reachable only through getServiceSet.
      case "com.jalnemex.debug.serializer.ISerializer":
        result = new App2AppSerializer();
        cacheService("com.jalnemex.debug.serializer.ISerializer", result);
        break;
      case "com.bytedance.hybrid.spark.roma.deploy.IGeckoService":
        result = new RomaGeckoService();
        cacheService("com.bytedance.hybrid.spark.roma.deploy.IGeckoService", result);
        break;
      case "com.bytedance.hybrid.spark.roma.IRomaAbility":
        result = new RomaAbilityImpl();
        cacheService("com.bytedance.hybrid.spark.roma.IRomaAbility", result);
        break;
      case "com.bytedance.i18n.magellan.infra.compliance.sandbox.api.IPnSSandboxOptApi":
        result = new PnSSandboxOptApiImpl();
        cacheService("com.bytedance.i18n.magellan.infra.compliance.sandbox.api.IPnSSandboxOptApi", result);
        break;
      // Not cached, like IIxnevikInitService: each request builds a fresh
      // NetworkFieldDefineProvider. The set lookup adds two more providers.
      case "com.bytedance.pumbaa.core.event.config.IxnevikFieldDefineProvider":
        final NetworkFieldDefineProvider _networkFieldDefineProvider = new NetworkFieldDefineProvider();
        result = _networkFieldDefineProvider;
        break;
      case "com.bytedance.lynx.hybrid.lite.autoservice.ILiteLynxApi":
        result = new LiteLynxServiceImpl();
        cacheService("com.bytedance.lynx.hybrid.lite.autoservice.ILiteLynxApi", result);
        break;
      case "com.bytedance.bpea.transmit.IRegister":
        result = new BPEACertTransmit$Companion$DFIDRegister();
        cacheService("com.bytedance.bpea.transmit.IRegister", result);
        break;
      case "com.bytedance.ies.powerlist.IPowerContext":
        result = new PowerContextImpl();
        cacheService("com.bytedance.ies.powerlist.IPowerContext", result);
        break;
      case "com.bytedance.tpsw.api.line.ILineService":
        result = new LineService();
        cacheService("com.bytedance.tpsw.api.line.ILineService", result);
        break;
      case "com.bytedance.tpsw.api.vk.IVKService":
        result = new VKService();
        cacheService("com.bytedance.tpsw.api.vk.IVKService", result);
        break;
      case "com.bytedance.tpsw.api.kakao.IKakaoService":
        result = new KakaoServiceImpl();
        cacheService("com.bytedance.tpsw.api.kakao.IKakaoService", result);
        break;
      case "com.bytedance.pumbaa.common.interfaces.SettingsService":
        result = new ABTestSettingsService();
        cacheService("com.bytedance.pumbaa.common.interfaces.SettingsService", result);
        break;
      default:
        result = null;
    }
    return result;
  }

  /**
   * Set counterpart of newServiceFor, with its own instances. An object from getServiceOrCreate is
   * never the same one found in the matching set. Cached sets go into serviceSets and are returned
   * as the same mutable HashSet each time. Returns null for an unknown name.
   */
  private Set newServiceSetFor(Class clazz) {
    Set result = null;
    switch (clazz.getName()) {
      case "com.cydetia.imagepipeline.IImagePipelineOutService":
        result = new HashSet();
        result.add(new ImagePipelineConfigFactory());
        cacheServiceSet("com.cydetia.imagepipeline.IImagePipelineOutService", result);
        break;
      case "com.bytedance.pumbaa.api.IIxnevikService":
        result = new HashSet();
        result.add(new IxnevikServiceImpl());
        cacheServiceSet("com.bytedance.pumbaa.api.IIxnevikService", result);
        break;
      case "com.bytedance.lighten.core.config.ILightenConfigOutService":
        result = new HashSet();
        result.add(new LightenConfigOutService());
        cacheServiceSet("com.bytedance.lighten.core.config.ILightenConfigOutService", result);
        break;
      case "com.bytedance.helios.apimonitor.permission.IPermissionPopUpService":
        result = new HashSet();
        result.add(new PermissionPopUpService());
        cacheServiceSet("com.bytedance.helios.apimonitor.permission.IPermissionPopUpService", result);
        break;
      case "com.bytedance.pumbaa.inventory.IApiCallingService":
        result = new HashSet();
        result.add(new ApiCallingServiceImpl());
        cacheServiceSet("com.bytedance.pumbaa.inventory.IApiCallingService", result);
        break;
      case "com.bytedance.pumbaa.ruler.adapter.api.IRuleEngineService":
        result = new HashSet();
        result.add(new TTMachineRulerServiceImpl());
        cacheServiceSet("com.bytedance.pumbaa.ruler.adapter.api.IRuleEngineService", result);
        break;
      case "com.bytedance.pumbaa.network.adapter.api.INetworkService":
        result = new HashSet();
        result.add(new NetworkServiceImpl());
        cacheServiceSet("com.bytedance.pumbaa.network.adapter.api.INetworkService", result);
        break;
      // Five implementations share this name. The single lookup for it returns only
      // BPEAIxnevikService.
      case "com.bytedance.pumbaa.base.ICommonService":
        result = new HashSet();
        result.add(new BPEAIxnevikService());
        result.add(new ApiCallingServiceImpl());
        result.add(new MonitorServiceImpl());
        result.add(new NetworkServiceImpl());
        result.add(new TTMachineRulerServiceImpl());
        cacheServiceSet("com.bytedance.pumbaa.base.ICommonService", result);
        break;
      case "com.bytedance.pumbaa.monitor.adapter.api.IMonitorService":
        result = new HashSet();
        result.add(new MonitorServiceImpl());
        cacheServiceSet("com.bytedance.pumbaa.monitor.adapter.api.IMonitorService", result);
        break;
      case "com.bytedance.pumbaa.bpea.adapter.api.IBPEAService":
        result = new HashSet();
        result.add(new BPEAServiceImp());
        cacheServiceSet("com.bytedance.pumbaa.bpea.adapter.api.IBPEAService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.compliance.sandbox.api.offline.IComplianceSandboxOfflineService":
        result = new HashSet();
        result.add(new ComplianceSandboxOfflineServiceImpl());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.compliance.sandbox.api.offline.IComplianceSandboxOfflineService", result);
        break;
      // Not cached, so each call returns a new set holding a new OfflineInitService.
      case "com.bytedance.pumbaa.base.IIxnevikInitService":
        result = new HashSet();
        result.add(new OfflineInitService());
        break;
      case "com.bytedance.hybrid.spark.autoservice.ISparkInnerPIA":
        result = new HashSet();
        result.add(new SparkInnerPIA());
        cacheServiceSet("com.bytedance.hybrid.spark.autoservice.ISparkInnerPIA", result);
        break;
      case "com.bytedance.hybrid.spark.roma.internal.IRomaInternalAbility":
        result = new HashSet();
        result.add(new RomaAbilityImpl());
        cacheServiceSet("com.bytedance.hybrid.spark.roma.internal.IRomaInternalAbility", result);
        break;
      case "com.bytedance.hybrid.spark.roma.IRomaHostDepend":
        result = new HashSet();
        result.add(new RomaHostDepend());
        cacheServiceSet("com.bytedance.hybrid.spark.roma.IRomaHostDepend", result);
        break;
      case "com.jalnemex.debug.serializer.ISerializer":
        result = new HashSet();
        result.add(new App2AppSerializer());
        result.add(new NetworkSerializer());
        result.add(new SDKSerializer());
        result.add(new SystemApiSerializer());
        result.add(new WebRouterSerializer());
        cacheServiceSet("com.jalnemex.debug.serializer.ISerializer", result);
        break;
      case "com.bytedance.hybrid.spark.roma.deploy.IGeckoService":
        result = new HashSet();
        result.add(new RomaGeckoService());
        cacheServiceSet("com.bytedance.hybrid.spark.roma.deploy.IGeckoService", result);
        break;
      case "com.bytedance.hybrid.spark.roma.IRomaAbility":
        result = new HashSet();
        result.add(new RomaAbilityImpl());
        cacheServiceSet("com.bytedance.hybrid.spark.roma.IRomaAbility", result);
        break;
      case "com.bytedance.i18n.magellan.infra.compliance.sandbox.api.IPnSSandboxOptApi":
        result = new HashSet();
        result.add(new PnSSandboxOptApiImpl());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.compliance.sandbox.api.IPnSSandboxOptApi", result);
        break;
      // Not cached: three new providers in a new set on every call.
      case "com.bytedance.pumbaa.core.event.config.IxnevikFieldDefineProvider":
        result = new HashSet();
        result.add(new NetworkFieldDefineProvider());
        result.add(new App2AppFieldDefineProvider());
        result.add(new ApiCallingFieldDefineProvider());
        break;
      case "com.bytedance.lynx.hybrid.lite.autoservice.ILiteLynxApi":
        result = new HashSet();
        result.add(new LiteLynxServiceImpl());
        cacheServiceSet("com.bytedance.lynx.hybrid.lite.autoservice.ILiteLynxApi", result);
        break;
      // The single lookup for this name yields only the DFID register. This set holds all five.
      case "com.bytedance.bpea.transmit.IRegister":
        result = new HashSet();
        result.add(new BPEACertTransmit$Companion$DFIDRegister());
        result.add(new StackManager.SampleRegister());
        result.add(new StackManager.StackRegister());
        result.add(new AutoDFIDManager$Register());
        result.add(new MethodIDManager.Register());
        cacheServiceSet("com.bytedance.bpea.transmit.IRegister", result);
        break;
      case "com.bytedance.ies.powerlist.IPowerContext":
        result = new HashSet();
        result.add(new PowerContextImpl());
        cacheServiceSet("com.bytedance.ies.powerlist.IPowerContext", result);
        break;
      case "com.bytedance.tpsw.api.line.ILineService":
        result = new HashSet();
        result.add(new LineService());
        cacheServiceSet("com.bytedance.tpsw.api.line.ILineService", result);
        break;
      case "com.bytedance.tpsw.api.vk.IVKService":
        result = new HashSet();
        result.add(new VKService());
        cacheServiceSet("com.bytedance.tpsw.api.vk.IVKService", result);
        break;
      case "com.bytedance.tpsw.api.kakao.IKakaoService":
        result = new HashSet();
        result.add(new KakaoServiceImpl());
        cacheServiceSet("com.bytedance.tpsw.api.kakao.IKakaoService", result);
        break;
      case "com.bytedance.pumbaa.common.interfaces.SettingsService":
        result = new HashSet();
        result.add(new ABTestSettingsService());
        cacheServiceSet("com.bytedance.pumbaa.common.interfaces.SettingsService", result);
        break;
      default:
        result = null;
    }
    return result;
  }

  /**
   * Records a miss so that the public overload stops calling newServiceFor for this name. The
   * stored value is always 1; only the key is checked.
   */
  private <T> T getServiceOrCreate(Class<T> clazz) {
    Object obj = newServiceFor(clazz);
    if (obj == null) {
      // The key here is clazz.getName(). The public overload checks failedLookups with the k
      // passed to it, so the miss is remembered only when k equals that name.
      failedLookups.put(clazz.getName(), 1);
      return null;
    }
    return (T) obj;
  }

  /**
   * A null result is recorded in failedSetLookups under the class name. getServiceSet uses the
   * same key, so a name that failed once is never tried again.
   */
  private <T> Set<T> getServiceSetOrCreate(Class<T> clazz) {
    Set set = newServiceSetFor(clazz);
    if (set == null) {
      failedSetLookups.put(clazz.getName(), 1);
      return null;
    }
    return set;
  }

  /**
   * ConcurrentHashMap rejects null values. Every caller passes an object it has just created, so
   * service is never null here.
   */
  private void cacheService(String k, Object service) {
    services.put(k, service);
  }

  private void cacheServiceSet(String k, Set<Object> service) {
    serviceSets.put(k, service);
  }

  /**
   * Looks only in factories. Objects cached by getServiceOrCreate are not visible through this
   * method.
   */
  public <T> T getService(String k) {
    return (T) resolveService(k, null);
  }

  /**
   * The check and the creation are not atomic. Two threads that miss at the same time can each
   * build an instance; the later put replaces the earlier one, and each thread keeps the object it
   * built.
   */
  public <T> T getServiceOrCreate(Class<T> clazz, String k) {
    Object obj = services.get(k);
    // A name that failed before is skipped, so this returns null with no new attempt.
    if ((obj == null) && (!failedLookups.containsKey(k))) {
      obj = getServiceOrCreate(clazz);
    }
    
    return (T) obj;
  }

  /**
   * Like getServiceOrCreate, concurrent first calls may build separate sets; the last one cached
   * wins. Returns null both for a recorded miss and for a name this registry does not know.
   */
  public <T> Set<T> getServiceSet(Class<T> clazz) {
    String k = clazz.getName();
    Set<Object> set = serviceSets.get(k);
    if ((set == null) && (!failedSetLookups.containsKey(k))) {
      return getServiceSetOrCreate(clazz);
    }
    return (Set<T>) set;
  }

  private Map<String, Object> services = new ConcurrentHashMap();

  final Set<String> checkedNames = Collections.synchronizedSet(new HashSet<String>());

  /**
   * Negative cache for single lookups. Entries are never removed here, so a miss lasts for the
   * life of the process.
   */
  final Map<String, Integer> failedLookups = new ConcurrentHashMap(50);

  private Map<String, Set<Object>> serviceSets = new ConcurrentHashMap();

  final Set<String> checkedSetNames = Collections.synchronizedSet(new HashSet<String>());

  /**
   * Negative cache for set lookups, keyed by class name.
   */
  final Map<String, Integer> failedSetLookups = new ConcurrentHashMap(50);

  public static Set<String> getPendingNames()  {
    return null;
  }

  /**
   * Providers registered from outside. ConcurrentHashMap forbids null keys and values, so
   * registering null throws.
   */
  public final Map<String, ServiceProvider> factories = new ConcurrentHashMap(50);

  private static class InstanceHolder {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();
  }

}
