package com.ixvelio.gurool.service.repository.datasource.remote;

import android.content.Context;
import android.text.TextUtils;

import com.ixvelio.gurool.BuildConfig;
import com.ixvelio.gurool.service.model.BusEvent.UserAdapter;
import com.ixvelio.gurool.util.PreferencesUtils;
import com.squareup.moshi.Moshi;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Builds the Retrofit client for the app's server: Moshi with UserAdapter, RxJava2 calls, and the
 * sign-in token, which the server gives in an "Authorization: Bearer" header and which is sent
 * back on every request. The base URL is the system property endpoint_url when set, else
 * BuildConfig.endpoint_url.
 */
public class RetrofitHelper {

    private static final String AUTHORIZATION = "Authorization";
    private static final String BEARER = "Bearer ";

    private static RetrofitHelper instance;

    private final OkHttpClient client;
    private final Moshi moshi;

    private RetrofitHelper(Context context) {
        // This must run first, because authorize calls PreferencesUtils.get() on every request.
        PreferencesUtils.init(context);
        // UserAdapter lets Moshi read User from its wire form.
        moshi = new Moshi.Builder().add(new UserAdapter()).build();
        // Every Retrofit from provideRetrofit shares this client, and with it the token handling
        // in authorize.
        client = new OkHttpClient.Builder().addInterceptor(this::authorize).build();
    }

    public static synchronized RetrofitHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity.
            instance = new RetrofitHelper(context.getApplicationContext());
        }
        return instance;
    }

    public Retrofit provideRetrofit() {
        // Each call builds a new Retrofit and reads the endpoint_url property again, so a changed
        // property affects only later calls.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("endpoint_url", BuildConfig.endpoint_url))
                .client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The text under "error" in a {"error": "..."} body; null when the body has none.
     */
    public static String getResponseError(ResponseBody body) {
        try {
            // body.string() consumes the body, so it cannot be read again after this. optString
            // with a null fallback gives null when "error" is absent.
            return new JSONObject(body.string()).optString("error", null);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * Sends the stored token, read from the preferences on each request, and stores a new one
     * when the server sends it.
     */
    private Response authorize(Interceptor.Chain chain) throws IOException {
        PreferencesUtils prefs = PreferencesUtils.get();
        String token = prefs.getValue(PreferencesUtils.PREF_AUTH_TOKEN, "");
        Request request = chain.request();
        // With an empty or missing token, the request goes out without the header.
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header(AUTHORIZATION, BEARER + token).build();
        }
        Response response = chain.proceed(request);
        String auth = response.header(AUTHORIZATION);
        // Only a value starting with "Bearer " is stored, and the prefix is removed: "Bearer abc"
        // stores "abc".
        if (auth != null && auth.startsWith(BEARER)) {
            prefs.setValue(PreferencesUtils.PREF_AUTH_TOKEN, auth.substring(BEARER.length()));
        }
        return response;
    }
}
