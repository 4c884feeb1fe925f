/*
 * Keeps the startup scheduler's static tables: a map of named TaskSpec entries that together form
 * a dependency graph, two idle-task lists, and lists of stages, events and initializers built once
 * from registered providers and task groups. Each public getter fills its data on first use and
 * then returns the same shared collection, so a change one caller makes is seen by every later
 * caller. initSpecs registers two kinds of spec: phase markers, which carry no task object, and
 * tasks, which wrap a new init-task instance. Every spec lists other spec names in
 * dependenciesStart and dependenciesEnd, and each named spec lists it back in its own
 * dependencies. Following those links, the markers form one chain from APP_ATTACHBASE2SUPER_START
 * through the APP, SPLASH, MAIN and BOARDING markers to MAIN_FRAGMENT_ONCREATE_END_END, and each
 * task is linked to markers on that chain; the idle lists hold five tasks that have no spec in the
 * map.
 */
package app.startup;

import com.bytedance.i18n.magellan.business.gallery.impl.GalleryInitTask;
import com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask;
import com.bytedance.i18n.magellan.infra.account_wrapper.init.AccountInitTask;
import com.bytedance.i18n.magellan.infra.alog.AlogInitTask;
import com.bytedance.i18n.magellan.infra.applog.init.AppLogInitTask;
import com.bytedance.i18n.magellan.infra.applog.init.DeviceRegisterInitTask;
import com.bytedance.i18n.magellan.infra.btm.BtmInitTask;
import com.bytedance.i18n.magellan.infra.bytebench.BytebenchInitTask;
import com.bytedance.i18n.magellan.infra.compliance.sandbox.init.OrbuInitTask;
import com.bytedance.i18n.magellan.infra.event_sender.EventTrackInitTask;
import com.bytedance.i18n.magellan.infra.frescoinit.init.FrescoInitTask;
import com.bytedance.i18n.magellan.infra.lanvera.impl.GeckoInitTask;
import com.bytedance.i18n.magellan.infra.imagex_wrapper.UploaderInitTask;
import com.bytedance.i18n.magellan.infra.kv_wrapper.init.KevaInitTask;
import com.bytedance.i18n.magellan.infra.language.init.LanguageInitTask;
import com.bytedance.i18n.magellan.infra.libra.init.LibraInitTask;
import com.bytedance.i18n.magellan.infra.belsazo.init.BelsaZoColdReportInitTask;
import com.bytedance.i18n.magellan.infra.belsazo.init.BelsaZoInitTask;
import com.bytedance.i18n.magellan.infra.belsazo.init.SecAopInitTask;
import com.bytedance.i18n.magellan.infra.npthwrapper.init.NpthInitTask;
import com.bytedance.i18n.magellan.infra.oecsec.OECSecColdReportInitTask;
import com.bytedance.i18n.magellan.infra.oecsec.OECSecInitTask;
import com.bytedance.i18n.magellan.infra.push.MainProcessPushInitAction;
import com.bytedance.i18n.magellan.infra.push.PushUpdateSettingAction;
import com.bytedance.i18n.magellan.infra.region.init.RegionInitTask;
import com.bytedance.i18n.magellan.infra.region.init.RegionUploadIdleTask;
import com.bytedance.i18n.magellan.infra.settings_wrapper.init.SettingsInitTask;
import com.bytedance.i18n.magellan.infra.slardar.SlardarApmInitTask;
import com.bytedance.i18n.magellan.infra.stability.GodzillaInitTask;
import com.bytedance.i18n.magellan.infra.stability.HoraeInitTask;
import com.bytedance.i18n.magellan.infra.stability.JatoInitTask;
import com.bytedance.i18n.magellan.infra.stability.KevaHookConfigInitTask;
import com.bytedance.i18n.magellan.infra.stability.LibrarianInitTask;
import com.bytedance.i18n.magellan.infra.stability.SnapBoostPreloadTask;
import com.bytedance.i18n.magellan.infra.stability.protector.ProtectorConfigInitTask;
import com.bytedance.i18n.magellan.infra.stability.sysoptimize.SysOptimizeInitTask;
import com.bytedance.i18n.magellan.infra.theme.ThemeInitTask;
import com.bytedance.i18n.magellan.infra.melveren_wrapper.init.InitNetworkClientTask;
import com.bytedance.i18n.magellan.infra.melveren_wrapper.init.MelveRenInitTask;
import com.bytedance.i18n.magellan.ixnevik.IxnevikInitTask;
import com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask;
import com.bytedance.i18n.magellan.spark_kit.JSPreloadInitTask;
import com.bytedance.i18n.magellan.spark_kit.SparkInitTask;
import com.bytedance.i18n.magellan.spark_kit.web.pia.PIAInitTask;
import com.selralin.seller.PopupManagerInitTask;
import com.selralin.seller.business.chatting.conversation_detail.translation.clean_task.TranslationCacheCleanTask;
import com.selralin.seller.business.chatting.init.inittask.IMBizAccountInitTask;
import com.selralin.seller.business.chatting.init.inittask.IMInitTask;
import com.selralin.seller.business.chatting.init.inittask.IMInjectInitTask;
import com.selralin.seller.business.common_jsb.impl.media.ClearDownloadFilesIdleTask;
import com.selralin.seller.business.dynamiclist.init.DynamicListLayoutPreloadTask;
import com.selralin.seller.business.home.init.UltimateInflaterInitTask;
import com.selralin.seller.business.missions.init.MissionLayoutInitTask;
import com.selralin.seller.business.onelink.AppsFlyerInitTask;
import com.selralin.seller.business.push.PushBusinessInitTask;
import com.selralin.seller.business.setting.upgrade.UpgradeInitTask;
import com.selralin.seller.business.user.impl.init.UserInitTask;
import com.selralin.seller.init.ActivityStackInitTask;
import com.selralin.seller.init.SKAdNetworkInitTask;
import com.selralin.seller.init.StorageLogInitTask;

import app.startup.model.BootPoint;
import app.startup.model.Initializer;
import app.startup.model.StartupEvent;
import app.startup.model.StartupStage;
import app.startup.model.TaskEntry;
import app.startup.model.TaskSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * All fields and methods are static, so one set of tables serves the whole process; the cached
 * stage, event and initializer lists are assigned only inside their getters and are never reset
 * here once built.
 */
public class StartupScheduler {

    /**
     * Source for getInitializers: each TaskGroup appends its own initializers, in list order. The
     * field is final, so the list object never changes, only its contents.
     */
    private static final List<TaskGroup> taskGroups = new ArrayList<>();
    /**
     * Source for getStages; each PhaseProvider here is asked to add stages.
     */
    private static final List<PhaseProvider> phaseProviders = new ArrayList<>();
    /**
     * Source for getEvents; each StageProvider here is asked to add events.
     */
    private static final List<StageProvider> stageProviders = new ArrayList<>();
    /**
     * These three caches use null to mean "not built yet". Once a getter assigns a list, even an
     * empty one, that list is kept and returned from then on.
     */
    private static List<Initializer> resolvedInitializers = null;
    private static List<StartupStage> resolvedStages = null;
    private static List<StartupEvent> resolvedEvents = null;
    /**
     * Spec table keyed by spec name; in each entry the key matches the name passed as the
     * TaskSpec's first argument. It is a HashMap, so iterating it does not follow the order of the
     * puts in initSpecs.
     */
    private static final Map<String, TaskSpec> specsByName = new HashMap<>();
    /**
     * Not final, but only cleared here and never replaced; initIdleTasks empties it and adds
     * nothing, so it holds only what callers add to the list getDeferredIdleTasks returns.
     */
    private static List<TaskEntry> deferredIdleTasks = new LinkedList<>();
    /**
     * Filled with five entries by initIdleTasks. getIdleTasks returns this list itself, so entries
     * a caller removes or adds stay removed or added for every later caller.
     */
    private static List<TaskEntry> idleTasks = new LinkedList<>();

    /**
     * Builds the stage list once by letting each PhaseProvider append to the same list, in
     * provider order, then caches it. Later calls skip the loop, so providers added after the
     * first call are never consulted; with no providers the cached result is an empty list that
     * stays empty.
     */
    public static List<StartupStage> getStages() {
        if (resolvedStages == null) {
            resolvedStages = new ArrayList<>();
            for (PhaseProvider p: getPhaseProviders()) {
                p.addStages(resolvedStages);
            }
        }
        return resolvedStages;
    }

    /**
     * Same lazy pattern as getStages, but fed by StageProvider.addEvents into resolvedEvents. The
     * returned list is the cached object itself, so a caller that adds or removes events changes
     * what every later call returns.
     */
    public static List<StartupEvent> getEvents() {
        if (resolvedEvents == null) {
            resolvedEvents = new ArrayList<>();
            for (StageProvider p: getStageProviders()) {
                p.addEvents(resolvedEvents);
            }
        }
        return resolvedEvents;
    }

    /**
     * Builds the initializer list once by letting each TaskGroup add its initializers in group
     * order; the cached list is returned unchanged on every later call, even if task groups change
     * afterwards.
     */
    public static List<Initializer> getInitializers() {
        if (resolvedInitializers == null) {
            resolvedInitializers = new ArrayList<>();
            for (TaskGroup tg : getTaskGroups()) {
                tg.addInitializers(resolvedInitializers);
            }
        }
        return resolvedInitializers;
    }

    /**
     * Returns the taskGroups field itself rather than a copy, so getInitializers iterates the live
     * list.
     */
    private static List<TaskGroup> getTaskGroups() {
        List<TaskGroup> groups = taskGroups;
        if (groups.isEmpty()) {
            clearTaskGroups();
        }
        return groups;
    }

    /**
     * Returns the live phaseProviders list, as getTaskGroups does for task groups.
     */
    private static List<PhaseProvider> getPhaseProviders() {
        List<PhaseProvider> providers = phaseProviders;
        if (providers.isEmpty()) {
            clearPhaseProviders();
        }
        return providers;
    }

