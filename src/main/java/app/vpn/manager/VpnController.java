/*
 * Process-wide controller that owns the VPN connections and forwards control and state calls to
 * whichever one is active. start runs its setup only in the app's main process, found by reading
 * the process cmdline. There it launches the service launcher, loads cached servers, schedules a
 * server refresh every 300 seconds and creates the OpenVPN/IKEv2 connection pair, after which init
 * picks the active one. connect chooses a connection from the mode setting, swaps it in and, for
 * non-pro users, schedules UsageLimitTask, which calls checkTrafficCap and checkTimeLimit; stopVpn
 * cancels that task. requestServers and cancelPendingConnect share connectPending and a
 * five-minute timeout message on the main handler.
 */
package app.vpn.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dradatro.app.anyvpn.data.VpnType;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.ikev2.android.security.Ikev2Config;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import app.analytics.AnalyticsHolder;
import app.event.bus.rx.AppExecutors;
import app.io.StreamUtils;
import app.util.AppUtils;
import app.vpn.connection.VpnConnection;
import app.vpn.connection.VpnConnectionHelper;
import d.l.a.b.tasks.OpenVpnConnection;
import app.ui.home.listeners.ConnectPresenter;
import app.vpn.ikev2.control.Ikev2Connection;
import app.vpn.network.ConfigStore;
import app.vpn.network.CountryInfo;
import app.vpn.network.ServerUrlList;
import app.vpn.network.VpnConfig;
import app.vpn.network.VpnSettings;
import app.vpn.profile.ProfileImporter;
import app.vpn.server.ProfileConfig;
import app.vpn.server.ServerListRequest;
import app.vpn.server.ServerListResponse;

/*
 * Manage VPN connections.
 * Check and update VPN server list
 * Check session and time caps
 * */
public final class VpnController implements VpnConnection, VpnConnection.StateListener {
    /**
     * Process-wide singleton. Connections are only created in the main process by start.
     */
    public static VpnController instance = new VpnController();
    /**
     * Name of this process, read once by start and cached.
     */
    public static String processName;

    /**
     * Last bound service connection; unbindService clears it only when that same connection is
     * unbound.
     */
    public static ServiceConnection boundConnection;

    /**
     * Built once by start in the order OpenVPN then IKEv2, an order selectConnection depends on;
     * null before start and in any process other than the main one.
     */
    public VpnConnection[] connections;
    public Context appContext;
    /**
     * When false, connect does nothing.
     */
    public boolean enabled = true;
    public boolean unusedFlag;
    /**
     * Runs the usage-limit check scheduled by connect; serverRefreshFuture is the handle of that
     * task.
     */
    public ScheduledThreadPoolExecutor refreshExecutor = new ScheduledThreadPoolExecutor(1);
    public ScheduledFuture serverRefreshFuture, vipFuture;
    /**
     * Single thread for the per-minute VIP check; vipFuture is its handle.
     */
    public ScheduledThreadPoolExecutor vipExecutor = new ScheduledThreadPoolExecutor(1);
    /**
     * Single thread for the server refresh task scheduled by start.
     */
    public ScheduledThreadPoolExecutor backgroundExecutor = new ScheduledThreadPoolExecutor(1);
    /**
     * Set by stopVpn to whether the stop came from the user, and cleared by connect.
     */
    public boolean disconnectRequested = false;
    /**
     * Number of times the traffic cap has been reported today; each report raises the next
     * threshold by 200 MiB, and the count resets when a new day starts.
     */
    public int trafficOverCount = 0;
    /**
     * True while a server list request started by requestServers is outstanding, until
     * cancelPendingConnect clears it.
     */
    public boolean connectPending = false;
    public long unusedTime = -1;
    /**
     * Connection that all state queries and commands are forwarded to; null until init or connect
     * sets it.
     */
    public VpnConnection activeConnection;
    public ConnectPresenter presenter;
    // elapsed time of the last server list fetch
    public long lastServerFetch = -1;
    /**
     * Handler on the main looper; it carries the pending-connect timeout and the runners posted by
     * UsageLimitTask.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ConnectCallback {
    }

    /**
     * Pushes the current server's name to the presenter when both exist, then ends any pending
     * server request through cancelPendingConnect.
     */
    public static void refreshServerState(VpnController mgr) {
        CountryInfo server = ServerManager.instance.getCurrentServer();
        ConnectPresenter presenter = mgr.presenter;
        if (presenter != null && server != null) {
            presenter.setServerName(server.getName());
        }
        mgr.cancelPendingConnect();
    }

