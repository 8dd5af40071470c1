/*
 * Holds profile screen state for a user given by id or phone, and exposes repository calls as
 * LiveData and RxJava Observables. The constructor builds a ProfileRepository over remote and
 * local sources plus a UserRepository, and requests the profile and unregistered mutual contacts
 * for that id at once. A separate editable UserProfile is supplied by the view through setProfile,
 * and the photo and save methods read it. After a picture changes, the result is passed to
 * UserRepository so the stored user matches. A single-thread executor queues local avatar writes
 * and is shut down in onCleared.
 */
package com.ixvelio.gurool.view.ui.profile.vm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.support.annotation.NonNull;

import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.service.model.Avatar;
import com.ixvelio.gurool.service.model.Friends;
import com.ixvelio.gurool.service.model.OthersMutualContacts;
import com.ixvelio.gurool.service.model.ServerResponse.AskToMatchResponse;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.service.repository.ProfileRepository;
import com.ixvelio.gurool.service.repository.UserRepository;
import com.ixvelio.gurool.service.repository.datasource.local.ProfileLocalDataSource;
import com.ixvelio.gurool.service.repository.datasource.remote.ProfileRemoteDataSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProfileViewModel extends AndroidViewModel {

  /**
   * Editable profile set by the view; while null, setQuote and setSummary do nothing, but
   * hasPhotoAtIndex and updatePicInProfile dereference it and need setProfile first.
   */
  private UserProfile profile;

  private String userIdorPhone;
  private ProfileRepository userProfileRepository;
  private UserRepository userRepository;
  private LiveData<UserProfile> liveeUserProfile;
  private LiveData<OthersMutualContacts> observableMutualContacts;
  /**
   * One worker thread, so queued database inserts run in submission order.
   */
  private final ExecutorService service;

  /**
   * ViewModelProvider needs this factory to pass the extra id to the constructor; it ignores
   * modelClass and always builds a ProfileViewModel.
   */
  @SuppressWarnings("unchecked") public static class Factory extends ViewModelProvider.NewInstanceFactory {
    @NonNull private final Application application;
    private final String userId;

    public Factory(@NonNull Application application, String userId) {
      this.application = application;
      this.userId = userId;
    }

    @NonNull @Override public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
      //noinspection unchecked
      return (T) new ProfileViewModel(application, userId);
    }
  }

  public ProfileViewModel(@NonNull Application application , String userIdorPhone) {
    super(application);
    this.userProfileRepository = new ProfileRepository(new ProfileRemoteDataSource(application), new ProfileLocalDataSource(application));
    this.userRepository = new UserRepository(application);
    // Both LiveData sources are fetched once for the given id; another id needs another view
    // model.
    this.liveeUserProfile = userProfileRepository.getProfile(userIdorPhone);
    this.observableMutualContacts = userProfileRepository.getMutualContactsUnregistered(userIdorPhone);
    this.userIdorPhone = userIdorPhone;

    service = Executors.newSingleThreadExecutor();
  }

  @Override
  protected void onCleared() {
    // Queued inserts still run; the thread ends after them.
    service.shutdown();
    super.onCleared();
  }

  public LiveData<UserProfile> getLiveUserProfile() {
    return liveeUserProfile;
  }

  public LiveData<OthersMutualContacts> getObservableMutualContacts() {
    return observableMutualContacts;
  }

  public UserProfile getProfile() {
    return profile;
  }
  public void setQuote(String quote) {
    if (profile != null) profile.setQuote(quote);
  }
  public void setSummary(String summary) {
    if (profile != null) profile.setSummary(summary);
  }
  public void setProfile(UserProfile profile) {
    this.profile = profile;
  }

  public Observable<UserProfile> saveProfile() {
    return this.userProfileRepository.saveProfile(this.profile);
  }

  public Observable<UserProfile> uploadPicture(String path) {
    return this.userProfileRepository.uploadProfilePic(path);
  }

  public Observable<UserProfile> uploadPicture(String path, int index) {
    // Subscribers receive what setUserByUserProfile emits, so the upload completes only after the
    // stored user is updated.
    return this.userProfileRepository.uploadProfilePicture(this.profile, path, index)
            .flatMap(profile -> userRepository.setUserByUserProfile(profile));
  }

  public boolean hasPhotoAtIndex(int index) {
    // The size check runs first, so an out-of-range index returns false without calling get; with
    // two photos, index 2 gives false.
    return index < this.profile.getPhotos().size() && this.profile.getPhotos().get(index).url != null;
  }

  public Observable<UserProfile> updatePicInProfile(String url, int index) {
    // With photos [a, b]: index 1 and a null url removes b, and index 1 with a url replaces b's
    // url. Index 5 with a url appends a third photo whatever the index, and index 5 with null
    // changes nothing. The profile is then sent to updateProfile in every case.
    if (index < this.profile.getPhotos().size()) {
      if (url == null) {
        this.profile.getPhotos().remove(index);
      } else {
        this.profile.getPhotos().get(index).url = url;
      }
    } else {
      if (url != null) {
        this.profile.getPhotos().add(new Avatar(url));
      }
    }
    return userProfileRepository.updateProfile(profile)
            .flatMap(profile -> userRepository.setUserByUserProfile(profile));
  }

  public Observable<AskToMatchResponse> requestMatch(String matcherId, String matcheeId) {
    return userProfileRepository.requestMatch(matcherId, matcheeId);
  }

  public Observable<Integer> saveUserAvatarUrl(Context context, String url) {
    // The user is read on an io thread, but the insert is only queued on the executor, so the 0
    // reaches the main thread possibly before the write finishes.
    return Observable.fromCallable(() -> {
      User user = AppDatabase.getAppDatabase(context).userDao().getUser();
      user.setAvatar(new Avatar(url));
      service.submit(() -> {AppDatabase.getAppDatabase(context).userDao().insert(user);});
      return 0;
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<Friends> getFriendList() { return userProfileRepository.getFriendList(userIdorPhone); }
}
