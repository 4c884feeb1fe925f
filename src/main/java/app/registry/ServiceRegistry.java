/*
 * Resolves a service name, the dotted name of an interface, to the object bound to it: either one
 * object per name, or the set of all objects bound to that name. A lookup asks factories first,
 * which registerService fills from outside. It then reads the services or serviceSets table, and
 * only on a miss there runs the long name switch in newServiceFor or newServiceSetFor, which
 * builds the object, caches it under the name and returns it. A name the switch does not know goes
 * into failedLookups or failedSetLookups, so later lookups give null without running the switch
 * again. Most static methods are aliases of firstOrNull, first or all.
 */
package app.registry;

import com.bytedance.i18n.magellan.infra.compliance.sandbox.service_impl.ComplianceSandboxOfflineServiceImpl;
import com.bytedance.tpsw.bpea.line.LineService;
import com.bytedance.tpsw.bpea.vk.VKService;
import app.depend.SellerHostProvider;
import app.init.ProcessInitManagerOpenApisImpl;
import monitor.NoOpPerfMonitor;
import servicelocator.ServiceProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One shared instance, reached through getInstance, holds all the tables. The tables are
 * ConcurrentHashMaps, so lookups may come from several threads. Creation is not locked, so on a
 * race a switch case can run more than once, and the single and set tables settle such races in
 * opposite ways: the first put is kept for single objects, the last put for sets.
 */
public class ServiceRegistry {
  /**
   * The holder class is initialised on the first call only, and the JVM runs that initialisation
   * once under its own lock, so every caller gets the same object with no locking here.
   */
  public static ServiceRegistry getInstance() {
    return ServiceRegistry.InstanceHolder.INSTANCE;
  }

  /**
   * Asks a provider for the object: the one passed in, or, when that is null, the one registered
   * in factories under k. Only factories are read here, never the services table, so a name that
   * registerService never bound gives null even when the switch knows it. The provider runs on
   * each lookup; the ones registerService makes return the same captured object every time.
   */
  private Object resolveService(final String k, ServiceProvider serviceProvider) {
    if (serviceProvider == null) {
      // ConcurrentHashMap.get throws NullPointerException for a null key, so k must not be null on
      // this path.
      serviceProvider = factories.get(k);
    }
    if (serviceProvider != null) {
      return serviceProvider.getService();
    }
    return null;
  }