    /**
     * Fetches an updated server list at most once per hour, measured on the boot-relative clock,
     * and never while AppUtils.isExempt is true. The timestamp is stored before the request is
     * made, so a failed request also waits an hour. Example: a fetch at elapsed 10,000 ms blocks
     * further calls until elapsed 3,610,000 ms.
     */
    public static void fetchServerList(VpnController mgr) {
        if (!AppUtils.isExempt()) {
            long now = SystemClock.elapsedRealtime();
            long last = mgr.lastServerFetch;
            // fetch once every 1 hour
            if (last == -1 || now - last >= 1000 * 60 * 60) {
                mgr.lastServerFetch = now;
                ServerListRequest.ServerListRequestBuilder req = new ServerListRequest.ServerListRequestBuilder();
                ArrayList<CountryInfo> servers = ServerManager.instance.filterByTier(4);
                ArrayList<ServerListRequest.ServerListItem> filterItems = new ArrayList<>();
                // The server filter is sent only when the tier filter returns servers; otherwise
                // req.servers keeps its builder default.
                if (!servers.isEmpty()) {
                    for (CountryInfo server : servers) {
                        filterItems.add(ServerListRequest.ServerListItem.parse(server));
                    }
                    req.servers = filterItems;
                }
                // Results and errors go to the shared singleton handlers.
                AppUtils.request("s/serversV2",
                        new ServerListRequest(req), ServerListResponse.class)
                        .subscribe(ServerListResultHandler.INSTANCE, ServerListErrorHandler.INSTANCE);
            }
        }
    }

    public static VpnController getInstance() {
        return instance;
    }

    /**
     * Unbinding a connection that is not bound throws, so any throwable is ignored; the static
     * reference is cleared only when it is this same connection.
     */
    public static void unbindService(Context context, ServiceConnection connection) {
        try {
            context.getApplicationContext().unbindService(connection);
        } catch (Throwable ignored) {
        }
        if (boundConnection == connection) {
            boundConnection = null;
        }
    }

    @Override
    public void setPresenter(ConnectPresenter presenter) {
        // A null presenter is ignored, so the previous presenter stays set.
        if (presenter == null) {
            return;
        }
        this.presenter = presenter;
        VpnConnection current = this.activeConnection;
        if (current != null) {
            current.setPresenter(presenter);
            // The controller registers itself on the active connection each time a presenter is set.
            this.activeConnection.addListener(this);
            CountryInfo server = ServerManager.instance.getCurrentServer();
            if (server != null) {
                this.presenter.setServerName(server.getName());
            }
        }
    }

    @Override
    public void stopConnection() {
        // With no active connection, this does nothing.
        VpnConnection current = activeConnection;
        if (current != null) {
            current.stopConnection();
        }
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        VpnConnection current = activeConnection;
        if (current != null) {
            current.onActivityResult(request, result, data);
        }
    }

    @Override
    public void connect() {
        // connect returns silently when disabled or offline, leaving the current state and any
        // schedules unchanged.
        if (!this.enabled) {
            return;
        }
        if (!AppUtils.isNetworkAvailable()) {
            return;
        }
        this.disconnectRequested = false;
        if (!VpnSettings.isInappPro()) {
            // Usage limits apply only to non-pro users. The first check runs 5 minutes after
            // connecting, then every 5 minutes until stopVpn removes it; an earlier connect's
            // check is removed first, so only one runs.
            if (this.serverRefreshFuture != null) {
                this.refreshExecutor.remove((Runnable) this.serverRefreshFuture);
            }
            this.serverRefreshFuture = this.refreshExecutor.scheduleAtFixedRate(new UsageLimitTask(this), 5L, 5L, TimeUnit.MINUTES);
        }
        VpnConnection selected = this.selectConnection();
        // A swap stops the old connection first, then hands the new one the presenter and
        // registers this controller as its state listener; when the selection is unchanged, none
        // of this runs.
        if (this.activeConnection != selected) {
            VpnConnection current = this.activeConnection;
            if (current != null) {
                current.stopConnection();
            }
            this.activeConnection = selected;
            selected.setPresenter(this.presenter);
            this.activeConnection.addListener(this);
        }
        // A new PingTask thread starts on every connect call that passes the checks above.
        new Thread(new PingTask(this)).start();
    }

