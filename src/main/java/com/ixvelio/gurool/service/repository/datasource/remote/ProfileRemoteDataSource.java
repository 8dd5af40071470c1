/*
 * Talks to the profile REST endpoints: it fetches a profile and mutual contacts into LiveData, and
 * uploads photos, saves profile text, reads friends and requests matches through RxJava
 * Observables that run on the IO scheduler and deliver on the main thread. The multi-step picture
 * upload chains four Observables: obtain a presigned URL, PUT the image file to it with a separate
 * OkHttp client, write the URL without its query into the profile's photo list, then send the
 * whole profile back. A null from any step ends that chain with an error, so each later step runs
 * only after the earlier ones succeed.
 */
package com.ixvelio.gurool.service.repository.datasource.remote;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.ixvelio.gurool.service.model.Avatar;
import com.ixvelio.gurool.service.model.Friends;
import com.ixvelio.gurool.service.model.Matchee;
import com.ixvelio.gurool.service.model.OthersMutualContacts;
import com.ixvelio.gurool.service.model.ServerResponse.AskToMatchResponse;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.service.repository.datasource.ProfileDataSource;
import com.ixvelio.gurool.service.repository.datasource.remote.endpoint.AWSUpload;
import com.ixvelio.gurool.service.repository.datasource.remote.endpoint.ProfileEndpointService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import timber.log.Timber;

public class ProfileRemoteDataSource implements ProfileDataSource {

         /**
          * Proxy for the profile endpoints; the storage upload in uploadToAws builds its own
          * Retrofit instance instead of using this one.
          */
         private final ProfileEndpointService endpointService;

         public ProfileRemoteDataSource(Context context){
                  Retrofit retrofit = RetrofitHelper.getInstance(context).provideRetrofit();
                  endpointService = retrofit.create(ProfileEndpointService.class);
         }

         @Override
         public LiveData<UserProfile> getProfile(String userId) {

                  final MutableLiveData<UserProfile> data = new MutableLiveData<>();

                  // Enqueued so the caller gets the LiveData immediately; Retrofit delivers the
                  // callback on the main thread, which allows setValue.
                  endpointService.getProfile(userId).enqueue(new Callback<UserProfile>() {
                           @Override
                           public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {

                                    if(response.isSuccessful())
                                             data.setValue(response.body());
                                    else
                                             data.setValue(null);

                           }

                           @Override
                           public void onFailure(Call<UserProfile> call, Throwable t) {
                                    data.setValue(null);
                           }
                  });

                  return data;
         }

         @Override
         public LiveData<OthersMutualContacts> getMutualContactsUnregistered(String userId) {
                  final MutableLiveData<OthersMutualContacts> data = new MutableLiveData<>();

                  endpointService.getMutualContactsUnregistered(userId).enqueue(new Callback<OthersMutualContacts>() {
                           @Override
                           public void onResponse(Call<OthersMutualContacts> call, Response<OthersMutualContacts> response) {
                                    // Non-2xx and transport failures both publish null; only the
                                    // failure path logs.
                                    if (response.isSuccessful())
                                             data.setValue(response.body());
                                    else
                                             data.setValue(null);
                           }

                           @Override
                           public void onFailure(Call<OthersMutualContacts> call, Throwable t) {
                                    Timber.e(t);
                                    data.setValue(null);
                           }
                  });

                  return data;
         }

         @Override
         public Observable<UserProfile> uploadProfilePic(String photoPath) {

                  return Observable.fromCallable(() -> {
                           try {
                                    File file = new File(photoPath);
                                    final RequestBody requestFile =
                                            RequestBody.create(MediaType.parse("image/*"), file);

                                    Response<UserProfile> response = endpointService.uploadProfilePhoto(requestFile).execute();

                                    if(response.isSuccessful())
                                             return response.body();
                                    else
                                             return null;
                           } catch (Exception e) {
                                    // Rethrowing unchanged lets fromCallable pass the exception,
                                    // such as an IOException from execute(), to onError.
                                    throw e;
                           }
                  }).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
         }

        public Observable<Friends> getFriendList(String id) {
                 return Observable.fromCallable(() -> {
                          try {
                                   // Fetches the friend list for the given id; a non-2xx status
                                   // returns null, so the Observable errors instead of emitting.
                                   Response<Friends> response = endpointService.getFriends(id).execute();
                                   if (response.isSuccessful())
                                            return response.body();
                                   else
                                            return null;
                          } catch (Exception e) {
                                   throw e;
                          }
                 }).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
        }

