package com.ixvelio.gurool.view.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.RegisterFCMDeviceService;
import com.ixvelio.gurool.util.PreferencesUtils;
import com.ixvelio.gurool.view.ui.base.BaseActivity;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.chat.chatlist.ChatListFragment;
import com.ixvelio.gurool.view.ui.match.CardFragment;
import com.ixvelio.gurool.view.ui.onboarding.ContextOnboardingDialog;

/**
 * Hosts the in-app screens in one container, with a bottom navigation between the card screen
 * and the chat list.
 */
public class MainActivity extends BaseActivity {

  private BottomNavigationView navigation;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    navigation = findViewById(R.id.navigation);
    navigation.setOnNavigationItemSelectedListener(item -> {
      // Any item other than chats shows the card screen; every selection builds a new fragment
      // instance.
      showTab(item.getItemId() == R.id.nav_chats ? ChatListFragment.newInstance() : CardFragment.newInstance());
      return true;
    });
    // The contact list and the tutorial hide the navigation while they show; a tab screen does
    // not start again when they close, so the navigation comes back here.
    getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
      // Registered non-recursively (false), so only fragments of this manager trigger this, not
      // child fragments.
      @Override
      public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        // Checked whenever any fragment's view goes, so the navigation returns only if a tab
        // screen is left in the container.
        Fragment shown = fm.findFragmentById(R.id.container);
        if (shown instanceof CardFragment || shown instanceof ChatListFragment) {
          showNavigation(true);
        }
      }
    }, false);
    // Only on a fresh start; after recreation the fragment manager restores the shown tab and the
    // dialog.
    if (savedInstanceState == null) {
      showTab(CardFragment.newInstance());
      // This screen only reads the flag; the onboarding dialog is shown again until something sets
      // it.
      if (!PreferencesUtils.get().getValue("ONBOARDING_SHOWN", false)) {
        ContextOnboardingDialog.newInstance().show(getSupportFragmentManager(), ContextOnboardingDialog.class.getSimpleName());
      }
    }
    // Runs on every create, recreations included.
    RegisterFCMDeviceService.start(this);
  }

  private void showTab(Fragment fragment) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    // Screens opened from the previous tab are dropped with it.
    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    fragmentManager.beginTransaction()
      .replace(R.id.container, fragment)
      .commit();
  }

  public static Intent intent(Context context) {
    return new Intent(context, MainActivity.class);
  }

  public void showNavigation(boolean show) {
    // GONE, not INVISIBLE, so the container takes the freed space.
    navigation.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  public void setWindowSoftInputMode(int mode) {
    // Takes the SOFT_INPUT_* flags of WindowManager.LayoutParams; the mode stays until it is set
    // again.
    getWindow().setSoftInputMode(mode);
  }

  @Override
  public void onBackPressed() {
    Fragment activeFragment = getSupportFragmentManager().findFragmentById(R.id.container);
    // Screens opened inside the shown fragment (a profile's friends list or pager) close first;
    // then a fragment that keeps back for itself (MyProfileFragment while editing) handles it;
    // otherwise the last transaction is undone or the activity closes.
    if (activeFragment != null && activeFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
      // Pops one child entry per back press.
      activeFragment.getChildFragmentManager().popBackStack();
    } else if (activeFragment instanceof BaseFragment && !((BaseFragment) activeFragment).popupOnBackPress()) {
      ((BaseFragment) activeFragment).onBackPressed();
    } else {
      super.onBackPressed();
    }
  }
}
