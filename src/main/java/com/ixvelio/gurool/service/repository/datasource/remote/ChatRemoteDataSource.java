/*
 * Wraps the chat REST endpoints in RxJava Observables for the chat repository layer. Each public
 * method runs a blocking Retrofit execute() inside Observable.fromCallable, subscribed on the IO
 * scheduler and observed on the Android main thread, so network work stays off the UI thread while
 * results arrive where views can use them. Read calls hand back the parsed body, while send,
 * report and delete reduce the HTTP outcome to a response object holding only the success flag.
 * The endpoint proxy is built once in the constructor and shared by every call.
 */
package com.ixvelio.gurool.service.repository.datasource.remote;

import android.content.Context;

import com.ixvelio.gurool.service.model.Avatar;
import com.ixvelio.gurool.service.model.Chat;
import com.ixvelio.gurool.service.model.ChatMessage;
import com.ixvelio.gurool.service.model.ServerRequest.ChatReportRequest;
import com.ixvelio.gurool.service.model.ServerRequest.SendChatMessageRequest;
import com.ixvelio.gurool.service.model.ServerResponse.ChatDeleteResponse;
import com.ixvelio.gurool.service.model.ServerResponse.ChatReportResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetChatMessagesResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetChatsResponse;
import com.ixvelio.gurool.service.model.ServerResponse.SendChatMessageResponse;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.service.repository.datasource.ChatDataSource;
import com.ixvelio.gurool.service.repository.datasource.remote.endpoint.ChatEndpointService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ChatRemoteDataSource implements ChatDataSource {

         /**
          * Retrofit proxy for the chat endpoints; every method in this class issues its request
          * through it.
          */
         private final ChatEndpointService endpointService;

         public ChatRemoteDataSource(Context context){
                  // The Retrofit instance comes from RetrofitHelper, as in the other remote data
                  // sources in this package.
                  Retrofit retrofit =  RetrofitHelper.getInstance(context).provideRetrofit();
                  endpointService = retrofit.create(ChatEndpointService.class);
         }


         @Override
         public Observable<GetChatsResponse> getChats() {

                  // fromCallable defers the request until subscription, and an IOException from
                  // execute() goes to onError instead of being thrown to the caller.
                  return Observable.fromCallable(() -> {

                           Response<GetChatsResponse> response = endpointService
                               .getChats()
                               .execute();

                           // For a non-2xx status Retrofit leaves body() null, and RxJava 2
                           // reports a null from fromCallable as a NullPointerException error
                           // rather than emitting it.
                           return response.body();
                  }).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread());

         }


         @Override
         public Observable<Chat> getChat(String chatId) {

                  return Observable.fromCallable(() -> {

                           // No single-chat endpoint is used: the full chat list is fetched and
                           // searched on the client, so the work grows with the number of chats.
                           Response<GetChatsResponse> response = endpointService.getChats().execute();

                           Chat foundChat = null;

                           // A null body skips the search and leaves foundChat null.
                           if(null != response.body())
                                    for(Chat chat : response.body().getData())
                                             if(chat.getId().equals(chatId)){
                                                      foundChat = chat;
                                                      // Stops at the first chat whose id equals chatId, so
                                                      // later chats with the same id are never returned.
                                                      break;
                                             }

                           // When nothing matches, null is returned and the Observable ends in an
                           // error instead of emitting, so subscribers see a missing chat through
                           // onError.
                           return foundChat;

                  })
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());

         }


         @Override
         public Observable<GetChatMessagesResponse> getChatMessages(String chatId) {

                  return Observable.fromCallable(() -> {

                           Response<GetChatMessagesResponse> response = endpointService
                                   .getChatMessages(chatId)
                                   .execute();

                           return response.body();
                  }).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
         }


         @Override
         public Observable<SendChatMessageResponse> sendChatMessage(String chatId, String message) {

                  return Observable.fromCallable(() -> {

                           Response<SendChatMessageResponse> response = endpointService
                                   .sendChatMessage(
                                            chatId,
                                            new SendChatMessageRequest(message))
                                   .execute();

                           // The response body is discarded; subscribers only learn whether the
                           // status was 2xx, and a network failure arrives as an error rather than
                           // as false.
                           return new SendChatMessageResponse(response.isSuccessful());
                  }).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
         }


         @Override
         public Observable<ChatReportResponse> reportChat(String chatId, ChatReportRequest request) {

                  return Observable.fromCallable(() -> {

                           Response<ChatReportResponse> response = endpointService
                                   .report(chatId, request)
                                   .execute();

                           // Same pattern as sendChatMessage: only isSuccessful() is kept from the
                           // report call.
                           return new ChatReportResponse(response.isSuccessful());
                  }).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
         }


         @Override
         public Observable<ChatDeleteResponse> deleteChat(String chatId) {

                  return Observable.fromCallable(() -> {

                           Response<ChatDeleteResponse> response = endpointService
                                   .deleteChat(chatId)
                                   .execute();

                           // Only the 2xx flag of the delete call is kept, so a 404 for an unknown
                           // chat emits a response holding false.
                           return new ChatDeleteResponse(response.isSuccessful());
                  }).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread());
         }





         /**
          * Builds an in-memory GetChatsResponse of twelve chats that share the same id, message,
          * names and an unread count of 12, each user with an empty Avatar; it makes no network
          * call.
          */
         private GetChatsResponse getFakeChatResponse(){

                  List<Chat> chats = new ArrayList<>();

                  for(int i = 0; i < 12; i++){
                           Chat chat = new Chat();
                           chat.setId("123");
                           chat.setUpdatedAt("1hrs");

                           ChatMessage lastMessage = new ChatMessage();
                           lastMessage.setChatId("123");
                           lastMessage.setMessage("Yo dis bou to forUser lit up    ");
                           chat.setLastMessage(lastMessage);

                           User matchee = new User();
                           matchee.firstName = "Jordan";
                           matchee.lastName = "Doe";
                           matchee.avatar = new Avatar();

                           User matcher = new User();
                           matcher.firstName = "Casey";
                           matcher.lastName = "Roe";
                           matcher.avatar = new Avatar();

                           chat.setMatchee(matchee);
                           chat.setMatcher(matcher);
                           chat.setUnreadCnt(12);
                           chats.add(chat);
                  }

                  GetChatsResponse response = new GetChatsResponse();
                  response.setData(chats);

                  return response;
         }

}