    @Override
    public void addListener(StateListener listener) {
        // Listeners are registered through the helper against this controller, not against the
        // active connection.
        VpnConnectionHelper.addListener(this, listener);
    }

    @Override
    public void disconnect() {
        // This is not a user action, so disconnectRequested ends up false.
        stopVpn(false);
    }

    @Override
    public int getState() {
        // STATE_IDLE is returned when there is no active connection.
        VpnConnection current = activeConnection;
        if (current != null) {
            return current.getState();
        }
        return STATE_IDLE;
    }

    /**
     * Connections are initialized only on the first call, which also captures the application
     * context; if connections are still null at that point, the call returns without choosing an
     * active connection. Otherwise the first connection already connected becomes active; if none
     * is connected, the current active one is kept, or selectConnection fills it when there is
     * none.
     */
    @Override
    public void init(Context ctx) {
        int len, index;
        VpnConnection[] vpnConnectionArr;
        if (this.appContext == null) {
            this.appContext = ctx.getApplicationContext();
            if (this.connections != null) {
                for (VpnConnection c : this.connections) {
                    c.init(this.appContext);
                }
            } else {
                return;
            }
        }
        if ((vpnConnectionArr = this.connections) != null) {
            len = vpnConnectionArr.length;
            index = 0;
            while (index < len) {
                VpnConnection connection = vpnConnectionArr[index];
                if (connection.isConnected()) {
                    this.activeConnection = connection;
                    break;
                }
                ++index;
            }
            if (this.activeConnection == null) {
                this.activeConnection = this.selectConnection();
            }
        }
    }

    /**
     * With no active connection, the controller counts as idle, not connected and not connecting.
     */
    @Override
    public boolean isIdle() {
        VpnConnection current = activeConnection;
        if (current != null) {
            return current.isIdle();
        }
        return true;
    }

    @Override
    public boolean isConnected() {
        VpnConnection current = activeConnection;
        if (current != null) {
            return current.isConnected();
        }
        return false;
    }

    @Override
    public boolean isConnecting() {
        VpnConnection current = activeConnection;
        if (current != null) {
            return current.isConnecting();
        }
        return false;
    }

    // traffic rx usage check
    public boolean checkTrafficCap() {
        // check if current traffic is over cap
        long first = AppUtils.getPref("app.first.used.time", 0L);
        // Returns false when the bytes received today exceed the cap. Today runs from local
        // midnight to 23:59:59.999, built by zeroing Calendar fields 11 to 14 (hour of day,
        // minute, second, millisecond). If the stored first-use time falls outside today, a new
        // day starts: the counter resets, the current time and the current total rx become the
        // baseline, and the check passes.
        long rx = AppUtils.getTotalRxBytes();
        Calendar instance = Calendar.getInstance();
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        long time = instance.getTimeInMillis();
        long time2 = (TimeUnit.HOURS.toMillis(24) + time) - 1;
        boolean dataOverride = first >= time && first <= time2;
        if (!dataOverride) {
            trafficOverCount = 0;
            AppUtils.putPref("app.first.used.time", System.currentTimeMillis());
            AppUtils.putPref("app.today.rx.data", rx);
        } else {
            long init = AppUtils.getPref("app.today.rx.data", 0L);
            long limit = AppUtils.getPref("app.vpn.limit.cap", 5 * 1024 * 1024 * 1024L);
            // The threshold grows by 200 MiB for each earlier report, so once over the cap it is
            // reported again only after another 200 MiB. Example with the 5 GiB default: the first
            // report fires at 5,368,709,120 bytes past the baseline and the next at 5,578,424,320.
            if ((rx - init) >= limit + 200 * trafficOverCount * 1024 * 1024L) {
                Bundle b = new Bundle();
                b.putLong("rx", limit);
                AnalyticsHolder analytics = AnalyticsHolder.Singleton.INSTANCE;
                if (analytics.firebaseAnalytics != null) {
                    analytics.firebaseAnalytics.logEvent("vpn_limit_cap", b);
                }
                trafficOverCount++;
                return false;
            }
        }
        return true;
    }

