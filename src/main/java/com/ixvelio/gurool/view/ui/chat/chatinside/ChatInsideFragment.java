/*
 * Runs one chat screen. It reads the chat and its messages through an activity-scoped view model,
 * rebuilds a reversed message list with timestamp and avatar rows, and sends new messages. It
 * keeps an unsent draft in preferences, keyed by chat id. While the user types, a timer posts
 * typing events over the web socket. Event-bus subscribers reload the list on new messages, show a
 * typing row for two seconds after the other side types, and re-read the chat when it is deleted.
 * A popup menu offers flag, block, unmatch and delete, each ending in a dialog or leaving the
 * screen.
 */
package com.ixvelio.gurool.view.ui.chat.chatinside;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.GetContactsService;
import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.service.model.Avatar;
import com.ixvelio.gurool.service.model.BusEvent.ChatDeletedEvent;
import com.ixvelio.gurool.service.model.BusEvent.ChatMessageTypingEvent;
import com.ixvelio.gurool.service.model.BusEvent.NewChatMessageEvent;
import com.ixvelio.gurool.service.model.Chat;
import com.ixvelio.gurool.service.model.ChatMessage;
import com.ixvelio.gurool.service.model.ServerResponse.BlockUserResponse;
import com.ixvelio.gurool.service.model.ServerResponse.ChatDeleteResponse;
import com.ixvelio.gurool.service.model.ServerResponse.ChatReportResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetChatMessagesResponse;
import com.ixvelio.gurool.service.model.ServerResponse.SendChatMessageResponse;
import com.ixvelio.gurool.socket.WebSocketManager;
import com.ixvelio.gurool.util.DateUtils;
import com.ixvelio.gurool.util.PreferencesUtils;
import com.ixvelio.gurool.util.SystemUtils;
import com.ixvelio.gurool.util.ViewUtils;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.chat.FlagOtherReasonsFragment;
import com.ixvelio.gurool.view.ui.chat.UserBlockedInfoDialog;
import com.ixvelio.gurool.view.ui.chat.UserFlaggedInfoDialog;
import com.ixvelio.gurool.view.ui.chat.UserUnmatchedInfoDialog;
import com.ixvelio.gurool.view.ui.chat.chatinside.vm.ChatInsideViewModel;
import com.ixvelio.gurool.view.ui.recycler.OnItemClickListener;
import com.ixvelio.gurool.view.ui.recycler.adapter.GenericRecyclerAdapter;
import com.ixvelio.gurool.view.ui.recycler.item.ChatMessageMeAvatarItem;
import com.ixvelio.gurool.view.ui.recycler.item.ChatMessageOtherAvatarItem;
import com.ixvelio.gurool.view.ui.recycler.item.ChatMessageTimeStampItem;
import com.ixvelio.gurool.view.ui.recycler.item.ChatMessageTypingItem;
import com.ixvelio.gurool.view.ui.recycler.item.GenericRecyclerItem;
import com.transitionseverywhere.TransitionSet;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ChatInsideFragment extends BaseFragment implements
        TextWatcher, PopupMenu.OnMenuItemClickListener,
        FlagOtherReasonsFragment.FlagOtherReasonCallback, OnItemClickListener<ChatMessage> {
    /**
     * Bundle keys for the chat id and the current user's id; newInstance writes them and
     * onCreateView reads them back, so both must use the same constants.
     */
    private static final String CHAT = "CHAT";
    private static final String MY_USER_ID = "MY_USER_ID";

    @BindView(R.id.bottom)
    FrameLayout flBottom;

    @BindView(R.id.fl_top)
    FrameLayout flTopLayout;

    @BindView(R.id.txt_message)
    EditText txtMessage;

    @BindView(R.id.img_send)
    ImageView imgSend;

    @BindView(R.id.rv_messages)
    RecyclerView rvMessages;

    @BindView(R.id.root)
    RelativeLayout llRoot;

    @BindView(R.id.txt_matchee)
    TextView txtMatchee;

    @BindView(R.id.txt_matcher)
    TextView txtMatcher;

    @BindView(R.id.txt_matcher2)
    TextView txtMatcher2;

    @BindView(R.id.img_matcher)
    ImageView imgMatcher;

    @BindView(R.id.txt_disabled_msg)
    TextView txtDisabledMsg;

    @BindView(R.id.img_menu)
    ImageView imgMenu;

    LinearLayoutManager layoutManager;
    GenericRecyclerAdapter adapter;

    String chatId;
    String myUserId;

    ChatInsideViewModel viewModel;
    Chat chat;
    String prevText;

    Timer periodicTypingTimer = new Timer();
    Timer otherUserTypingTimer = new Timer();
    boolean isTyping = false;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; state
     * comes only from the arguments Bundle set in newInstance.
     */
    public ChatInsideFragment() {
    }

    /**
     * Use this factory rather than the constructor, because the Bundle arguments outlive fragment
     * recreation and plain fields do not.
     */
    public static ChatInsideFragment newInstance(String chatId, String myUserId) {
        ChatInsideFragment chatInsideFragment = new ChatInsideFragment();
        Bundle args = new Bundle();
        args.putString(CHAT, chatId);
        args.putString(MY_USER_ID, myUserId);
        chatInsideFragment.setArguments(args);
        return chatInsideFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        // The @BindView fields are used right after this call, so the base class must return a
        // view that is already inflated from getLayout and bound.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        chatId = getArguments().getString(CHAT);
        myUserId = getArguments().getString(MY_USER_ID);
        layoutManager = new LinearLayoutManager(getContext());
        // With reverse layout, adapter position 0 is drawn at the bottom, so scrollToPosition(0)
        // elsewhere brings the newest end of the list into view.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(false);
        rvMessages.setLayoutManager(layoutManager);
        adapter = new GenericRecyclerAdapter();
        rvMessages.setAdapter(adapter);
        // OverlapDecoration is given a negative 30dp offset.
        rvMessages.addItemDecoration(new OverlapDecoration(-SystemUtils.dpToPx(30)));
        // Returning false from onInterceptTouchEvent hides the keyboard on any touch but lets the
        // list keep scrolling and handling item clicks.
        rvMessages.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                                              @Override
                                              public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                                                  if (getActivity() != null) {
                                                      ViewUtils.hideKeyboard(getActivity().getWindow());
                                                  }
                                                  return false;
                                              }

                                              @Override
                                              public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                                              }

                                              @Override
                                              public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                                              }
                                          }
        );
        // The draft is restored before the text watcher is attached, so restoring it does not fire
        // afterTextChanged and sends no typing event.
        txtMessage.setText(PreferencesUtils.get().getValue("MSG" + chatId, ""));
        txtMessage.addTextChangedListener(this);
        txtMessage.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && getActivity() != null) {
                ViewUtils.hideKeyboard(getActivity().getWindow());
            }
        });
        // Send starts disabled for an empty draft; afterTextChanged keeps this in step afterwards.
        imgSend.setEnabled(txtMessage.getText().length() > 0);
        // Any non-empty value under the bare chat id, written as "DISMISS" by onDismissClick,
        // means the header panel was dismissed before, so it stays hidden and the secondary header
        // gets a 10dp bottom margin instead.
        if (!TextUtils.isEmpty(PreferencesUtils.get().getValue(chatId, ""))) {
            flTopLayout.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams)txtMatcher2.getLayoutParams()).bottomMargin = SystemUtils
                    .dpToPx(10);
        }
        return view;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_chat_inside;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to the activity, so other fragments of the same activity share
        // it; it is set here because onStart, which runs later, already uses it.
        viewModel = ViewModelProviders.of(getActivity()).get(ChatInsideViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both the messages and the chat are fetched on every start, so returning to the screen
        // shows fresh data.
        reloadMessages();
        addDisposable(viewModel.getChat(chatId).subscribe(this::onChatRead, this::onChatReadError));
    }

    /**
     * The chat may be null; then only the field is cleared and the header is left unchanged. The
     * chat field must be set before the menu works, and block and unmatch read the matchee from
     * it.
     */
    private void onChatRead(Chat chat) {
        this.chat = chat;
        if (chat != null) {
            if (chat.getMatchee() != null) {
                txtMatchee.setText(chat.getMatchee().getFullName());
            }
            if (chat.getMatcher() != null) {
                txtMatcher.setText(chat.getMatcher().getFullName());
                txtMatcher2.setText(String.format("MATCHED BY:%s", chat.getMatcher().getFullName()));
                Glide.with(this).load(Avatar.getValue(chat.getMatcher().avatar))
                        .apply(RequestOptions.circleCropTransform()).into(imgMatcher);
            }
            // An unmatched chat swaps the input and send button for the disabled-message text.
            // Nothing here makes them visible again.
            if (chat.isUnmatched()) {
                txtMessage.setVisibility(View.GONE);
                imgSend.setVisibility(View.GONE);
                txtDisabledMsg.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onChatReadError(Throwable throwable) {
        Timber.e(throwable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(NewChatMessageEvent event) {
        // Events for other chats are ignored; for this chat the whole list is rebuilt, not just
        // appended to.
        if (event.chatId.equals(chatId)) {
            reloadMessages();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherUserTyping(ChatMessageTypingEvent event) {
        // Each typing event cancels the pending removal and schedules a new one, so the row stays
        // while events keep coming. Events at 0 s and 1.5 s remove it at 3.5 s.
        if (event.chatId.equals(chatId)) {
            if (otherUserTypingTimer != null) {
                otherUserTypingTimer.cancel();
            }
            // Only one typing row is added, at the top of the adapter, which is the bottom of the
            // reversed list.
            if (adapter.getAllItemsByType(ChatMessageTypingItem.class).size() == 0) {
                adapter.addOrUpdateToTop(new ChatMessageTypingItem(chatId));
                rvMessages.scrollToPosition(0);
            }
            // A cancelled Timer cannot schedule again, so every event needs a new Timer.
            otherUserTypingTimer = new Timer();
            otherUserTypingTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the timer's own thread, so the adapter change is
                    // posted to the UI thread; if the fragment has no activity, the row is left as
                    // is.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.removeAllItemsByType(ChatMessageTypingItem.class, true);
                            }
                        });
                    }
                }
            }, 2000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatDeletedEvent(ChatDeletedEvent event) {
        if (!event.chatId.equals(chatId)) return;
        // Re-reading the chat lets onChatRead apply the unmatched state and hide the input while
        // the dialog explains it.
        addDisposable(viewModel.getChat(chatId).subscribe(this::onChatRead, this::onChatReadError));

        showMessageDialog("Chat Inactivated",
                "You are no longer able to send message to this user", "Ok",
                (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    private void reloadMessages() {
        addDisposable(viewModel.getChatMessages(chatId)
                .subscribe(this::onChatMessagesRead, this::onChatMessageReadError));
    }

    private void onChatMessagesRead(GetChatMessagesResponse response) {
        // The animator is turned off while the list is cleared and refilled, so the full rebuild
        // does not animate row by row; ChatItemAnimator is set again at the end.
        rvMessages.setItemAnimator(null);
        if (response == null || response.getData() == null) {
            return;
        }
        // A real reload replaces the typing row, so it is dropped first.
        adapter.removeAllItemsByType(ChatMessageTypingItem.class, true);
        List<ChatMessage> chatMessages = response.getData();
        // Messages are sorted by ChatMessage's own ordering; the neighbour checks below compare
        // each message with the one before it in that order.
        Collections.sort(chatMessages);
        adapter.clearAll(true);
        ChatMessage last = null;
        for (int i = 0; i < chatMessages.size(); i++) {
            ChatMessage message = chatMessages.get(i);
            // A message starts a new run if it is first, follows a timestamp break, or has a
            // different author than the previous one. For me, me, other, the flag passed as the
            // item's second argument is true, false, true.
            boolean hasDiffUser = i > 0 && !chatMessages.get(i - 1).getAuthor().id.equals(message.getAuthor().id);
            boolean showAvatar = i == 0;
            // A timestamp row with the previous message's time goes before this message's item
            // when DateUtils.diffMinutes exceeds 240. A gap of 241 adds one; a gap of 240 does
            // not.
            boolean showTimeStamp = i > 0 && (DateUtils.diffMinutes(message.getCreatedAt(), chatMessages.get(i - 1).getCreatedAt()) > 240);
            if (showTimeStamp) {
                adapter.addOrUpdate(new ChatMessageTimeStampItem(chatMessages.get(i - 1).getCreateDate().getTime()));
            }
            if (message.getAuthor().id.equals(myUserId)) {
                adapter.addOrUpdate(new ChatMessageMeAvatarItem(message, showTimeStamp || showAvatar || hasDiffUser, showAvatar,this));
            } else {
                adapter.addOrUpdate(new ChatMessageOtherAvatarItem(message, showTimeStamp || showAvatar || hasDiffUser, showAvatar,this));
            }
            last = message;
        }
        // One last timestamp row, for the final message in the sorted order, closes the list; an
        // empty list gets none.
        if (last != null) {
            adapter.addOrUpdate(new ChatMessageTimeStampItem(last.getCreateDate().getTime()));
        }
        rvMessages.setItemAnimator(new ChatItemAnimator());
    }

    private void onChatMessageReadError(Throwable throwable) {
        Timber.e(throwable);
    }

    @OnClick(R.id.img_send)
    public void onSendClick() {
        String message = txtMessage.getText().toString();
        // An empty box sends nothing. On failure the text stays in the box because only
        // onMessageSent clears it.
        if (message.length() > 0) {
            addDisposable(viewModel.sendChatMessage(chatId, message)
                    .subscribe(this::onMessageSent, this::onMessageSentError));
        }
    }

    private void onMessageSent(SendChatMessageResponse sendChatMessageResponse) {
        reloadMessages();
        rvMessages.scrollToPosition(0);
        // Clearing the text runs afterTextChanged, which disables send, stores an empty draft and
        // stops the typing timer.
        txtMessage.setText("");
    }

    private void onMessageSentError(Throwable throwable) {
        Timber.e(throwable);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Timber.d("Text Changed");
        // The draft is saved on every change, so leaving the screen keeps unsent text under the
        // "MSG" plus chat id key.
        imgSend.setEnabled(s.length() > 0);
        PreferencesUtils.get().setValue("MSG" + chatId, s.toString());
        if (s.length() > 0) {
            // Only one periodic timer runs per typing burst; later keystrokes just change the text
            // that the running timer reads.
            if (!isTyping) {
                periodicTypingTimer.cancel();
                periodicTypingTimer = new Timer();
                // Set before the first tick, which runs at once on the timer's thread and may
                // clear it.
                isTyping = true;
                // Every second, starting at once, a typing event is posted and the current text is
                // compared with the text from the previous tick. When it has not changed, the
                // timer stops. Typing "hi" and pausing sends events at 0 s and 1 s, then stops.
                periodicTypingTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        sendTypingEvent();
                        if (prevText != null) {
                            if (s.toString().equals(prevText)) {
                                periodicTypingTimer.cancel();
                                isTyping = false;
                            }
                        }
                        // prevText is kept across bursts, so the first tick of a new burst
                        // compares against the text last seen by the old timer.
                        prevText = s.toString();
                    }
                }, 0, 1000);
            }
        } else {
            // An empty box ends typing at once and stops the timer without sending a further
            // event.
            isTyping = false;
            if (periodicTypingTimer != null) {
                periodicTypingTimer.cancel();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The typing timer stops with the view; the next keystroke starts a new one.
        periodicTypingTimer.cancel();
        isTyping = false;
        super.onDestroyView();
    }

    /**
     * Called from the periodic timer's thread; it posts a JSON object with the chat id under
     * "UserIsTypingEvent".
     */
    private void sendTypingEvent() {
        Timber.d("TYPING EVENT.");
        WebSocketManager.post(String.format("{\"UserIsTypingEvent\": {\"chatId\": \"%s\"}}", chatId));
    }


    @OnClick(R.id.img_back)
    public void onBackClick() {
        // Clearing focus triggers the focus listener set in onCreateView, which hides the keyboard
        // before the activity handles back.
        txtMessage.clearFocus();
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.txt_dismiss)
    public void onDismissClick() {
        TransitionSet headerChangeSet = new TransitionSet();
        headerChangeSet.setOrdering(TransitionSet.ORDERING_SEQUENTIAL);

        // Moves the main header toward the centre of the secondary one. If txtMatcher2 is 400px
        // wide, txtMatcher is 200px and dpToPx(20) gives 40, the shift is 100 + 40 = 140px.
        ObjectAnimator mainHeaderTextTranslateX = ObjectAnimator.ofFloat(txtMatcher, "translationX",
                (txtMatcher2.getWidth() / 2) - (txtMatcher.getWidth() / 2) + SystemUtils
                        .dpToPx(20));

        ObjectAnimator mainHeaderTextTranslateY = ObjectAnimator.ofFloat(txtMatcher, "translationY",
                -SystemUtils.dpToPx(20));

        ObjectAnimator mainHeaderTextFadeOut = ObjectAnimator.ofFloat(txtMatcher, "alpha", 1f, 0f);

        ObjectAnimator mainHeaderTextScaleOut = ObjectAnimator.ofFloat(txtMatcher, "scaleX", 1f,
                0f);

        ObjectAnimator secondaryHeaderTextFadeIn = ObjectAnimator.ofFloat(txtMatcher2, "scaleX", 0f,
                1f);

        ObjectAnimator secondaryHeaderTextTranslate = ObjectAnimator
                .ofFloat(txtMatcher2, "translationY", -SystemUtils.dpToPx(30));
        // Only this animator has a start delay. The others are tied to it or to the main header's
        // vertical move with play().with(), so the two headers and the top panel change together.
        secondaryHeaderTextTranslate.setStartDelay(260);

        ObjectAnimator secondaryHeaderTextFadeInAlpha = ObjectAnimator
                .ofFloat(txtMatcher2, "alpha", 0f, 1f);

        ObjectAnimator flTopTranslate = ObjectAnimator
                .ofFloat(flTopLayout, "translationY", -SystemUtils.dpToPx(70));

        ObjectAnimator flTopAlpha = ObjectAnimator
                .ofFloat(flTopLayout, "alpha", 1f, 0f);

        AnimatorSet animationSet = new AnimatorSet();

        animationSet.play(mainHeaderTextTranslateY).with(secondaryHeaderTextTranslate);
        animationSet.play(mainHeaderTextTranslateY).with(mainHeaderTextTranslateX);
        animationSet.play(mainHeaderTextTranslateY).with(mainHeaderTextFadeOut);
        animationSet.play(mainHeaderTextTranslateY).with(mainHeaderTextScaleOut);
        animationSet.play(secondaryHeaderTextTranslate).with(secondaryHeaderTextFadeIn);
        animationSet.play(secondaryHeaderTextTranslate).with(secondaryHeaderTextFadeInAlpha);
        animationSet.play(secondaryHeaderTextTranslate).with(flTopTranslate);
        animationSet.play(secondaryHeaderTextTranslate).with(flTopAlpha);

        animationSet.start();

        // On end or cancel the top panel is set to GONE, so it no longer takes layout space once
        // it has faded out.
        animationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                flTopLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                flTopLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                super.onAnimationRepeat(animator);
            }

            @Override
            public void onAnimationPause(Animator animator) {
                super.onAnimationPause(animator);
            }

            @Override
            public void onAnimationResume(Animator animator) {
                super.onAnimationResume(animator);
            }
        });

        txtMatcher2.setVisibility(View.VISIBLE);
        // Writing under the bare chat id makes onCreateView hide the panel on later visits.
        PreferencesUtils.get().setValue(chatId, "DISMISS");
    }

    @OnClick(R.id.img_menu)
    public void onMenuClick() {
        // The menu waits until onChatRead has loaded the chat. The menu offered depends on
        // whether the chat is unmatched.
        if (chat == null) return;
        PopupMenu popup = new PopupMenu(getActivity(), imgMenu);
        if (chat.isUnmatched()) {
            popup.inflate(R.menu.menu_deleted_chat_options);
        } else {
            popup.inflate(R.menu.menu_chat_options);
        }
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Ids not listed, and ids missing from the inflated menu, do nothing; returning false
        // leaves the event to any other handler.
        switch (item.getItemId()) {
            case R.id.flag_content:
                onFlagContent();
                break;
            case R.id.block_user:
                onBlockUser();
                break;
            case R.id.unmatch:
                onUnmatchUser();
                break;
            case R.id.delete_chat:
                onDeleteChat();
                break;
        }
        return false;
    }

    private void onFlagContent() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(R.array.flagging_options, (dialog, which) -> {
            // The tapped row is matched by its text against string resources, so the array and
            // those strings must keep the same wording.
            String selection = getResources().getStringArray(R.array.flagging_options)[which];
            if (selection.equals(getString(R.string.inappropriate_messages))) {
                addDisposable(viewModel.reportChatInappropriateMessage(chatId).subscribe(
                        this::onReportedInAppropriateMessage,
                        this::onReportError));
            }

            if (selection.equals(getString(R.string.inappropriate_photos))) {
                addDisposable(viewModel.reportChatInappropriatePhoto(chatId).subscribe(
                        this::onReportedInAppropriatePhoto,
                        this::onReportError));
            }

            if (selection.equals(getString(R.string.feels_like_spam))) {
                addDisposable(viewModel.reportChatSpam(chatId).subscribe(this::onReportedSpam, this::onReportError));
            }

            if (selection.equals(getString(R.string.other_reason))) {
                //show other reason dialog
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, FlagOtherReasonsFragment.get(chatId, this))
                        .addToBackStack(ChatInsideFragment.class.getSimpleName()).commit();
            }
        });
        builder.show();
    }

    /**
     * The three report handlers act alike: success shows the flagged dialog, and a response
     * without success shows the generic error toast.
     */
    private void onReportedInAppropriateMessage(ChatReportResponse chatReportResponse) {
        if (chatReportResponse.success) {
            UserFlaggedInfoDialog.newInstance()
                    .show(getChildFragmentManager(), UserFlaggedInfoDialog.class.getSimpleName());
        } else {
            onError(null);
        }
    }

    private void onReportedInAppropriatePhoto(ChatReportResponse chatReportResponse) {
        if (chatReportResponse.success) {
            UserFlaggedInfoDialog.newInstance()
                    .show(getChildFragmentManager(), UserFlaggedInfoDialog.class.getSimpleName());
        } else {
            onError(null);
        }
    }

    private void onReportedSpam(ChatReportResponse chatReportResponse) {
        if (chatReportResponse.success) {
            UserFlaggedInfoDialog.newInstance()
                    .show(getChildFragmentManager(), UserFlaggedInfoDialog.class.getSimpleName());
        } else {
            onError(null);
        }
    }

    private void onReportError(Throwable throwable) {
        Timber.e(throwable);
    }

    private void onBlockUser() {
        showYesNoDialog("Block User", "Do you want to block this user?", "Yes", "No",
                (dialog, which) -> {
                    // The matchee's id comes from the chat loaded in onChatRead; onMenuClick only
                    // opens the menu once that field is set.
                    addDisposable(viewModel.blockUser(chat.getMatchee().id)
                            .subscribe(this::onBlocked, this::onError));
                    dialog.dismiss();
                }, (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    private void onBlocked(BlockUserResponse response) {
        if (response.success) {
            // After a block the matchee's contact row is deleted by its server-format number and
            // GetContactsService is started. A failure here is only logged, so the blocked dialog
            // still shows.
            try {
                AppDatabase.getAppDatabase(getContext()).contactDao()
                        .delete(chat.getMatchee().phone.getNumberForServer());
                Intent intent = new Intent(getContext(), GetContactsService.class);
                getActivity().startService(intent);
            } catch (Exception e) {
                Timber.e(e);
            }
            // The dialog is given onBackClick, so closing it leaves the chat screen.
            UserBlockedInfoDialog.newInstance(chat.getMatchee().getFullName(),
                    this::onBackClick).show(getChildFragmentManager(),
                    UserBlockedInfoDialog.class.getSimpleName());
        } else {
            onError(null);
        }
    }

    private void onUnmatchUser() {
        showYesNoDialog(getString(R.string.unmatch_user),
                getString(R.string.do_you_want_to_unmatch),
                getString(R.string.yes), getString(R.string.no), (dialog, which) -> {
                    // Unmatching sends the chat's own id to deleteChat, then shows an info dialog
                    // that leaves the screen when closed.
                    addDisposable(viewModel.deleteChat(chat.getId())
                            .subscribe(this::onUnmatched, this::onError));
                    dialog.dismiss();
                }, (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    private void onUnmatched(ChatDeleteResponse response) {
        if (response.success) {
            UserUnmatchedInfoDialog
                    .newInstance(chat.getMatchee().getFullName(), this::onBackClick)
                    .show(getChildFragmentManager(), UserUnmatchedInfoDialog.class.getSimpleName());
        } else {
            onError(null);
        }
    }

    private void onDeleteChat() {
        showYesNoDialog(getString(R.string.delete_chat),
                getString(R.string.do_you_want_to_delete),
                getString(R.string.yes), getString(R.string.no), (dialog, which) -> {
                    // Deleting uses the id from the arguments and leaves the screen at once on
                    // success, with no info dialog.
                    addDisposable(viewModel.deleteChat(chatId)
                            .subscribe(this::onChatDeleteResponse, this::onError));
                    dialog.dismiss();
                }, (dialog, which) -> {
                    dialog.dismiss();
                });
    }

    private void onChatDeleteResponse(ChatDeleteResponse response) {
        // A response without success does nothing here, unlike the other handlers, which show the
        // error toast.
        if (response.success) {
            onBackClick();
        }
    }

    /**
     * Report, block and unmatch pass null when the server says the call failed, so a toast always
     * appears but the log line has no throwable.
     */
    private void onError(Throwable error) {
        Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        Timber.e(error);
    }

    @Override
    public void onFlagOtherReasonReported(ChatReportResponse response) {
        if (response.success) {
            // The flagged dialog is shown 500 ms later through a Handler on the calling thread's
            // looper.
            new Handler().postDelayed(
                    () -> UserFlaggedInfoDialog.newInstance().show(getChildFragmentManager(),
                            UserFlaggedInfoDialog.class.getSimpleName()), 500);
        } else {
            onError(null);
        }
    }

    @Override
    public void onItemClick(ChatMessage item, View view, int position) {
        // The clicked row is looked up by adapter position; the ChatMessage argument is not used.
        GenericRecyclerItem chatMessageItem = adapter.getItem(position);
        //hide timestamp before
        for (int i = position - 1; i>=0; i--){
            if (adapter.getItem(i).getClass().equals(chatMessageItem.getClass())){
                if (adapter.getItem(i) instanceof ChatMessageMeAvatarItem){
                    ((ChatMessageMeAvatarItem)adapter.getItem(i)).showTime(false);
                }

                if (adapter.getItem(i) instanceof ChatMessageOtherAvatarItem){
                    ((ChatMessageOtherAvatarItem)adapter.getItem(i)).showTime(false);
                }
            } else {
                break;
            }
        }

        //hide time stamp after
        for (int i = position + 1; i < adapter.getItemCount(); i++){
            if (adapter.getItem(i).getClass().equals(chatMessageItem.getClass())){
                if (adapter.getItem(i) instanceof ChatMessageMeAvatarItem){
                    ((ChatMessageMeAvatarItem)adapter.getItem(i)).showTime(false);
                }

                if (adapter.getItem(i) instanceof ChatMessageOtherAvatarItem){
                    ((ChatMessageOtherAvatarItem)adapter.getItem(i)).showTime(false);
                }
            } else {
                break;
            }
        }

        // Once its neighbours are hidden, the clicked row flips its own timestamp state with
        // toggleTimeStamp and its time visibility with showTime, so at most one row in a run shows
        // its time.
        if (chatMessageItem instanceof ChatMessageMeAvatarItem){
            ((ChatMessageMeAvatarItem) chatMessageItem).toggleTimeStamp();
            ((ChatMessageMeAvatarItem) chatMessageItem).showTime(!((ChatMessageMeAvatarItem) chatMessageItem).isShowingTime());
        }

        if (chatMessageItem instanceof ChatMessageOtherAvatarItem){
            ((ChatMessageOtherAvatarItem) chatMessageItem).toggleTimeStamp();
            ((ChatMessageOtherAvatarItem) chatMessageItem).showTime(!((ChatMessageOtherAvatarItem) chatMessageItem).isShowingTime());
        }
    }
}
