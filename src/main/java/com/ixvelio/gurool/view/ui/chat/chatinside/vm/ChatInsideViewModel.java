/*
 * A view model for the chat screen that forwards user and chat calls to a UserRepository and a
 * ChatRepository, both built from the application. Each method returns the repository's Observable
 * or LiveData unchanged, so subscribing, threading and disposal are left to the caller. The report
 * methods funnel through one private helper that wraps either a fixed reason code or the caller's
 * free text in a ChatReportRequest.
 */
package com.ixvelio.gurool.view.ui.chat.chatinside.vm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.ixvelio.gurool.service.model.Chat;
import com.ixvelio.gurool.service.model.ServerRequest.ChatReportRequest;
import com.ixvelio.gurool.service.model.ServerResponse.BlockUserResponse;
import com.ixvelio.gurool.service.model.ServerResponse.ChatDeleteResponse;
import com.ixvelio.gurool.service.model.ServerResponse.ChatReportResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetChatMessagesResponse;
import com.ixvelio.gurool.service.model.ServerResponse.SendChatMessageResponse;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.service.repository.ChatRepository;
import com.ixvelio.gurool.service.repository.UserRepository;

import io.reactivex.Observable;

public class ChatInsideViewModel extends AndroidViewModel {

    /**
     * Both repositories are created once in the constructor and live as long as the view model.
     */
    private UserRepository userRepository;
    private ChatRepository chatRepository;

    public ChatInsideViewModel(@NonNull Application application) {
        super(application);
        chatRepository = new ChatRepository(application);
        userRepository = new UserRepository(application);
    }

    public LiveData<User> getUser() {
        return userRepository.getUser();
    }

    public Observable<GetChatMessagesResponse> getChatMessages(String chatId) {
        return chatRepository.getChatMessages(chatId);
    }

    public Observable<Chat> getChat(String chatId) {
        return chatRepository.getChat(chatId);
    }

    public Observable<SendChatMessageResponse> sendChatMessage(String chatId, String text) {
        return chatRepository.sendChatMessage(chatId, text);
    }

    /**
     * Private, so callers must go through one of the reason-specific methods below.
     */
    private Observable<ChatReportResponse> reportChat(String chatId, ChatReportRequest request) {
        return chatRepository.reportChat(chatId, request);
    }

    public Observable<ChatReportResponse> reportChatInappropriateMessage(String chatId) {
        return reportChat(chatId, new ChatReportRequest("InappropriateMessage"));
    }

    public Observable<ChatReportResponse> reportChatInappropriatePhoto(String chatId) {
        return reportChat(chatId, new ChatReportRequest("InappropriatePhoto"));
    }

    public Observable<ChatReportResponse> reportChatSpam(String chatId) {
        return reportChat(chatId, new ChatReportRequest("Spam"));
    }

    /**
     * Passes the user's own text where the other report methods pass a fixed reason code such as
     * "Spam".
     */
    public Observable<ChatReportResponse> reportChatOtherReason(String chatId, String text) {
        return reportChat(chatId, new ChatReportRequest(text));
    }

    /**
     * Takes a user id rather than a chat id, and goes to the user repository.
     */
    public Observable<BlockUserResponse> blockUser(String userId) {
        return userRepository.blockUser(userId);
    }

    public Observable<ChatDeleteResponse> deleteChat(String chatId) {
        return chatRepository.deleteChat(chatId);
    }

}
