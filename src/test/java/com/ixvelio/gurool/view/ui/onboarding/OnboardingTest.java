/*
 * Drives OnboardingActivity under Robolectric from the carousel to MainActivity, against the
 * in-process Backend and the AddressBook provider below. setUp adds Bob as a backend user,
 * registers the provider under the contacts authority, grants the permissions and builds the
 * activity, keeping the controller for recreation. Helpers take one step each (phone, code, name),
 * and await waits for a fragment class to be shown with a view, then idles 1 s for its animation.
 * SMS codes come from the backend rather than a device. uploadContactsAndOpenMain runs the
 * contacts service by hand, then checks that MainActivity was started and that Room holds Bob with
 * an id.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import static com.ixvelio.gurool.TestSupport.idle;
import static com.ixvelio.gurool.TestSupport.photos;
import static com.ixvelio.gurool.TestSupport.pickPhoto;
import static com.ixvelio.gurool.TestSupport.shown;
import static com.ixvelio.gurool.TestSupport.text;
import static com.ixvelio.gurool.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.TestSupport;
import com.ixvelio.gurool.service.UploadContactsService;
import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.util.PreferencesUtils;
import com.ixvelio.gurool.util.RemoteConfigHelper;
import com.ixvelio.gurool.view.ui.MainActivity;
import com.ixvelio.gurool.view.ui.generic.WebViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import backend.Backend;

/**
 * Onboarding from the carousel to MainActivity, through the fragments as
 * OnboardingActivity joins them, against the backend replacement and an address book of two people.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Bob is added to the backend in setUp. Zed is only in the device address book.
     */
    private static final String BOB = "+15550000002";
    private static final String ZED = "+15557770000";

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    private ActivityController<OnboardingActivity> controller;
    private OnboardingActivity activity;

    @Before
    public void setUp() {
        backend = Backend.get();
        backend.addUser(BOB, "Bob", "Bell");
        // Queries to ContactsContract's authority reach AddressBook, so the app reads exactly Bob
        // and Zed.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = (controller = Robolectric.buildActivity(OnboardingActivity.class).setup()).get();
    }

    @After
    public void tearDown() {
        TestSupport.cleanUp(app);
    }

    @Test
    public void carouselCaptionsAndTermsAndPrivacyPages() {
        View carousel = await(CarouselFragment.class);
        ((ViewPager) carousel.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals(RemoteConfigHelper.getString(RemoteConfigHelper.ONBOARDING_MESSAGE_3), text(carousel, R.id.tv_message));
        clickLink(carousel, R.string.terms_conditions);
        View page = await(WebViewFragment.class);
        assertEquals(app.getString(R.string.terms_conditions), text(page, R.id.tv_title));
        assertEquals("http://app.example/terms/", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Going back must return to the carousel, since the privacy link is then clicked on it.
        activity.onBackPressed();
        clickLink(await(CarouselFragment.class), R.string.privacy_policy);
        page = await(WebViewFragment.class);
        assertEquals("http://app.example/privacy-policy/", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void newNumberSignsUpAddsPhotosUploadsContactsAndOpensMain() throws Exception {
        // A national number with no country chosen. Its code is looked up under "+1" on the next
        // line, so the default country code is +1.
        enterPhone("5551230001");
        enterCode("+15551230001");
        View name = await(NameFragment.class);
        confirmName(name, "Ann");
        // First and last name are entered one after the other on the same NameFragment view.
        confirmName(name, "Lee");
        View photo = await(PhotoFragment.class);
        pickPhoto(activity, photo.findViewById(R.id.iv_avatar));
        String me = backend.userIdByPhone("+15551230001");
        // The skip link hides once the photo is taken. The idle then lets the upload finish before
        // checking that exactly one photo is stored.
        waitUntil(() -> photo.findViewById(R.id.tv_skip).getVisibility() == View.GONE);
        idle(1000);
        assertEquals(1, photos(me).size());
        photo.findViewById(R.id.bt_confirm).performClick();
        View more = await(MorePhotoFragment.class);
        pickPhoto(activity, more.findViewById(R.id.imgAvatar1));
        waitUntil(() -> photos(me).size() == 2);
        more.findViewById(R.id.bt_next).performClick();
        uploadContactsAndOpenMain();
        assertEquals("Ann", AppDatabase.getAppDatabase(app).userDao().getUser().firstName);
        // Mia's uploaded book lists both numbers in the provider's order, including Zed, who has
        // no account.
        assertEquals(List.of(BOB, ZED), backend.user(me).get("book"));
    }

    @Test
    public void knownNumberFromThePhoneHintLogsInAndUploadsContacts() {
        String kim = backend.addUser("+15550000009", "Kim", "Kay");
        View phone = phoneScreen();
        // The hint request is the next activity started for a result. Answering it with a
        // credential fills the phone field.
        Intent hint = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.api.credentials.PICKER", hint.getAction());
        shadowOf(activity).receiveResult(hint, Activity.RESULT_OK,
                new Intent().putExtra(Credential.EXTRA_KEY, new Credential.Builder("+15550000009").build()));
        // The credential id "+15550000009" is shown without its "+1" as "5550000009".
        assertEquals("5550000009", text(phone, R.id.et_phone));
        phone.findViewById(R.id.bt_confirm).performClick();
        enterCode("+15550000009");
        uploadContactsAndOpenMain();
        assertEquals(kim, AppDatabase.getAppDatabase(app).userDao().getUser().id);
        assertEquals("+15550000009", PreferencesUtils.get().getValue(PreferencesUtils.PREF_USER_PHONE, null));
    }

    @Test
    public void phoneStepSurvivesRecreationAndAQuickBack() {
        phoneScreen();
        // Recreation replaces the activity, so the field is updated and the phone step must come
        // back as the shown fragment.
        activity = controller.recreate().get();
        waitUntil(() -> shown(activity) instanceof PhoneNumberFragment && shown(activity).getView() != null);
        // back before the phone hint, which comes 700 ms after the step appears
        activity.onBackPressed();
        idle(1000);
        assertTrue(shown(activity) instanceof CarouselFragment);
    }

    @Test
    public void badPhoneBadOrExpiredCodeAndShortNameShowTheirErrors() {
        View phone = phoneScreen();
        // The phone field is empty at this point, so confirming shows the invalid-phone error.
        phone.findViewById(R.id.bt_confirm).performClick();
        assertEquals(RemoteConfigHelper.getString(RemoteConfigHelper.PHONE_ERROR_INVALID), text(phone, R.id.tv_error_message));
        phone.findViewById(R.id.img_flag).performClick();
        ShadowAlertDialog picker = shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog());
        // The country is picked by its label in the dialog, not by a fixed position.
        picker.clickOnItem(Arrays.asList(picker.getItems()).indexOf("Brazil (+55)"));
        assertEquals("+55", text(phone, R.id.ccp));
        ((TextView) phone.findViewById(R.id.et_phone)).setText("1199998888");
        // Ten digits under +55 keep confirm disabled. The eleven-digit number passed to enterPhone
        // next is accepted.
        assertFalse(phone.findViewById(R.id.bt_confirm).isEnabled());
        enterPhone("11999988887");
        View code = await(CodeConfirmFragment.class);
        String sent = backend.smsCode("+5511999988887");
        // Types a code that is sure to differ from the sent one: "2222" if the sent code is
        // "1111", otherwise "1111".
        typeCode(code, sent.equals("1111") ? "2222" : "1111");
        waitUntil(() -> app.getString(R.string.sms_bad_code_error).equals(text(code, R.id.tv_error_message)));
        backend.expireCode("+5511999988887");
        typeCode(code, sent);
        waitUntil(() -> app.getString(R.string.sms_code_exp_error).equals(text(code, R.id.tv_error_message)));
        code.findViewById(R.id.tv_sub_message).performClick();
        // The sub-message asks for a new code. This is seen as a second POST /auth call to the
        // backend, after which enterCode reads the fresh code.
        waitUntil(() -> backend.calls().stream().filter("POST /auth"::equals).count() == 2);
        enterCode("+5511999988887");
        View name = await(NameFragment.class);
        confirmName(name, "A");
        // The error text is formatted with 2, the shortest first name expected.
        assertEquals(app.getString(R.string.first_name_too_short_error, 2), text(name, R.id.tv_error_message));
    }

    // ---------------------------------------------------------------------------------------------

    private View phoneScreen() {
        // The carousel's done button is clicked only while the carousel is shown, so this also
        // works when the phone step is already up.
        if (shown(activity) instanceof CarouselFragment) {
            await(CarouselFragment.class).findViewById(R.id.bt_done).performClick();
        }
        return await(PhoneNumberFragment.class);
    }

    private void enterPhone(String national) {
        View phone = phoneScreen();
        ((TextView) phone.findViewById(R.id.et_phone)).setText(national);
        phone.findViewById(R.id.bt_confirm).performClick();
        await(CodeConfirmFragment.class);
    }

    private void enterCode(String phone) {
        typeCode(await(CodeConfirmFragment.class), backend.smsCode(phone));
    }

    /**
     * Only sets the text. No button is pressed, so the tests rely on entry of the digits alone to
     * submit the code.
     */
    private static void typeCode(View code, String digits) {
        ((TextView) code.findViewById(R.id.et_code)).setText(digits);
    }

    private void confirmName(View name, String value) {
        ((TextView) name.findViewById(R.id.et_name)).setText(value);
        name.findViewById(R.id.bt_confirm).performClick();
        // One second idle after each confirm, so the next step or error can appear before callers
        // look.
        idle(1000);
    }

    /** Runs the upload service the app started, then waits for MainActivity. */
    private void uploadContactsAndOpenMain() {
        await(UploadContactsFragment.class);
        // Takes the service intent the app started. Building the IntentService with it and calling
        // handleIntent runs the upload on the test thread.
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        Robolectric.buildIntentService(UploadContactsService.class, service).create().handleIntent();
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Waits until Bob's Room row has an id, not just until it exists.
        waitUntil(() -> bobInRoom() != null && bobInRoom().id != null);
        assertFalse(AppDatabase.getAppDatabase(app).contactDao().getAll().isEmpty());
    }

    private Contact bobInRoom() {
        for (Contact c : AppDatabase.getAppDatabase(app).contactDao().getAll()) {
            if (c.phone.equals(BOB) && "Bob".equals(c.firstName)) return c;
        }
        return null;
    }

    private static void clickLink(View carousel, int linkText) {
        TextView terms = carousel.findViewById(R.id.tv_terms);
        Spanned text = (Spanned) terms.getText();
        // Finds where the link's string starts inside tv_terms and clicks the first ClickableSpan
        // covering that offset.
        int at = text.toString().indexOf(terms.getContext().getString(linkText));
        text.getSpans(at, at, ClickableSpan.class)[0].onClick(terms);
    }

    /** Waits until a fragment of this class shows in the container and its enter animation is over. */
    private View await(Class<? extends Fragment> type) {
        // Waits for both the class and a view, because a fragment can be shown before its view is
        // created.
        waitUntil(() -> type.isInstance(shown(activity)) && shown(activity).getView() != null);
        idle(1000);
        return shown(activity).getView();
    }

    /** The device address book: Bob, who has an account, and Zed, who has none. */
    public static class AddressBook extends ContentProvider {
        private static final String[][] PEOPLE = {{"Bob Bell", BOB}, {"Zed Zane", ZED}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets both people whatever the uri, selection or order. Only the display
            // name, number, normalized number and type columns are filled, and any other projected
            // column stays null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] person : PEOPLE) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case Phone.DISPLAY_NAME: row[i] = person[0]; break;
                        case Phone.NUMBER: case Phone.NORMALIZED_NUMBER: row[i] = person[1]; break;
                        // Every number is reported as a mobile phone.
                        case Phone.TYPE: row[i] = Phone.TYPE_MOBILE; break;
                        default: break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded. The write methods below change
            // nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