  /**
   * Builds the object bound to a dotted name, caches it with cacheService under that same name and
   * returns it; a name with no case gives null, which the private getServiceOrCreate then records
   * as failed. Most cases construct a new object. Some hand out an existing one (an INSTANCE field
   * or a static getter), and a few alias one name to another through the public
   * getServiceOrCreate, so both names give one object. On a race the table keeps the first object
   * put, which may not be this result.
   */
  private Object newServiceFor(String name) {
    Object result = null;
    // A switch on a String compares the hash code and then calls equals, so a null name throws
    // NullPointerException. A name must match exactly, dots and any '$' of a nested type included.
    switch (name) {
      case "com.bytedance.i18n.magellan.spark_kit.pre.ContainerPreLoadOptimizedService":
        result = new com.bytedance.i18n.magellan.spark_kit.pre.ContainerPreLoadOptimizedServiceImpl();
        // Each case caches under the very literal it matched. If the two ever differed, the object
        // would sit under the other name, this name would stay uncached, and each lookup would run
        // the case again and build a new object.
        cacheService("com.bytedance.i18n.magellan.spark_kit.pre.ContainerPreLoadOptimizedService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.compliance.sandbox.api.offline.IComplianceSandboxOfflineService":
        // Built here on its own; the set case for the same name builds another, so the object
        // first() gives and the one inside all() are two distinct objects. Most names that appear
        // in both switches follow this pattern.
        result = new ComplianceSandboxOfflineServiceImpl();
        cacheService("com.bytedance.i18n.magellan.infra.compliance.sandbox.api.offline.IComplianceSandboxOfflineService", result);
        break;
      case "com.bytedance.tpsw.api.line.ILineService":
        result = new LineService();
        cacheService("com.bytedance.tpsw.api.line.ILineService", result);
        break;
      case "com.bytedance.tpsw.api.vk.IVKService":
        result = new VKService();
        cacheService("com.bytedance.tpsw.api.vk.IVKService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider":
        result = new SellerHostProvider();
        cacheService("com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider", result);
        break;
      case "settings.SettingsProvider":
        // The app's settings entry, holding the last settings the server answered.
        result = settings.SettingsManager2.INSTANCE;
        cacheService("settings.SettingsProvider", result);
        break;
      case "com.bytedance.i18n.magellan.infra.region.api.IRegionManager":
        // A new RegionDelegate, separate from the one the ContextualInfoProvider case builds and
        // from the one inside the IRegionManager set: three objects in all once each name has been
        // looked up.
        result = new app.region4.RegionDelegate();
        cacheService("com.bytedance.i18n.magellan.infra.region.api.IRegionManager", result);
        break;
      case "com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.ITikTokPlatformInfoProvider":
        result = new app.depend.EndpointConfigDepend();
        cacheService("com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.ITikTokPlatformInfoProvider", result);
        break;
      case "com.bytedance.i18n.magellan.infra.geckox.service.IGeckoUpdateClientManager":
        result = new com.bytedance.i18n.magellan.infra.lanvera.impl.GeckoUpdateClientManager();
        cacheService("com.bytedance.i18n.magellan.infra.geckox.service.IGeckoUpdateClientManager", result);
        break;
      case "com.bytedance.i18n.magellan.infra.geckox.service.IGeckoManager":
        result = new com.bytedance.i18n.magellan.infra.lanvera.impl.GeckoManager();
        cacheService("com.bytedance.i18n.magellan.infra.geckox.service.IGeckoManager", result);
        break;
      case "com.bytedance.i18n.magellan.infra.geckox.service.IGeckoConfigService":
        result = new com.bytedance.i18n.magellan.infra.lanvera.impl.GeckoConfigService();
        cacheService("com.bytedance.i18n.magellan.infra.geckox.service.IGeckoConfigService", result);
        break;
      case "com.bytedance.i18n.magellan.spark_kit.web.IPreloadWebViewConfig":
        result = new com.bytedance.i18n.magellan.spark_kit.web.PreloadWebViewConfig();
        cacheService("com.bytedance.i18n.magellan.spark_kit.web.IPreloadWebViewConfig", result);
        break;
      case "com.bytedance.i18n.magellan.infra.legowrapper.service.ILaunchMonitor":
        // The ILaunchMonitor set builds its own LaunchMonitor, so code that reaches this name
        // through first() and code that walks all() talk to different objects.
        result = new app.launch.LaunchMonitor();
        cacheService("com.bytedance.i18n.magellan.infra.legowrapper.service.ILaunchMonitor", result);
        break;
      case "com.bytedance.i18n.magellan.infra.legowrapper.service.IProcessInitManagerOpenApis":
        result = new ProcessInitManagerOpenApisImpl();
        cacheService("com.bytedance.i18n.magellan.infra.legowrapper.service.IProcessInitManagerOpenApis", result);
        break;
      case "com.selralin.seller.business.scancode.service.IScanCode":
        // The bridge's x.sellerScanCode and the scan pages' launcher (scancode2.ScanCodeLauncher).
        result = new scancode.ScanCodeLauncher();
        cacheService("com.selralin.seller.business.scancode.service.IScanCode", result);
        break;
      case "com.bytedance.i18n.magellan.infra.applog.api.IAppLogHostConfig":
        // The device registration hosts that DeviceRegionManager sets after a region switch.
        result = new region.impl.AppLogHostConfigProvider();
        cacheService("com.bytedance.i18n.magellan.infra.applog.api.IAppLogHostConfig", result);
        break;
      case "com.selralin.seller.business.user.service.ILanroVanBlockReporter":
        // Told the channel and group of an offline package update (LanroVanListener, GeckoShopStatusListener).
        result = new region.impl.BlockReporterAdapter();
        cacheService("com.selralin.seller.business.user.service.ILanroVanBlockReporter", result);
        break;
      case "com.selralin.seller.business.pigeon.service.IHistoryReadIndexService":
        // The read index of each conversation, which tells a history message read (UIMessageBaseInfo).
        result = new app.pigeon.history.HistoryReadIndexServiceImpl();
        cacheService("com.selralin.seller.business.pigeon.service.IHistoryReadIndexService", result);
        break;
      case "app.datetime.ContextualInfoProvider":
        // The region manager under its own name (AppIconManager, RegionLocalData): as IRegionManager.
        result = new app.region4.RegionDelegate();
        cacheService("app.datetime.ContextualInfoProvider", result);
        break;
      case "app.support.SupportConfig":
        // The support panel's settings that a debuggable build's web config follows (HybridKitKt).
        result = new app.support.DefaultSupportConfig();
        cacheService("app.support.SupportConfig", result);
        break;
      case "main.tab.MainTabRouter":
        // MainRouter looks the main service's router up by its own name: the instance bound as IMainService.
        result = getServiceOrCreate(Object.class, "com.selralin.seller.business.main.service.IMainService");
        // The nested call goes through the public getServiceOrCreate, which caches the
        // IMainService object under its own name first; this line then stores the same reference
        // under the alias. Looking up either name first gives the same result: if IMainService was
        // built already, the nested call hits the table and builds nothing.
        cacheService("main.tab.MainTabRouter", result);
        break;
      case "pigeon.service.PigeonInfoService":
        // IMAuthServiceImpl looks the pigeon info service up by its own name: the instance bound as IPigeonInfoService.
        result = getServiceOrCreate(Object.class, "com.selralin.seller.business.pigeon.service.IPigeonInfoService");
        // As with the other aliases, the target must resolve to an object: a null result would
        // reach ConcurrentHashMap.putIfAbsent, which rejects null values with
        // NullPointerException. The target must also not alias back to this name, or the two cases
        // would call each other until the stack runs out.
        cacheService("pigeon.service.PigeonInfoService", result);
        break;
      case "com.selralin.seller.business.sellerinfo.ISellerInfoService":
        result = new seller.address.region.RegionPickerNavigatorImpl();
        cacheService("com.selralin.seller.business.sellerinfo.ISellerInfoService", result);
        break;
      case "app.common.RegionParam":
        // A new RegionProvider. The IRegionParam case builds another, and each of the two set
        // cases builds one more, so state kept inside one of them is not seen through the other
        // names.
        result = new app.sellerinfo2.RegionProvider();
        cacheService("app.common.RegionParam", result);
        break;
      case "app.common.TimezoneNameParam":
        // Same split as above: TimezoneProvider is built separately here and for
        // ITimezoneNameParam, so the two names give two objects.
        result = new app.sellerinfo2.TimezoneProvider();
        cacheService("app.common.TimezoneNameParam", result);
        break;
      case "app.update3.LocaleSwitcher":
        // MainRouter and WelcomeViewModel reset the locale by this name: the instance bound as ISettingService, which reads the settings again.
        result = getServiceOrCreate(Object.class, "com.selralin.seller.business.setting.ISettingService");
        // Shares the ISettingService object, and the LocaleSwitcher set case adds that same
        // object, so first() and all() for this name reach one object.
        cacheService("app.update3.LocaleSwitcher", result);
        break;
      case "com.selralin.seller.business.dynamiclist.IDynamicListService":
        result = new app.section.DefaultWrapperFactory();
        cacheService("com.selralin.seller.business.dynamiclist.IDynamicListService", result);
        break;
      case "com.bytedance.i18n.location.api.CellClient":
        // Each location client here has a twin in the set switch; the two tables build separate
        // objects for the same name.
        result = new com.bytedance.i18n.location.api.internal.DefaultCellClient();
        cacheService("com.bytedance.i18n.location.api.CellClient", result);
        break;
      case "com.bytedance.i18n.location.api.MockClient":
        result = new com.bytedance.i18n.location.api.DefaultMockClient();
        cacheService("com.bytedance.i18n.location.api.MockClient", result);
        break;
      case "com.bytedance.i18n.location.api.SensorClient":
        result = new com.bytedance.i18n.location.api.internal.DefaultSensorClient();
        cacheService("com.bytedance.i18n.location.api.SensorClient", result);
        break;
      case "com.bytedance.i18n.location.api.WifiClient":
        result = new com.bytedance.i18n.location.api.internal.DefaultWifiClient();
        cacheService("com.bytedance.i18n.location.api.WifiClient", result);
        break;
      case "com.bytedance.i18n.magellan.infra.appcontext.IUserContextProvider":
        result = new app.depend.IdentityInfoProvider();
        cacheService("com.bytedance.i18n.magellan.infra.appcontext.IUserContextProvider", result);
        break;
      case "com.bytedance.i18n.magellan.infra.language.api.IBizRestartApp":
        result = new app.route.RouteLauncher();
        cacheService("com.bytedance.i18n.magellan.infra.language.api.IBizRestartApp", result);
        break;
      case "com.bytedance.i18n.magellan.infra.bytebench.IByteBenchInfoProvider":
        result = new app.benchmark.score.EmptyKeyItem();
        cacheService("com.bytedance.i18n.magellan.infra.bytebench.IByteBenchInfoProvider", result);
        break;
      case "com.bytedance.i18n.magellan.infra.compliance.sandbox.api.IPnSSandboxOptApi":
        result = new com.bytedance.i18n.magellan.infra.compliance.sandbox.service_impl.PnSSandboxOptApiImpl();
        cacheService("com.bytedance.i18n.magellan.infra.compliance.sandbox.api.IPnSSandboxOptApi", result);
        break;
      case "com.bytedance.i18n.magellan.infra.legowrapper.service.IAppLaunchService":
        result = new review.popup.PraisePopupLaunchTracker();
        cacheService("com.bytedance.i18n.magellan.infra.legowrapper.service.IAppLaunchService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.localtest.api.LocaltestDomianDepend":
        result = new app.intent.EmptyTitled();
        cacheService("com.bytedance.i18n.magellan.infra.localtest.api.LocaltestDomianDepend", result);
        break;
      case "com.bytedance.i18n.magellan.infra.npthwrapper.depend.INpthLocalTestDepend":
        result = new app.error2.DefaultErrorHandler();
        cacheService("com.bytedance.i18n.magellan.infra.npthwrapper.depend.INpthLocalTestDepend", result);
        break;
      case "com.bytedance.i18n.magellan.infra.push.utils.IPushCommonUtils":
        result = new app.notification.DelegatingPushBadgeChannels();
        cacheService("com.bytedance.i18n.magellan.infra.push.utils.IPushCommonUtils", result);
        break;
      case "com.jalnemex.debug.ISandboxDebugConfig":
        result = new com.jalnemex.debug.DefaultConfig();
        cacheService("com.jalnemex.debug.ISandboxDebugConfig", result);
        break;
      case "com.selralin.seller.business.user.service.ICurrentAppIcon":
        // The launcher alias that is enabled now (AppIconManager.getCurrentLauncher).
        result = new app.launcher.AppLauncherProvider();
        cacheService("com.selralin.seller.business.user.service.ICurrentAppIcon", result);
        break;
      case "com.bytedance.i18n.magellan.infra.event_sender.depend.IEventSenderLocalTestDepend":
        result = new com.bytedance.i18n.magellan.infra.event_sender.EventSenderLocalTestDepend();
        cacheService("com.bytedance.i18n.magellan.infra.event_sender.depend.IEventSenderLocalTestDepend", result);
        break;
      case "com.magellan.i18n.library.popupmanager.extension.rule.IGlobalController":
        result = new com.quadador.i18n.library.popupmanager.extension.rule.GlobalController();
        cacheService("com.magellan.i18n.library.popupmanager.extension.rule.IGlobalController", result);
        break;
      case "com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IAuthInfoManager":
        // A new AccountManagerDelegate. The app.login2.AuthInfoManager set builds another one of
        // its own, so this object is not the one found in that set.
        result = new auth2.AccountManagerDelegate();
        cacheService("com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IAuthInfoManager", result);
        break;
      case "app.language.LanguageManager":
        // Two names, this one and ILanguageManage, each build their own LanguageManager, and each
        // of the two matching set cases builds one more: up to four separate objects of that
        // class.
        result = new language.LanguageManager();
        cacheService("app.language.LanguageManager", result);
        break;
      case "app.shop.LocalTestDepend":
        // DefaultConfigProvider is built here, again for ILocalTestDepend, and once more in each
        // matching set case, so these are all separate objects.
        result = new app.shop.DefaultConfigProvider();
        cacheService("app.shop.LocalTestDepend", result);
        break;
      case "app.startup2.AsyncStartupTask":
        // SellerBusinessComponent runs the experiment service by this name at the IM's login: the instance bound as IExperimentService.
        result = getServiceOrCreate(Object.class, "com.selralin.seller.business.chatting.IExperimentService");
        // The IExperimentService object is stored under this name too. The AsyncStartupTask set
        // holds that same object, while the IExperimentService set builds a fresh
        // ExperimentServiceImpl, so the two sets hold different objects.
        cacheService("app.startup2.AsyncStartupTask", result);
        break;
      case "app.state4.UiStateStore":
        result = new app.state4.UiStateStoreImpl();
        cacheService("app.state4.UiStateStore", result);
        break;
      case "com.bytedance.i18n.magellan.infra.appcontext.IGeckoConfigDepend":
        result = new app.shop.DefaultHostConfig();
        cacheService("com.bytedance.i18n.magellan.infra.appcontext.IGeckoConfigDepend", result);
        break;
      case "com.bytedance.i18n.magellan.infra.appcontext.ILocalTestDepend":
        result = new app.shop.DefaultConfigProvider();
        cacheService("com.bytedance.i18n.magellan.infra.appcontext.ILocalTestDepend", result);
        break;
      case "com.bytedance.i18n.magellan.infra.imsdk_wrapper.init.IIMAuthService":
        // The IM auth state that follows the IM login component's auth info (token, IM user, IDC).
        result = new impl.IMAuthServiceImpl();
        cacheService("com.bytedance.i18n.magellan.infra.imsdk_wrapper.init.IIMAuthService", result);
        break;
      case "com.selralin.seller.business.pigeon.service.IPigeonOperationService":
        // The operator actions that the chat list's proxy forwards (status change, transfer) and the chat tools' order and after-sales links, through the server.
        result = new app.pigeon.impl.PigeonOperationServiceImpl();
        cacheService("com.selralin.seller.business.pigeon.service.IPigeonOperationService", result);
        break;
      case "com.selralin.seller.business.pigeon.service.IConversationStarService":
        // The star, tag and buyer app of each conversation (the chat page's meta model), kept by the IM's meta component.
        result = new conversation.meta.MetaInfoManagerImpl();
        cacheService("com.selralin.seller.business.pigeon.service.IConversationStarService", result);
        break;
      case "com.bytedance.i18n.magellan.business.gallery.service.IImageviewer":
        // The image viewer (gallery's ImageViewerActivity) that the chat keyboard's rich images and the task guide open.
        result = new gallery2.ImageViewerLauncher();
        cacheService("com.bytedance.i18n.magellan.business.gallery.service.IImageviewer", result);
        break;
      case "com.bytedance.i18n.magellan.business.gallery.service.IVideoViewer":
        // The video player (gallery's VideoPlayActivity) that the chat page's video cell opens.
        result = new com.bytedance.i18n.magellan.business.gallery.impl.video.VideoPlayActivity.VideoLauncher();
        cacheService("com.bytedance.i18n.magellan.business.gallery.service.IVideoViewer", result);
        break;
      case "com.selralin.seller.business.chatting.ID.IImageInfoProvider":
        // The headers a chat image's download takes (the chat page's image cell): the account's token for the app's secure images.
        result = new image.headers.SellerImageHeaderProvider();
        cacheService("com.selralin.seller.business.chatting.ID.IImageInfoProvider", result);
        break;
      case "com.selralin.seller.business.pigeon.service.IQuickReplyService":
        // The saved replies: the chat list syncs them when it opens, the chat keyboard's panel and search read them.
        result = new quickreply.QuickReplyServiceImpl();
        cacheService("com.selralin.seller.business.pigeon.service.IQuickReplyService", result);
        break;
      case "com.selralin.seller.business.pigeon.service.IPigeonInfoService":
        // The IM info the chat screens read: operator state, the shop's agents, reports and transfers.
        result = new app.pigeon.impl.PigeonInfoServiceImpl();
        cacheService("com.selralin.seller.business.pigeon.service.IPigeonInfoService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.imsdk_wrapper.service.IIMPushService":
        // The IM init registers LocalPushComponent on the global container; it is looked up each
        // time (not cached) and the no-op answers until the IM core and its container are up.
        try {
          // findComponentApiOf asks the holder's pigeon for the component registered under a
          // Kotlin class; getKotlinClass converts the Java class object to the KClass that call
          // takes.
          result = com.bytedance.tts.pigeon.container.PigeonContainerCoordinatorKt.findComponentApiOf(
              gec.pigeon.GecPigeonHolder.INSTANCE.getGecPigeon(),
              kotlin.jvm.JvmClassMappingKt.getKotlinClass(
                  com.selralin.seller.business.chatting.pigeon.component.api.LocalPushComponentApi.class));
        } catch (kotlin.UninitializedPropertyAccessException e) {
          // The holder's property is not set until IM init has run, and reading it earlier throws
          // this Kotlin exception; it is handled like a missing component.
          result = null;
        }
        // A null from the lookup falls to the no-op as well, so this case never returns null and
        // never puts this name into failedLookups.
        if (result == null) {
          // A new no-op is built on each call while the IM is not up. Because nothing is cached, a
          // lookup made after the component is registered returns the component.
          result = new app.push.im.NoOpImPushGateway();
        }
        // No cacheService here, so the private getServiceOrCreate finds nothing in the table and
        // its getOrDefault returns this result itself. The public getServiceOrCreate sees a table
        // miss every time and runs this case again.
        break;
      case "com.bytedance.i18n.magellan.infra.metasec.service.IMetaSecDepend":
        result = new ui.text.EmptyTextProvider();
        cacheService("com.bytedance.i18n.magellan.infra.metasec.service.IMetaSecDepend", result);
        break;
      case "com.bytedance.i18n.magellan.infra.language.api.ILanguageChangeObserver":
        // The ILanguageChangeObserver set builds a separate LanguageChangeListener among its four
        // observers, so the object first() returns for this name is not among those all() returns.
        result = new settings.LanguageChangeListener();
        cacheService("com.bytedance.i18n.magellan.infra.language.api.ILanguageChangeObserver", result);
        break;
      case "com.bytedance.i18n.magellan.infra.language.api.ILanguageManage":
        result = new language.LanguageManager();
        cacheService("com.bytedance.i18n.magellan.infra.language.api.ILanguageManage", result);
        break;
      case "com.bytedance.i18n.magellan.infra.legowrapper.service.ILaunchModelService":
        result = new com.bytedance.i18n.magellan.infra.legowrapper.lego.monitor.LaunchModelImpl();
        cacheService("com.bytedance.i18n.magellan.infra.legowrapper.service.ILaunchModelService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.depend.ITTNetLocalTestDepend":
        result = new net.evsarix.EmptyExtraParams();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.depend.ITTNetLocalTestDepend", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IApiReport":
        result = new app.depend.AnalyticsReporter();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IApiReport", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ILanguageParam":
        result = new language.CurrentLanguageProvider();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ILanguageParam", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ILocaleParam":
        result = new language.LocaleTagProvider();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ILocaleParam", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IRegionParam":
        // A further RegionProvider, separate from the one under app.common.RegionParam.
        result = new app.sellerinfo2.RegionProvider();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IRegionParam", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ISellerIdParam":
        result = new app.sellerinfo2.SellerIdLookup();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ISellerIdParam", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IShopRegionParam":
        result = new app.sellerinfo2.RegionIdProvider();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IShopRegionParam", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ITTPIdentifier":
        result = new app.common.PassthroughUrlProcessor();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ITTPIdentifier", result);
        break;
      // The common request params, and the params it reads that have only their empty defaults here.
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ICommonParamsService":
        result = new app.commonparams.CommonParamsProvider();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ICommonParamsService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ICarrierRegionParam":
        // The carrier's region: the SIM's country, as the region manager reads it (RegionCodeProvider).
        result = new app.depend.RegionCodeProvider();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ICarrierRegionParam", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IMccMncParam":
        result = new app.depend.RegionCodeDepend();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IMccMncParam", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IGAIDParam":
        result = new app.common.EmptyGaidParam();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IGAIDParam", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IUUIDParam":
        result = new app.common.EmptyUuidParam();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IUUIDParam", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ITimezoneNameParam":
        result = new app.sellerinfo2.TimezoneProvider();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ITimezoneNameParam", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ITimezoneOffsetParam":
        result = new app.common.EmptyTimezoneOffsetParam();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ITimezoneOffsetParam", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IRegionCodeParams":
        result = new app.sellerinfo2.SellerNameProvider();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IRegionCodeParams", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IGlobalSellerIdParams":
        result = new app.sellerinfo2.SellerIdProvider();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IGlobalSellerIdParams", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ISellerStatusParams":
        result = new app.sellerinfo2.SellerStatusProvider();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ISellerStatusParams", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ISubAccountParams":
        result = new app.sellerinfo2.SellerFlagProvider();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ISubAccountParams", result);
        break;
      case "com.bytedance.i18n.magellan.smartrouter.init.ISmartRouterConfigProvider":
        result = new scheme.TtsellerSchemeConfig();
        cacheService("com.bytedance.i18n.magellan.smartrouter.init.ISmartRouterConfigProvider", result);
        break;
      case "com.bytedance.ixnevik.common.interfaces.IEventMonitor":
        // The IEventMonitor set adds this same INSTANCE, so first() and all() reach one object for
        // this name.
        result = pj0.EventMonitorDelegate.INSTANCE;
        cacheService("com.bytedance.ixnevik.common.interfaces.IEventMonitor", result);
        break;
      case "com.bytedance.router.interceptor.IInterceptor":
        // This INSTANCE is also one of the ten objects in the IInterceptor set; the other nine
        // exist only in the set.
        result = app.router.InterceptorLogHolder.INSTANCE;
        cacheService("com.bytedance.router.interceptor.IInterceptor", result);
        break;
      case "com.bytedance.services.apm.api.IApmAgent":
        result = new com.bytedance.apm.impl.ApmAgentServiceImpl();
        cacheService("com.bytedance.services.apm.api.IApmAgent", result);
        break;
      case "com.selralin.seller.business.chatting.IChattingService":
        result = new chatting.ChattingService();
        cacheService("com.selralin.seller.business.chatting.IChattingService", result);
        break;
      case "com.selralin.seller.business.chatting.IExperimentService":
        // Cached here on first use, whether that lookup came under this name or through the
        // app.startup2.AsyncStartupTask alias in either switch.
        result = new impl.ExperimentServiceImpl();
        cacheService("com.selralin.seller.business.chatting.IExperimentService", result);
        break;
      case "com.selralin.seller.business.jalsavan.service.depend.IJalsaVanLocalTestDepend":
        result = new config2.DefaultFeatureConfig();
        cacheService("com.selralin.seller.business.jalsavan.service.depend.IJalsaVanLocalTestDepend", result);
        break;
      case "com.selralin.seller.business.jalsavan.service.IPraisePopup":
        result = new review.popup.ReviewPopupController();
        cacheService("com.selralin.seller.business.jalsavan.service.IPraisePopup", result);
        break;
      case "com.selralin.seller.business.jalsavan.service.IJalsaVanManager":
        result = new jalsavan.manager.JalsaVanManager2();
        cacheService("com.selralin.seller.business.jalsavan.service.IJalsaVanManager", result);
        break;
      case "com.selralin.seller.business.jalsavan.service.IJalsaVanUserConfig":
        result = new app.jalsavan.JalsaVanUserInfoProvider();
        cacheService("com.selralin.seller.business.jalsavan.service.IJalsaVanUserConfig", result);
        break;
      case "com.selralin.seller.business.jalsavan.service.IFeelGoodBaseConfig":
        result = new app.depend.SellerDomainProvider();
        cacheService("com.selralin.seller.business.jalsavan.service.IFeelGoodBaseConfig", result);
        break;
      case "com.selralin.seller.business.onelink.IUGMonitor":
        result = new onelink.monitor.UgMonitorImpl();
        cacheService("com.selralin.seller.business.onelink.IUGMonitor", result);
        break;
      case "com.selralin.seller.business.setting.IPushSwitchService":
        result = new app.update3.DefaultUpgradePromptStore();
        cacheService("com.selralin.seller.business.setting.IPushSwitchService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IAuthManager":
        // INSTANCE is shared with the IAuthManager set, so one object answers both the single and
        // the set lookup.
        result = auth2.AuthManager.INSTANCE;
        cacheService("com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IAuthManager", result);
        break;
      case "com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IPasswordManager":
        // The IPasswordManager set adds this same INSTANCE.
        result = auth2.PasswordManager.INSTANCE;
        cacheService("com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IPasswordManager", result);
        break;
      case "com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IAccountApi":
        result = new account.login.AuthServiceDelegate();
        cacheService("com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IAccountApi", result);
        break;
      case "com.bytedance.i18n.magellan.infra.npthwrapper.SettingDepend":
        result = new app.depend.NpthSettingDepend();
        cacheService("com.bytedance.i18n.magellan.infra.npthwrapper.SettingDepend", result);
        break;
      case "com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider":
        result = new app.depend.AppInfoProvider();
        cacheService("com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider", result);
        break;
      case "com.bytedance.news.common.settings.SettingsConfigProvider":
        result = new com.bytedance.i18n.magellan.infra.settings_wrapper.impl.SettingsConfigProviderImpl();
        cacheService("com.bytedance.news.common.settings.SettingsConfigProvider", result);
        break;
      case "app.login2.AuthInfoManager":
        // The single lookup gives only AccountManager2.INSTANCE. The set under this name adds a
        // new AccountManagerDelegate as well, so all() yields two objects where first() yields
        // one.
        result = auth2.AccountManager2.INSTANCE;
        cacheService("app.login2.AuthInfoManager", result);
        break;
      case "com.bytedance.hybrid.spark.roma.IRomaAbility":
        result = app.spark.RomaAbilityProxy.INSTANCE;
        cacheService("com.bytedance.hybrid.spark.roma.IRomaAbility", result);
        break;
      case "com.bytedance.hybrid.spark.roma.IRomaHostDepend":
        result = com.bytedance.hybrid.spark.roma.HostDependDelegate.INSTANCE;
        cacheService("com.bytedance.hybrid.spark.roma.IRomaHostDepend", result);
        break;
      case "com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IPinManager":
        // first() gives PinApi.INSTANCE alone; the IPinManager set holds it together with a new
        // PinApiDelegate.
        result = auth2.PinApi.INSTANCE;
        cacheService("com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IPinManager", result);
        break;
      case "com.selralin.seller.outreach.service.IOutreachService":
        result = new outreach.OutreachServiceImpl();
        cacheService("com.selralin.seller.outreach.service.IOutreachService", result);
        break;
      case "com.selralin.seller.business.push.IPushService":
        result = new com.selralin.seller.business.push.PushImpl();
        cacheService("com.selralin.seller.business.push.IPushService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IThirdPartyAuthManager":
        result = new auth2.AuthManagerDelegate();
        cacheService("com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IThirdPartyAuthManager", result);
        break;
      case "com.bytedance.i18n.magellan.infra.localtest.api.ILocalTestServiceApi":
        // NullIntentExtras is built here and separately for IAccountLocalTestDepend, so the two
        // names give two objects.
        result = new app.intent.NullIntentExtras();
        cacheService("com.bytedance.i18n.magellan.infra.localtest.api.ILocalTestServiceApi", result);
        break;
      case "com.bytedance.i18n.magellan.infra.utillib.file.FileUtils$ILogDebugInfoThreadService":
        result = new app.depend.CoroutineDispatcherDepend();
        cacheService("com.bytedance.i18n.magellan.infra.utillib.file.FileUtils$ILogDebugInfoThreadService", result);
        break;
      case "com.selralin.seller.business.account.service.depend.IAccountLocalTestDepend":
        result = new app.intent.NullIntentExtras();
        cacheService("com.selralin.seller.business.account.service.depend.IAccountLocalTestDepend", result);
        break;
      case "com.bytedance.sdk.xbridge.services.IUtilsService":
        result = new com.bytedance.sdk.xbridge.services.UtilsService();
        cacheService("com.bytedance.sdk.xbridge.services.IUtilsService", result);
        break;
      case "com.bytedance.sdk.xbridge.services.IXBridgeDowngraderServiceProvider":
        result = new com.bytedance.ies.dalnelio.autoservice.DalneLioDowngraderService();
        cacheService("com.bytedance.sdk.xbridge.services.IXBridgeDowngraderServiceProvider", result);
        break;
      case "com.selralin.seller.business.onelink.IAppFlyerKeyProvider":
        result = new com.selralin.seller.business.onelink.AppFlyerKeyProvider();
        cacheService("com.selralin.seller.business.onelink.IAppFlyerKeyProvider", result);
        break;
      case "com.selralin.seller.business.account.service.IAccountService":
        result = new account.devicereg.AccountServiceImpl();
        cacheService("com.selralin.seller.business.account.service.IAccountService", result);
        break;
      // Whether the account information page offers closing the account (app.update3.Toggle).
      case "com.selralin.seller.business.setting.IAccountDeleteService":
        result = new com.selralin.seller.business.account_delete.AccountDeleteAvailability();
        cacheService("com.selralin.seller.business.setting.IAccountDeleteService", result);
        break;
      // The host depends that app.bridge3.BridgeDispatcher.initDalneLio builds the bridge kit's runtime from.
      case "com.bytedance.ies.dalnelio.base.runtime.depend.IHostNetworkDepend":
        result = new app.dalnelio.host.HostNetworkDepend();
        cacheService("com.bytedance.ies.dalnelio.base.runtime.depend.IHostNetworkDepend", result);
        break;
      case "com.bytedance.ies.dalnelio.base.runtime.depend.IHostPermissionDepend":
        result = new app.dalnelio.share.AppHostPermissionDepend();
        cacheService("com.bytedance.ies.dalnelio.base.runtime.depend.IHostPermissionDepend", result);
        break;
      case "com.bytedance.ies.dalnelio.base.runtime.depend.IHostUserDepend":
        result = new region.impl.HostUserDependImpl();
        cacheService("com.bytedance.ies.dalnelio.base.runtime.depend.IHostUserDepend", result);
        break;
      case "com.bytedance.ies.dalnelio.base.runtime.depend.IHostMediaDepend":
        result = new app.dalnelio.share.AppHostMediaDepend();
        cacheService("com.bytedance.ies.dalnelio.base.runtime.depend.IHostMediaDepend", result);
        break;
      case "com.bytedance.sdk.dalnelio.runtime.depend.IHostPermissionDepend":
        result = new app.dalnelio.share.HybridHostPermissionDepend();
        cacheService("com.bytedance.sdk.dalnelio.runtime.depend.IHostPermissionDepend", result);
        break;
      case "com.selralin.seller.business.user.service.IUserService":
        result = new com.selralin.seller.business.user.impl.service_impl.UserService();
        cacheService("com.selralin.seller.business.user.service.IUserService", result);
        break;
      case "com.selralin.seller.business.account.service.IComplianceService":
        result = new account.devicereg.ComplianceLogoutChecker();
        cacheService("com.selralin.seller.business.account.service.IComplianceService", result);
        break;
      case "com.selralin.seller.business.user.service.IRegionService":
        // The current region: the shop's, else the one selected, the saved shop's, the default support region.
        result = new com.selralin.seller.business.user.impl.service_impl.RegionServiceImpl();
        cacheService("com.selralin.seller.business.user.service.IRegionService", result);
        break;
      case "com.selralin.seller.business.home.IHomeService":
        result = new app.home.hooks.WorkBenchGuideProvider();
        cacheService("com.selralin.seller.business.home.IHomeService", result);
        break;
      case "app.home.HomeTabService":
        // A second WorkBenchGuideProvider, separate from the IHomeService one built above.
        result = new app.home.hooks.WorkBenchGuideProvider();
        cacheService("app.home.HomeTabService", result);
        break;
      case "com.selralin.seller.business.main.service.IMainTabService":
        result = new main.tab2.MainTabServiceImpl();
        cacheService("com.selralin.seller.business.main.service.IMainTabService", result);
        break;
      case "com.bytedance.cronet_service.ICronetPluginService":
        result = new cronet.CronetPlugin();
        cacheService("com.bytedance.cronet_service.ICronetPluginService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.applog.api.IDeviceRegisterManager":
        result = new account.devicereg.DeviceRegisterManagerProxy();
        cacheService("com.bytedance.i18n.magellan.infra.applog.api.IDeviceRegisterManager", result);
        break;
      case "com.bytedance.i18n.magellan.infra.applog.api.IAppLogManager":
        result = new app.applog.DeviceRegionProvider();
        cacheService("com.bytedance.i18n.magellan.infra.applog.api.IAppLogManager", result);
        break;
      case "com.bytedance.cronet_service.ITNCTrigger":
        result = new app.network4.DomainPrefetcher();
        cacheService("com.bytedance.cronet_service.ITNCTrigger", result);
        break;
      case "com.bytedance.cronet_service.IBoeSupportService":
        result = new com.bytedance.i18n.magellan.infra.melveren_wrapper.boe.BoeSupportServiceImpl();
        cacheService("com.bytedance.cronet_service.IBoeSupportService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ITTNetTokenManager":
        result = new cookie.hostlist.CookieHostForwarder();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ITTNetTokenManager", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IInterceptorService":
        result = new net.landevex.InterceptorProvider();
        cacheService("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IInterceptorService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.frescosdk.utils.IImageUrlUsedPage":
        // The page name that the image loader records for each image url it loads into a view.
        result = new page.name.PageNameResolver();
        cacheService("com.bytedance.i18n.magellan.infra.frescosdk.utils.IImageUrlUsedPage", result);
        break;
      case "com.ss.android.ugc.aweme.simkit.impl.MediaBox":
        // A static getter instead of a constructor: it is called once per cache fill, and its
        // result is then reused from the table. It must not return null, since cacheService would
        // then pass null to putIfAbsent and throw.
        result = com.ss.android.ugc.aweme.simkit.SimKit.get();
        cacheService("com.ss.android.ugc.aweme.simkit.impl.MediaBox", result);
        break;
      case "com.bytedance.i18n.magellan.infra.slardar.ISlardarHostUrlConfig":
        result = new com.bytedance.i18n.magellan.infra.slardar.SlardarHostUrlConfig();
        cacheService("com.bytedance.i18n.magellan.infra.slardar.ISlardarHostUrlConfig", result);
        break;
      case "com.bytedance.i18n.magellan.infra.libra.api.LibraConfigProvider":
        result = new app.depend.ApiBaseUrlDepend();
        cacheService("com.bytedance.i18n.magellan.infra.libra.api.LibraConfigProvider", result);
        break;
      case "app.user.IRegionService":
        // The region service under its interface's own name: the instance bound as IRegionService, which holds the selection.
        result = getServiceOrCreate(Object.class, "com.selralin.seller.business.user.service.IRegionService");
        // Caches the same reference under this name; later lookups of either name come straight
        // from the table without running a case.
        cacheService("app.user.IRegionService", result);
        break;
      case "com.bytedance.i18n.magellan.business.gallery.service.IPlayerService":
        result = new video.player.SimKitPlayerService();
        cacheService("com.bytedance.i18n.magellan.business.gallery.service.IPlayerService", result);
        break;
      case "com.bytedance.i18n.magellan.business.gallery.service.IMediaSelector":
        // The media selector that MediaSelectBuilder.launch hands its options to (chooser, capture, crop, edit).
        result = new app.media.selector.MediaSelectorImpl();
        cacheService("com.bytedance.i18n.magellan.business.gallery.service.IMediaSelector", result);
        break;
      case "com.bytedance.i18n.magellan.business.gallery.service.IVideoPreload":
        result = new com.bytedance.i18n.magellan.business.gallery.impl.video.VideoPreloadImpl();
        cacheService("com.bytedance.i18n.magellan.business.gallery.service.IVideoPreload", result);
        break;
      case "com.bytedance.i18n.magellan.spark_kit.depend.ISparkLocalTestDepend":
        // Another DefaultSupportConfig, separate from the one under app.support.SupportConfig.
        result = new app.support.DefaultSupportConfig();
        cacheService("com.bytedance.i18n.magellan.spark_kit.depend.ISparkLocalTestDepend", result);
        break;
      case "com.bytedance.i18n.magellan.spark_kit.service.IGlobalPropsService":
        result = new com.bytedance.i18n.magellan.spark_kit.service.impl.GlobalPropsService();
        cacheService("com.bytedance.i18n.magellan.spark_kit.service.IGlobalPropsService", result);
        break;
      case "com.bytedance.i18n.magellan.spark_kit.service.ISparkSurlRewriteService":
        result = new com.bytedance.i18n.magellan.spark_kit.service.impl.SparkSurlRewriteService();
        cacheService("com.bytedance.i18n.magellan.spark_kit.service.ISparkSurlRewriteService", result);
        break;
      case "com.bytedance.i18n.magellan.spark_kit.service.IHybridMonitorContext":
        result = new com.selralin.seller.depends.SparkMonitorContextImpl();
        cacheService("com.bytedance.i18n.magellan.spark_kit.service.IHybridMonitorContext", result);
        break;
      case "com.bytedance.pumbaa.inventory.IApiCallingService":
        // The API-calling inventory: its context providers are told of each sampled hooked call.
        result = new com.bytedance.pumbaa.inventory.ApiCallingServiceImpl();
        cacheService("com.bytedance.pumbaa.inventory.IApiCallingService", result);
        break;
      case "com.bytedance.ixnevik.api.IIxnevikService":
        // Ixnevik's init (IxnevikInitializer) starts the privacy services bound to ICommonService.
        result = new com.bytedance.pumbaa.IxnevikServiceImpl();
        cacheService("com.bytedance.ixnevik.api.IIxnevikService", result);
        break;
      case "com.bytedance.ixnevik.monitor.adapter.api.IMonitorService":
        // The privacy monitor: its handlers are kept in the monitor's hub.
        result = new com.bytedance.pumbaa.monitor.adapter.MonitorServiceImpl();
        cacheService("com.bytedance.ixnevik.monitor.adapter.api.IMonitorService", result);
        break;
      case "com.selralin.seller.business.api_prefetch.service.IApiPrefetchService":
        result = new prefetch.NoopPrefetchHandler();
        cacheService("com.selralin.seller.business.api_prefetch.service.IApiPrefetchService", result);
        break;
      case "com.selralin.seller.business.main.service.IMainService":
        result = new main.tab2.MainTabRouteHandler();
        cacheService("com.selralin.seller.business.main.service.IMainService", result);
        break;
      case "com.selralin.seller.business.setting.ISettingService":
        // The LocaleSwitcher alias in both switches resolves to this object, so whichever name is
        // looked up first, one SettingService is built.
        result = new app.settings5.SettingService();
        cacheService("com.selralin.seller.business.setting.ISettingService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.language.api.ILanguageProvider":
        result = new app.depend.RegionLanguageDepend();
        cacheService("com.bytedance.i18n.magellan.infra.language.api.ILanguageProvider", result);
        break;
      case "com.selralin.seller.business.setting.IInAppUpdatesService":
        result = new com.selralin.seller.business.setting.gp.InAppUpdatesManager();
        cacheService("com.selralin.seller.business.setting.IInAppUpdatesService", result);
        break;
      case "com.selralin.seller.business.user.service.region_change.ICountryBarProvider":
        result = new app.home.HomeCountryBarProvider();
        cacheService("com.selralin.seller.business.user.service.region_change.ICountryBarProvider", result);
        break;
      case "com.selralin.seller.business.user.service.region_change.ISellerMapProvider":
        result = new app.home.HomeSellerMapProvider();
        cacheService("com.selralin.seller.business.user.service.region_change.ISellerMapProvider", result);
        break;
      case "com.bytedance.i18n.magellan.infra.region.api.IDateFormatService":
        result = new app.region4.DateFormatter();
        cacheService("com.bytedance.i18n.magellan.infra.region.api.IDateFormatService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.region.api.IDateFormatParamsProvider":
        result = new app.depend.LanguageRegionProvider();
        cacheService("com.bytedance.i18n.magellan.infra.region.api.IDateFormatParamsProvider", result);
        break;
      case "com.bytedance.i18n.magellan.infra.geckox.service.IGeckoExtraService":
        result = new gecko.GeckoUriResolver();
        cacheService("com.bytedance.i18n.magellan.infra.geckox.service.IGeckoExtraService", result);
        break;
      case "com.selralin.seller.business.user.service.IExceptionService":
        result = new region.impl.ExceptionService();
        cacheService("com.selralin.seller.business.user.service.IExceptionService", result);
        break;
      case "com.bytedance.i18n.magellan.IPumbaaHostConfig":
        result = new app.depend.UserNameDepend();
        cacheService("com.bytedance.i18n.magellan.IPumbaaHostConfig", result);
        break;
      case "com.bytedance.i18n.magellan.infra.push.api.IPushCommonParams":
        result = new app.push5.RequestParamProvider();
        cacheService("com.bytedance.i18n.magellan.infra.push.api.IPushCommonParams", result);
        break;
      case "com.bytedance.bdturing.twiceverify.TwiceVerifyDepend":
        result = new account.devicereg.LoadingVerifyHelper();
        cacheService("com.bytedance.bdturing.twiceverify.TwiceVerifyDepend", result);
        break;
      // Unknown names end here. The caller puts the name into failedLookups, and later lookups of
      // it return null without reaching this switch.
      default:
        result = null;
    }
    return result;
  }

  /**
   * Set counterpart of newServiceFor, with its own instances. An object from getServiceOrCreate is
   * found in the matching set only where the set adds it by getServiceOrCreate. Cached sets go into serviceSets and are returned
   * as the same mutable HashSet each time. Returns null for an unknown name.
   */
  private Set newServiceSetFor(String name) {
    Set result = null;
    // As in newServiceFor, a null name throws NullPointerException from the switch. Each case
    // fills a new HashSet. The objects inside are built here unless a case takes them from
    // getServiceOrCreate or an INSTANCE field.
    switch (name) {
      case "com.bytedance.i18n.magellan.infra.compliance.sandbox.api.offline.IComplianceSandboxOfflineService":
        result = new HashSet();
        result.add(new ComplianceSandboxOfflineServiceImpl());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.compliance.sandbox.api.offline.IComplianceSandboxOfflineService", result);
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
      case "com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider":
        result = new HashSet();
        result.add(new SellerHostProvider());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider", result);
        break;
      case "com.bytedance.i18n.magellan.infra.push.api.IPushMsgReceiveListener":
        // The receivers that PushReceiverDispatcher hands each push to: the push message receiver.
        result = new HashSet();
        result.add(new app.push5.PushReceiver());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.push.api.IPushMsgReceiveListener", result);
        break;
      case "com.selralin.seller.business.push.IPushInterceptor":
        // The push service's interceptors for a push's link: the chat push's.
        result = new HashSet();
        result.add(new app.chat.push.ChatUriHandler());
        cacheServiceSet("com.selralin.seller.business.push.IPushInterceptor", result);
        break;
      case "com.selralin.seller.business.push.IPushDeduplicationStrategy":
        // The push service's filters: a chat message's local push is dropped once its server push came.
        result = new HashSet();
        result.add(new app.chat.push.PushNotificationFilter());
        cacheServiceSet("com.selralin.seller.business.push.IPushDeduplicationStrategy", result);
        break;
      case "com.bytedance.i18n.magellan.infra.region.api.IRegionManager":
        result = new HashSet();
        result.add(new app.region4.RegionDelegate());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.region.api.IRegionManager", result);
        break;
      case "com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.ITikTokPlatformInfoProvider":
        result = new HashSet();
        result.add(new app.depend.EndpointConfigDepend());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.ITikTokPlatformInfoProvider", result);
        break;
      case "com.bytedance.i18n.magellan.infra.geckox.service.IGeckoUpdateClientManager":
        result = new HashSet();
        result.add(new com.bytedance.i18n.magellan.infra.lanvera.impl.GeckoUpdateClientManager());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.geckox.service.IGeckoUpdateClientManager", result);
        break;
      case "com.bytedance.i18n.magellan.infra.legowrapper.service.ILaunchMonitor":
        result = new HashSet();
        result.add(new app.launch.LaunchMonitor());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.legowrapper.service.ILaunchMonitor", result);
        break;
      case "com.bytedance.i18n.magellan.infra.legowrapper.service.IProcessInitManagerOpenApis":
        result = new HashSet();
        result.add(new ProcessInitManagerOpenApisImpl());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.legowrapper.service.IProcessInitManagerOpenApis", result);
        break;
      case "app.common.RegionParam":
        result = new HashSet();
        result.add(new app.sellerinfo2.RegionProvider());
        cacheServiceSet("app.common.RegionParam", result);
        break;
      case "app.common.TimezoneNameParam":
        result = new HashSet();
        result.add(new app.sellerinfo2.TimezoneProvider());
        cacheServiceSet("app.common.TimezoneNameParam", result);
        break;
      case "app.update3.LocaleSwitcher":
        result = new HashSet();
        // Taken through getServiceOrCreate, so the element is the cached ISettingService object.
        // If that name ever gave null, HashSet would accept the null and the set would hold a null
        // element.
        result.add(getServiceOrCreate(Object.class, "com.selralin.seller.business.setting.ISettingService"));
        cacheServiceSet("app.update3.LocaleSwitcher", result);
        break;
      case "com.bytedance.i18n.location.api.CellClient":
        result = new HashSet();
        result.add(new com.bytedance.i18n.location.api.internal.DefaultCellClient());
        cacheServiceSet("com.bytedance.i18n.location.api.CellClient", result);
        break;
      case "com.bytedance.i18n.location.api.MockClient":
        result = new HashSet();
        result.add(new com.bytedance.i18n.location.api.DefaultMockClient());
        cacheServiceSet("com.bytedance.i18n.location.api.MockClient", result);
        break;
      case "com.bytedance.i18n.location.api.SensorClient":
        result = new HashSet();
        result.add(new com.bytedance.i18n.location.api.internal.DefaultSensorClient());
        cacheServiceSet("com.bytedance.i18n.location.api.SensorClient", result);
        break;
      case "com.bytedance.i18n.location.api.WifiClient":
        result = new HashSet();
        result.add(new com.bytedance.i18n.location.api.internal.DefaultWifiClient());
        cacheServiceSet("com.bytedance.i18n.location.api.WifiClient", result);
        break;
      case "com.bytedance.i18n.magellan.infra.appcontext.IUserContextProvider":
        result = new HashSet();
        result.add(new app.depend.IdentityInfoProvider());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.appcontext.IUserContextProvider", result);
        break;
      case "com.bytedance.i18n.magellan.infra.bytebench.IByteBenchInfoProvider":
        result = new HashSet();
        result.add(new app.benchmark.score.EmptyKeyItem());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.bytebench.IByteBenchInfoProvider", result);
        break;
      case "com.bytedance.i18n.magellan.infra.compliance.sandbox.api.IPnSSandboxOptApi":
        result = new HashSet();
        result.add(new com.bytedance.i18n.magellan.infra.compliance.sandbox.service_impl.PnSSandboxOptApiImpl());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.compliance.sandbox.api.IPnSSandboxOptApi", result);
        break;
      case "com.bytedance.i18n.magellan.infra.legowrapper.service.IAppLaunchService":
        result = new HashSet();
        result.add(new review.popup.PraisePopupLaunchTracker());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.legowrapper.service.IAppLaunchService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.localtest.api.LocaltestDomianDepend":
        result = new HashSet();
        result.add(new app.intent.EmptyTitled());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.localtest.api.LocaltestDomianDepend", result);
        break;
      case "com.bytedance.i18n.magellan.infra.npthwrapper.depend.INpthLocalTestDepend":
        result = new HashSet();
        result.add(new app.error2.DefaultErrorHandler());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.npthwrapper.depend.INpthLocalTestDepend", result);
        break;
      case "com.bytedance.i18n.magellan.infra.push.utils.IPushCommonUtils":
        result = new HashSet();
        result.add(new app.notification.DelegatingPushBadgeChannels());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.push.utils.IPushCommonUtils", result);
        break;
      case "com.jalnemex.debug.ISandboxDebugConfig":
        result = new HashSet();
        result.add(new com.jalnemex.debug.DefaultConfig());
        cacheServiceSet("com.jalnemex.debug.ISandboxDebugConfig", result);
        break;
      case "com.jalnemex.debug.serializer.ISerializer":
        result = new HashSet();
        // The five serializers are all built when this set is first asked for. A HashSet keeps no
        // insertion order, so callers walking it see an order set by hash codes, not the order
        // written here.
        result.add(new com.jalnemex.debug.serializer.imp.App2AppSerializer());
        result.add(new com.jalnemex.debug.serializer.imp.NetworkSerializer());
        result.add(new com.jalnemex.debug.serializer.imp.SDKSerializer());
        result.add(new com.jalnemex.debug.serializer.imp.SystemApiSerializer());
        result.add(new com.jalnemex.debug.serializer.imp.WebRouterSerializer());
        cacheServiceSet("com.jalnemex.debug.serializer.ISerializer", result);
        break;
      case "com.selralin.seller.business.user.service.ICurrentAppIcon":
        result = new HashSet();
        result.add(new app.launcher.AppLauncherProvider());
        cacheServiceSet("com.selralin.seller.business.user.service.ICurrentAppIcon", result);
        break;
      case "com.magellan.i18n.library.popupmanager.extension.rule.IPrecondition":
        result = new HashSet();
        result.add(new com.quadador.i18n.library.popupmanager.extension.rule.GlobalPrecondition());
        cacheServiceSet("com.magellan.i18n.library.popupmanager.extension.rule.IPrecondition", result);
        break;
      case "app.language.LanguageManager":
        result = new HashSet();
        result.add(new language.LanguageManager());
        cacheServiceSet("app.language.LanguageManager", result);
        break;
      case "app.shop.LocalTestDepend":
        result = new HashSet();
        result.add(new app.shop.DefaultConfigProvider());
        cacheServiceSet("app.shop.LocalTestDepend", result);
        break;
      case "app.startup2.AsyncStartupTask":
        result = new HashSet();
        // The cached IExperimentService object, not the fresh one the IExperimentService set case
        // builds.
        result.add(getServiceOrCreate(Object.class, "com.selralin.seller.business.chatting.IExperimentService"));
        cacheServiceSet("app.startup2.AsyncStartupTask", result);
        break;
      case "app.state4.UiStateStore":
        result = new HashSet();
        result.add(new app.state4.UiStateStoreImpl());
        cacheServiceSet("app.state4.UiStateStore", result);
        break;
      case "com.bytedance.i18n.magellan.infra.appcontext.IGeckoConfigDepend":
        result = new HashSet();
        result.add(new app.shop.DefaultHostConfig());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.appcontext.IGeckoConfigDepend", result);
        break;
      case "com.bytedance.i18n.magellan.infra.appcontext.ILocalTestDepend":
        result = new HashSet();
        result.add(new app.shop.DefaultConfigProvider());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.appcontext.ILocalTestDepend", result);
        break;
      case "com.bytedance.i18n.magellan.infra.imsdk_wrapper.init.IIMAuthService":
        // The IM auth service that the single lookup answers, one instance.
        result = new HashSet();
        result.add(getServiceOrCreate(Object.class, "com.bytedance.i18n.magellan.infra.imsdk_wrapper.init.IIMAuthService"));
        cacheServiceSet("com.bytedance.i18n.magellan.infra.imsdk_wrapper.init.IIMAuthService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.interceptors.evrilio.IEvriLioHandler":
        // The rd_api report's handlers before its default (the app's domain): the IM API's, under the IM token's api url.
        result = new HashSet();
        // As with every set here, iteration order comes from the HashSet, not from the order of
        // these adds.
        result.add(new app.chat.setting.ImEvriLioHandler());
        result.add(new app.jalsavan.JalsaVanSurveyInterceptor());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.melveren_wrapper.interceptors.evrilio.IEvriLioHandler", result);
        break;
      case "com.bytedance.i18n.magellan.infra.metasec.service.IMetaSecDepend":
        result = new HashSet();
        result.add(new ui.text.EmptyTextProvider());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.metasec.service.IMetaSecDepend", result);
        break;
      case "com.bytedance.i18n.magellan.infra.language.api.ILanguageChangeObserver":
        result = new HashSet();
        // A new LanguageChangeListener, distinct from the one the single lookup for this name
        // returns.
        result.add(new settings.LanguageChangeListener());
        result.add(new app.jalsavan.JalsaVanLanguageObserver());
        result.add(new setting.SettingLanguageListener());
        result.add(new region.picker.RegionCacheClearer());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.language.api.ILanguageChangeObserver", result);
        break;
      case "com.bytedance.i18n.magellan.infra.language.api.ILanguageManage":
        result = new HashSet();
        result.add(new language.LanguageManager());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.language.api.ILanguageManage", result);
        break;
      case "com.bytedance.i18n.magellan.infra.legowrapper.service.ILaunchModelService":
        result = new HashSet();
        result.add(new com.bytedance.i18n.magellan.infra.legowrapper.lego.monitor.LaunchModelImpl());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.legowrapper.service.ILaunchModelService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.depend.ITTNetLocalTestDepend":
        result = new HashSet();
        result.add(new net.evsarix.EmptyExtraParams());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.melveren_wrapper.depend.ITTNetLocalTestDepend", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IApiReport":
        result = new HashSet();
        result.add(new app.depend.AnalyticsReporter());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IApiReport", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ILanguageParam":
        result = new HashSet();
        result.add(new language.CurrentLanguageProvider());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ILanguageParam", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ILocaleParam":
        result = new HashSet();
        result.add(new language.LocaleTagProvider());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ILocaleParam", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IRegionParam":
        result = new HashSet();
        result.add(new app.sellerinfo2.RegionProvider());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IRegionParam", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ISellerIdParam":
        result = new HashSet();
        result.add(new app.sellerinfo2.SellerIdLookup());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ISellerIdParam", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IShopRegionParam":
        result = new HashSet();
        result.add(new app.sellerinfo2.RegionIdProvider());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IShopRegionParam", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ITTPIdentifier":
        result = new HashSet();
        result.add(new app.common.PassthroughUrlProcessor());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.ITTPIdentifier", result);
        break;
      case "com.bytedance.i18n.magellan.smartrouter.init.ISmartRouterConfigProvider":
        result = new HashSet();
        result.add(new scheme.TtsellerSchemeConfig());
        cacheServiceSet("com.bytedance.i18n.magellan.smartrouter.init.ISmartRouterConfigProvider", result);
        break;
      case "com.bytedance.ixnevik.common.interfaces.IEventMonitor":
        result = new HashSet();
        // The same INSTANCE the single lookup returns.
        result.add(pj0.EventMonitorDelegate.INSTANCE);
        cacheServiceSet("com.bytedance.ixnevik.common.interfaces.IEventMonitor", result);
        break;
      case "com.bytedance.ixnevik.core.event.config.IxnevikFieldDefineProvider":
        result = new HashSet();
        // Three field define providers, all built on the first request for this set.
        result.add(new com.bytedance.helios.network.NetworkFieldDefineProvider());
        result.add(new com.bytedance.ixnevik.app2app.App2AppFieldDefineProvider());
        result.add(new com.bytedance.ixnevik.inventory.ApiCallingFieldDefineProvider());
        cacheServiceSet("com.bytedance.ixnevik.core.event.config.IxnevikFieldDefineProvider", result);
        break;
      case "com.bytedance.ixnevik.base.ICommonService":
        // The privacy services that the Ixnevik service starts, each by the interface it implements.
        result = new HashSet();
        // A new MonitorServiceImpl, not the one cached under IMonitorService, so the two are
        // separate objects.
        result.add(new com.bytedance.pumbaa.monitor.adapter.MonitorServiceImpl());
        result.add(new com.bytedance.ixnevik.network.adapter.NetworkServiceImpl());
        // The cached IApiCallingService object, the same one a lookup under that name returns,
        // unlike the monitor added above.
        result.add(getServiceOrCreate(Object.class, "com.bytedance.pumbaa.inventory.IApiCallingService"));
        result.add(new com.bytedance.ixnevik.bpea.adapter.BPEAPumbaaServiceImpl());
        cacheServiceSet("com.bytedance.ixnevik.base.ICommonService", result);
        break;
      case "com.bytedance.router.interceptor.IInterceptor":
        result = new HashSet();
        // The same INSTANCE the single IInterceptor lookup returns; the other nine interceptors
        // are built only here.
        result.add(app.router.InterceptorLogHolder.INSTANCE);
        result.add(new jalbeto.SetPinDialogRouteInterceptor());
        result.add(new reward.intercept.RewardDetailRouteInterceptor());
        result.add(new raldatro.MissionsDetailRouteInterceptor());
        result.add(new schema.request.RequestCommand());
        result.add(new app.home.hooks.AddressDialogRouteHandler());
        result.add(new app.sellerinfo.TaxInfoSchemaHandler());
        result.add(new linkaccount.sheet.RelationshipSheetRoute());
        result.add(new app.launcher.ExceptionSchemeHandler());
        result.add(new app.spark3.SparkRouteHandler());
        cacheServiceSet("com.bytedance.router.interceptor.IInterceptor", result);
        break;
      case "com.bytedance.services.apm.api.IApmAgent":
        result = new HashSet();
        result.add(new com.bytedance.apm.impl.ApmAgentServiceImpl());
        cacheServiceSet("com.bytedance.services.apm.api.IApmAgent", result);
        break;
      case "com.selralin.seller.business.chatting.IExperimentService":
        result = new HashSet();
        // A fresh ExperimentServiceImpl, not the cached single one; the
        // app.startup2.AsyncStartupTask set holds that cached one instead.
        result.add(new impl.ExperimentServiceImpl());
        cacheServiceSet("com.selralin.seller.business.chatting.IExperimentService", result);
        break;
      case "com.selralin.seller.business.jalsavan.service.depend.IJalsaVanLocalTestDepend":
        result = new HashSet();
        result.add(new config2.DefaultFeatureConfig());
        cacheServiceSet("com.selralin.seller.business.jalsavan.service.depend.IJalsaVanLocalTestDepend", result);
        break;
      case "com.selralin.seller.business.onelink.IUGMonitor":
        result = new HashSet();
        result.add(new onelink.monitor.UgMonitorImpl());
        cacheServiceSet("com.selralin.seller.business.onelink.IUGMonitor", result);
        break;
      case "com.selralin.seller.business.setting.IPushSwitchService":
        result = new HashSet();
        result.add(new app.update3.DefaultUpgradePromptStore());
        cacheServiceSet("com.selralin.seller.business.setting.IPushSwitchService", result);
        break;
      case "com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IAuthManager":
        result = new HashSet();
        result.add(auth2.AuthManager.INSTANCE);
        cacheServiceSet("com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IAuthManager", result);
        break;
      case "com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IPasswordManager":
        result = new HashSet();
        result.add(auth2.PasswordManager.INSTANCE);
        cacheServiceSet("com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IPasswordManager", result);
        break;
      case "com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider":
        result = new HashSet();
        result.add(new app.depend.AppInfoProvider());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider", result);
        break;
      case "app.login2.AuthInfoManager":
        result = new HashSet();
        // AccountManager2.INSTANCE is shared with the single lookup; the delegate below is new and
        // distinct from the one under IAuthInfoManager.
        result.add(auth2.AccountManager2.INSTANCE);
        result.add(new auth2.AccountManagerDelegate());
        cacheServiceSet("app.login2.AuthInfoManager", result);
        break;
      case "com.bytedance.hybrid.spark.roma.IRomaAbility":
        result = new HashSet();
        result.add(app.spark.RomaAbilityProxy.INSTANCE);
        cacheServiceSet("com.bytedance.hybrid.spark.roma.IRomaAbility", result);
        break;
      case "com.bytedance.hybrid.spark.roma.IRomaHostDepend":
        result = new HashSet();
        result.add(com.bytedance.hybrid.spark.roma.HostDependDelegate.INSTANCE);
        cacheServiceSet("com.bytedance.hybrid.spark.roma.IRomaHostDepend", result);
        break;
      case "com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IPinManager":
        result = new HashSet();
        result.add(auth2.PinApi.INSTANCE);
        // PinApiDelegate exists only in this set; the single lookup for the name returns
        // PinApi.INSTANCE alone.
        result.add(new auth2.PinApiDelegate());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IPinManager", result);
        break;
      case "com.bytedance.i18n.android.magellan.basecomponent.tab.ITab":
        result = new HashSet();
        // Five tabs. HashSet order is not the order of these adds, so this set carries no tab
        // order.
        result.add(new app.home.HomeTabFeature());
        result.add(new footer.tab.ProductsFooterTab());
        result.add(new footer.tab.OrdersFooterTab());
        result.add(new com.selralin.seller.business.chatting.conversation_list.ConversationListTab());
        result.add(new app.update3.SettingsTabItem());
        cacheServiceSet("com.bytedance.i18n.android.magellan.basecomponent.tab.ITab", result);
        break;
      case "com.selralin.seller.business.entry.IVideoCenterEntryConfig":
        result = new HashSet();
        // Four entry items; as with the tabs, the set carries no order among them.
        result.add(new videotab.VideoTabItem());
        result.add(new com.selralin.seller.business.entry.HashtagTabItem());
        result.add(new com.selralin.seller.business.entry.SongsTabItem());
        result.add(new seller.benchmark.SellerBenchmarkTab());
        cacheServiceSet("com.selralin.seller.business.entry.IVideoCenterEntryConfig", result);
        break;
      case "com.selralin.seller.outreach.service.IOutreachService":
        result = new HashSet();
        result.add(new outreach.OutreachServiceImpl());
        cacheServiceSet("com.selralin.seller.outreach.service.IOutreachService", result);
        break;
      case "com.selralin.seller.business.dynamiclistv2.cellitem.ISectionCellProvider":
        result = new HashSet();
        // Twenty-two cell factories and converters, all constructed together on the first
        // getServiceSet for this name, whether or not a given cell type is later needed.
        result.add(new app.cell.JumpSettingCellConverter());
        result.add(new app.cell.LineCellFactory());
        result.add(new app.cell.SectionTitleCellFactory());
        result.add(new app.cell.BigTitleCellFactory());
        result.add(new app.cell.TaskTitleCellFactory());
        result.add(new growth.cell.VideoPreviewCellFactory());
        result.add(new app.cell.ButtonCellFactory());
        result.add(new app.cell.ErrorTipsCellFactory());
        result.add(new app.cell.LiveCellFactory());
        result.add(new app.cell.TaskCellFactory());
        result.add(new app.cell.PendingTaskCellFactory());
        result.add(new dynamiclist.cell.BannerCellParser());
        result.add(new dynamiclist.cell.CampaignBannerCellFactory());
        result.add(new dynamiclist.cell.ButtonBannerCellFactory());
        result.add(new app.cell.SparkCellFactory());
        result.add(new app.cell.CustomSparkCellFactory());
        result.add(new app.cell.InfoCellConverter());
        result.add(new dynamiclist.cell.CollapseCellFactory());
        result.add(new app.cell.WelriLixCellFactory());
        result.add(new app.cell.SetUpTaskCellV4Converter());
        result.add(new app.cell.SetUpTaskCellV5Converter());
        result.add(new app.cell.OnboardingStatusCellFactory());
        cacheServiceSet("com.selralin.seller.business.dynamiclistv2.cellitem.ISectionCellProvider", result);
        break;
      case "com.bytedance.i18n.magellan.smartrouter.IPriorityInterceptor":
        result = new HashSet();
        // Three interceptors. The set gives them in hash order, so no priority among them is
        // expressed by their position here.
        result.add(new app.schema.SchemaRouteInterceptor());
        result.add(new app.outreach.OutReachRouteInterceptor());
        result.add(new route.rewrite.RouteRewriteInterceptor());
        cacheServiceSet("com.bytedance.i18n.magellan.smartrouter.IPriorityInterceptor", result);
        break;
      case "com.bytedance.i18n.magellan.infra.localtest.api.ILocalTestServiceApi":
        result = new HashSet();
        result.add(new app.intent.NullIntentExtras());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.localtest.api.ILocalTestServiceApi", result);
        break;
      case "com.selralin.seller.business.account.service.depend.IAccountLocalTestDepend":
        result = new HashSet();
        result.add(new app.intent.NullIntentExtras());
        cacheServiceSet("com.selralin.seller.business.account.service.depend.IAccountLocalTestDepend", result);
        break;
      case "com.bytedance.ies.dalnelio.DalneLioMethod":
        result = new HashSet();
        // Thirty-eight bridge method objects are built at once on the first request for this name
        // and then kept in serviceSets for the rest of the process.
        result.add(new dalnelio.storage.RemoveStorageMethod());
        result.add(new dalnelio.storage.StorageInfoMethod());
        result.add(new bridge.loading.ShowLoadingBridge());
        result.add(new bridge.loading.HideLoadingBridge());
        result.add(new dalnelio.device.SendSmsMethod());
        result.add(new dalnelio.device.CheckPermissionMethod());
        result.add(new dalnelio.device.AllowCaptureScreenMethod());
        result.add(new bridge.user.GetUserInfoHandler());
        result.add(new bridge.user.LogoutHandler());
        result.add(new dalnelio.device.MakePhoneCallMethod());
        result.add(new app.dalnelio.host.AddClipboardInfoMethod());
        result.add(new scancode3.ScanCodeModule());
        result.add(new app.print.PrintMethod());
        result.add(new velmenia.DatePickerMethod());
        result.add(new velmenia.TimePickerMethod());
        result.add(new bridge.webview.CloseHandler());
        result.add(new bridge.webview.WebViewBridgeHandler());
        result.add(new bridge.webview.WebViewLoadHandler());
        result.add(new com.selralin.seller.business.common_jsb.impl.media.DownloadFileMethod());
        result.add(new gecko.bridge.LanroVanBridge());
        result.add(new account.RegisterCallingCodeHandler());
        result.add(new dalnelio.log.ALogReportMethod());
        result.add(new dalnelio.log.MonitorLogReportMethod());
        result.add(new account.OpenCallingCodeSheetMethod());
        result.add(new dalnelio.log.ADLogReportMethod());
        result.add(new jsbridge.jalsavan.ShowPraisePopupMethod());
        result.add(new bridge.thirdapp.OpenThirdAppMethod());
        result.add(new bridge.user.LoginHandler());
        result.add(new jsb.cache.NetworkCacheMethod());
        result.add(new com.selralin.seller.business.common_jsb.impl.fetch.TtsxRequestMethod());
        result.add(new jsb.cache.TtsxRequestCacheMethod());
        result.add(new account.VerifyPinHandler());
        result.add(new jsbridge.jalsavan.ShowJalsaVanPageMethod());
        result.add(new com.selralin.seller.business.common_jsb.impl.gallery.OpenSysCameraRecordModule());
        result.add(new com.selralin.seller.business.common_jsb.impl.gallery.XOpenImageGallery());
        result.add(new com.selralin.seller.business.common_jsb.impl.gallery.XFileSelection());
        result.add(new com.selralin.seller.business.common_jsb.impl.gallery.UploadFile());
        result.add(new app.district.DistrictVelmeNia());
        cacheServiceSet("com.bytedance.ies.dalnelio.DalneLioMethod", result);
        break;
      case "com.bytedance.sdk.dalnelio.registry.core.IDLXBridgeMethod":
        result = new HashSet();
        // Sixteen methods, all built together on the first request for this name.
        result.add(new app.dalnelio.share.AppInstalledChecker());
        result.add(new app.dalnelio.share.ShareTextDalneLioMethod());
        result.add(new app.device.bridge.DeviceLevelBridge());
        result.add(new app.device.bridge.DeviceScoreBridge());
        result.add(new app.device.bridge.DeviceTierBridge());
        result.add(new bridge.bcm.RegisterBtmPageHandler());
        result.add(new bridge.bcm.SetBcmPageParamsHandler());
        result.add(new bridge.bcm.GetBcmChainHandler());
        result.add(new bridge.event.CleanPredecodeTemplatesHandler());
        result.add(new bridge.event.PredecodeTemplatesIfNeedHandler());
        result.add(new bridge.method.PopTuringVerifyViewHandler());
        result.add(new com.selralin.seller.business.user.impl.business.shop_region_change.ShopRegionSelectHandler());
        result.add(new app.jsb.music.PlayMusicMethod());
        result.add(new bridge.sendcard.SendCardEventHandler());
        result.add(new app.security.bridge.SendSecuritySolutionDataImpl());
        result.add(new app.security.bridge.SendSecuritySolutionDataV2Impl());
        cacheServiceSet("com.bytedance.sdk.dalnelio.registry.core.IDLXBridgeMethod", result);
        break;
      case "com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IBizInterceptor":
        result = new HashSet();
        // Seven interceptors; they sit in a HashSet, so their order is unspecified.
        result.add(new account.devicereg.SessionExpiryInterceptor());
        result.add(new account.devicereg.AuthErrorInterceptor());
        result.add(new account.devicereg.AccountLoginInterceptor());
        result.add(new account.devicereg.DeviceRegisterInterceptor());
        result.add(new host.intercept.UrlHostRewriteInterceptor());
        result.add(new com.bytedance.i18n.magellan.infra.oecsec.OECSecInterceptor());
        result.add(new com.bytedance.i18n.magellan.infra.account_wrapper.impl.RdPassportApiReportInterceptor());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.melveren_wrapper.service.IBizInterceptor", result);
        break;
      case "com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IAuthStatusListener":
        result = new HashSet();
        // Eight listeners. SettingDataManager.INSTANCE is shared with any other holder of that
        // INSTANCE; the other seven are new here.
        result.add(new account.devicereg.AuthStatusDelegate());
        result.add(new sandbox2.AuthStatusListener());
        result.add(new app.jalsavan.JalsaVanAuthObserver());
        result.add(setting.SettingDataManager.INSTANCE);
        result.add(new region.impl.LoginStatusListener());
        result.add(new app.home.hooks.AuthStatusListener());
        result.add(new account.devicereg.AuthStatusListener());
        result.add(new login.listener.LoginStatusListener());
        cacheServiceSet("com.bytedance.i18n.magellan.infra.account_wrapper.manager.api.IAuthStatusListener", result);
        break;
      case "com.selralin.seller.business.user.service.ICommonDataUpdateListener":
        result = new HashSet();
        result.add(new app.seller.timezone.SellerTimezoneInitializer());
        cacheServiceSet("com.selralin.seller.business.user.service.ICommonDataUpdateListener", result);
        break;
      case "com.selralin.seller.business.user.impl.business.sellerverify.IAppExceptionHandler":
        result = new HashSet();
        // Five handlers, built together and returned in hash order.
        result.add(new errorhandler.FullScreenErrorHandler());
        result.add(new errorhandler.OpenSchemaExceptionHandler());
        result.add(new errorhandler.WelcomePageExceptionHandler());
        result.add(new errorhandler.SchemaErrorHandler());
        result.add(new errorhandler.TipsExceptionHandler());
        cacheServiceSet("com.selralin.seller.business.user.impl.business.sellerverify.IAppExceptionHandler", result);
        break;
      case "com.selralin.seller.IPopupCollector":
        result = new HashSet();
        // Eight popups in all, built together on the first request for this name.
        result.add(new app.accountpopup.BindPhoneOrEmailPopup());
        result.add(new welcomepopup.WelcomePopupTask());
        result.add(new com.selralin.seller.business.account.impl.business.popup.SimplePasswordPopup());
        result.add(new app.popup4.WorkBenchGuidePopup());
        // The chat list's prompts to look at the chat settings (ChatBusinessLogicAssem adds one of them).
        result.add(new com.selralin.seller.business.chatting.conversation_list.popup.ChatSettingPopup());
        result.add(new com.selralin.seller.business.chatting.conversation_list.popup.ChatbotSettingPopup());
        // The chat page's guides (ConversationDetailFragment queues them).
        result.add(new com.selralin.seller.business.chatting.conversation_detail.ConversationGuidePopup.CustomerInsight());
        result.add(new com.selralin.seller.business.chatting.conversation_detail.ConversationGuidePopup.ReplyRecommendation());
        cacheServiceSet("com.selralin.seller.IPopupCollector", result);
        break;
      case "api.hosts.HostProvider":
        // The token hosts that AccountInitTask gives the token manager.
        result = new HashSet();
        result.add(new app.depend.DomainListProvider());
        cacheServiceSet("api.hosts.HostProvider", result);
        break;
      case "com.selralin.seller.business.user.service.IShopStatusListener":
        result = new HashSet();
        // The one shop status listener is an existing INSTANCE, so the set holds a reference to
        // that shared object.
        result.add(region.impl.GeckoShopStatusListener.INSTANCE);
        cacheServiceSet("com.selralin.seller.business.user.service.IShopStatusListener", result);
        break;
      default:
        // Unknown names end here; the null result makes the caller record the name in
        // failedSetLookups.
        result = null;
    }
    return result;
  }

  /**
   * Runs the switch for k. A null result means no case exists: the name goes into failedLookups,
   * and the public getServiceOrCreate skips the switch for it from then on. This class never
   * removes the mark, so a later registerService for the name is answered through factories by
   * firstOrNull, but the table path for it stays null.
   */
  private <T> T getServiceOrCreate(String k) {
    Object obj = newServiceFor(k);
    if (obj == null) {
      // Only containsKey reads this map; the value 1 is a marker.
      failedLookups.put(k, 1);
      return null;
    }
    // Threads that missed at once each built one: all get the one the table kept.
    return (T) services.getOrDefault(k, obj);
  }

  /**
   * Unlike the single path, this returns the set it just built, not the one the table keeps.
   * cacheServiceSet overwrites, so two threads that miss together each get their own set, and the
   * table keeps the later put, which later callers see.
   */
  private <T> Set<T> getServiceSetOrCreate(String k) {
    Set set = newServiceSetFor(k);
    if (set == null) {
      // Marks the name, so getServiceSet returns null for it at once from then on.
      failedSetLookups.put(k, 1);
      return null;
    }
    return set;
  }

  /**
   * putIfAbsent keeps the first object stored under k. A later call for that key, from a racing
   * thread or from an alias case that stores a second time, leaves it in place. ConcurrentHashMap
   * rejects null keys and values, so service must not be null.
   */
  private void cacheService(String k, Object service) {
    services.putIfAbsent(k, service);
  }

  /**
   * put replaces any set already stored under k, the opposite of cacheService: on a race the last
   * builder's set is the one kept.
   */
  private void cacheServiceSet(String k, Set<Object> service) {
    serviceSets.put(k, service);
  }

  /**
   * Reads factories only, so it answers just what registerService bound. The cast to T is
   * unchecked: a wrong T shows up as ClassCastException where the caller assigns the result, not
   * here.
   */
  public <T> T getService(String k) {
    return (T) resolveService(k, null);
  }

  /**
   * The check and the creation are not atomic. Two threads that miss at the same time can each
   * build an instance; the first one put is kept, and both get that one.
   */
  public <T> T getServiceOrCreate(Class<T> clazz, String k) {
    // On a table hit the cached object goes back without touching the switch or failedLookups.
    Object obj = services.get(k);
    // A name already marked failed is not tried again, so obj stays null and the call costs two
    // map reads.
    if ((obj == null) && (!failedLookups.containsKey(k))) {
      obj = getServiceOrCreate(k);
    }
    
    // The cast is unchecked; clazz only fixes T for the caller and does not take part in the
    // lookup.
    return (T) obj;
  }

  /**
   * getName gives the binary name, so a nested interface is looked up as Outer$IInner, the form
   * the switch keys use.
   */
  public <T> Set<T> getServiceSet(Class<T> clazz) {
    return getServiceSet(clazz.getName());
  }

  public <T> Set<T> getServiceSet(String k) {
    // A cached set goes back as is. For a name marked failed, set is null, and so is the result.
    Set<Object> set = serviceSets.get(k);
    if ((set == null) && (!failedSetLookups.containsKey(k))) {
      // Only a miss not yet marked failed reaches the set switch.
      return getServiceSetOrCreate(k);
    }
    return (Set<T>) set;
  }

  /**
   * Callers name a service by its interface's path, "com/example/IFoo", or its class name; the
   * tables above are keyed by the dotted name.
   */
  static String serviceName(String path) {
    // Example: "com/example/IFoo" becomes "com.example.IFoo", and a dotted name passes through
    // unchanged. '$' is left as it is, so "a/b/Outer$IInner" becomes "a.b.Outer$IInner", the form
    // Class.getName gives. A null path throws NullPointerException.
    return path.replace('/', '.');
  }

  /**
   * A provider registered in factories first, then the implementation bound in the table. Null
   * when neither answers.
   */
  public static <T> T firstOrNull(Class<T> clazz, String path) {
    ServiceRegistry registry = getInstance();
    String k = serviceName(path);
    // getService reads factories only, so a null here falls through to the table and, on a table
    // miss, to the switch.
    T service = registry.getService(k);
    // Example: with nothing registered for IFoo, getService gives null, and getServiceOrCreate
    // builds, caches and returns the table's object. After registerService(IFoo.class, x) the same
    // call returns x. The table's object, if already built, stays cached, but this path no longer
    // returns it.
    return service != null ? service : registry.getServiceOrCreate(clazz, k);
  }

  /**
   * Uses the class's binary name as the path, so the key lines up with registerService, which also
   * uses getName.
   */
  public static <T> T firstOrNull(Class<T> clazz) {
    return firstOrNull(clazz, clazz.getName());
  }

  /**
   * Called from Kotlin as firstOrNull<IFoo>(): the empty array that Kotlin passes carries the type.
   */
  @SafeVarargs
  public static <T> T firstOrNull(T... type) {
    // getClass().getComponentType() on an array gives its element class: for an empty IFoo[] that
    // is IFoo.class. The element type alone names the service, and the array's contents are never
    // read.
    return (T) firstOrNull(type.getClass().getComponentType());
  }

  /**
   * The same lookup as firstOrNull, but a miss in both factories and the table throws instead of
   * returning null.
   */
  public static <T> T first(Class<T> clazz, String path) {
    T service = firstOrNull(clazz, path);
    if (service == null) {
      // Example message: "No service bound for com.example.IFoo" for the path "com/example/IFoo";
      // the dotted name is shown whatever form the caller passed.
      throw new IllegalStateException("No service bound for " + serviceName(path));
    }
    return service;
  }

  public static <T> T first(Class<T> clazz) {
    return first(clazz, clazz.getName());
  }

  /** The lookup under its one-letter name, as some callers call it: the same as first. */
  public static <T> T m(Class<T> clazz, String path) {
    return first(clazz, path);
  }

  /**
   * Object.class fixes nothing; T comes from the caller's assignment, where a wrong type fails as
   * ClassCastException.
   */
  public static <T> T first(String path) {
    return (T) first(Object.class, path);
  }

  @SafeVarargs
  public static <T> T first(T... type) {
    // The element type of the empty array names the service, as in the firstOrNull overload; a
    // miss throws.
    return (T) first(type.getClass().getComponentType());
  }

  public static <T> T get(Class<T> clazz, String path) {
    return first(clazz, path);
  }

  public static <T> T get(Class<T> clazz) {
    return first(clazz);
  }

  /**
   * With a path this overload throws on a miss, while getService(Class) below returns null
   * instead.
   */
  public static <T> T getService(Class<T> clazz, String path) {
    return first(clazz, path);
  }

  /** By class alone its callers take a missing service as null, as firstOrNull answers. */
  public static <T> T getService(Class<T> clazz) {
    return firstOrNull(clazz);
  }

  public static <T> T instanceOf(Class<T> clazz, String path) {
    return first(clazz, path);
  }

  public static <T> T require(Class<T> clazz, String path) {
    return first(clazz, path);
  }

  public static <T> T requireService(Class<T> clazz, String path) {
    return first(clazz, path);
  }

  /**
   * Returns null on a miss rather than throwing.
   */
  public static <T> T getOrNull(Class<T> clazz, String path) {
    return firstOrNull(clazz, path);
  }

  public static <T> T getFirst(Class<T> clazz, String path) {
    return first(clazz, path);
  }

  public static <T> T findFirst(Class<T> clazz, String path) {
    return first(clazz, path);
  }

  public static <T> T firstService(Class<T> clazz, String path) {
    return first(clazz, path);
  }

  public static <T> T getServiceWithName(Class<T> clazz, String path) {
    return first(clazz, path);
  }

  public static <T> T getProvider(Class<T> clazz, String path) {
    return first(clazz, path);
  }

  /** Looks the service up on each get(). */
  public static <T> Provider<T> provider(final Class<T> clazz, final String path) {
    // The lambda keeps only clazz and path, so each get() sees registrations made after the
    // provider was created, and a missing service throws at get() time, not here.
    return () -> first(clazz, path);
  }

  /**
   * Null on a miss, like loadOne and getService(Class).
   */
  public static <T> T loadOneOrNull(Class<T> clazz) {
    return firstOrNull(clazz);
  }

  /**
   * The full set for the name, as all gives it; a name bound only in the single switch gives a
   * one-element set.
   */
  public static <T> Set<T> loadAppScope(Class<T> clazz, String path) {
    return all(clazz, path);
  }

  public static <T> Iterator<T> load(Class<T> clazz, String path) {
    return iterator(clazz, path);
  }

  /**
   * Throws on a miss, unlike loadOne and loadOneOrNull.
   */
  public static <T> T getServiceImplementation(Class<T> clazz) {
    return first(clazz);
  }

  /**
   * Binds service to clazz's name in factories, so lookups by that name answer it before the
   * table's implementation.
   */
  public static <T> void registerService(Class<T> clazz, final T service) {
    // A second call for the same class replaces the earlier provider. A null service makes the
    // provider answer null, so lookups fall through to the table as if nothing were registered.
    // The table's object, if built, is neither replaced nor removed.
    getInstance().factories.put(clazz.getName(), () -> service);
  }

  public static <T> T loadOne(Class<T> clazz) {
    return firstOrNull(clazz);
  }

  public static <T> T getServiceOrNull(Class<T> clazz, String path) {
    return firstOrNull(clazz, path);
  }

  @SafeVarargs
  public static <T> T get(T... type) {
    // Throws on a miss, like first(T...) and unlike firstOrNull(T...).
    return (T) first(type.getClass().getComponentType());
  }

  @SafeVarargs
  public static <T> T getService(T... type) {
    return (T) first(type.getClass().getComponentType());
  }

  /**
   * The same set all gives, with the registered object first when one is bound outside the set.
   */
  public static <T> Set<T> getServices(Class<T> clazz, String path) {
    return all(clazz, path);
  }

  /** Callers step through the bound implementations with hasNext/next. */
  public static <T> Iterator<T> getAll(Class<T> clazz, String path) {
    return iterator(clazz, path);
  }

  /**
   * Every implementation bound to the name: the table's set, else the single one, else none.
   */
  public static <T> Set<T> all(Class<T> clazz, String path) {
    // The set table is read first: names such as the interceptor, listener or bridge method names
    // have several objects there.
    Set<T> set = getInstance().getServiceSet(serviceName(path));
    if (set != null) {
      // One registered from outside (registerService, factories) comes first, as in first().
      T registered = getInstance().getService(serviceName(path));
      // With no registered object, or one the set already holds, the cached set itself goes back
      // and nothing is copied.
      if (registered == null || set.contains(registered)) {
        return set;
      }
      // A new LinkedHashSet keeps the registered object first and then the set's objects in the
      // HashSet's order. Example: after registerService(IInterceptor.class, x), all gives x and
      // then the ten objects of that set, eleven in all. This copy is made afresh on each call.
      Set<T> both = new java.util.LinkedHashSet<T>();
      both.add(registered);
      both.addAll(set);
      return both;
    }
    // With no set for the name, the single lookup decides: a name bound only in newServiceFor
    // gives a one-element set, and an unknown name an empty one. Both come from Collections and
    // are immutable, so add throws UnsupportedOperationException. The failed set lookup is marked
    // by then, so the next call goes straight here.
    T single = firstOrNull(clazz, path);
    return single != null ? Collections.singleton(single) : Collections.<T>emptySet();
  }

  public static <T> Iterator<T> iterator(Class<T> clazz, String path) {
    // For a cached set this is the HashSet's own iterator, which is fail-fast: a change to the set
    // while a caller steps through it can make next throw ConcurrentModificationException.
    return all(clazz, path).iterator();
  }

  @SafeVarargs
  public static <T> Iterator<T> iterator(T... type) {
    // The element class of the empty array gives both the type and, through getName, the lookup
    // name.
    Class<T> clazz = (Class<T>) type.getClass().getComponentType();
    return iterator(clazz, clazz.getName());
  }

  /**
   * Single-object cache keyed by dotted name. It is filled only through cacheService and never
   * cleared in this class, so an object cached once is returned for the rest of the process.
   */
  private Map<String, Object> services = new ConcurrentHashMap();

  final Set<String> checkedNames = Collections.synchronizedSet(new HashSet<String>());

  /**
   * Names the single switch did not know; only the keys are read. 50 is the initial capacity.
   */
  final Map<String, Integer> failedLookups = new ConcurrentHashMap(50);

  /**
   * Set cache keyed by dotted name, filled through cacheServiceSet, where a later put replaces an
   * earlier one.
   */
  private Map<String, Set<Object>> serviceSets = new ConcurrentHashMap();

  final Set<String> checkedSetNames = Collections.synchronizedSet(new HashSet<String>());

  /**
   * Names the set switch did not know; like failedLookups, it is a marker map whose values are
   * never read.
   */
  final Map<String, Integer> failedSetLookups = new ConcurrentHashMap(50);

  public static Set<String> getPendingNames()  {
    return null;
  }

  /**
   * Providers bound from outside, keyed by Class.getName. It is public, so code holding the
   * instance can put into it directly; resolveService reads it before either table.
   */
  public final Map<String, ServiceProvider> factories = new ConcurrentHashMap(50);

  /**
   * Initialization-on-demand holder: INSTANCE is built when this class is first used, which
   * happens only from getInstance.
   */
  private static class InstanceHolder {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();
  }

}
