/*
 * Screen where the user types a free-text reason for reporting a chat. The chat id travels in the
 * fragment arguments and is read back in onCreate, while get stores the result callback directly
 * in a field. The send button is enabled only while the trimmed text is non-empty. Sending goes
 * through the activity-scoped ChatInsideViewModel. On success the screen closes through the
 * activity's back handling, and then the callback receives the server response.
 */
package com.ixvelio.gurool.view.ui.chat;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.ServerResponse.ChatReportResponse;
import com.ixvelio.gurool.util.ViewUtils;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.chat.chatinside.vm.ChatInsideViewModel;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class FlagOtherReasonsFragment extends BaseFragment {

    public static final String CHAT_ID = "CHAT_ID";

    @BindView(R.id.txt_reason)
    EditText txtReason;

    @BindView(R.id.txt_send)
    TextView txtSend;

    private ChatInsideViewModel viewModel;

    private FlagOtherReasonCallback callback;

    /**
     * Separate from BaseFragment's private container. It is created in onViewCreated and cleared
     * in onDestroyView, and it holds the report request.
     */
    private CompositeDisposable disposable;

    public interface FlagOtherReasonCallback {
        void onFlagOtherReasonReported(ChatReportResponse response);
    }

    String chatId;

    /**
     * Use this instead of the constructor so that the chat id lands in the arguments and the
     * callback is attached.
     */
    public static FlagOtherReasonsFragment get(String chatId, FlagOtherReasonCallback callback) {
        FlagOtherReasonsFragment fragment = new FlagOtherReasonsFragment();
        Bundle b = new Bundle();
        b.putString(CHAT_ID, chatId);
        fragment.setArguments(b);
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!= null) {
            chatId = getArguments().getString(CHAT_ID);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disposable = new CompositeDisposable();

        // Opens the keyboard for the reason field 300 ms after the view is created, posted on the
        // main thread's queue.
        new Handler().postDelayed(() -> ViewUtils.showKeyboardFor(txtReason), 300);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);

        // txtReason can be used here only because super.onCreateView has already bound the views
        // through ButterKnife.
        txtReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s!=null) {
                    // Because the text is trimmed, input of only spaces, for example three spaces,
                    // leaves send disabled.
                    txtSend.setEnabled(s.toString().trim().length()>0);
                }
            }
        });

        return view;
    }

    /**
     * The view model is scoped to the activity, so this fragment shares one ChatInsideViewModel
     * instance with any other fragment of that activity that asks for it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // get view model
        viewModel = ViewModelProviders.of(getActivity()).get(ChatInsideViewModel.class);
    }

    @OnClick(R.id.txt_send)
    public void onSendClick() {
        // Nothing is sent for blank text, but the untrimmed text is what gets reported.
        if (txtReason.getText().toString().trim().length()>0) {
            disposable.add(viewModel.reportChatOtherReason(chatId, txtReason.getText().toString())
            .subscribe(this::onReported, Timber::e));
        }
    }

    private void onReported(ChatReportResponse response) {
        // Closes the screen first, then hands the response to the callback if one was given.
        getActivity().onBackPressed();
        if (callback!=null) {
            callback.onFlagOtherReasonReported(response);
        }
    }

    @OnClick(R.id.img_close)
    public void onCloseClick() {
        getActivity().onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so a report still in flight is disposed and a late reply is
        // dropped.
        disposable.clear();
        super.onDestroyView();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_flag_chat_other_reasons;
    }

}
