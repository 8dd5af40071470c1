package com.ixvelio.gurool;

import android.app.Application;
import android.app.Instrumentation;

import com.bumptech.glide.request.target.ViewTarget;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.android.internal.RoboMonitoringInstrumentation;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Robolectric environment of every test (a plugin, named in META-INF/services): as on a phone, the
 * manifest's content providers are created before the application (Facebook's FacebookInitProvider
 * initialises the SDK that HitchApp.onCreate needs). HTTP(S) to any host but 127.* goes to a closed
 * local port, so runs reach no address but 127.0.0.1 (the Facebook SDK calls its servers). Each test
 * starts the application afresh, as a new process would.
 */
public class PhoneEnvironment extends AndroidTestEnvironment {

    @Inject
    public PhoneEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                            ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
        super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
        // Without this, Robolectric skips the manifest's providers and HitchApp.onCreate runs
        // without the SDK they set up.
        setInstallContentProviders(true);
        for (String scheme : new String[]{"http", "https"}) {
            // Hosts matching 127.* skip the proxy through the JVM's default http.nonProxyHosts, so
            // the local backend stays reachable.
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
    }

    /**
     * After each test: what HitchApp.onCreate sets once per process (LeakCanary, the event bus with
     * the application subscribed) is unset. Glide's tag id is unset in pickInstrumentation's
     * callApplicationOnCreate instead: a view target task that the last test posted may still run on
     * the main looper before the next application is created, and would mark an unset tag as used.
     */
    @Override
    public void resetState() {
        super.resetState();
        // Without this, the next test's HitchApp.onCreate would find LeakCanary already installed.
        LeakCanaryInternals.installedRefWatcher = null;
        // With the field unset, the next getDefault builds a new bus, so subscribers of the
        // previous application are dropped.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /**
     * Robolectric's instrumentation, which unsets Glide's tag id (set once per process by HitchApp.onCreate)
     * just before the application's onCreate, after the main looper has run what earlier tests posted.
     */
    @Override
    protected Instrumentation pickInstrumentation() {
        return new RoboMonitoringInstrumentation() {
            @Override
            public void callApplicationOnCreate(Application app) {
                // Glide refuses to set a tag id once one is set or a tag has been used, so both
                // fields are cleared.
                ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", null);
                ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
                // This runs before super, so the application's onCreate sees both fields unset.
                super.callApplicationOnCreate(app);
            }
        };
    }

    /** Names this environment to Robolectric's sandbox. */
    public static class Spec extends AndroidSandbox.TestEnvironmentSpec {
        public Spec() {
            // This makes the sandbox build PhoneEnvironment instead of the default environment.
            super(PhoneEnvironment.class);
        }
    }
}
