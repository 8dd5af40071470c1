package com.ixvelio.gurool;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ixvelio.gurool";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 66;
  public static final String VERSION_NAME = "1.0";
  public static final String GIT_SHA = "d4e4e9d";
  public static final String endpoint_url = "https://v2.chatservice.example/";
  public static final boolean REPORT_CRASHES = true;
  public static final String hitch_terms_url = "http://chatservice.example/terms/";
  public static final String hitch_privacy_url = "http://chatservice.example/privacy-policy/";
  public static final String PRIVACY_POLICY_URL = "http://chatservice.example/privacy-policy/";
  public static final boolean FAKE_DATA_ENABLED = false;
  public static final String FEEDBACK_URL = "https://feedback.example/to/form";
}
