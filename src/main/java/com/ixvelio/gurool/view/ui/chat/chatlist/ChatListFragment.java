/*
 * Shows the signed-in user's chat list and avatar. It reloads the chats on every start and
 * whenever a new-chat or new-message event arrives on the main thread. Each reload replaces all
 * adapter items with the server list, sorted by Chat's natural order. List items report taps back
 * through onItemClick, which opens either the matchee's profile or the chat. Long presses come
 * back through onChatLongPress, which offers delete or unmatch. viewModel is set in
 * onActivityCreated, and onStart and every handler depend on it already being set. Subscriptions
 * are registered through addDisposable from the base fragment.
 */
package com.ixvelio.gurool.view.ui.chat.chatlist;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixvelio.gurool.HitchApp;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Avatar;
import com.ixvelio.gurool.service.model.BusEvent.NewChatEvent;
import com.ixvelio.gurool.service.model.BusEvent.NewChatMessageEvent;
import com.ixvelio.gurool.service.model.Chat;
import com.ixvelio.gurool.service.model.ServerResponse.ChatDeleteResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetChatsResponse;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.util.DateUtils;
import com.ixvelio.gurool.util.SystemUtils;
import com.ixvelio.gurool.view.ui.MainActivity;
import com.ixvelio.gurool.view.ui.UpdateInfoDialog;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.chat.UserUnmatchedInfoDialog;
import com.ixvelio.gurool.view.ui.chat.chatinside.ChatInsideFragment;
import com.ixvelio.gurool.view.ui.chat.chatlist.vm.ChatViewModel;
import com.ixvelio.gurool.view.ui.match.CardFragment;
import com.ixvelio.gurool.view.ui.profile.MyProfileFragment;
import com.ixvelio.gurool.view.ui.profile.OnMyProfileEvent;
import com.ixvelio.gurool.view.ui.profile.OthersProfileFragment;
import com.ixvelio.gurool.view.ui.recycler.OnItemClickListener;
import com.ixvelio.gurool.view.ui.recycler.adapter.GenericRecyclerAdapter;
import com.ixvelio.gurool.view.ui.recycler.item.ChatConversationItem;
import com.ixvelio.gurool.view.ui.recycler.item.EmptyChatListItem;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ChatListFragment extends BaseFragment implements OnMyProfileEvent, OnItemClickListener<Chat>,
        OthersProfileFragment.OnOthersProfileEvent, ChatConversationItem.OnChatLongPressCallback {

  @BindView(R.id.rv_chats) RecyclerView rvChats;
  @BindView(R.id.iv_avatar) ImageView imgMyAvatar;

  /**
   * Holds the chat the popup menu was opened for, so the menu listener acts on that chat.
   */
  private Chat selectedChat;

  ChatViewModel viewModel;
  private GenericRecyclerAdapter adapter;

  public static ChatListFragment newInstance() {
    return new ChatListFragment();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initViewModel();
  }

  private void initViewModel() {
    // Scoped to the activity, so the same ChatViewModel is shared with other fragments of that
    // activity and survives this fragment being replaced.
    viewModel = ViewModelProviders.of(getActivity()).get(ChatViewModel.class);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container, Bundle savedInstanceState) {
    // rvChats is used right after this call, so the base class must already have inflated
    // getLayout() and bound the views here.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // A fresh, empty adapter is made for each view. It is filled when onStart reads the chats.
    adapter = new GenericRecyclerAdapter<>();
    rvChats.setLayoutManager(new LinearLayoutManager(getContext()));
    rvChats.setAdapter(adapter);
    registerForContextMenu(rvChats);
    return view;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override public void onStart() {
    super.onStart();
    // With this fragment as owner, the observer stops when the fragment is destroyed, and each
    // start asks for the user again.
    viewModel.getUser().observe(this, this::updateUserAvatar);
    ((MainActivity)getActivity()).showNavigation(true);
    readChats();
    HitchApp.updateAppBadge();

    // The update dialog is shown on every start for as long as the installed version is below the
    // mandatory one.
    if (!SystemUtils.isMoreThanMandatoryVersion(getContext())) {
      UpdateInfoDialog.newInstance()
        .show(getChildFragmentManager(), UpdateInfoDialog.class.getSimpleName());
    }
  }

  private void updateUserAvatar(User user) {
    if (user != null) {
      // Disk and memory caching are both skipped, so every load fetches the avatar again and a
      // changed picture shows up.
      Glide.with(this)
        .load(Avatar.getValue(user))
        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true))
        .apply(RequestOptions.circleCropTransform())
        .into(imgMyAvatar);
    }
  }

  private void readChats() {
    addDisposable(viewModel.getChats()
      .subscribe(this::onChatsRead, this::onChatsReadError));
  }

  private void onChatsRead(GetChatsResponse response) {
    // A null response or null data leaves the current list untouched.
    if (response == null || response.getData() == null) return;
    List<Chat> chats = response.getData();
    adapter.clearAll(true);
    if (chats.size() == 0) {
      // An empty server list shows a single placeholder row.
      adapter.addOrUpdate(new EmptyChatListItem());
    } else {
      adapter.removeAllItemsByType(EmptyChatListItem.class, true);
    }

    // Sorts the response's list in place, which requires Chat to be Comparable.
    Collections.sort(chats);

    for (Chat chat : chats) {
      // Each row gets this fragment both as its click listener and as its long-press callback.
      adapter.addOrUpdate(new ChatConversationItem(chat, this)
        .setLongPressCallback(this));
    }
  }

  private Chat getRandomBasedOn(Chat chat) {
    Chat newRandom = new Chat();
    newRandom.setUnreadCnt(chat.getUnreadCnt() + new Random().nextInt(5));
    newRandom.setUpdatedAt(DateUtils.getTimeString(DateUtils.getTime(chat.getUpdatedAt())
        - new Random().nextInt(10000) * 10000L));
    newRandom.setMatcher(chat.getMatcher());
    newRandom.setMatchee(chat.getMatchee());
    return newRandom;
  }

  private String randomNumber() {
    Random ran = new Random();
    return String.valueOf(ran.nextInt(100));
  }

  @Override protected int getLayout() {
    return R.layout.fragment_chat_list;
  }

  /**
   * Both event handlers re-read the full list rather than patching it. The two overloads differ
   * only by event type.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNewChat(NewChatEvent event) {
    readChats();
  }
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNewChat(NewChatMessageEvent event) {
    readChats();
  }

  @OnClick(R.id.iv_avatar)
  void showMyProfile() {
    // getUser gives a new LiveData on each call that gets the stored user once, so each click
    // pushes one profile fragment.
    viewModel.getUser().observe(this, this::showProfileFor);
  }

  private void showProfileFor(User user) {
    final MyProfileFragment fragment = MyProfileFragment.forUser(user.getId(), this);
    getFragmentManager().
      beginTransaction().replace(R.id.container, fragment)
      .addToBackStack(CardFragment.class.getSimpleName()).commit();
  }

  @OnClick(R.id.txt_title)
  void onTitleClick() {
  }

  @Override public void onMyProfilePictureChanged(UserProfile profile) {

  }

  @Override public void onMyProfileChanged(UserProfile profile) {
  }

  @Override public void onMyProfileClosed() {

  }

  /**
   * A tap on the avatar opens the matchee's profile with a shared-element transition, and nothing
   * happens when there is no matchee. A tap on any other view opens the chat.
   */
  @Override public void onItemClick(Chat entity, View view, int position) {
    if (view.getId() == R.id.img_avatar) {
      if (entity.getMatchee() != null) {
        final OthersProfileFragment fragment = OthersProfileFragment.forUser(entity.getMatchee().id,
            null, entity.getMatchee().getFullName(), true, this);

        getFragmentManager().beginTransaction()
            .addSharedElement(view, ViewCompat.getTransitionName(view))
            .replace(R.id.container, fragment)
            .addToBackStack(ChatListFragment.class.getSimpleName()).commit();
      }

    }

    else {
      // getUser gives a new LiveData on each call that gets the stored user once, so each tap opens
      // this chat once.
      viewModel.getUser().observe(this, new Observer<User>() {
        @Override
        public void onChanged(@Nullable User user) {
          showChat(entity, user);
        }
      });
    }
  }

  private void showChat(final Chat entity, final User user) {
    // The chat screen needs the current user's id as well as the chat id, which is why the tap
    // first goes through getUser.
    ChatInsideFragment fragment = ChatInsideFragment.newInstance(entity.getId(), user.id);
    getFragmentManager().beginTransaction()
        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_fade_out, R.anim.enter_fade_in, R.anim.exit_fade_out)
        .addToBackStack(ChatListFragment.class.getSimpleName())
        .replace(R.id.container, fragment).commit();
  }

  public void onChatsReadError(Throwable e) {
    onError(e);
  }

  @Override public void onOthersProfileClosed() {

  }

  @Override
  public void onChatLongPress(View view, Chat chat) {
    this.selectedChat = chat;
    PopupMenu menu = new PopupMenu(getActivity(), view);
    // Unmatched chats get a different options menu from active ones.
    if (selectedChat.isUnmatched()) {
      menu.inflate(R.menu.menu_conversation_unmatched_options);
    } else {
      menu.inflate(R.menu.menu_conversation_options);
    }
    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // Both ids are checked independently. Returning false reports the click as not consumed.
        if (item.getItemId() == R.id.delete) {
          deleteChat(selectedChat);
        }
        if (item.getItemId() == R.id.unmatch) {
          unmatchChat(selectedChat);
        }
        return false;
      }
    });

    menu.show();
  }

  private void deleteChat(Chat chat) {
    showYesNoDialog(
        getString(R.string.delete_chat),
        getString(R.string.do_you_want_to_delete),
        getString(R.string.yes),
        getString(R.string.no),
        (di, i) -> {
          // On success the list is re-read, so the deleted chat disappears. A failure shows the
          // generic error toast.
          addDisposable(viewModel.deleteChat(chat.getId())
              .subscribe(this::onChatDeleteResponse, this::onError));
          di.dismiss();
        },
        (di, i) -> di.dismiss());
  }

  private void onChatDeleteResponse(ChatDeleteResponse response) {
    readChats();
  }

  /**
   * The list is re-read whether or not the unmatch succeeded. On success, the info dialog's
   * callback reads it once more.
   */
  private void onUnmatched(Chat chat, ChatDeleteResponse response) {
    readChats();
    if (response.success) {
      UserUnmatchedInfoDialog.newInstance(chat.getMatchee().getFullName(), this::readChats)
          .show(getChildFragmentManager(), UserUnmatchedInfoDialog.class.getSimpleName());
    } else {
      // A server-reported failure has no Throwable, so null is passed and the user still sees the
      // generic toast.
      onError(null);
    }
  }

  private void onError(Throwable e) {
    Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    Timber.e(e);
  }

  /**
   * Unmatching uses the same deleteChat call as deleting. Only the follow-up in onUnmatched
   * differs.
   */
  private void unmatchChat(Chat chat) {
    showYesNoDialog(
        getString(R.string.unmatch_user),
        getString(R.string.do_you_want_to_unmatch),
        getString(R.string.yes),
        getString(R.string.no),
        (di, i) -> {
          addDisposable(viewModel.deleteChat(chat.getId())
              .subscribe(response -> onUnmatched(chat, response), this::onError));
          di.dismiss();
        },
        (di, i) -> di.dismiss());
  }
}
