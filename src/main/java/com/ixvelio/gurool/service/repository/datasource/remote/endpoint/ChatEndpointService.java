/*
 * Declares the chat and notification-counter HTTP calls that Retrofit turns into a proxy. Each
 * method returns an unexecuted Call, so nothing is sent until the caller runs execute() or
 * enqueue(). Paths are relative to the base URL of the Retrofit instance that creates the proxy,
 * and {chatId} is filled from the annotated argument.
 */
package com.ixvelio.gurool.service.repository.datasource.remote.endpoint;

import com.ixvelio.gurool.service.model.Chat;
import com.ixvelio.gurool.service.model.ServerRequest.ChatReportRequest;
import com.ixvelio.gurool.service.model.ServerRequest.SendChatMessageRequest;
import com.ixvelio.gurool.service.model.ServerResponse.ChatDeleteResponse;
import com.ixvelio.gurool.service.model.ServerResponse.ChatReportResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetChatMessagesResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetChatsResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetCountersResponse;
import com.ixvelio.gurool.service.model.ServerResponse.SendChatMessageResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Retrofit 2 REST client interface that defines all APIs to be performed with the chat service
 */

public interface ChatEndpointService {

    @DELETE("chats/{chatId}")
    Call<ChatDeleteResponse> deleteChat(@Path("chatId") String chatId);

    @GET("notifications/counters")
    Call<GetCountersResponse> getCounters();

    @GET("chats")
    Call<GetChatsResponse> getChats();

    /**
     * Sending a message and filing a report are both PUTs to sub-resources of one chat. The
     * request object is serialized as the body by the Retrofit converter.
     */
    @PUT("chats/{chatId}/messages")
    Call<SendChatMessageResponse> sendChatMessage(@Path("chatId") String chatId,
                                                  @Body SendChatMessageRequest request);

    @GET("chats/{chatId}")
    Call<Chat> getChat(@Path("chatId") String chatID);

    @GET("chats/{chatId}/messages")
    Call<GetChatMessagesResponse> getChatMessages(@Path("chatId") String chatId);

    @PUT("chats/{chatId}/reports")
    Call<ChatReportResponse> report(@Path("chatId") String chatId, @Body ChatReportRequest request);
}
