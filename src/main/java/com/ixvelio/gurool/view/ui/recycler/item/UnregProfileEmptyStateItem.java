/*
 * Shows the empty-state row for a profile that is not registered. The phone number is held as the
 * item along with a message, and tapping the invite text passes the context, number and message to
 * MessagingUtils.SendSms.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.util.MessagingUtils;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ProfileUnregEmptyStateViewHolder;

public class UnregProfileEmptyStateItem extends GenericRecyclerItem<ProfileUnregEmptyStateViewHolder, String> {

    private String messageToInvite;

    public UnregProfileEmptyStateItem(String phoneNumber, String message) {
        super(phoneNumber);
        messageToInvite = message;
    }

    @Override
    public ProfileUnregEmptyStateViewHolder createViewHolder(View v) {
        return new ProfileUnregEmptyStateViewHolder(v);
    }

    @Override
    public void bind(ProfileUnregEmptyStateViewHolder holder, int position) {
        // With a null number, bind attaches no listener to the invite text.
        if (getItem() != null) {
            holder.txtInvite.setOnClickListener(v -> {
                MessagingUtils.SendSms(v.getContext(), getItem(), messageToInvite);
            });
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_unreg_profile_empty_state;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