    /**
     * Returns the live stageProviders list for getEvents.
     */
    private static List<StageProvider> getStageProviders() {
        List<StageProvider> providers = stageProviders;
        if (providers.isEmpty()) {
            clearStageProviders();
        }
        return providers;
    }

    /**
     * Fills the spec map through initSpecs whenever it is found empty and returns the map itself,
     * e.g. getSpecs().get("KevaInitTask") gives the spec stored under that key. A caller that
     * removes every entry makes the next call rebuild all specs with fresh task instances.
     */
    public static Map<String, TaskSpec> getSpecs() {
        Map<String, TaskSpec> specs = specsByName;
        if (specs.isEmpty()) {
            initSpecs();
        }
        return specs;
    }

    // Both idle lists are filled together on first access.
    public static List<TaskEntry> getIdleTasks() {
        // A refill happens only when both lists are empty. Because initIdleTasks leaves
        // deferredIdleTasks empty, a caller that drains idleTasks causes the next call to either
        // getter to rebuild the five entries with new task objects.
        if (idleTasks.isEmpty() && deferredIdleTasks.isEmpty()) {
            initIdleTasks();
        }
        return idleTasks;
    }

    /**
     * Uses the same both-empty check as getIdleTasks, so calling this first also fills idleTasks;
     * the list it returns is left empty by initIdleTasks.
     */
    public static List<TaskEntry> getDeferredIdleTasks() {
        if (idleTasks.isEmpty() && deferredIdleTasks.isEmpty()) {
            initIdleTasks();
        }
        return deferredIdleTasks;
    }

    /**
     * Empties the provider list in place; an already cached resolvedStages is not reset, so
     * getStages keeps returning what it built before.
     */
    static void clearPhaseProviders() {
        phaseProviders.clear();
    }

    /**
     * Empties the provider list in place without touching resolvedEvents.
     */
    static void clearStageProviders() {
        stageProviders.clear();
    }


    /**
     * Clears both idle lists, then adds the five idle tasks in a fixed order, each with a new task
     * instance, the arguments false and 0, and its class's simple name as the entry name. Calling
     * it again replaces every entry with new instances; deferredIdleTasks ends empty either way.
     */
    static void initIdleTasks() {
        deferredIdleTasks.clear();
        idleTasks.clear();
        // Insertion order is the order in which the entries are handed out through getIdleTasks.
        idleTasks.add(new TaskEntry("ClearDownloadFilesIdleTask", false, 0, new ClearDownloadFilesIdleTask()));
        idleTasks.add(new TaskEntry("RegionUploadIdleTask", false, 0, new RegionUploadIdleTask()));
        idleTasks.add(new TaskEntry("SnapBoostPreloadTask", false, 0, new SnapBoostPreloadTask()));
        idleTasks.add(new TaskEntry("StorageLogInitTask", false, 0, new StorageLogInitTask()));
        idleTasks.add(new TaskEntry("TranslationCacheCleanTask", false, 0, new TranslationCacheCleanTask()));
    }

    /**
     * Empties taskGroups in place; resolvedInitializers, once built, is not reset by this.
     */
    static void clearTaskGroups() {
        taskGroups.clear();
    }