        public Observable<UserProfile> uploadProfilePicture(UserProfile profile, String file, int position) {

                  // Each step subscribes on IO and observes on main, so every hop returns to the
                  // main thread before the next call starts on IO. Example: presigned URL
                  // "x/y.jpg?sig=1" is uploaded to and yields "x/y.jpg", which replaces or appends
                  // the photo at position before the profile is saved.
                  return getPresignedUrls()
                      .flatMap(url -> uploadToAws(url, file))
                      .map(url -> setProfile(profile, url, position))
                      .flatMap(updateProfile -> updateProfile(updateProfile));
        }

        private UserProfile setProfile(UserProfile profile, String url, int position) {
                 // A null profile is replaced by one with an empty photo list, so with no photos
                 // any non-negative position appends.
                 if(profile == null) {
                          profile = new UserProfile();
                          profile.setPhotos(new ArrayList<>());
                 }

                 // replace the photo at the position, or append a new one past the end
                 if(position < profile.getPhotos().size()) {
                          // With three photos, position 1 replaces the url of the second photo;
                          // the text is cut at the first '?', so "a/b.jpg?sig=1" becomes
                          // "a/b.jpg", and a null url clears that photo's url.
                          profile.getPhotos().get(position).url = url == null ? null : url.split("\\?")[0];
                 } else if(url != null) {
                          // Appending needs a non-null url and ignores position, so position 7
                          // with two photos adds the new photo as the third entry.
                          profile.getPhotos().add(new Avatar(url));
                 }

                 return profile;
        }

        private Observable<String> getPresignedUrls() {
                 return Observable.fromCallable(() -> {
                          // The server returns an array of URLs and only the first is used; a null
                          // body or non-2xx status makes this step return null and error.
                          Response<String[]> response = endpointService.getPresignedUrls().execute();
                          if (response.isSuccessful())
                                   return response.body() != null ? response.body()[0] : null;
                          else
                                   return null;
                 }).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
        }

        private Observable<String> uploadToAws(String presignedUrl, String photoPath) {
                 return Observable.fromCallable(() -> {
                          File file = new File(photoPath);
                          // A fresh client and Retrofit are built on every upload rather than
                          // reusing RetrofitHelper's instance, so this PUT does not go through
                          // that shared configuration.
                          OkHttpClient client = new OkHttpClient().newBuilder().build();
                          RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                          // A failed PUT returns null, which RxJava reports as an error.
                          Response<ResponseBody> upload = new Retrofit.Builder()
                              .baseUrl("https://google.com")
                              .client(client)
                              .build()
                              .create(AWSUpload.class)
                              .uploadToAWS(presignedUrl, requestFile).execute();
                          if (!upload.isSuccessful())
                                   return null;

                          // the stored url is the presigned one without its query string
                          return presignedUrl.split("\\?")[0];
                 }).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
        }

        public Observable<UserProfile> updateProfile(UserProfile userProfile) {
                 return Observable.fromCallable(() -> {
                          // Sends the full profile, including the photo list edited by setProfile;
                          // the profile the server returns is what uploadProfilePicture emits.
                          Response<UserProfile> response = endpointService.setUserProfile(userProfile).execute();
                          if(response.isSuccessful())
                                   return response.body();
                          else
                                   return null;
                 }).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());

        }

        @Override
        public Observable<AskToMatchResponse> requestMatch(String matcherId, String matcheeId) {
                 return Observable.fromCallable(() -> {
                         try {
                                 // The response body is ignored; any 2xx becomes an
                                 // AskToMatchResponse holding true.
                                 Response<?> response = endpointService.requestMatch(matcherId, new Matchee(matcheeId)).execute();
                                 if(response.isSuccessful())
                                         return new AskToMatchResponse(true);
                                 else
                                         return null;

                         } catch (Exception e) { throw e; }
                 }).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public Observable<UserProfile> saveProfile(UserProfile details) {
                 return Observable.fromCallable(() -> {
                          try {
                                   // A null summary or quote is sent as an empty text/plain part,
                                   // so the endpoint always receives both fields.
                                   RequestBody summary = RequestBody.create(MediaType.parse("text/plain"), Objects.toString(details.getSummary(), ""));
                                   RequestBody quote = RequestBody.create(MediaType.parse("text/plain"), Objects.toString(details.getQuote(), ""));
                                   Response<UserProfile> response = endpointService.setProfile(summary, quote).execute();
                                   if(response.isSuccessful())
                                            return response.body();
                                   else
                                            return null;

                          } catch (Exception e) { throw e; }
                 }).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
        }


}
