/*
 * Wraps the match REST endpoints for the match repository. Most methods run a blocking Retrofit
 * call inside Observable.fromCallable on the IO scheduler and deliver on the main thread, turning
 * the HTTP result into a small response object; getMatches instead enqueues its call and publishes
 * into a LiveData. Contact matching and suggestion treat a 403 status as success, ask and request
 * return the server's registered-user flag, and the remaining actions reduce to the 2xx flag.
 * Several methods return null on a non-2xx status, which RxJava surfaces as an error rather than
 * an emission.
 */
package com.ixvelio.gurool.service.repository.datasource.remote;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.ixvelio.gurool.service.model.ServerRequest.AskToMatchRequest;
import com.ixvelio.gurool.service.model.ServerRequest.MatchContactsRequest;
import com.ixvelio.gurool.service.model.ServerRequest.RequestToMatchRequest;
import com.ixvelio.gurool.service.model.ServerRequest.SuggestMatchRequest;
import com.ixvelio.gurool.service.model.ServerResponse.ApproveMatchResponse;
import com.ixvelio.gurool.service.model.ServerResponse.AskToMatchResponse;
import com.ixvelio.gurool.service.model.ServerResponse.DismissMatchResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetMatchesResponse;
import com.ixvelio.gurool.service.model.ServerResponse.MatchContactsResponse;
import com.ixvelio.gurool.service.model.ServerResponse.RejectMatchResponse;
import com.ixvelio.gurool.service.repository.datasource.MatchDataSource;
import com.ixvelio.gurool.service.repository.datasource.remote.endpoint.MatchEndpointService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import timber.log.Timber;

public class MatchRemoteDataSource implements MatchDataSource {

         /**
          * Retrofit proxy for the match endpoints, created once per instance and used by every
          * method.
          */
         private final MatchEndpointService endpointService;

         public MatchRemoteDataSource(Context context){
                  Retrofit retrofit =  RetrofitHelper.getInstance(context).provideRetrofit();
                  endpointService = retrofit.create(MatchEndpointService.class);
         }

         @Override
         public Observable<MatchContactsResponse> matchContacts(MatchContactsRequest matchContactsRequest) {

                  // The anonymous Callable here and the lambdas further down behave the same; each
                  // runs on the IO thread chosen by subscribeOn.
                  return Observable.fromCallable(new Callable<MatchContactsResponse>() {
                           @Override
                           public MatchContactsResponse call() throws Exception {
                                    // The status code is checked even when the call is not
                                    // successful, so 201 yields true, 403 yields true and 404
                                    // yields false.
                                    final Response<MatchContactsResponse> response =
                                            endpointService.matchContacts(matchContactsRequest).execute();
                                    // a 403 also counts as success
                                    return new MatchContactsResponse(response.isSuccessful() || response.code() == 403);
                           }
                  }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

         }

         @Override
         public LiveData<GetMatchesResponse> getMatches() {

                  // The LiveData is returned empty right away and filled later by the callback,
                  // with exactly one value per call: the body or null.
                  final MutableLiveData<GetMatchesResponse> data = new MutableLiveData<>();

                  // enqueue runs the request on Retrofit's own thread; on Android the callbacks
                  // return on the main thread, which is why setValue rather than postValue works
                  // here.
                  endpointService.getMatches().enqueue(new Callback<GetMatchesResponse>() {
                           @Override
                           public void onResponse(Call<GetMatchesResponse> call, Response<GetMatchesResponse> response) {

                                    // A 2xx with an empty body also publishes null, so a null
                                    // value does not tell failure apart from no content.
                                    if(response.isSuccessful())
                                             data.setValue(response.body());
                                    else
                                             data.setValue(null);
                           }

                           @Override
                           public void onFailure(Call<GetMatchesResponse> call, Throwable t) {
                                    // Only transport failures are logged; a non-2xx status
                                    // publishes null silently.
                                    Timber.e(t);
                                    data.setValue(null);
                           }
                  });

                  return data;
         }

         @Override
         public Observable<ApproveMatchResponse> approveMatch(String matchId) {
                  return Observable.fromCallable(new Callable<ApproveMatchResponse>() {
                           @Override
                           public ApproveMatchResponse call() throws Exception {
                                    final Response<ApproveMatchResponse> response =
                                            endpointService.approveMatch(matchId).execute();
                                    // The body is ignored; the emitted response is true only for a
                                    // 2xx status.
                                    return new ApproveMatchResponse(response.isSuccessful());
                           }
                  }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
         }

         @Override
         public Observable<RejectMatchResponse> rejectMatch(String matchId) {
                  return Observable.fromCallable(new Callable<RejectMatchResponse>() {
                           @Override
                           public RejectMatchResponse call() throws Exception {
                                    final Response<RejectMatchResponse> response =
                                            endpointService.rejectMatch(matchId).execute();
                                    return new RejectMatchResponse(response.isSuccessful());
                           }
                  }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
         }

         @Override
         public Observable<AskToMatchResponse> askToMatch(AskToMatchRequest request) {

                  return Observable.fromCallable(() -> {
                           Response<AskToMatchResponse> response = endpointService
                                   .askToMatch(request)
                                   .execute();

                           // On success the server body supplies isRegisteredUser, copied into a
                           // fresh response; a non-2xx returns null and the Observable errors.
                           if(response.isSuccessful())
                                    return new AskToMatchResponse(response.body().isRegisteredUser());
                           else
                                    return null;
                  }).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread());
         }

         @Override
         public Observable<AskToMatchResponse> requestToMatch(RequestToMatchRequest request) {
                  // Same flow as askToMatch against the request endpoint, returning the same
                  // response type and the same registered-user flag.
                  return Observable.fromCallable(() -> {
                           Response<AskToMatchResponse> response = endpointService
                                   .requestToMatch(request)
                                   .execute();

                           if (response.isSuccessful())
                                    return new AskToMatchResponse(response.body().isRegisteredUser());
                           else
                                    return null;
                  }).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
         }

         @Override
         public Observable<DismissMatchResponse> dismissRequestedMatch(String matchId) {

                  return Observable.fromCallable(() -> {
                           Response<DismissMatchResponse> response = endpointService
                                   .dismissMatch(matchId)
                                   .execute();

                           // The success branch always passes true, so the emitted
                           // DismissMatchResponse never carries false; failure shows up only as an
                           // error from the null return.
                           if (response.isSuccessful())
                                    return new DismissMatchResponse(response.isSuccessful());
                           else
                                    return null;
                  }).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());

         }

         @Override
         public Observable<MatchContactsResponse> suggestRequestedMatch(String matchId, SuggestMatchRequest suggestMatchRequest) {
                  // Applies the same 403 rule as matchContacts to the suggestion endpoint for one
                  // match id, so 403 gives true and 500 gives false.
                  return Observable.fromCallable(new Callable<MatchContactsResponse>() {
                           @Override
                           public MatchContactsResponse call() throws Exception {
                                    final Response<MatchContactsResponse> response =
                                            endpointService.suggestMatchContacts(matchId, suggestMatchRequest).execute();
                                    // a 403 also counts as success
                                    return new MatchContactsResponse(response.isSuccessful() || response.code() == 403);
                           }
                  }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
         }

}
