/*
 * Checks that two data sources still give their LiveData observers a value when there is no
 * result: the local random-contact lookup with an empty contact table, and the remote signup and
 * photo upload when the backend refuses them. The first helper observes and runs the main looper
 * until a value arrives, so a source that never answered would fail with a timeout instead of
 * hanging. cleanUp resets the backend, prefs and database after each test.
 */
package com.ixvelio.gurool.service.repository.datasource;

import android.app.Application;
import android.arch.lifecycle.LiveData;

import com.ixvelio.gurool.TestSupport;
import com.ixvelio.gurool.service.model.ServerRequest.GetRandomContactRequest;
import com.ixvelio.gurool.service.model.ServerRequest.SignupRequest;
import com.ixvelio.gurool.service.model.ServerResponse.GetRandomContactResponse;
import com.ixvelio.gurool.service.repository.datasource.local.ContactLocalDataSource;
import com.ixvelio.gurool.service.repository.datasource.remote.OnboardingRemoteDataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertNull;

/**
 * Data sources answer their observers when there is nothing to give or the server refuses, so
 * the screens waiting on them go on.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSourceAnswerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestSupport.cleanUp(app);
    }

    @Test
    public void randomContactWithNoContactsAnswersWithoutOne() {
        // No contacts were stored, so the answer is a response object whose contact is null, not a
        // missing response.
        GetRandomContactResponse response = first(new ContactLocalDataSource(app).getRandomContact(new GetRandomContactRequest()));
        assertNull(response.contact);
    }

    @Test
    public void refusedSignupAndPhotoUploadAnswerNull() throws Exception {
        Backend.get();
        OnboardingRemoteDataSource source = new OnboardingRemoteDataSource(app);
        // the backend refuses a two-digit phone (400) and an upload without a token (401)
        assertNull(first(source.signup(new SignupRequest("+12"))));
        File photo = File.createTempFile("photo", ".jpg");
        // The file only has to exist and hold some bytes; no token is stored in this test.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        assertNull(first(source.uploadPhoto(photo.getPath())));
    }

    /**
     * Takes only the first value; any later ones are collected but ignored.
     */
    private static <T> T first(LiveData<T> data) {
        List<T> got = new ArrayList<>();
        data.observeForever(got::add);
        TestSupport.waitUntil(() -> !got.isEmpty());
        return got.get(0);
    }
}
