package com.ixvelio.gurool;

import com.bumptech.glide.request.target.ViewTarget;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.android.internal.AndroidTestEnvironment;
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
        setInstallContentProviders(true);
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
    }

    /**
     * After each test: what HitchApp.onCreate sets once per process (LeakCanary, Glide's tag id,
     * the event bus with the application subscribed) is unset.
     */
    @Override
    public void resetState() {
        super.resetState();
        LeakCanaryInternals.installedRefWatcher = null;
        ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", null);
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Names this environment to Robolectric's sandbox. */
    public static class Spec extends AndroidSandbox.TestEnvironmentSpec {
        public Spec() {
            super(PhoneEnvironment.class);
        }
    }
}
