/*
 * Exposes chat operations as RxJava Observables: listing chats, fetching one chat or its messages,
 * sending a message, reporting a chat and deleting one. Every method passes its arguments
 * unchanged to a ChatRemoteDataSource built once in the constructor and returns that source's
 * Observable as it is. Nothing here adds caching, mapping or error handling, so subscribers see
 * exactly what the remote source emits.
 */
package com.ixvelio.gurool.service.repository;

import android.app.Application;

import com.ixvelio.gurool.service.model.Chat;
import com.ixvelio.gurool.service.model.ServerRequest.ChatReportRequest;
import com.ixvelio.gurool.service.model.ServerResponse.ChatDeleteResponse;
import com.ixvelio.gurool.service.model.ServerResponse.ChatReportResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetChatMessagesResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetChatsResponse;
import com.ixvelio.gurool.service.model.ServerResponse.SendChatMessageResponse;
import com.ixvelio.gurool.service.repository.datasource.ChatDataSource;
import com.ixvelio.gurool.service.repository.datasource.remote.ChatRemoteDataSource;

import io.reactivex.Observable;

public class ChatRepository implements ChatDataSource{

    /**
     * This is the only data source. It is created per repository, so two ChatRepository objects
     * hold separate remote sources.
     */
    private final ChatRemoteDataSource chatRemoteDataSource;

    /**
     * The Application's only use here is to build the remote source.
     */
    public ChatRepository(Application application) {
        this.chatRemoteDataSource = new ChatRemoteDataSource(application);
    }


    @Override
    public Observable<GetChatsResponse> getChats() {
       return chatRemoteDataSource.getChats();
    }

    @Override
    public Observable<Chat> getChat(String chatId) {
        return chatRemoteDataSource.getChat(chatId);
    }

    @Override
    public Observable<GetChatMessagesResponse> getChatMessages(String chatId) {
        return chatRemoteDataSource.getChatMessages(chatId);
    }

    @Override
    public Observable<SendChatMessageResponse> sendChatMessage(String chatId, String message) {
        return chatRemoteDataSource.sendChatMessage(chatId, message);
    }

    /**
     * Both the chat id and the report body are forwarded, so the request need not carry the id
     * itself.
     */
    @Override
    public  Observable<ChatReportResponse> reportChat(String chatId, ChatReportRequest request){
        return chatRemoteDataSource.reportChat(chatId, request);
    }

    @Override
    public Observable<ChatDeleteResponse> deleteChat(String chatId) {
        return chatRemoteDataSource.deleteChat(chatId);
    }
}
