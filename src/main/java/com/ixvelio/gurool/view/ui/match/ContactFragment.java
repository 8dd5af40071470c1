/*
 * Shows the contacts from the activity-scoped MatchViewModel in a fast-scrolling list, leaving out
 * the contact of the current card, and filters that list by first or last name as the user types.
 * onCreateView builds the adapter and attaches the search listener before onActivityCreated
 * subscribes to the contacts, so the adapter already exists when data arrives. Each load replaces
 * the items list, and each search rebuilds itemsSearch from it on a timer thread, then swaps the
 * adapter's contents on the UI thread. The close button and the back key both end in
 * callback.closeContactListClicked().
 */
package com.ixvelio.gurool.view.ui.match;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.view.callback.ContactListCallback;
import com.ixvelio.gurool.view.ui.MainActivity;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.match.vm.MatchViewModel;
import com.ixvelio.gurool.view.ui.recycler.adapter.ContactsAdapter;
import com.ixvelio.gurool.view.ui.recycler.item.ContactItem;
import com.ixvelio.gurool.view.ui.recycler.item.GenericRecyclerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class ContactFragment extends BaseFragment implements TextWatcher {

    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;

    @BindView(R.id.txt_search)
    TextInputEditText txtSearch;

    @BindView(R.id.fastscroll)
    FastScroller fastScroller;

    private ContactsAdapter contactsAdapter;

    private MatchViewModel viewModel;

    private ContactListCallback callback;

    /**
     * The callback is kept only in the field, not in the arguments, so it is null whenever the
     * fragment is built any other way; close, back and the item callbacks all cope with a null
     * callback.
     */
    public static ContactFragment newInstance(ContactListCallback callback) {
        ContactFragment fragment = new ContactFragment();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViewModel();
    }

    private void initViewModel() {
        // Scoped to the activity, so the same MatchViewModel instance is shared with the match
        // dialogs of that activity; addContacts always asks for the online source here.
        viewModel = ViewModelProviders.of(requireActivity()).get(MatchViewModel.class);
        addContacts(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The base call must inflate getLayout() and bind the fields, because rvContacts and
        // txtSearch are used right after it.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        instantiateRecyclerView();

        txtSearch.addTextChangedListener(this);

        // Listens on the root view and consumes the back key by returning true, so it goes through
        // the same close callback instead of the default back handling.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                onBackPressed();
                return true;
            }
            return false;
        });

        ((MainActivity) getActivity()).showNavigation(false);


        return view;
    }

    @UiThread
    private void instantiateRecyclerView() {
        // A fresh adapter is made each time the view is created, so it always belongs to the
        // current RecyclerView.
        contactsAdapter = new ContactsAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(rvContacts.getContext());
        rvContacts.setLayoutManager(mLayoutManager);
        rvContacts.setAdapter(contactsAdapter);

        // Attached after the adapter is set, so the scroller works on the list that is actually
        // shown.
        fastScroller.setRecyclerView(rvContacts);
    }

    @OnClick(R.id.iv_close)
    void close() {
        if (callback != null)
            callback.closeContactListClicked();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_contact;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Holds the most recently loaded list and is null until the first emission; the search run
     * checks for null, so typing before the data arrives changes nothing.
     */
    List<GenericRecyclerItem> items;

    private void addContacts(boolean isOnline) {
        // Observed with the fragment as owner; on every emission items is rebuilt from scratch and
        // the batch is inserted at the top of the adapter.
        viewModel.getContacts(isOnline).observe(this, response -> {
            items = new ArrayList<>();

            // The contacts come as the values of a map, so they are copied into a list, which can
            // then be sorted by Contact's natural ordering.
            List<Contact> contactList = new ArrayList<>(response.getContacts().values());
            Collections.sort(contactList);

            for (Contact contact : contactList) {
                // Drops the contact that is on the current card, comparing with equals rather than
                // by reference.
                if (!contact.equals(viewModel.getCurrentCardContact())) {
                    ContactItem item = new ContactItem(contact);
                    item.setCallback(callback);
                    items.add(item);
                }
            }

            contactsAdapter.addBatchAtIndex(items, 0);
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The pending search run; onTextChanged cancels it, so only the run from the last keystroke
     * survives.
     */
    private Timer timer;
    /**
     * Written on the timer thread and read on the UI thread inside runOnUiThread.
     */
    List<GenericRecyclerItem> itemsSearch = new ArrayList<>();

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextWatcher calls onTextChanged before afterTextChanged, so the old timer is cancelled
        // before the next one is scheduled.
        if (timer != null)
            timer.cancel();

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Debounce: filter only after typing has paused; a new keystroke cancels the pending run
        timer = new Timer();

        // Example: typing "a" schedules a run 600 ms later; typing "n" 100 ms after that cancels
        // it and schedules a new run, so the filter runs once, with "an", 700 ms after the first
        // key.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {


                if (items != null) {
                    itemsSearch.clear();

                    for (GenericRecyclerItem item : items) {
                        if (item instanceof ContactItem) {

                            Contact contact = ((ContactItem) item).getItem();
                            // Case-insensitive substring match on either name, with a null name
                            // treated as "". The query "AN" matches "Anna" and "Dan", and an empty
                            // query matches every contact, which brings back the full list.
                            if (Objects.toString(contact.firstName, "").toLowerCase().contains(s.toString().toLowerCase()) ||
                                    Objects.toString(contact.lastName, "").toLowerCase().contains(s.toString().toLowerCase())) {
                                itemsSearch.add(item);

                            }
                        }
                    }


                    // getActivity() is null once the fragment is detached; the results are then
                    // not shown.
                    if (getActivity() != null) {

                        getActivity().runOnUiThread(() -> {
                            // The adapter is cleared and refilled with the matches, in the sorted
                            // order of items.
                            contactsAdapter.clearAll(true);
                            for (GenericRecyclerItem item : itemsSearch) {
                                contactsAdapter.addOrUpdate(item);
                            }
                        });
                    }
                }

            }
        }, 600);


    }

    /**
     * Routes the back key to the same callback as the close button.
     */
    @Override
    public void onBackPressed() {

        if (callback != null)
            callback.closeContactListClicked();
    }
}