    // Registers the spec of every startup task and phase marker, keyed by name.
    static void initSpecs() {
        // Clearing first means a direct call rebuilds the table from scratch; without it, the puts
        // below would only overwrite same-named entries and leave any other entries in place.
        Map<String, TaskSpec> specs = specsByName;
        specs.clear();

        // These four locals are reassigned to new lists for each spec, so no two specs share a
        // list object. Each block fills them and passes them to the TaskSpec constructor in the
        // order processes, dependencies, dependenciesStart, dependenciesEnd; processes gets
        // exactly one entry per spec, "main" or "all".
        ArrayList<String> dependencies;
        ArrayList<String> dependenciesStart;
        ArrayList<String> dependenciesEnd;
        ArrayList<String> processes;

        // MAIN_ONRESUME2SUPER_START is a marker: it uses the TaskSpec form without a task object,
        // with "init_shceduler_internal_task" as the class-name string and BootPoint.NONE. It
        // links back to MAIN_SUPER2ONCREATEEND_END and is listed back by MAIN_ONRESUME2SUPER_END
        // and by KevaHookConfigInitTask and UpgradeInitTask, whose only dependenciesStart entry is
        // this marker.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("MAIN_ONRESUME2SUPER_END");
        dependencies.add("KevaHookConfigInitTask");
        dependencies.add("UpgradeInitTask");
        dependenciesStart.add("MAIN_SUPER2ONCREATEEND_END");
        dependenciesEnd.add("MAIN_SUPER2ONCREATEEND_END");
        processes.add("main");
        // In every spec here, dependenciesStart and dependenciesEnd receive the same names in the
        // same order.
        specs.put("MAIN_ONRESUME2SUPER_START", new TaskSpec("MAIN_ONRESUME2SUPER_START", true, 18.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // HoraeInitTask uses the task form: after the fully qualified class name comes a new
        // instance, then a BootPoint. Each link is written on both sides; SettingInitTask is in
        // this spec's dependenciesStart, and the SettingInitTask spec lists HoraeInitTask in
        // dependencies, so adding or removing a link means editing both specs.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("SettingInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("SettingInitTask");
        processes.add("main");
        // For each task whose BootPoint is not NONE, dependencies names exactly one marker, the
        // _END marker of the BootPoint's phase, and that marker lists the task back: here
        // APP_SUPER2ONCREATEEND and APP_SUPER2ONCREATEEND_END.
        specs.put("HoraeInitTask", new TaskSpec("HoraeInitTask", true, 60.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.stability.HoraeInitTask", new HoraeInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // OrbuInitTask links back to RegionInitTask and AccountInitTask besides the
        // APP_SUPER2ATTACHBASEEND_START marker, and both of those specs list OrbuInitTask in their
        // dependencies.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("RegionInitTask");
        dependenciesStart.add("AccountInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("RegionInitTask");
        dependenciesEnd.add("AccountInitTask");
        processes.add("main");
        specs.put("OrbuInitTask", new TaskSpec("OrbuInitTask", false, 60.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.compliance.sandbox.init.OrbuInitTask", new OrbuInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // IMInjectInitTask belongs to the first phase: its only link back is to the root marker
        // APP_ATTACHBASE2SUPER_START, and APP_ATTACHBASE2SUPER_END lists it together with
        // LibrarianInitTask and SysOptimizeInitTask, the three tasks with BootPoint
        // APP_ATTACHBASE2SUPER.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_ATTACHBASE2SUPER_END");
        dependenciesStart.add("APP_ATTACHBASE2SUPER_START");
        dependenciesEnd.add("APP_ATTACHBASE2SUPER_START");
        processes.add("main");
        specs.put("IMInjectInitTask", new TaskSpec("IMInjectInitTask", true, 12333.547f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.selralin.seller.business.chatting.init.inittask.IMInjectInitTask", new IMInjectInitTask(), BootPoint.APP_ATTACHBASE2SUPER));

        // Part of the BOARDING stretch of the marker chain: it links back only to
        // BOARDING_LAST_PAGE_START_START and is listed back only by BOARDING_LAST_PAGE_END_START.
        // No task spec names any BOARDING marker, so these markers carry no task links.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("BOARDING_LAST_PAGE_END_START");
        dependenciesStart.add("BOARDING_LAST_PAGE_START_START");
        dependenciesEnd.add("BOARDING_LAST_PAGE_START_START");
        processes.add("main");
        specs.put("BOARDING_LAST_PAGE_START_END", new TaskSpec("BOARDING_LAST_PAGE_START_END", true, 7.4975123f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // OECSecInitTask links back to MelveRenInitTask and SettingInitTask, and is listed back by
        // AccountInitTask and OECSecColdReportInitTask besides its closing marker. Removing this
        // spec would leave those two tasks with a dependenciesStart name that has no entry in the
        // map.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("AccountInitTask");
        dependencies.add("OECSecColdReportInitTask");
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("MelveRenInitTask");
        dependenciesStart.add("SettingInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("MelveRenInitTask");
        dependenciesEnd.add("SettingInitTask");
        processes.add("main");
        specs.put("OECSecInitTask", new TaskSpec("OECSecInitTask", false, 510.5025f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.oecsec.OECSecInitTask", new OECSecInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // One link of the MAIN stretch, between MAIN_SUPER2ONCREATEEND_START before it and
        // MAIN_ONRESUME2SUPER_START after it, with no task attached.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("MAIN_ONRESUME2SUPER_START");
        dependenciesStart.add("MAIN_SUPER2ONCREATEEND_START");
        dependenciesEnd.add("MAIN_SUPER2ONCREATEEND_START");
        processes.add("main");
        specs.put("MAIN_SUPER2ONCREATEEND_END", new TaskSpec("MAIN_SUPER2ONCREATEEND_END", true, 19.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // GeckoInitTask links back to AppLogInitTask, KevaInitTask and AccountInitTask and is
        // listed back by SparkInitTask and JSPreloadInitTask. The link with SparkInitTask runs one
        // way: Gecko names Spark in dependencies and Spark names Gecko in dependenciesStart, never
        // the reverse.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("SparkInitTask");
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependencies.add("JSPreloadInitTask");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("AppLogInitTask");
        dependenciesStart.add("KevaInitTask");
        dependenciesStart.add("AccountInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("AppLogInitTask");
        dependenciesEnd.add("KevaInitTask");
        dependenciesEnd.add("AccountInitTask");
        processes.add("main");
        specs.put("GeckoInitTask", new TaskSpec("GeckoInitTask", false, 122.49751f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.lanvera.impl.GeckoInitTask", new GeckoInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // DynamicListLayoutPreloadTask uses processes "all" rather than "main". It links back to
        // APP_SUPER2ONCREATEEND_START and UltimateInflaterInitTask; MissionLayoutInitTask below
        // has identical lists, flag, float value and BootPoint, differing only in name, class and
        // instance.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ONCREATEEND_START");
        dependenciesStart.add("UltimateInflaterInitTask");
        dependenciesEnd.add("APP_SUPER2ONCREATEEND_START");
        dependenciesEnd.add("UltimateInflaterInitTask");
        processes.add("all");
        specs.put("DynamicListLayoutPreloadTask", new TaskSpec("DynamicListLayoutPreloadTask", false, 60.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.selralin.seller.business.dynamiclist.init.DynamicListLayoutPreloadTask", new DynamicListLayoutPreloadTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // This marker joins the APP stretch to the SPLASH stretch by linking back to
        // APP_SUPER2ONCREATEEND_END. Besides SPLASH_ONCREATE2SUPER_END it is listed back by
        // IMBizAccountInitTask, whose BootPoint is the later SPLASH_SUPER2ONCREATEEND phase.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("SPLASH_ONCREATE2SUPER_END");
        dependencies.add("IMBizAccountInitTask");
        dependenciesStart.add("APP_SUPER2ONCREATEEND_END");
        dependenciesEnd.add("APP_SUPER2ONCREATEEND_END");
        processes.add("main");
        specs.put("SPLASH_ONCREATE2SUPER_START", new TaskSpec("SPLASH_ONCREATE2SUPER_START", true, 58.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // PushBusinessInitTask links back to APP_ONCREATE2SUPER_START and
        // MainProcessPushInitAction; both of those specs name PushBusinessInitTask in their
        // dependencies. Its processes entry is "all".
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_ONCREATE2SUPER_START");
        dependenciesStart.add("MainProcessPushInitAction");
        dependenciesEnd.add("APP_ONCREATE2SUPER_START");
        dependenciesEnd.add("MainProcessPushInitAction");
        processes.add("all");
        specs.put("PushBusinessInitTask", new TaskSpec("PushBusinessInitTask", true, 60.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.selralin.seller.business.push.PushBusinessInitTask", new PushBusinessInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // GodzillaInitTask has an empty dependencies list and BootPoint.NONE. Among the task
        // specs, the five with BootPoint.NONE (this one, JSPreloadInitTask, UpgradeInitTask,
        // KevaHookConfigInitTask and BytebenchInitTask) are exactly the five with nothing in
        // dependencies, so no closing marker lists them. It links back to NpthInitTask, which
        // lists it in dependencies.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("NpthInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("NpthInitTask");
        processes.add("all");
        specs.put("GodzillaInitTask", new TaskSpec("GodzillaInitTask", false, 1.4975125f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.stability.GodzillaInitTask", new GodzillaInitTask(), BootPoint.NONE));

        // SlardarApmInitTask links only to markers: back to APP_SUPER2ATTACHBASEEND_START and
        // forward to APP_SUPER2ONCREATEEND_END, so no other task spec names it.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        processes.add("all");
        specs.put("SlardarApmInitTask", new TaskSpec("SlardarApmInitTask", true, 60.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.slardar.SlardarApmInitTask", new SlardarApmInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // Closes the APP_SUPER2ATTACHBASEEND phase: besides APP_SUPER2ATTACHBASEEND_START it links
        // back to the seven tasks whose BootPoint is APP_SUPER2ATTACHBASEEND, and only
        // APP_ONCREATE2SUPER_START lists it back. A new task in that phase would need its name in
        // both lists here and this marker in its own dependencies to follow the pattern.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_ONCREATE2SUPER_START");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("IxnevikInitTask");
        dependenciesStart.add("SmartRouterInitTask");
        dependenciesStart.add("EventTrackInitTask");
        dependenciesStart.add("InitNetworkClientTask");
        dependenciesStart.add("LibraInitTask");
        dependenciesStart.add("FlowEventBusInitTask");
        dependenciesStart.add("KevaInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("IxnevikInitTask");
        dependenciesEnd.add("SmartRouterInitTask");
        dependenciesEnd.add("EventTrackInitTask");
        dependenciesEnd.add("InitNetworkClientTask");
        dependenciesEnd.add("LibraInitTask");
        dependenciesEnd.add("FlowEventBusInitTask");
        dependenciesEnd.add("KevaInitTask");
        processes.add("all");
        specs.put("APP_SUPER2ATTACHBASEEND_END", new TaskSpec("APP_SUPER2ATTACHBASEEND_END", true, 1021.4975f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // Root of the graph: the only spec here whose dependenciesStart and dependenciesEnd stay
        // empty. Its dependencies name APP_ATTACHBASE2SUPER_END and ten tasks; seven of them have
        // BootPoint APP_SUPER2ATTACHBASEEND yet link back to this root rather than to
        // APP_SUPER2ATTACHBASEEND_START.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("LibrarianInitTask");
        dependencies.add("IMInjectInitTask");
        dependencies.add("SysOptimizeInitTask");
        dependencies.add("APP_ATTACHBASE2SUPER_END");
        dependencies.add("KevaInitTask");
        dependencies.add("InitNetworkClientTask");
        dependencies.add("FlowEventBusInitTask");
        dependencies.add("LibraInitTask");
        dependencies.add("EventTrackInitTask");
        dependencies.add("SmartRouterInitTask");
        dependencies.add("IxnevikInitTask");
        processes.add("all");
        specs.put("APP_ATTACHBASE2SUPER_START", new TaskSpec("APP_ATTACHBASE2SUPER_START", true, 104729.5f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // IxnevikInitTask links back to KevaInitTask and LibraInitTask as well as the root; both
        // name it in their dependencies, and SmartRouterInitTask relates to LibraInitTask the same
        // way.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ATTACHBASEEND_END");
        dependenciesStart.add("APP_ATTACHBASE2SUPER_START");
        dependenciesStart.add("KevaInitTask");
        dependenciesStart.add("LibraInitTask");
        dependenciesEnd.add("APP_ATTACHBASE2SUPER_START");
        dependenciesEnd.add("KevaInitTask");
        dependenciesEnd.add("LibraInitTask");
        processes.add("main");
        specs.put("IxnevikInitTask", new TaskSpec("IxnevikInitTask", false, 1022.4975f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.ixnevik.IxnevikInitTask", new IxnevikInitTask(), BootPoint.APP_SUPER2ATTACHBASEEND));

        // KevaInitTask has thirteen names in dependencies, more than any other task spec here, and
        // each of those thirteen specs lists KevaInitTask in dependenciesStart. It links back to
        // the root and to LibrarianInitTask, whose BootPoint is the earlier APP_ATTACHBASE2SUPER
        // phase.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("AppLogInitTask");
        dependencies.add("LibraInitTask");
        dependencies.add("SettingInitTask");
        dependencies.add("MelveRenInitTask");
        dependencies.add("IxnevikInitTask");
        dependencies.add("APP_SUPER2ATTACHBASEEND_END");
        dependencies.add("RegionInitTask");
        dependencies.add("NpthInitTask");
        dependencies.add("GeckoInitTask");
        dependencies.add("SparkInitTask");
        dependencies.add("JatoInitTask");
        dependencies.add("LanguageInitTask");
        dependencies.add("JSPreloadInitTask");
        dependenciesStart.add("APP_ATTACHBASE2SUPER_START");
        dependenciesStart.add("LibrarianInitTask");
        dependenciesEnd.add("APP_ATTACHBASE2SUPER_START");
        dependenciesEnd.add("LibrarianInitTask");
        processes.add("all");
        specs.put("KevaInitTask", new TaskSpec("KevaInitTask", true, 12242.522f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.kv_wrapper.init.KevaInitTask", new KevaInitTask(), BootPoint.APP_SUPER2ATTACHBASEEND));

        // Closes the SPLASH_ONCREATE2SUPER phase by linking back to its start marker and to the
        // two tasks with that BootPoint, PushUpdateSettingAction and FrescoInitTask, the same
        // closing pattern the APP _END markers use.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("SPLASH_SUPER2ONCREATEEND_START");
        dependenciesStart.add("SPLASH_ONCREATE2SUPER_START");
        dependenciesStart.add("PushUpdateSettingAction");
        dependenciesStart.add("FrescoInitTask");
        dependenciesEnd.add("SPLASH_ONCREATE2SUPER_START");
        dependenciesEnd.add("PushUpdateSettingAction");
        dependenciesEnd.add("FrescoInitTask");
        processes.add("main");
        specs.put("SPLASH_ONCREATE2SUPER_END", new TaskSpec("SPLASH_ONCREATE2SUPER_END", true, 29.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // SparkInitTask links back to the marker plus KevaInitTask, SettingInitTask, GeckoInitTask
        // and PIAInitTask; Gecko and PIA both list Spark in their dependencies. JSPreloadInitTask
        // is the only task that names Spark in dependenciesStart.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependencies.add("JSPreloadInitTask");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("KevaInitTask");
        dependenciesStart.add("SettingInitTask");
        dependenciesStart.add("GeckoInitTask");
        dependenciesStart.add("PIAInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("KevaInitTask");
        dependenciesEnd.add("SettingInitTask");
        dependenciesEnd.add("GeckoInitTask");
        dependenciesEnd.add("PIAInitTask");
        processes.add("main");
        specs.put("SparkInitTask", new TaskSpec("SparkInitTask", false, 61.502487f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.spark_kit.SparkInitTask", new SparkInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // IMInitTask is listed back by IMBizAccountInitTask, a SPLASH-phase task, as well as by
        // its own closing marker, so a link can run from one phase into a later one. It links back
        // to AccountInitTask and MelveRenInitTask.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependencies.add("IMBizAccountInitTask");
        dependenciesStart.add("APP_ONCREATE2SUPER_START");
        dependenciesStart.add("AccountInitTask");
        dependenciesStart.add("MelveRenInitTask");
        dependenciesEnd.add("APP_ONCREATE2SUPER_START");
        dependenciesEnd.add("AccountInitTask");
        dependenciesEnd.add("MelveRenInitTask");
        processes.add("main");
        specs.put("IMInitTask", new TaskSpec("IMInitTask", true, 88.49751f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.selralin.seller.business.chatting.init.inittask.IMInitTask", new IMInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // SPLASH chain marker between SPLASH_ONCREATE2SUPER_END and SPLASH_SUPER2ONCREATEEND_END;
        // the IMBizAccountInitTask task attaches at SPLASH_ONCREATE2SUPER_START instead of here.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("SPLASH_SUPER2ONCREATEEND_END");
        dependenciesStart.add("SPLASH_ONCREATE2SUPER_END");
        dependenciesEnd.add("SPLASH_ONCREATE2SUPER_END");
        processes.add("main");
        specs.put("SPLASH_SUPER2ONCREATEEND_START", new TaskSpec("SPLASH_SUPER2ONCREATEEND_START", true, 28.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // PIAInitTask links back only to APP_SUPER2ATTACHBASEEND_START, while SparkInitTask and
        // JSPreloadInitTask both link back to it.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("SparkInitTask");
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependencies.add("JSPreloadInitTask");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        processes.add("main");
        specs.put("PIAInitTask", new TaskSpec("PIAInitTask", false, 122.50249f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.spark_kit.web.pia.PIAInitTask", new PIAInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // ProtectorConfigInitTask, like AlogInitTask and GodzillaInitTask, links back to
        // NpthInitTask; NpthInitTask names all three in its dependencies.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("NpthInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("NpthInitTask");
        processes.add("all");
        specs.put("ProtectorConfigInitTask", new TaskSpec("ProtectorConfigInitTask", true, 60.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.stability.protector.ProtectorConfigInitTask", new ProtectorConfigInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // MelveRenInitTask has BootPoint APP_SUPER2ONCREATEEND, yet DeviceRegisterInitTask lists
        // it in dependenciesStart and APP_ONCREATE2SUPER_END lists DeviceRegisterInitTask, so a
        // chain of links ties it to the earlier APP_ONCREATE2SUPER_END marker. It links back to
        // KevaInitTask and BelsaZoInitTask.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("OECSecInitTask");
        dependencies.add("DeviceRegisterInitTask");
        dependencies.add("IMInitTask");
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("KevaInitTask");
        dependenciesStart.add("BelsaZoInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("KevaInitTask");
        dependenciesEnd.add("BelsaZoInitTask");
        processes.add("all");
        specs.put("MelveRenInitTask", new TaskSpec("MelveRenInitTask", false, 1110.4976f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.melveren_wrapper.init.MelveRenInitTask", new MelveRenInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // Last marker of the chain: dependencies stays empty, so no spec links back to it.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependenciesStart.add("MAIN_FRAGMENT_ONCREATE_END_START");
        dependenciesEnd.add("MAIN_FRAGMENT_ONCREATE_END_START");
        processes.add("main");
        specs.put("MAIN_FRAGMENT_ONCREATE_END_END", new TaskSpec("MAIN_FRAGMENT_ONCREATE_END_END", true, 1.4975125f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // MAIN chain marker between MAIN_ONRESUME2SUPER_END and MAIN_SUPER2ONRESUMEEND_END, with
        // no task attached.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("MAIN_SUPER2ONRESUMEEND_END");
        dependenciesStart.add("MAIN_ONRESUME2SUPER_END");
        dependenciesEnd.add("MAIN_ONRESUME2SUPER_END");
        processes.add("main");
        specs.put("MAIN_SUPER2ONRESUMEEND_START", new TaskSpec("MAIN_SUPER2ONRESUMEEND_START", true, 14.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // UploaderInitTask links back to RegionInitTask; GalleryInitTask below has the same lists,
        // flag, float value and BootPoint, and RegionInitTask names both in its dependencies.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("RegionInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("RegionInitTask");
        processes.add("main");
        specs.put("UploaderInitTask", new TaskSpec("UploaderInitTask", false, 60.502487f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.imagex_wrapper.UploaderInitTask", new UploaderInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // AppLogInitTask has BootPoint APP_ONCREATE2SUPER and nine names in dependencies, one of
        // them APP_ONCREATE2SUPER_END; the others range from DeviceRegisterInitTask in its own
        // phase to GeckoInitTask, NpthInitTask and AppsFlyerInitTask in the APP_SUPER2ONCREATEEND
        // phase. It links back to KevaInitTask and InitNetworkClientTask.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("BelsaZoInitTask");
        dependencies.add("SettingInitTask");
        dependencies.add("DeviceRegisterInitTask");
        dependencies.add("APP_ONCREATE2SUPER_END");
        dependencies.add("NpthInitTask");
        dependencies.add("GeckoInitTask");
        dependencies.add("SecAopInitTask");
        dependencies.add("SKAdNetworkInitTask");
        dependencies.add("AppsFlyerInitTask");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("KevaInitTask");
        dependenciesStart.add("InitNetworkClientTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("KevaInitTask");
        dependenciesEnd.add("InitNetworkClientTask");
        processes.add("all");
        specs.put("AppLogInitTask", new TaskSpec("AppLogInitTask", false, 4152.4976f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.applog.init.AppLogInitTask", new AppLogInitTask(), BootPoint.APP_ONCREATE2SUPER));

        // Links back only to MAIN_ONRESUME2SUPER_START; UpgradeInitTask and
        // KevaHookConfigInitTask, which hang off that start marker, are not named here.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("MAIN_SUPER2ONRESUMEEND_START");
        dependenciesStart.add("MAIN_ONRESUME2SUPER_START");
        dependenciesEnd.add("MAIN_ONRESUME2SUPER_START");
        processes.add("main");
        specs.put("MAIN_ONRESUME2SUPER_END", new TaskSpec("MAIN_ONRESUME2SUPER_END", true, 15.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // JSPreloadInitTask is one of two tasks, with BytebenchInitTask, whose dependenciesStart
        // names no marker: it links back to KevaInitTask, SettingInitTask, GeckoInitTask,
        // PIAInitTask and SparkInitTask only. With empty dependencies and BootPoint.NONE, no spec
        // links back to it.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependenciesStart.add("KevaInitTask");
        dependenciesStart.add("SettingInitTask");
        dependenciesStart.add("GeckoInitTask");
        dependenciesStart.add("PIAInitTask");
        dependenciesStart.add("SparkInitTask");
        dependenciesEnd.add("KevaInitTask");
        dependenciesEnd.add("SettingInitTask");
        dependenciesEnd.add("GeckoInitTask");
        dependenciesEnd.add("PIAInitTask");
        dependenciesEnd.add("SparkInitTask");
        processes.add("main");
        specs.put("JSPreloadInitTask", new TaskSpec("JSPreloadInitTask", false, 1.5024875f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.spark_kit.JSPreloadInitTask", new JSPreloadInitTask(), BootPoint.NONE));

        // MainProcessPushInitAction links back to APP_ONCREATE2SUPER_START and to
        // InitNetworkClientTask, whose BootPoint is the earlier APP_SUPER2ATTACHBASEEND phase;
        // PushBusinessInitTask links back to it.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("PushBusinessInitTask");
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_ONCREATE2SUPER_START");
        dependenciesStart.add("InitNetworkClientTask");
        dependenciesEnd.add("APP_ONCREATE2SUPER_START");
        dependenciesEnd.add("InitNetworkClientTask");
        processes.add("all");
        specs.put("MainProcessPushInitAction", new TaskSpec("MainProcessPushInitAction", true, 120.49751f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.push.MainProcessPushInitAction", new MainProcessPushInitAction(), BootPoint.APP_SUPER2ONCREATEEND));

        // JatoInitTask links back to APP_SUPER2ATTACHBASEEND_START and KevaInitTask, the same
        // lists LanguageInitTask uses below; KevaInitTask names it in dependencies.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("KevaInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("KevaInitTask");
        processes.add("main");
        specs.put("JatoInitTask", new TaskSpec("JatoInitTask", false, 60.547264f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.stability.JatoInitTask", new JatoInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // Opens the APP_SUPER2ONCREATEEND phase after APP_ONCREATE2SUPER_END. Only five tasks link
        // back to it directly, UltimateInflaterInitTask, DynamicListLayoutPreloadTask,
        // MissionLayoutInitTask, AppsFlyerInitTask and PushUpdateSettingAction; most other tasks
        // of this phase link back to APP_SUPER2ATTACHBASEEND_START or APP_ONCREATE2SUPER_START
        // instead.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("UltimateInflaterInitTask");
        dependencies.add("DynamicListLayoutPreloadTask");
        dependencies.add("MissionLayoutInitTask");
        dependencies.add("AppsFlyerInitTask");
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependencies.add("PushUpdateSettingAction");
        dependenciesStart.add("APP_ONCREATE2SUPER_END");
        dependenciesEnd.add("APP_ONCREATE2SUPER_END");
        processes.add("all");
        specs.put("APP_SUPER2ONCREATEEND_START", new TaskSpec("APP_SUPER2ONCREATEEND_START", true, 450.4975f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // BtmInitTask has BootPoint APP_ONCREATE2SUPER but links back to SettingInitTask, whose
        // BootPoint is APP_SUPER2ONCREATEEND. BytebenchInitTask links back to BtmInitTask and to
        // nothing else.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_ONCREATE2SUPER_END");
        dependencies.add("BytebenchInitTask");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("SettingInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("SettingInitTask");
        processes.add("main");
        specs.put("BtmInitTask", new TaskSpec("BtmInitTask", true, 453.4975f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.btm.BtmInitTask", new BtmInitTask(), BootPoint.APP_ONCREATE2SUPER));

        // UltimateInflaterInitTask links back only to APP_SUPER2ONCREATEEND_START, and both
        // DynamicListLayoutPreloadTask and MissionLayoutInitTask link back to it.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("DynamicListLayoutPreloadTask");
        dependencies.add("MissionLayoutInitTask");
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ONCREATEEND_START");
        dependenciesEnd.add("APP_SUPER2ONCREATEEND_START");
        processes.add("main");
        specs.put("UltimateInflaterInitTask", new TaskSpec("UltimateInflaterInitTask", true, 180.49751f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.selralin.seller.business.home.init.UltimateInflaterInitTask", new UltimateInflaterInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // BOARDING chain marker between BOARDING_FIRST_PAGE_START_START and
        // BOARDING_FIRST_PAGE_END_START.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("BOARDING_FIRST_PAGE_END_START");
        dependenciesStart.add("BOARDING_FIRST_PAGE_START_START");
        dependenciesEnd.add("BOARDING_FIRST_PAGE_START_START");
        processes.add("main");
        specs.put("BOARDING_FIRST_PAGE_START_END", new TaskSpec("BOARDING_FIRST_PAGE_START_END", true, 11.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // SmartRouterInitTask links back to the root and LibraInitTask and closes into
        // APP_SUPER2ATTACHBASEEND_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ATTACHBASEEND_END");
        dependenciesStart.add("APP_ATTACHBASE2SUPER_START");
        dependenciesStart.add("LibraInitTask");
        dependenciesEnd.add("APP_ATTACHBASE2SUPER_START");
        dependenciesEnd.add("LibraInitTask");
        processes.add("main");
        specs.put("SmartRouterInitTask", new TaskSpec("SmartRouterInitTask", true, 1022.5025f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.smartrouter.init.SmartRouterInitTask", new SmartRouterInitTask(), BootPoint.APP_SUPER2ATTACHBASEEND));

        // UpgradeInitTask and KevaHookConfigInitTask have identical lists: one link back to
        // MAIN_ONRESUME2SUPER_START, empty dependencies, BootPoint.NONE.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependenciesStart.add("MAIN_ONRESUME2SUPER_START");
        dependenciesEnd.add("MAIN_ONRESUME2SUPER_START");
        processes.add("main");
        specs.put("UpgradeInitTask", new TaskSpec("UpgradeInitTask", false, 1.4975125f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.selralin.seller.business.setting.upgrade.UpgradeInitTask", new UpgradeInitTask(), BootPoint.NONE));

        // NpthInitTask links back to KevaInitTask and AppLogInitTask; AlogInitTask,
        // ProtectorConfigInitTask and GodzillaInitTask all link back to it, and its processes
        // entry is "all".
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("AlogInitTask");
        dependencies.add("ProtectorConfigInitTask");
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependencies.add("GodzillaInitTask");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("KevaInitTask");
        dependenciesStart.add("AppLogInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("KevaInitTask");
        dependenciesEnd.add("AppLogInitTask");
        processes.add("all");
        specs.put("NpthInitTask", new TaskSpec("NpthInitTask", false, 181.49751f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.npthwrapper.init.NpthInitTask", new NpthInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // Same lists as DynamicListLayoutPreloadTask; UltimateInflaterInitTask names both in its
        // dependencies.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ONCREATEEND_START");
        dependenciesStart.add("UltimateInflaterInitTask");
        dependenciesEnd.add("APP_SUPER2ONCREATEEND_START");
        dependenciesEnd.add("UltimateInflaterInitTask");
        processes.add("all");
        specs.put("MissionLayoutInitTask", new TaskSpec("MissionLayoutInitTask", false, 60.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.selralin.seller.business.missions.init.MissionLayoutInitTask", new MissionLayoutInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // BOARDING-to-MAIN_FRAGMENT stretch: between MAIN_FRAGMENT_ONCREATE_START_START and
        // MAIN_FRAGMENT_ONCREATE_END_START.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("MAIN_FRAGMENT_ONCREATE_END_START");
        dependenciesStart.add("MAIN_FRAGMENT_ONCREATE_START_START");
        dependenciesEnd.add("MAIN_FRAGMENT_ONCREATE_START_START");
        processes.add("main");
        specs.put("MAIN_FRAGMENT_ONCREATE_START_END", new TaskSpec("MAIN_FRAGMENT_ONCREATE_START_END", true, 3.4975123f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // Same lists as UploaderInitTask, linking back to RegionInitTask.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("RegionInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("RegionInitTask");
        processes.add("main");
        specs.put("GalleryInitTask", new TaskSpec("GalleryInitTask", false, 60.502487f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.business.gallery.impl.GalleryInitTask", new GalleryInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // ActivityStackInitTask links back only to APP_ONCREATE2SUPER_START, which names it in
        // dependencies, and closes into APP_SUPER2ONCREATEEND_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_ONCREATE2SUPER_START");
        dependenciesEnd.add("APP_ONCREATE2SUPER_START");
        processes.add("main");
        specs.put("ActivityStackInitTask", new TaskSpec("ActivityStackInitTask", true, 60.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.selralin.seller.init.ActivityStackInitTask", new ActivityStackInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // Ends the SPLASH stretch: it links back to SPLASH_SUPER2ONRESUMEEND_START and is listed
        // back by MAIN_ONCREATE2SUPER_START, the first MAIN marker.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("MAIN_ONCREATE2SUPER_START");
        dependenciesStart.add("SPLASH_SUPER2ONRESUMEEND_START");
        dependenciesEnd.add("SPLASH_SUPER2ONRESUMEEND_START");
        processes.add("main");
        specs.put("SPLASH_SUPER2ONRESUMEEND_END", new TaskSpec("SPLASH_SUPER2ONRESUMEEND_END", true, 23.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // Same lists as UpgradeInitTask; MAIN_ONRESUME2SUPER_START names both in dependencies.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependenciesStart.add("MAIN_ONRESUME2SUPER_START");
        dependenciesEnd.add("MAIN_ONRESUME2SUPER_START");
        processes.add("main");
        specs.put("KevaHookConfigInitTask", new TaskSpec("KevaHookConfigInitTask", false, 1.4975125f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.stability.KevaHookConfigInitTask", new KevaHookConfigInitTask(), BootPoint.NONE));

        // Closes the APP_SUPER2ONCREATEEND phase: after APP_SUPER2ONCREATEEND_START come the 34
        // tasks whose BootPoint is APP_SUPER2ONCREATEEND. Only SPLASH_ONCREATE2SUPER_START lists
        // it back, which is where the APP stretch hands over to the SPLASH stretch.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("SPLASH_ONCREATE2SUPER_START");
        dependenciesStart.add("APP_SUPER2ONCREATEEND_START");
        dependenciesStart.add("DynamicListLayoutPreloadTask");
        dependenciesStart.add("MissionLayoutInitTask");
        dependenciesStart.add("UltimateInflaterInitTask");
        dependenciesStart.add("ActivityStackInitTask");
        dependenciesStart.add("SKAdNetworkInitTask");
        dependenciesStart.add("UserInitTask");
        dependenciesStart.add("IMInitTask");
        dependenciesStart.add("AppsFlyerInitTask");
        dependenciesStart.add("GalleryInitTask");
        dependenciesStart.add("GeckoInitTask");
        dependenciesStart.add("SparkInitTask");
        dependenciesStart.add("PIAInitTask");
        dependenciesStart.add("PopupManagerInitTask");
        dependenciesStart.add("OECSecColdReportInitTask");
        dependenciesStart.add("OECSecInitTask");
        dependenciesStart.add("AlogInitTask");
        dependenciesStart.add("AccountInitTask");
        dependenciesStart.add("MainProcessPushInitAction");
        dependenciesStart.add("HoraeInitTask");
        dependenciesStart.add("JatoInitTask");
        dependenciesStart.add("ProtectorConfigInitTask");
        dependenciesStart.add("SettingInitTask");
        dependenciesStart.add("UploaderInitTask");
        dependenciesStart.add("PushBusinessInitTask");
        dependenciesStart.add("BelsaZoColdReportInitTask");
        dependenciesStart.add("BelsaZoInitTask");
        dependenciesStart.add("SecAopInitTask");
        dependenciesStart.add("SlardarApmInitTask");
        dependenciesStart.add("LanguageInitTask");
        dependenciesStart.add("MelveRenInitTask");
        dependenciesStart.add("ThemeInitTask");
        dependenciesStart.add("RegionInitTask");
        dependenciesStart.add("OrbuInitTask");
        dependenciesStart.add("NpthInitTask");
        dependenciesEnd.add("APP_SUPER2ONCREATEEND_START");
        dependenciesEnd.add("DynamicListLayoutPreloadTask");
        dependenciesEnd.add("MissionLayoutInitTask");
        dependenciesEnd.add("UltimateInflaterInitTask");
        dependenciesEnd.add("ActivityStackInitTask");
        dependenciesEnd.add("SKAdNetworkInitTask");
        dependenciesEnd.add("UserInitTask");
        dependenciesEnd.add("IMInitTask");
        dependenciesEnd.add("AppsFlyerInitTask");
        dependenciesEnd.add("GalleryInitTask");
        dependenciesEnd.add("GeckoInitTask");
        dependenciesEnd.add("SparkInitTask");
        dependenciesEnd.add("PIAInitTask");
        dependenciesEnd.add("PopupManagerInitTask");
        dependenciesEnd.add("OECSecColdReportInitTask");
        dependenciesEnd.add("OECSecInitTask");
        dependenciesEnd.add("AlogInitTask");
        dependenciesEnd.add("AccountInitTask");
        dependenciesEnd.add("MainProcessPushInitAction");
        dependenciesEnd.add("HoraeInitTask");
        dependenciesEnd.add("JatoInitTask");
        dependenciesEnd.add("ProtectorConfigInitTask");
        dependenciesEnd.add("SettingInitTask");
        dependenciesEnd.add("UploaderInitTask");
        dependenciesEnd.add("PushBusinessInitTask");
        dependenciesEnd.add("BelsaZoColdReportInitTask");
        dependenciesEnd.add("BelsaZoInitTask");
        dependenciesEnd.add("SecAopInitTask");
        dependenciesEnd.add("SlardarApmInitTask");
        dependenciesEnd.add("LanguageInitTask");
        dependenciesEnd.add("MelveRenInitTask");
        dependenciesEnd.add("ThemeInitTask");
        dependenciesEnd.add("RegionInitTask");
        dependenciesEnd.add("OrbuInitTask");
        dependenciesEnd.add("NpthInitTask");
        processes.add("all");
        specs.put("APP_SUPER2ONCREATEEND_END", new TaskSpec("APP_SUPER2ONCREATEEND_END", true, 59.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // UserInitTask links back to APP_ONCREATE2SUPER_START and AccountInitTask; both name it in
        // their dependencies.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_ONCREATE2SUPER_START");
        dependenciesStart.add("AccountInitTask");
        dependenciesEnd.add("APP_ONCREATE2SUPER_START");
        dependenciesEnd.add("AccountInitTask");
        processes.add("main");
        specs.put("UserInitTask", new TaskSpec("UserInitTask", false, 60.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.selralin.seller.business.user.impl.init.UserInitTask", new UserInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // The key and every reference to this spec use "SettingInitTask", while the instance and
        // class-name string are SettingsInitTask; a lookup by the class's simple name finds
        // nothing. It links back to KevaInitTask and AppLogInitTask and is named by six specs,
        // including BtmInitTask of the earlier APP_ONCREATE2SUPER phase.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("OECSecInitTask");
        dependencies.add("BtmInitTask");
        dependencies.add("SparkInitTask");
        dependencies.add("HoraeInitTask");
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependencies.add("JSPreloadInitTask");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("KevaInitTask");
        dependenciesStart.add("AppLogInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("KevaInitTask");
        dependenciesEnd.add("AppLogInitTask");
        processes.add("main");
        specs.put("SettingInitTask", new TaskSpec("SettingInitTask", true, 1145.4976f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.settings_wrapper.init.SettingsInitTask", new SettingsInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // MAIN_FRAGMENT marker between MAIN_FRAGMENT_ONCREATE_START_END and
        // MAIN_FRAGMENT_ONCREATE_END_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("MAIN_FRAGMENT_ONCREATE_END_END");
        dependenciesStart.add("MAIN_FRAGMENT_ONCREATE_START_END");
        dependenciesEnd.add("MAIN_FRAGMENT_ONCREATE_START_END");
        processes.add("main");
        specs.put("MAIN_FRAGMENT_ONCREATE_END_START", new TaskSpec("MAIN_FRAGMENT_ONCREATE_END_START", true, 2.4975123f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // EventTrackInitTask links only to markers: back to the root and forward to
        // APP_SUPER2ATTACHBASEEND_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ATTACHBASEEND_END");
        dependenciesStart.add("APP_ATTACHBASE2SUPER_START");
        dependenciesEnd.add("APP_ATTACHBASE2SUPER_START");
        processes.add("main");
        specs.put("EventTrackInitTask", new TaskSpec("EventTrackInitTask", true, 1022.50745f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.event_sender.EventTrackInitTask", new EventTrackInitTask(), BootPoint.APP_SUPER2ATTACHBASEEND));

        // First MAIN marker: it links back to SPLASH_SUPER2ONRESUMEEND_END and is listed back by
        // MAIN_ONCREATE2SUPER_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("MAIN_ONCREATE2SUPER_END");
        dependenciesStart.add("SPLASH_SUPER2ONRESUMEEND_END");
        dependenciesEnd.add("SPLASH_SUPER2ONRESUMEEND_END");
        processes.add("main");
        specs.put("MAIN_ONCREATE2SUPER_START", new TaskSpec("MAIN_ONCREATE2SUPER_START", true, 22.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // DeviceRegisterInitTask links back to AppLogInitTask and MelveRenInitTask and closes into
        // APP_ONCREATE2SUPER_END; its processes entry is "all".
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_ONCREATE2SUPER_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("AppLogInitTask");
        dependenciesStart.add("MelveRenInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("AppLogInitTask");
        dependenciesEnd.add("MelveRenInitTask");
        processes.add("all");
        specs.put("DeviceRegisterInitTask", new TaskSpec("DeviceRegisterInitTask", false, 452.4975f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.applog.init.DeviceRegisterInitTask", new DeviceRegisterInitTask(), BootPoint.APP_ONCREATE2SUPER));

        // Closes the first phase: it links back to the root and the three tasks with BootPoint
        // APP_ATTACHBASE2SUPER, and only APP_SUPER2ATTACHBASEEND_START lists it back.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("APP_ATTACHBASE2SUPER_START");
        dependenciesStart.add("IMInjectInitTask");
        dependenciesStart.add("LibrarianInitTask");
        dependenciesStart.add("SysOptimizeInitTask");
        dependenciesEnd.add("APP_ATTACHBASE2SUPER_START");
        dependenciesEnd.add("IMInjectInitTask");
        dependenciesEnd.add("LibrarianInitTask");
        dependenciesEnd.add("SysOptimizeInitTask");
        processes.add("all");
        specs.put("APP_ATTACHBASE2SUPER_END", new TaskSpec("APP_ATTACHBASE2SUPER_END", true, 12332.497f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // PushUpdateSettingAction has BootPoint SPLASH_ONCREATE2SUPER and closes into
        // SPLASH_ONCREATE2SUPER_END, yet it links back to the APP marker
        // APP_SUPER2ONCREATEEND_START rather than to any SPLASH marker.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("SPLASH_ONCREATE2SUPER_END");
        dependenciesStart.add("APP_SUPER2ONCREATEEND_START");
        dependenciesEnd.add("APP_SUPER2ONCREATEEND_START");
        processes.add("main");
        specs.put("PushUpdateSettingAction", new TaskSpec("PushUpdateSettingAction", false, 30.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.push.PushUpdateSettingAction", new PushUpdateSettingAction(), BootPoint.SPLASH_ONCREATE2SUPER));

        // Closes the APP_ONCREATE2SUPER phase: besides its start marker it links back to
        // BtmInitTask, AppLogInitTask and DeviceRegisterInitTask, the three tasks with that
        // BootPoint, and APP_SUPER2ONCREATEEND_START lists it back.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_START");
        dependenciesStart.add("APP_ONCREATE2SUPER_START");
        dependenciesStart.add("BtmInitTask");
        dependenciesStart.add("AppLogInitTask");
        dependenciesStart.add("DeviceRegisterInitTask");
        dependenciesEnd.add("APP_ONCREATE2SUPER_START");
        dependenciesEnd.add("BtmInitTask");
        dependenciesEnd.add("AppLogInitTask");
        dependenciesEnd.add("DeviceRegisterInitTask");
        processes.add("all");
        specs.put("APP_ONCREATE2SUPER_END", new TaskSpec("APP_ONCREATE2SUPER_END", true, 451.4975f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // BOARDING chain marker between BOARDING_LAST_PAGE_START_END and
        // BOARDING_LAST_PAGE_END_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("BOARDING_LAST_PAGE_END_END");
        dependenciesStart.add("BOARDING_LAST_PAGE_START_END");
        dependenciesEnd.add("BOARDING_LAST_PAGE_START_END");
        processes.add("main");
        specs.put("BOARDING_LAST_PAGE_END_START", new TaskSpec("BOARDING_LAST_PAGE_END_START", true, 6.4975123f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // Joins the MAIN stretch to the BOARDING stretch: it links back to
        // MAIN_SUPER2ONRESUMEEND_START and is listed back by BOARDING_FIRST_PAGE_START_START.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("BOARDING_FIRST_PAGE_START_START");
        dependenciesStart.add("MAIN_SUPER2ONRESUMEEND_START");
        dependenciesEnd.add("MAIN_SUPER2ONRESUMEEND_START");
        processes.add("main");
        specs.put("MAIN_SUPER2ONRESUMEEND_END", new TaskSpec("MAIN_SUPER2ONRESUMEEND_END", true, 13.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // Ends the BOARDING stretch and hands over to MAIN_FRAGMENT_ONCREATE_START_START.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("MAIN_FRAGMENT_ONCREATE_START_START");
        dependenciesStart.add("BOARDING_LAST_PAGE_END_START");
        dependenciesEnd.add("BOARDING_LAST_PAGE_END_START");
        processes.add("main");
        specs.put("BOARDING_LAST_PAGE_END_END", new TaskSpec("BOARDING_LAST_PAGE_END_END", true, 5.4975123f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // BelsaZoInitTask links back to AppLogInitTask and is named by MelveRenInitTask,
        // AccountInitTask and BelsaZoColdReportInitTask besides its closing marker.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("MelveRenInitTask");
        dependencies.add("AccountInitTask");
        dependencies.add("BelsaZoColdReportInitTask");
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("AppLogInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("AppLogInitTask");
        processes.add("main");
        specs.put("BelsaZoInitTask", new TaskSpec("BelsaZoInitTask", false, 1620.4976f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.belsazo.init.BelsaZoInitTask", new BelsaZoInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // SKAdNetworkInitTask links back to APP_ONCREATE2SUPER_START and AppLogInitTask; both list
        // it in dependencies.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_ONCREATE2SUPER_START");
        dependenciesStart.add("AppLogInitTask");
        dependenciesEnd.add("APP_ONCREATE2SUPER_START");
        dependenciesEnd.add("AppLogInitTask");
        processes.add("main");
        specs.put("SKAdNetworkInitTask", new TaskSpec("SKAdNetworkInitTask", false, 60.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.selralin.seller.init.SKAdNetworkInitTask", new SKAdNetworkInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // SPLASH chain marker between SPLASH_SUPER2ONCREATEEND_END and SPLASH_ONRESUME2SUPER_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("SPLASH_ONRESUME2SUPER_END");
        dependenciesStart.add("SPLASH_SUPER2ONCREATEEND_END");
        dependenciesEnd.add("SPLASH_SUPER2ONCREATEEND_END");
        processes.add("main");
        specs.put("SPLASH_ONRESUME2SUPER_START", new TaskSpec("SPLASH_ONRESUME2SUPER_START", true, 26.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // OECSecColdReportInitTask links back to APP_ONCREATE2SUPER_START and OECSecInitTask;
        // BelsaZoColdReportInitTask has the same shape with BelsaZoInitTask in place of
        // OECSecInitTask.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_ONCREATE2SUPER_START");
        dependenciesStart.add("OECSecInitTask");
        dependenciesEnd.add("APP_ONCREATE2SUPER_START");
        dependenciesEnd.add("OECSecInitTask");
        processes.add("main");
        specs.put("OECSecColdReportInitTask", new TaskSpec("OECSecColdReportInitTask", true, 60.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.oecsec.OECSecColdReportInitTask", new OECSecColdReportInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // Opens the APP_ONCREATE2SUPER phase after APP_SUPER2ATTACHBASEEND_END. The eight tasks it
        // names all have BootPoint APP_SUPER2ONCREATEEND, while the three tasks of its own phase
        // link back to APP_SUPER2ATTACHBASEEND_START instead.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_ONCREATE2SUPER_END");
        dependencies.add("MainProcessPushInitAction");
        dependencies.add("IMInitTask");
        dependencies.add("BelsaZoColdReportInitTask");
        dependencies.add("OECSecColdReportInitTask");
        dependencies.add("PushBusinessInitTask");
        dependencies.add("UserInitTask");
        dependencies.add("ActivityStackInitTask");
        dependencies.add("SKAdNetworkInitTask");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_END");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_END");
        processes.add("all");
        specs.put("APP_ONCREATE2SUPER_START", new TaskSpec("APP_ONCREATE2SUPER_START", true, 1020.4975f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // LibrarianInitTask links back only to the root and is named by SysOptimizeInitTask and
        // KevaInitTask as well as by APP_ATTACHBASE2SUPER_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("SysOptimizeInitTask");
        dependencies.add("APP_ATTACHBASE2SUPER_END");
        dependencies.add("KevaInitTask");
        dependenciesStart.add("APP_ATTACHBASE2SUPER_START");
        dependenciesEnd.add("APP_ATTACHBASE2SUPER_START");
        processes.add("all");
        specs.put("LibrarianInitTask", new TaskSpec("LibrarianInitTask", true, 36908.547f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.stability.LibrarianInitTask", new LibrarianInitTask(), BootPoint.APP_ATTACHBASE2SUPER));

        // LibraInitTask links back to the root, KevaInitTask, InitNetworkClientTask and
        // FlowEventBusInitTask, and is named by SmartRouterInitTask and IxnevikInitTask.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("SmartRouterInitTask");
        dependencies.add("IxnevikInitTask");
        dependencies.add("APP_SUPER2ATTACHBASEEND_END");
        dependenciesStart.add("APP_ATTACHBASE2SUPER_START");
        dependenciesStart.add("KevaInitTask");
        dependenciesStart.add("InitNetworkClientTask");
        dependenciesStart.add("FlowEventBusInitTask");
        dependenciesEnd.add("APP_ATTACHBASE2SUPER_START");
        dependenciesEnd.add("KevaInitTask");
        dependenciesEnd.add("InitNetworkClientTask");
        dependenciesEnd.add("FlowEventBusInitTask");
        processes.add("main");
        specs.put("LibraInitTask", new TaskSpec("LibraInitTask", false, 3066.4976f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.libra.init.LibraInitTask", new LibraInitTask(), BootPoint.APP_SUPER2ATTACHBASEEND));

        // PopupManagerInitTask links only to markers, back to APP_SUPER2ATTACHBASEEND_START and
        // forward to APP_SUPER2ONCREATEEND_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        processes.add("main");
        specs.put("PopupManagerInitTask", new TaskSpec("PopupManagerInitTask", true, 60.502487f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.selralin.seller.PopupManagerInitTask", new PopupManagerInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // FrescoInitTask has BootPoint SPLASH_ONCREATE2SUPER but links back to
        // APP_SUPER2ATTACHBASEEND_START, which names it among its dependencies.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("SPLASH_ONCREATE2SUPER_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        processes.add("main");
        specs.put("FrescoInitTask", new TaskSpec("FrescoInitTask", false, 30.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.frescoinit.init.FrescoInitTask", new FrescoInitTask(), BootPoint.SPLASH_ONCREATE2SUPER));

        // BytebenchInitTask links back only to BtmInitTask; with empty dependencies and
        // BootPoint.NONE, nothing links back to it.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependenciesStart.add("BtmInitTask");
        dependenciesEnd.add("BtmInitTask");
        processes.add("main");
        specs.put("BytebenchInitTask", new TaskSpec("BytebenchInitTask", false, 1.4975125f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.bytebench.BytebenchInitTask", new BytebenchInitTask(), BootPoint.NONE));

        // SecAopInitTask links back to APP_SUPER2ATTACHBASEEND_START and AppLogInitTask, which
        // both name it in dependencies.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("AppLogInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("AppLogInitTask");
        processes.add("main");
        specs.put("SecAopInitTask", new TaskSpec("SecAopInitTask", true, 60.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.belsazo.init.SecAopInitTask", new SecAopInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // BOARDING chain marker between BOARDING_FIRST_PAGE_END_START and
        // BOARDING_LAST_PAGE_START_START.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("BOARDING_LAST_PAGE_START_START");
        dependenciesStart.add("BOARDING_FIRST_PAGE_END_START");
        dependenciesEnd.add("BOARDING_FIRST_PAGE_END_START");
        processes.add("main");
        specs.put("BOARDING_FIRST_PAGE_END_END", new TaskSpec("BOARDING_FIRST_PAGE_END_END", true, 9.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // First BOARDING marker: it links back to MAIN_SUPER2ONRESUMEEND_END and is listed back by
        // BOARDING_FIRST_PAGE_START_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("BOARDING_FIRST_PAGE_START_END");
        dependenciesStart.add("MAIN_SUPER2ONRESUMEEND_END");
        dependenciesEnd.add("MAIN_SUPER2ONRESUMEEND_END");
        processes.add("main");
        specs.put("BOARDING_FIRST_PAGE_START_START", new TaskSpec("BOARDING_FIRST_PAGE_START_START", true, 12.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // AlogInitTask links back to APP_SUPER2ATTACHBASEEND_START and NpthInitTask; its processes
        // entry is "all".
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("NpthInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("NpthInitTask");
        processes.add("all");
        specs.put("AlogInitTask", new TaskSpec("AlogInitTask", false, 60.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.alog.AlogInitTask", new AlogInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // InitNetworkClientTask links back only to the root and is named by AppLogInitTask,
        // LibraInitTask and MainProcessPushInitAction besides APP_SUPER2ATTACHBASEEND_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("AppLogInitTask");
        dependencies.add("LibraInitTask");
        dependencies.add("APP_SUPER2ATTACHBASEEND_END");
        dependencies.add("MainProcessPushInitAction");
        dependenciesStart.add("APP_ATTACHBASE2SUPER_START");
        dependenciesEnd.add("APP_ATTACHBASE2SUPER_START");
        processes.add("all");
        specs.put("InitNetworkClientTask", new TaskSpec("InitNetworkClientTask", false, 8360.497f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.melveren_wrapper.init.InitNetworkClientTask", new InitNetworkClientTask(), BootPoint.APP_SUPER2ATTACHBASEEND));

        // Opens the APP_SUPER2ATTACHBASEEND phase after APP_ATTACHBASE2SUPER_END. Its dependencies
        // name 27 tasks and its own _END marker; none of the seven tasks with BootPoint
        // APP_SUPER2ATTACHBASEEND is among them, since those link back to the root, while
        // FrescoInitTask and GodzillaInitTask are.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("AppLogInitTask");
        dependencies.add("BelsaZoInitTask");
        dependencies.add("SettingInitTask");
        dependencies.add("MelveRenInitTask");
        dependencies.add("APP_SUPER2ATTACHBASEEND_END");
        dependencies.add("OECSecInitTask");
        dependencies.add("BtmInitTask");
        dependencies.add("DeviceRegisterInitTask");
        dependencies.add("AccountInitTask");
        dependencies.add("RegionInitTask");
        dependencies.add("NpthInitTask");
        dependencies.add("PIAInitTask");
        dependencies.add("GeckoInitTask");
        dependencies.add("SparkInitTask");
        dependencies.add("JatoInitTask");
        dependencies.add("GalleryInitTask");
        dependencies.add("UploaderInitTask");
        dependencies.add("LanguageInitTask");
        dependencies.add("PopupManagerInitTask");
        dependencies.add("AlogInitTask");
        dependencies.add("OrbuInitTask");
        dependencies.add("SecAopInitTask");
        dependencies.add("SlardarApmInitTask");
        dependencies.add("HoraeInitTask");
        dependencies.add("ProtectorConfigInitTask");
        dependencies.add("ThemeInitTask");
        dependencies.add("FrescoInitTask");
        dependencies.add("GodzillaInitTask");
        dependenciesStart.add("APP_ATTACHBASE2SUPER_END");
        dependenciesEnd.add("APP_ATTACHBASE2SUPER_END");
        processes.add("all");
        specs.put("APP_SUPER2ATTACHBASEEND_START", new TaskSpec("APP_SUPER2ATTACHBASEEND_START", true, 12331.497f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // MAIN chain marker between MAIN_ONCREATE2SUPER_START and MAIN_SUPER2ONCREATEEND_START.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("MAIN_SUPER2ONCREATEEND_START");
        dependenciesStart.add("MAIN_ONCREATE2SUPER_START");
        dependenciesEnd.add("MAIN_ONCREATE2SUPER_START");
        processes.add("main");
        specs.put("MAIN_ONCREATE2SUPER_END", new TaskSpec("MAIN_ONCREATE2SUPER_END", true, 21.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // FlowEventBusInitTask links back only to the root and is named by LibraInitTask and
        // APP_SUPER2ATTACHBASEEND_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("LibraInitTask");
        dependencies.add("APP_SUPER2ATTACHBASEEND_END");
        dependenciesStart.add("APP_ATTACHBASE2SUPER_START");
        dependenciesEnd.add("APP_ATTACHBASE2SUPER_START");
        processes.add("all");
        specs.put("FlowEventBusInitTask", new TaskSpec("FlowEventBusInitTask", true, 4088.5024f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.floweventbus.init.FlowEventBusInitTask", new FlowEventBusInitTask(), BootPoint.APP_SUPER2ATTACHBASEEND));

        // SPLASH chain marker between SPLASH_ONRESUME2SUPER_END and SPLASH_SUPER2ONRESUMEEND_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("SPLASH_SUPER2ONRESUMEEND_END");
        dependenciesStart.add("SPLASH_ONRESUME2SUPER_END");
        dependenciesEnd.add("SPLASH_ONRESUME2SUPER_END");
        processes.add("main");
        specs.put("SPLASH_SUPER2ONRESUMEEND_START", new TaskSpec("SPLASH_SUPER2ONRESUMEEND_START", true, 24.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // Closes the SPLASH_SUPER2ONCREATEEND phase by linking back to its start marker and
        // IMBizAccountInitTask, the one task with that BootPoint.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("SPLASH_ONRESUME2SUPER_START");
        dependenciesStart.add("SPLASH_SUPER2ONCREATEEND_START");
        dependenciesStart.add("IMBizAccountInitTask");
        dependenciesEnd.add("SPLASH_SUPER2ONCREATEEND_START");
        dependenciesEnd.add("IMBizAccountInitTask");
        processes.add("main");
        specs.put("SPLASH_SUPER2ONCREATEEND_END", new TaskSpec("SPLASH_SUPER2ONCREATEEND_END", true, 27.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // RegionInitTask links back to KevaInitTask and is named by GalleryInitTask,
        // UploaderInitTask and OrbuInitTask besides its closing marker.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("GalleryInitTask");
        dependencies.add("UploaderInitTask");
        dependencies.add("OrbuInitTask");
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("KevaInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("KevaInitTask");
        processes.add("main");
        specs.put("RegionInitTask", new TaskSpec("RegionInitTask", false, 240.49751f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.region.init.RegionInitTask", new RegionInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // MAIN chain marker between MAIN_ONCREATE2SUPER_END and MAIN_SUPER2ONCREATEEND_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("MAIN_SUPER2ONCREATEEND_END");
        dependenciesStart.add("MAIN_ONCREATE2SUPER_END");
        dependenciesEnd.add("MAIN_ONCREATE2SUPER_END");
        processes.add("main");
        specs.put("MAIN_SUPER2ONCREATEEND_START", new TaskSpec("MAIN_SUPER2ONCREATEEND_START", true, 20.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // SysOptimizeInitTask links back to the root and LibrarianInitTask and closes into
        // APP_ATTACHBASE2SUPER_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_ATTACHBASE2SUPER_END");
        dependenciesStart.add("APP_ATTACHBASE2SUPER_START");
        dependenciesStart.add("LibrarianInitTask");
        dependenciesEnd.add("APP_ATTACHBASE2SUPER_START");
        dependenciesEnd.add("LibrarianInitTask");
        processes.add("all");
        specs.put("SysOptimizeInitTask", new TaskSpec("SysOptimizeInitTask", false, 12333.522f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.stability.sysoptimize.SysOptimizeInitTask", new SysOptimizeInitTask(), BootPoint.APP_ATTACHBASE2SUPER));

        // Same lists as JatoInitTask: back to APP_SUPER2ATTACHBASEEND_START and KevaInitTask.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("KevaInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("KevaInitTask");
        processes.add("main");
        specs.put("LanguageInitTask", new TaskSpec("LanguageInitTask", false, 60.502487f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.language.init.LanguageInitTask", new LanguageInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // BOARDING chain marker between BOARDING_FIRST_PAGE_END_END and
        // BOARDING_LAST_PAGE_START_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("BOARDING_LAST_PAGE_START_END");
        dependenciesStart.add("BOARDING_FIRST_PAGE_END_END");
        dependenciesEnd.add("BOARDING_FIRST_PAGE_END_END");
        processes.add("main");
        specs.put("BOARDING_LAST_PAGE_START_START", new TaskSpec("BOARDING_LAST_PAGE_START_START", true, 8.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // First MAIN_FRAGMENT marker: it links back to BOARDING_LAST_PAGE_END_END and is listed
        // back by MAIN_FRAGMENT_ONCREATE_START_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("MAIN_FRAGMENT_ONCREATE_START_END");
        dependenciesStart.add("BOARDING_LAST_PAGE_END_END");
        dependenciesEnd.add("BOARDING_LAST_PAGE_END_END");
        processes.add("main");
        specs.put("MAIN_FRAGMENT_ONCREATE_START_START", new TaskSpec("MAIN_FRAGMENT_ONCREATE_START_START", true, 4.4975123f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // BelsaZoColdReportInitTask links back to APP_ONCREATE2SUPER_START and BelsaZoInitTask;
        // both name it in dependencies.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_ONCREATE2SUPER_START");
        dependenciesStart.add("BelsaZoInitTask");
        dependenciesEnd.add("APP_ONCREATE2SUPER_START");
        dependenciesEnd.add("BelsaZoInitTask");
        processes.add("main");
        specs.put("BelsaZoColdReportInitTask", new TaskSpec("BelsaZoColdReportInitTask", true, 60.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.belsazo.init.BelsaZoColdReportInitTask", new BelsaZoColdReportInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // IMBizAccountInitTask links back to SPLASH_ONCREATE2SUPER_START and to IMInitTask of the
        // APP_SUPER2ONCREATEEND phase, and closes into SPLASH_SUPER2ONCREATEEND_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("SPLASH_SUPER2ONCREATEEND_END");
        dependenciesStart.add("SPLASH_ONCREATE2SUPER_START");
        dependenciesStart.add("IMInitTask");
        dependenciesEnd.add("SPLASH_ONCREATE2SUPER_START");
        dependenciesEnd.add("IMInitTask");
        processes.add("main");
        specs.put("IMBizAccountInitTask", new TaskSpec("IMBizAccountInitTask", true, 28.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.selralin.seller.business.chatting.init.inittask.IMBizAccountInitTask", new IMBizAccountInitTask(), BootPoint.SPLASH_SUPER2ONCREATEEND));

        // AccountInitTask links back to BelsaZoInitTask and OECSecInitTask and is named by
        // GeckoInitTask, IMInitTask, OrbuInitTask and UserInitTask besides its closing marker.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("GeckoInitTask");
        dependencies.add("IMInitTask");
        dependencies.add("OrbuInitTask");
        dependencies.add("UserInitTask");
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesStart.add("BelsaZoInitTask");
        dependenciesStart.add("OECSecInitTask");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("BelsaZoInitTask");
        dependenciesEnd.add("OECSecInitTask");
        processes.add("main");
        specs.put("AccountInitTask", new TaskSpec("AccountInitTask", false, 390.5025f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.account_wrapper.init.AccountInitTask", new AccountInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // SPLASH chain marker between SPLASH_ONRESUME2SUPER_START and
        // SPLASH_SUPER2ONRESUMEEND_START.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("SPLASH_SUPER2ONRESUMEEND_START");
        dependenciesStart.add("SPLASH_ONRESUME2SUPER_START");
        dependenciesEnd.add("SPLASH_ONRESUME2SUPER_START");
        processes.add("main");
        specs.put("SPLASH_ONRESUME2SUPER_END", new TaskSpec("SPLASH_ONRESUME2SUPER_END", true, 25.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));

        // AppsFlyerInitTask links back to APP_SUPER2ONCREATEEND_START and AppLogInitTask; both
        // list it in dependencies.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ONCREATEEND_START");
        dependenciesStart.add("AppLogInitTask");
        dependenciesEnd.add("APP_SUPER2ONCREATEEND_START");
        dependenciesEnd.add("AppLogInitTask");
        processes.add("main");
        specs.put("AppsFlyerInitTask", new TaskSpec("AppsFlyerInitTask", true, 60.47761f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.selralin.seller.business.onelink.AppsFlyerInitTask", new AppsFlyerInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // ThemeInitTask links only to markers, like SlardarApmInitTask, and uses processes "all".
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("APP_SUPER2ONCREATEEND_END");
        dependenciesStart.add("APP_SUPER2ATTACHBASEEND_START");
        dependenciesEnd.add("APP_SUPER2ATTACHBASEEND_START");
        processes.add("all");
        specs.put("ThemeInitTask", new TaskSpec("ThemeInitTask", false, 60.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "com.bytedance.i18n.magellan.infra.theme.ThemeInitTask", new ThemeInitTask(), BootPoint.APP_SUPER2ONCREATEEND));

        // BOARDING chain marker between BOARDING_FIRST_PAGE_START_END and
        // BOARDING_FIRST_PAGE_END_END.
        dependencies = new ArrayList<String>();
        dependenciesStart = new ArrayList<String>();
        dependenciesEnd = new ArrayList<String>();
        processes = new ArrayList<String>();
        dependencies.add("BOARDING_FIRST_PAGE_END_END");
        dependenciesStart.add("BOARDING_FIRST_PAGE_START_END");
        dependenciesEnd.add("BOARDING_FIRST_PAGE_START_END");
        processes.add("main");
        specs.put("BOARDING_FIRST_PAGE_END_START", new TaskSpec("BOARDING_FIRST_PAGE_END_START", true, 10.497513f,processes, dependencies,dependenciesStart,dependenciesEnd, "init_shceduler_internal_task", BootPoint.NONE));
    }

}
