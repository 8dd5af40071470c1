/*
 * Drives real activities under Robolectric, with the user set up through the backend replacement
 * and the preferences. Each test signs a user in, or leaves the install new, and sets the tutorial
 * flag. It then builds the launcher or MainActivity and polls with waitUntil until the expected
 * fragment is shown, because screens arrive after asynchronous work. The update test raises the
 * remote minimum version, and tearDown puts it back.
 */
package com.ixvelio.gurool;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvelio.gurool.service.RegisterFCMDeviceService;
import com.ixvelio.gurool.util.PreferencesUtils;
import com.ixvelio.gurool.view.ui.MainActivity;
import com.ixvelio.gurool.view.ui.SplashActivity;
import com.ixvelio.gurool.view.ui.UpdateInfoDialog;
import com.ixvelio.gurool.view.ui.chat.chatlist.ChatListFragment;
import com.ixvelio.gurool.view.ui.match.CardFragment;
import com.ixvelio.gurool.view.ui.match.ContactFragment;
import com.ixvelio.gurool.view.ui.onboarding.CarouselFragment;
import com.ixvelio.gurool.view.ui.onboarding.ContextOnboardingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import backend.Backend;

import static com.ixvelio.gurool.TestSupport.shown;
import static com.ixvelio.gurool.TestSupport.startedService;
import static com.ixvelio.gurool.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher, the main shell with its bottom navigation, the in-app tutorial and the
 * forced update, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * JUnit makes a new instance for each test, so these fields are set up again every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferencesUtils prefs = PreferencesUtils.init(app);

    @After
    public void tearDown() {
        // The update test raises the forced minimum. Resetting it to 0 keeps the update dialog
        // from appearing in tests that run later.
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of("android_min_forced_version", 0));
        TestSupport.cleanUp(app);
    }

    @Test
    public void launcherSendsNewInstallToCarouselAndSignedInUserToCards() throws Exception {
        // Nobody is signed in yet, so the launcher routes to the carousel. After signIn it routes
        // to the cards instead.
        assertTrue(launch() instanceof CarouselFragment);
        signIn(true);
        assertTrue(launch() instanceof CardFragment);
    }

    @Test
    public void tabsSwitchScreensAndNavigationComesBackAfterContactList() {
        signIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Entering the main shell while signed in is expected to start device registration for
        // pushes.
        startedService(app, RegisterFCMDeviceService.class);
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        waitUntil(() -> shown(main) instanceof CardFragment);
        nav.setSelectedItemId(R.id.nav_chats);
        waitUntil(() -> shown(main) instanceof ChatListFragment);
        nav.setSelectedItemId(R.id.nav_cards);
        waitUntil(() -> shown(main) instanceof CardFragment && shown(main).getView() != null);
        shown(main).getView().findViewById(R.id.btn_search).performClick();
        // Opening the contact list hides the bottom navigation, and back must bring both the cards
        // and the navigation back.
        waitUntil(() -> shown(main) instanceof ContactFragment && nav.getVisibility() == View.GONE);
        main.onBackPressed();
        waitUntil(() -> shown(main) instanceof CardFragment && nav.getVisibility() == View.VISIBLE);
    }

    @Test
    public void tutorialShowsUntilItsLastPageIsDone() {
        // Passing false leaves the tutorial unseen, so MainActivity opens it over the cards and
        // hides the navigation.
        signIn(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View nav = main.findViewById(R.id.navigation);
        waitUntil(() -> tutorial(main) != null && tutorial(main).getView() != null && nav.getVisibility() == View.GONE);
        ContextOnboardingDialog dialog = tutorial(main);
        // Three taps on next leave the last page. Idling the main looper after each tap makes the
        // page change happen before the next tap.
        for (int page = 0; page < 3; page++) {
            dialog.getView().findViewById(R.id.img_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitUntil(() -> tutorial(main) == null && nav.getVisibility() == View.VISIBLE);
        // The flag written on finishing is what keeps a new MainActivity, built below, from
        // showing the tutorial again.
        assertTrue(prefs.getValue("ONBOARDING_SHOWN", false));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> shown(again) instanceof CardFragment);
        assertNull(tutorial(again));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths, as on a phone
    public void updateDialogShowsOnlyBelowTheRemoteMinimumVersion() {
        signIn(true);
        // A minimum equal to the app's own version must not block. Only a minimum of VERSION_CODE
        // + 1 or higher shows the dialog.
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of("android_min_forced_version", BuildConfig.VERSION_CODE));
        CardFragment card = startCards();
        assertNull(card.getChildFragmentManager().findFragmentByTag("UpdateInfoDialog"));
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of("android_min_forced_version", BuildConfig.VERSION_CODE + 1));
        CardFragment blocked = startCards();
        waitUntil(() -> blocked.getChildFragmentManager().findFragmentByTag("UpdateInfoDialog") != null);
        UpdateInfoDialog dialog = (UpdateInfoDialog) blocked.getChildFragmentManager().findFragmentByTag("UpdateInfoDialog");
        assertTrue(dialog.getDialog().isShowing());
        // The dialog cannot be dismissed, so a blocked user's only way forward is Update.
        assertFalse(dialog.isCancelable());
        // The window is wide enough for the message on a few lines and a tappable Update button.
        TextView message = (TextView) ((ViewGroup) dialog.getView()).getChildAt(0);
        View update = dialog.getView().findViewById(R.id.bt_update);
        waitUntil(() -> message.getLineCount() > 0 && update.getHeight() > 0 && update.isShown());
        // Native graphics give real text widths, so this line count reflects how the message wraps
        // on a phone.
        assertTrue(message.getLineCount() <= 3);
        update.performClick();
        // Update must open the store page of this application id.
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID,
                shadowOf(blocked.getActivity()).getNextStartedActivity().getDataString());
    }

    // ---------------------------------------------------------------------------------------------

    private void signIn(boolean tutorialSeen) {
        // Every test that signs in uses the same phone and name.
        TestSupport.signIn(app, Backend.get().addUser("+15550000001", "Mia", "Moss"));
        prefs.setValue("ONBOARDING_SHOWN", tutorialSeen);
    }

    /** Starts the launcher activity, follows it to the next one and returns the screen shown. */
    private Fragment launch() throws ClassNotFoundException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen only routes: it finishes itself and names the next activity in its
        // started intent.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next activity's class is read from the intent and built with that intent, so it sees
        // the same extras a phone would pass.
        FragmentActivity activity = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(FragmentActivity.class), next).setup().get();
        waitUntil(() -> shown(activity) != null);
        return shown(activity);
    }

    private CardFragment startCards() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for isResumed makes sure the fragment's resume work, such as the version check,
        // has run before the caller inspects it.
        waitUntil(() -> shown(main) instanceof CardFragment && shown(main).isResumed());
        return (CardFragment) shown(main);
    }

    /**
     * The tutorial is looked up by its simple class name as tag. null means it is not shown.
     */
    private static ContextOnboardingDialog tutorial(FragmentActivity activity) {
        return (ContextOnboardingDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ContextOnboardingDialog.class.getSimpleName());
    }
}
