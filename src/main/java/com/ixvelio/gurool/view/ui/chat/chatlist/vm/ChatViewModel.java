/*
 * Lets the chat list screen read the stored user and load or delete chats without touching the
 * repositories itself. Each method forwards to one repository and returns its LiveData or
 * Observable unchanged.
 */
package com.ixvelio.gurool.view.ui.chat.chatlist.vm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.ixvelio.gurool.service.model.ServerResponse.ChatDeleteResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetChatsResponse;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.service.repository.ChatRepository;
import com.ixvelio.gurool.service.repository.UserRepository;

import io.reactivex.Observable;

/**
 * Thin facade over the chat and user repositories for the chat list screen.
 */
public class ChatViewModel extends AndroidViewModel {

    private UserRepository userRepository;
    private ChatRepository chatRepository;

    public ChatViewModel(@NonNull Application application) {
        super(application);
        // Built from the Application rather than a screen, since the view model can outlive the
        // activity that asked for it; both repositories live as long as this view model.
        chatRepository = new ChatRepository(application);
        userRepository = new UserRepository(application);
    }

    public LiveData<User> getUser() {
        return userRepository.getUser();
    }

    public Observable<GetChatsResponse> getChats() {
        return chatRepository.getChats();
    }

    public Observable<ChatDeleteResponse> deleteChat(String chatId) {
        return chatRepository.deleteChat(chatId);
    }

}
