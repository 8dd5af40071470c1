/*
 * Exercises the Retrofit instance from RetrofitHelper against the backend. A chat request is
 * refused before sign-in, a wrong SMS code stores no token and its error body reads back as the
 * error text, and a right code stores the server's token, which later calls send and leave
 * unchanged. A second test checks that getResponseError gives null when the body has no error key
 * or is not JSON.
 */
package com.ixvelio.gurool.service.repository.datasource.remote;

import android.app.Application;

import com.ixvelio.gurool.TestSupport;
import com.ixvelio.gurool.service.model.ServerRequest.SignupRequest;
import com.ixvelio.gurool.service.model.ServerRequest.VerifySmsRequest;
import com.ixvelio.gurool.service.model.ServerResponse.VerifySmsResponse;
import com.ixvelio.gurool.service.repository.datasource.remote.endpoint.ChatEndpointService;
import com.ixvelio.gurool.service.repository.datasource.remote.endpoint.OnboardingEndpointService;
import com.ixvelio.gurool.util.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * RetrofitHelper against the backend replacement: the sign-in token and the error text.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TestSupport.cleanUp(app);
    }

    @Test
    public void signInStoresTheServerTokenAndSendsItOnLaterCalls() throws IOException {
        Backend backend = Backend.get();
        String phone = "+15550000001";
        String id = backend.addUser(phone, "Mia", "Moss");
        Retrofit retrofit = RetrofitHelper.getInstance(app).provideRetrofit();
        OnboardingEndpointService onboarding = retrofit.create(OnboardingEndpointService.class);
        ChatEndpointService chats = retrofit.create(ChatEndpointService.class);
        // No token is stored yet, so the backend answers 401; the later success shows the stored
        // token is what lets the same call through.
        assertEquals(401, chats.getChats().execute().code());

        // Signup comes before verifySms, as in the app; its answer is not checked.
        onboarding.signup(new SignupRequest(phone)).execute();
        Response<VerifySmsResponse> wrong = onboarding.verifySms(new VerifySmsRequest(phone, "x")).execute();
        assertEquals("badcode", RetrofitHelper.getResponseError(wrong.errorBody()));
        // The pref still reads as the empty default, so a failed verification stores nothing.
        assertEquals("", token());

        assertEquals(200, onboarding.verifySms(new VerifySmsRequest(phone, backend.smsCode(phone))).execute().code());
        assertEquals(backend.token(id), token());
        assertTrue(chats.getChats().execute().isSuccessful());
        // The token is the same after another successful call, so later answers do not overwrite
        // it.
        assertEquals(backend.token(id), token());
    }

    @Test
    public void errorTextIsNullWithoutAnErrorKey() {
        assertNull(RetrofitHelper.getResponseError(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":\"x\"}")));
        // A plain-text body with no media type also yields null rather than an exception.
        assertNull(RetrofitHelper.getResponseError(ResponseBody.create(null, "Bad Gateway")));
    }

    private static String token() {
        // Reads with an empty-string default, so "" means no token pref is stored.
        return PreferencesUtils.get().getValue(PreferencesUtils.PREF_AUTH_TOKEN, "");
    }
}