    /* Check whether the VPN session has run longer than the time limit */
    public boolean checkTimeLimit() {
        // Returns false once the session started more than the limit in minutes ago on the
        // boot-relative clock; the default limit of 180 minutes is 10,800,000 ms.
        long start = AppUtils.getPref("app.vpn.start.time", 0L);
        long time = SystemClock.elapsedRealtime();
        // A start time ahead of the clock (the clock restarts from zero after a reboot) is
        // recorded again, but the local start value is not reread, so with a positive limit this
        // call passes because the difference is negative.
        if (start > time) {
            VpnSettings.recordVpnStartTime();
        }
        int limit = AppUtils.getPref("app.vpn.limit.time", 180);
        if ((time - start) > 1000 * 60 * limit) {
            Bundle b = new Bundle();
            b.putInt("time", AppUtils.getPref("app.vpn.limit.time", 180));
            FirebaseAnalytics analytics = AnalyticsHolder.Singleton.INSTANCE.firebaseAnalytics;
            if (analytics != null) {
                analytics.logEvent("vpn_limit_time", b);
            }
            return false;
        }
        return true;
    }

    /*
     * Stop VPN session and cancel schedules
     * */
    public void stopVpn(boolean isUserAction) {
        // cancel the usage limit check
        ScheduledFuture future = serverRefreshFuture;
        if (future != null) {
            refreshExecutor.remove((Runnable) future);
        }
        serverRefreshFuture = null;
        VpnConnection current = activeConnection;
        if (current != null) {
            current.disconnect();
        }
        // The flag is written after the disconnect call; disconnect() passes false.
        disconnectRequested = isUserAction;
    }

    /**
     * Starts a server list fetch unless one is already pending or a VPN is connected, and returns
     * whether it started. A delayed message at 300,000 ms calls cancelPendingConnect, so a request
     * that never reports back stops blocking new ones after five minutes. The URL pref is split on
     * commas and fetched on the io scheduler, and success or failure goes to handlers that also
     * receive cb.
     */
    @SuppressLint("CheckResult")
    public boolean requestServers(ConnectCallback cb) {
        if (!connectPending && !this.isConnected()) {
            connectPending = true;
            Message msg = Message.obtain(mainHandler, this::cancelPendingConnect);
            // This what code lets cancelPendingConnect remove the timeout with removeMessages.
            msg.what = 0x2C3C;
            mainHandler.sendMessageDelayed(msg, 300000L);
            // Get VPN list
            String[] urls = AppUtils.getPref("api.server.list.urls", "https://servers-a.example/secureserverlistV2.php,https://servers-b.example/secureserverlistV2.php,https://servers-c.example/secureserverlistV2.php").split(",");
            Observable.fromCallable(new ServerUrlList(urls)).subscribeOn(Schedulers.io()
            ).subscribe(new ServerFetchSuccess(this, cb),
                    new ServerFetchFailure(this, cb));
            return true;
        }
        return false;
    }

    public final VpnConnection selectConnection() {
        // Modes are 3 for IKEv2, 2 for OpenVPN TCP, 1 for OpenVPN UDP, and 0 to follow the
        // protocol selected in the presenter when it is IKEv2. Anything else falls
        // back to UDP.
        int mode = VpnSettings.getVpnMode(0);
        VpnType type = VpnType.OPEN_VPN_UDP;
        switch (mode) {
            case 3:
                type = VpnType.IKEV2_VPN;
                break;
            case 2:
                type = VpnType.OPEN_VPN_TCP;
                break;
            case 1:
                break;
            case 0:
                ConnectPresenter presenter = this.presenter;
                if (presenter != null) {
                    if (presenter.getSelectedMode().protocol.ordinal() == VpnType.IKEV2_VPN.ordinal()) {
                        type = VpnType.IKEV2_VPN;
                    }
                }
                break;
        }
        VpnConnection conn = null;
        // Indexes follow the array built in start: 0 is OpenVPN and 1 is IKEv2. Requires
        // connections to be non-null.
        switch (type) {
            case IKEV2_VPN:
                conn = connections[1];
                break;
            case OPEN_VPN_TCP:
            case OPEN_VPN_UDP:
            default:
                conn = connections[0];
                break;
        }
        return conn;
    }

