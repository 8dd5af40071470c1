/*
 * Declares the chat operations a data source must offer: listing chats, loading one chat or its
 * messages, reporting, deleting and sending a message. Every method returns an RxJava Observable,
 * so callers subscribe to receive the result instead of getting it as a return value.
 */
package com.ixvelio.gurool.service.repository.datasource;

import com.ixvelio.gurool.service.model.Chat;
import com.ixvelio.gurool.service.model.ServerRequest.ChatReportRequest;
import com.ixvelio.gurool.service.model.ServerResponse.ChatDeleteResponse;
import com.ixvelio.gurool.service.model.ServerResponse.ChatReportResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetChatMessagesResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetChatsResponse;
import com.ixvelio.gurool.service.model.ServerResponse.SendChatMessageResponse;

import io.reactivex.Observable;

public interface ChatDataSource {
    Observable<GetChatsResponse> getChats();

    /**
     * Messages, like the chat itself, its report and its deletion, are keyed by chat id.
     */
    Observable<GetChatMessagesResponse> getChatMessages(String chatId);

    Observable<Chat> getChat(String chatId);

    Observable<ChatReportResponse> reportChat(String chatId, ChatReportRequest chatReportRequest);

    Observable<ChatDeleteResponse> deleteChat(String chatId);

    /**
     * The message body is passed as a plain string alongside the chat id, not wrapped in a request
     * object.
     */
    Observable<SendChatMessageResponse> sendChatMessage(String chatId,String content);
}
