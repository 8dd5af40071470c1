package com.ixvelio.gurool.view.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.view.ui.base.BaseActivity;
import com.ixvelio.gurool.view.ui.onboarding.OnboardingActivity;

/**
 * Launcher entry: a signed-in user (a stored user row) goes to the main screen, anyone else to
 * onboarding.
 */
public class SplashActivity extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Any stored user row counts as signed in; nothing else is checked.
    boolean signedIn = AppDatabase.getAppDatabase(this).userDao().getUser() != null;
    startActivity(signedIn ? MainActivity.intent(this) : OnboardingActivity.intent(this));
    // Finished right away, so back on the next screen leaves the app instead of returning here.
    finish();
  }
}
