/*
 * Shows one user's friends in a list and opens a swipeable profile pager when a friend is tapped.
 * newInstance packs the user id, name and friend count into the arguments. onViewCreated fills the
 * header and installs an empty adapter. onActivityCreated, which runs after it, builds a
 * ProfileViewModel for that id and subscribes to its friend list. Each loaded friend is added to
 * the adapter, and the whole list is kept so getIds can hand every id to the pager.
 */
package com.ixvelio.gurool.view.ui.profile;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Friend;
import com.ixvelio.gurool.service.model.Friends;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.profile.vm.ProfileViewModel;
import com.ixvelio.gurool.view.ui.recycler.OnItemClickListener;
import com.ixvelio.gurool.view.ui.recycler.adapter.GenericRecyclerAdapter;
import com.ixvelio.gurool.view.ui.recycler.item.FriendListItem;

import timber.log.Timber;

public class FriendsListFragment extends BaseFragment implements OnItemClickListener<Friend> {
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_USER_NAME = "KEY_USER_NAME";
    public static final String KEY_FRIEND_COUNT = "KEY_FRIEND_COUNT";
    GenericRecyclerAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    String userId;
    String userName;
    int count;
    ProfileViewModel profileViewModel;
    @BindView(R.id.tv_header) TextView txtHeader;
    Friends friends;

    public static FriendsListFragment newInstance(String userId,String userName, int friendCount) {
        FriendsListFragment listFragment = new FriendsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_ID, userId);
        bundle.putString(KEY_USER_NAME,userName);
        bundle.putInt(KEY_FRIEND_COUNT,friendCount);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header fills the two placeholders of s_s_network with the name and the count as
        // text; a missing count reads as 0 and a missing name as empty.
        if(getArguments() != null) {
            userName = getArguments().getString(KEY_USER_NAME, "");
            count = getArguments().getInt(KEY_FRIEND_COUNT);
            txtHeader.setText(String.format(getString(R.string.s_s_network),userName,String.valueOf(count)));
        }


        // The adapter must exist here, before onActivityCreated subscribes, because
        // onFriendsListRead adds items to it.
        adapter = new GenericRecyclerAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_friends_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString(KEY_USER_ID,"");
            // With an empty or missing id no view model is created and the list stays empty.
            if(!TextUtils.isEmpty(userId)) {
                // The factory carries the user id into ProfileViewModel, and scoping it to this
                // fragment reuses the same instance while this fragment lives.
                ProfileViewModel.Factory factory =  new ProfileViewModel.Factory(getActivity().getApplication(),userId);
                profileViewModel = ViewModelProviders.of(this, factory).get(ProfileViewModel.class);
                addDisposable(profileViewModel.getFriendList().subscribe(this::onFriendsListRead, this::onErrorReading));
            }
        }
    }

    /**
     * Logs the failure and shows a generic long toast; items already in the list stay.
     */
    private void onErrorReading(Throwable throwable) {
        Timber.e(throwable);
        Toast.makeText(getContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }

    /**
     * Keeps the whole result for getIds and adds one FriendListItem per friend, each reporting
     * clicks back to this fragment.
     */
    private void onFriendsListRead(Friends friends) {
        this.friends = friends;
        for (Friend f : friends.getFriends()) {
            adapter.addOrUpdate(new FriendListItem(f, this));
        }
    }

    @OnClick(R.id.iv_close)
    public void onCloseClick() {
        getActivity().onBackPressed();
    }

    /**
     * Index i holds the id of the i-th friend of the last loaded list, the same order in which
     * items were added to the adapter.
     */
    public String[] getIds() {
        String[] ids = new String[friends.getFriends().size()];
        for (int i = 0; i < friends.getFriends().size(); i++) {
            ids[i] = friends.getFriends().get(i).id;
        }
        return ids;
    }

    @Override
    public void onItemClick(Friend item, View view, int pos) {
        FriendsPagerFragment friendsPagerFragment = FriendsPagerFragment.newInstance(getIds(), pos);
        getFragmentManager().beginTransaction()
                .replace(R.id.container,friendsPagerFragment)
                .addToBackStack(OthersProfileFragment.class.getSimpleName())
                .commit();
    }
}