    public void start(Context appContext) {
        boolean isMainProcess = false;
        // The process name is read only once per process and kept in the static field.
        if (TextUtils.isEmpty(processName)) {
            Integer pid = android.os.Process.myPid();
            String name;
            FileReader fr = null;
            try {
                String procPath;
                if (pid != null) {
                    procPath = "/proc/" + pid + "/cmdline";
                } else {
                    procPath = "/proc/self/cmdline";
                }
                // /proc/<pid>/cmdline holds the process name; trim also strips trailing NUL
                // characters, since it removes every character up to U+0020. Any read failure
                // leaves an empty name, which does not match the package name.
                fr = new FileReader(procPath);
                BufferedReader br = new BufferedReader(fr);
                String s = br.readLine();
                name = s.trim();
                br.close();
            } catch (Throwable th) {
                name = "";
            } finally {
                try {
                    if (fr != null) {
                        fr.close();
                    }
                } catch (Exception ignored) {
                }
            }
            processName = name;
        }
        // Only the process whose name equals the package name counts as the main one; any other
        // process skips all the setup below.
        if (TextUtils.equals(processName, appContext.getPackageName())) {
            isMainProcess = true;
        }
        if (isMainProcess) {
            ServiceLauncher launcher = ServiceLauncher.Instance.INSTANCE;
            try {
                // ServiceWatchdog starts on its own thread before the launcher starts; a failure
                // in either is logged and setup continues.
                new Thread(new ServiceWatchdog(launcher)).start();
                launcher.start();
            } catch (Throwable th) {
                th.printStackTrace();
            }

            // Load VPN/Servers
            ServerManager serverManager = ServerManager.instance;
            try {
                Locale[] locales = Locale.getAvailableLocales();
                // Maps country code to display name for every available locale with a non-empty
                // country; later locales with the same code overwrite earlier ones.
                serverManager.countryNames = new HashMap<String, String>();
                for (Locale locale : locales) {
                    String code = locale.getCountry();
                    String name = locale.getDisplayCountry();
                    if (!TextUtils.isEmpty(code)) {
                        serverManager.countryNames.put(code, name);
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            try {
                // Cached server configuration is read from the private file and applied when
                // present; a missing or unreadable file is logged and skipped.
                VpnConfig config = (VpnConfig) StreamUtils.readObject(
                        appContext.openFileInput("vpn_cfg"), true);
                if (config != null) {
                    serverManager.updateServers(config);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }

            // run the server refresh task every 5 mins
            backgroundExecutor.scheduleAtFixedRate(new ServerRefreshTask(this), 0L, 300L, TimeUnit.SECONDS);
            // Connections are created only once. The profile import and IKEv2 config storage
            // before that are best-effort: any failure there is swallowed, and the connections are
            // still created.
            if (this.connections == null) {
                try {
                    ProfileConfig config = ConfigStore.load(appContext);
                    // A missing stored config is replaced by the default one, which is saved for
                    // later starts.
                    if (config == null) {
                        config = ConfigStore.loadDefault(appContext);
                        ConfigStore.save(appContext, config);
                    }
                    if (config != null) {
                        ProfileImporter.importProfile(appContext, config.openVpn.getProfile(), config.version);
                        ProfileConfig.Ikev2Section ik = config.ikve2;
                        Ikev2Config.storeRemoteCfg(new Ikev2Config.CA(ik.ikev_key, config.username, config.password, ik.remote_id), config.version);
                    }
                } catch (Throwable ignored) {
                }
                this.connections = new VpnConnection[]{new OpenVpnConnection(), new Ikev2Connection()};
                // init runs after the array exists so it can initialize the connections and choose
                // one.
                init(appContext);
            }
        }
    }

    /**
     * Only VIP servers get a check; it replaces any earlier VIP check and runs every minute, the
     * first time after one minute. For a non-VIP server, any earlier check keeps running.
     */
    public void scheduleVipCheck(CountryInfo server) {
        if (server.isbVip()) {
            // schedule the VIP check task
            if (vipFuture != null) {
                vipExecutor.remove((Runnable) vipFuture);
            }
            vipFuture = vipExecutor.scheduleAtFixedRate(new VipCheckTask(this),
                    1L, 1L, TimeUnit.MINUTES);
        }
    }

    /**
     * Ends the pending state set by requestServers: it removes the timeout message, clears
     * connectPending, then publishes the current server under "update_server"; a failure of that
     * post is ignored.
     */
    public final void cancelPendingConnect() {
        mainHandler.removeMessages(0x2C3C);
        connectPending = false;
        try {
            AppExecutors.instance.post("update_server",
                    ServerManager.instance.getCurrentServer());
        } catch (Throwable th) {
        }
    }

}
