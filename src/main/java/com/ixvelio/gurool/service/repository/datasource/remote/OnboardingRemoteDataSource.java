/*
 * Handles the sign-up and SMS verification calls and the onboarding photo upload against the
 * remote API, publishing each result through a LiveData that the method returns before the request
 * finishes. Requests are enqueued with Retrofit callbacks; when a response carries the user, the
 * user row is written to the local Room database on a single-thread executor, so database work
 * stays off the callback thread and writes run in submission order. Failures are reported by
 * publishing null or, for verification and confirmation, a response built from the parsed error
 * body.
 */
package com.ixvelio.gurool.service.repository.datasource.remote;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.service.model.ServerRequest.ConfirmSignupRequest;
import com.ixvelio.gurool.service.model.ServerRequest.SignupRequest;
import com.ixvelio.gurool.service.model.ServerRequest.VerifySmsRequest;
import com.ixvelio.gurool.service.model.ServerResponse.ConfirmSignupResponse;
import com.ixvelio.gurool.service.model.ServerResponse.SignupResponse;
import com.ixvelio.gurool.service.model.ServerResponse.VerifySmsResponse;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.service.repository.datasource.OnboardingDataSource;
import com.ixvelio.gurool.service.repository.datasource.remote.endpoint.OnboardingEndpointService;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnboardingRemoteDataSource implements OnboardingDataSource {

         private final OnboardingEndpointService endpointService;
         /**
          * One background thread for AppDatabase writes, so inserts submitted from different
          * callbacks run one at a time in the order they were submitted.
          */
         private final ExecutorService service;

         /**
          * Kept for AppDatabase.getAppDatabase, which the executor tasks call after a request
          * completes.
          */
         private Context context;

         public OnboardingRemoteDataSource(Context context){
                  this.context = context;
                  endpointService =  RetrofitHelper.getInstance(context).provideRetrofit().create(OnboardingEndpointService.class);
                  service = Executors.newSingleThreadExecutor();
         }



         @Override
         public LiveData<SignupResponse> signup(SignupRequest request) {

                  final MutableLiveData<SignupResponse> data = new MutableLiveData<>();

                  endpointService.signup(request).enqueue(new Callback<SignupResponse>() {
                           @Override
                           public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {

                                    // A non-2xx status publishes null, as a failed call does.
                                    if (response.isSuccessful()) {
                                             // A 2xx with no body still publishes a non-null
                                             // SignupResponse built from an empty string, so
                                             // observers can treat any non-null value as success.
                                             SignupResponse body = response.body() != null ? response.body() : new SignupResponse("");
                                             data.setValue(body);
                                    } else {
                                             data.setValue(null);
                                    }

                           }

                           @Override
                           public void onFailure(Call<SignupResponse> call, Throwable t) {
                                    // Network failures and non-2xx statuses look the same to
                                    // observers: both publish null.
                                    data.setValue(null);
                           }
                  });

                  return data;
         }


        @Override
        public LiveData<VerifySmsResponse> verifySms(VerifySmsRequest request) {

                 final MutableLiveData<VerifySmsResponse> data = new MutableLiveData<>();

                 endpointService.verifySms(request).enqueue(new Callback<VerifySmsResponse>() {
                          @Override
                          public void onResponse(Call<VerifySmsResponse> call, Response<VerifySmsResponse> response) {

                                   // When the status is not 2xx and there is no error body,
                                   // neither branch runs and the LiveData receives no value for
                                   // this call.
                                   if(response.isSuccessful()){

                                            // Always built with true, since this branch is reached
                                            // only for a 2xx status.
                                            VerifySmsResponse res = new VerifySmsResponse(response.isSuccessful());

                                            // Only 200 and 204 set a state; any other 2xx code
                                            // posts res with its state left at the default.
                                            switch (response.code()) {
                                                     case 200: // Login
                                                              res.state = VerifySmsResponse.State.LOGIN;
                                                              // A 200 carries the existing user in the body; it is
                                                              // published at once and also saved locally on the
                                                              // executor, so observers may receive it before the
                                                              // insert finishes.
                                                              res.user = response.body().user;
                                                              service.submit(() -> AppDatabase
                                                                  .getAppDatabase(context)
                                                                  .userDao()
                                                                  .insert(response.body().user));
                                                              break;
                                                     // A 204 has no body, so this branch reads nothing
                                                     // from the response and only marks the flow as
                                                     // sign-up.
                                                     case 204: // Signup
                                                              res.state = VerifySmsResponse.State.SIGNUP;
                                                              break;
                                            }

                                            // postValue hands the value to the main thread, so
                                            // observers receive it on a later main-thread pass
                                            // rather than inside this callback.
                                            data.postValue(res);

                                   } else if (response.errorBody() != null){
                                            // The server's message is taken from the error body; a
                                            // null message becomes an empty string, so
                                            // errorResponse always gets non-null text.
                                            String errorMessage = RetrofitHelper.getResponseError(response.errorBody());
                                            data.postValue(VerifySmsResponse.errorResponse(Objects.toString(errorMessage, "")));
                                   }

                          }

                          @Override
                          public void onFailure(Call<VerifySmsResponse> call, Throwable t) {
                                   // A transport failure posts null, which observers must tell
                                   // apart from the errorResponse value posted for server-side
                                   // errors.
                                   data.postValue(null);
                          }
                 });

                 return data;
        }



         @Override
         public LiveData<ConfirmSignupResponse> confirmSignup(ConfirmSignupRequest request) {

                  final MutableLiveData<ConfirmSignupResponse> data = new MutableLiveData<>();

                  endpointService.confirmSignup(request).enqueue(new Callback<ConfirmSignupResponse>() {
                           @Override
                           public void onResponse(Call<ConfirmSignupResponse> call, Response<ConfirmSignupResponse> response) {

                                    // Requiring a non-null body guards both the insert and the
                                    // post; a 2xx with an empty body falls through to the
                                    // error-body check instead.
                                    if(response.isSuccessful() && null != response.body() ) {

                                             // The returned user is saved locally before the body
                                             // is posted, but the insert runs asynchronously and
                                             // may finish after observers receive the value.
                                             service.submit(() -> AppDatabase
                                                    .getAppDatabase(context)
                                                    .userDao()
                                                    .insert(response.body().user));

                                             data.postValue(response.body() );

                                    } else if (response.errorBody() != null){
                                             String errorMessage = RetrofitHelper.getResponseError(response.errorBody());
                                             data.postValue(ConfirmSignupResponse.errorResponse(Objects.toString(errorMessage, "")));
                                    }

                           }

                           @Override
                           public void onFailure(Call<ConfirmSignupResponse> call, Throwable t) {
                                    data.postValue(null);
                           }
                  });

                  return data;
         }



         @Override
         public LiveData<UserProfile> uploadPhoto(String photoPath) {

                  final MutableLiveData<UserProfile> data = new MutableLiveData<>();
                  // The path must point at a readable file; the request body reads it when the
                  // request is written, so the file has to stay on disk until then.
                  File file = new File(photoPath);
                  RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);


                  endpointService.uploadPhoto(requestFile).enqueue(new Callback<UserProfile>() {
                           @Override
                           public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                                    if (response.isSuccessful()) {
                                             if(file.exists()){
                                                      // The local photo is removed only after a successful
                                                      // upload; on a failed status or network failure it
                                                      // remains on disk.
                                                      file.delete();
                                             }
                                             // On the executor, the stored user is loaded, given
                                             // the avatar from the returned profile and written
                                             // back through insert; a missing profile, user or
                                             // avatar skips the write.
                                             service.submit(() -> {
                                                      UserProfile profile = response.body();
                                                      if(profile!=null) {
                                                               User user = AppDatabase
                                                                       .getAppDatabase(context)
                                                                       .userDao()
                                                                       .getUser();
                                                               if(user!=null && profile.getAvatar()!=null) {
                                                                        user.setAvatar(profile.getAvatar());
                                                                        AppDatabase
                                                                            .getAppDatabase(context)
                                                                            .userDao()
                                                                            .insert(user);
                                                               }
                                                      }
                                             });

                                             // The profile is published at once, without waiting
                                             // for the local avatar update to finish.
                                             data.setValue(response.body());
                                    } else {
                                             data.setValue(null);
                                    }

                           }

                           @Override
                           public void onFailure(Call<UserProfile> call, Throwable t) {
                                    data.setValue(null);
                           }
                  });
                  return data;
         }
}
