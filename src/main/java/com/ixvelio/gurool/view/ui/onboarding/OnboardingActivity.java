/*
 * Hosts the onboarding flow in a single container and adds CarouselFragment only on first
 * creation. Back pops the fragment back stack and falls back to the default behaviour when the
 * stack is empty. While PhotoFragment or UploadContactsFragment fills the container, back is
 * ignored.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.base.BaseActivity;

public class OnboardingActivity extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_onboarding);
    // A recreated activity gets its fragments back from the saved state.
    if (savedInstanceState == null) instantiateCarousel();
  }

  private void instantiateCarousel() {
    getSupportFragmentManager().beginTransaction()
      .add(R.id.container, CarouselFragment.newInstance())
      .commit();
  }

  public static Intent intent(Context context) {
    return new Intent(context, OnboardingActivity.class);
  }

  @Override
  public void onBackPressed() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment activeFragment = fragmentManager.findFragmentById(R.id.container);
    // With either of these two fragments in the container, nothing happens, so the user cannot go
    // back from them.
    if (!(activeFragment instanceof PhotoFragment) && !(activeFragment instanceof UploadContactsFragment)) {
      if (fragmentManager.getBackStackEntryCount() < 1) {
        super.onBackPressed();
      } else {
        fragmentManager.popBackStackImmediate();
      }
    }
  }


}
