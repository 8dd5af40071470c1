/*
 * Sets up the app once per process: preferences, crash reporting, logging, analytics and remote
 * config. After that it tracks whether the app is in the foreground and keeps the chat socket
 * connected. Lifecycle callbacks flip the foreground flag, reopen the socket when the app returns
 * to the foreground, and refresh the launcher badge. A socket event with status DISCONNECTED or
 * FAILED schedules one delayed close-and-reopen. The static instance assigned in onCreate backs
 * getInstance, getContext and updateAppBadge, so none of them may run before onCreate.
 */
package com.ixvelio.gurool;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.appevents.AppEventsLogger;
import com.ixvelio.gurool.service.model.BusEvent.SocketConnectionEvent;
import com.ixvelio.gurool.service.model.ServerResponse.GetCountersResponse;
import com.ixvelio.gurool.service.repository.datasource.remote.RetrofitHelper;
import com.ixvelio.gurool.service.repository.datasource.remote.endpoint.ChatEndpointService;
import com.ixvelio.gurool.socket.WebSocketManager;
import com.ixvelio.gurool.util.AnalyticsHelper;
import com.ixvelio.gurool.util.ApplicationLifecycleListener;
import com.ixvelio.gurool.util.CrashlyticsTree;
import com.ixvelio.gurool.util.PreferencesUtils;
import com.ixvelio.gurool.util.RemoteConfigHelper;
import com.squareup.leakcanary.LeakCanary;

import io.fabric.sdk.android.Fabric;

import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class HitchApp extends Application implements ApplicationLifecycleListener.ApplicationEvents {

    /**
     * Assigned in onCreate; in the LeakCanary analyzer process it stays null, because onCreate
     * returns before reaching the assignment.
     */
    private static HitchApp instance;

    /**
     * Written by the lifecycle callbacks and read by the messaging service to decide whether
     * system notifications are posted.
     */
    private boolean isInFront = false;
    /**
     * Holds at most one pending reconnect task.
     */
    private Timer timer = new Timer();

    @Override
    public void onCreate() {
        super.onCreate();
        // The heap analyzer runs in its own process with its own Application instance; returning
        // here keeps the SDKs and listeners below out of that process.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);
        instance = this;
        ViewTarget.setTagId(R.id.glide_tag);
        // getContext already depends on instance, which was assigned just above, so this order
        // must be kept.
        PreferencesUtils.init(getContext());
        setupFabric();
        setTimberPlant();
        AnalyticsHelper.init(getContext());
        RemoteConfigHelper.init();
        ApplicationLifecycleListener.RegisterApp(this, this);
        AppEventsLogger.activateApp(this);
        // This registration is what delivers SocketConnectionEvent to onSocketConnectionEvent
        // below.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketConnectionEvent(SocketConnectionEvent event) {
        // Every event cancels a pending retry, CONNECTED included, so a later status drops a
        // reconnect that an earlier failure had scheduled.
        if (timer != null) {
            timer.cancel();
        }
        Timber.d("Socket Event:" + event.status);
        if (event.status.equals("DISCONNECTED") || event.status.equals("FAILED")) {

            // A cancelled java.util.Timer rejects new tasks, so each retry needs a fresh Timer.
            timer = new Timer();

            int retryInterval = WebSocketManager.getRetryInterval();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    WebSocketManager.closeSocket();
                    WebSocketManager.openSocket();
                }
            };
            // Delay is in milliseconds: a retry interval of 5000 runs one close-then-open 5
            // seconds later, on the timer's own background thread.
            timer.schedule(task, retryInterval);
        }
    }

    public static HitchApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Throws NullPointerException if called before onCreate has assigned instance.
        return instance.getApplicationContext();
    }

    private void setTimberPlant() {
        Timber.plant(new CrashlyticsTree());
    }

    private void setupFabric() {
        // With REPORT_CRASHES false, the Crashlytics core is built disabled, so Fabric still
        // initialises but crash reporting is switched off.
        CrashlyticsCore core = new CrashlyticsCore.Builder().disabled(!BuildConfig.REPORT_CRASHES).build();
        Crashlytics crashlytics = new Crashlytics.Builder().core(core).build();
        Fabric.with(new Fabric.Builder(this)
                .kits(crashlytics)
                .debuggable(BuildConfig.DEBUG)
                .build());
        // Attaches GIT_SHA as a custom key on crash reports.
        Crashlytics.setString("gitSha", BuildConfig.GIT_SHA);
    }


    @Override
    public void onApplicationWentToBackground() {
        isInFront = false;
        updateAppBadge();
    }

    @Override
    public void onApplicationComeToForeground() {
        isInFront = true;
        // Reopening here restores the socket whenever the app returns from the background.
        WebSocketManager.openSocket();
        updateAppBadge();
    }


    public boolean isInForeground() {
        return isInFront;
    }

    /**
     * Static so the messaging service can call it; it uses the stored instance and so needs
     * onCreate to have run.
     */
    public static void updateAppBadge() {


        RetrofitHelper.getInstance(instance).provideRetrofit()
                .create(ChatEndpointService.class)
                .getCounters()
                .enqueue(new Callback<GetCountersResponse>() {
                    @Override
                    public void onResponse(Call<GetCountersResponse> call, Response<GetCountersResponse> response) {
                        if (response.isSuccessful()) {
                            GetCountersResponse resp = response.body();
                            if (resp != null) {
                                // Badge shows matches plus messages: 2 matches and 3 messages give
                                // a badge of 5, while 0 of each removes the badge.
                                int count = resp.getMatches() + resp.getMessages();
                                if (count > 0) {
                                    ShortcutBadger.applyCount(instance, count);
                                } else {
                                    ShortcutBadger.removeCount(instance);
                                }
                                // Listeners receive the counters only for a successful response
                                // with a body; a failed request or an empty body leaves both the
                                // badge and listeners untouched.
                                EventBus.getDefault().post(resp);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetCountersResponse> call, Throwable t) {

                    }
                });

    }
}
