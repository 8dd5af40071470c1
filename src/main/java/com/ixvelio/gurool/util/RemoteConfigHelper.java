/*
 * Holds one lazily created Firebase Remote Config instance shared by static getters, plus the
 * parameter keys the app reads from it. The first init applies settings and local defaults from an
 * XML resource, then starts an asynchronous fetch that is activated only on success, so reads
 * right after init return defaults or values activated earlier. Each getter runs init first while
 * the instance is still null.
 */
package com.ixvelio.gurool.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ixvelio.gurool.R;

public class RemoteConfigHelper
{
    /**
     * Null until init runs, and never reset afterwards.
     */
    private static FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Seconds a fetched config may be reused before fetch asks the server again: 3600 is one hour,
     * and it becomes 0 in developer mode.
     */
    private static long cacheExpiration = 3600L;

    /**
     * Each constant names a Remote Config parameter whose value comes from the server or the
     * defaults resource.
     */
    public static final String PHONE_ERROR_EXISTS = "android_phone_error_exists";
    public static final String PHONE_ERROR_INVALID = "android_phone_error_invalid";
    public static final String NAME_CONTEXT = "android_name_context";
    public static final String PHONE_CONTEXT = "android_phone_context";
    public static final String CODE_CONTEXT = "android_code_context";
    public static final String FIRST_NAME_LABEL = "android_first_name_label";
    public static final String LAST_NAME_LABEL = "android_last_name_label";
    public static final String PHONE_LABEL = "android_phone_label";
    public static final String PHONE_BUTTON = "android_phone_button";
    public static final String MATCH_ME_LABEL = "android_ask_for_match";
    public static final String MATCH_THEM_LABEL = "android_match_them";
    public static final String MATCH_ME_REQUEST_TEXT = "Text_Match_Me_Request";
    public static final String APPROVE_BTN_LABEL = "android_btn_approve_match";
    public static final String REJECT_BTN_LABEL = "android_btn_reject_match";
    public static final String APPROVE_MESSAGE_LABEL = "android_match_approved_success";
    public static final String REJECT_MESSAGE_LABEL = "android_match_rejected_success";
    public static final String MATCHER_MESSAGE_LABEL = "android_match_context_from_matcher";
    public static final String MATCHER_SYSTEM_MESSAGE_LABEL = "android_match_context_from_system";
    public static final String ASK_FOR_MATCH_SUCCESS = "ask_for_match_success";
    /**
     * Both version keys are read with getLong and compared against the app's version code.
     */
    public static final String MIN_MANDATORY_VERSION = "android_min_forced_version";
    public static final String MIN_OPTIONAL_VERSION = "min_optional";
    public static final String ONBOARDING_MESSAGE_1 = "android_onboarding_message_1";
    public static final String ONBOARDING_MESSAGE_2 = "android_onboarding_message_2";
    public static final String ONBOARDING_MESSAGE_3 = "android_onboarding_message_3";
    public static final String WELCOME_SCREEN_TERM_CONDITION = "android_welcome_screen_term_condition";

    public static FirebaseRemoteConfig init()
    {
        // Only the first call configures and fetches; later calls just return the same instance.
        if (firebaseRemoteConfig == null)
        {
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            //cache for 1 hour unless developer mode is enabled
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();

            firebaseRemoteConfig.setConfigSettings(configSettings);

            //Set default values for firebase remote configs
            firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

            //if debug mode is enabled then no cache expiration is set
            if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled())
            {
                // Zero makes the fetch skip cached values and go to the server.
                cacheExpiration = 0;
            }

            //fetch the remote config file and apply if changed in the firebase cloud
            firebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(task -> {
                        // On failure nothing is activated, so reads keep returning defaults or
                        // earlier activated values.
                        if (task.isSuccessful())
                        {
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            firebaseRemoteConfig.activateFetched();
                        }
                    });

        }

        return firebaseRemoteConfig;
    }

    public static String getString(String key)
    {
        if (firebaseRemoteConfig == null)
            init();

        // Returns the activated value for key, else the value from the defaults resource.
        return firebaseRemoteConfig.getString(key);
    }

    public static boolean getBoolean(String key)
    {
        if (firebaseRemoteConfig == null)
            init();

        return firebaseRemoteConfig.getBoolean(key);
    }

    public static long getLong(String key)
    {
        if (firebaseRemoteConfig == null)
            init();

        // The version checks cast this to int, so values for those keys must fit in int range.
        return firebaseRemoteConfig.getLong(key);
    }

}
