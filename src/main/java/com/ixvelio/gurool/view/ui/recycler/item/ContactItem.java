/*
 * Binds one Contact into a contact row: the formatted name, the phone plus an optional tag, and a
 * circular avatar loaded with Glide. Taps on the row, the avatar and the container all report the
 * contact to the optional ContactListCallback. The avatar and container listeners are attached
 * only if setCallback was called before bind.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.view.callback.ContactListCallback;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ContactViewHolder;

import java.util.Objects;

public class ContactItem extends GenericRecyclerItem<ContactViewHolder, Contact> {

    private ContactListCallback callback;

    public ContactItem(Contact item) {
        super(item);
    }

    public void setCallback(ContactListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void bind(ContactViewHolder holder, int position) {

        Context context = holder.container.getContext();

        holder.tvName.setText(context.getString(R.string.name, getItem().getFirstLastName()));
        // A null tag becomes an empty string, so the tag slot is blank instead of showing "null".
        holder.tvPhone.setText(context.getString(R.string.phone_and_tag, getItem().phone, Objects.toString(getItem().tag, "")));

        // This lambda reads callback at click time, so it works even if setCallback comes after
        // bind.
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) callback.contactClicked(getItem());
        });

        // A non-null url is loaded; otherwise the avatar's selected drawable is used.
        Glide.with(holder.ivAvatar).load(getItem().getAvatar().url != null ? getItem().getAvatar().url : getItem().getAvatar().getSelectedDrawable())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.ivAvatar);

        // These listeners depend on the callback existing at bind time, so a later setCallback
        // needs a rebind to affect avatar and container taps.
        if (callback != null) {
            holder.ivAvatar.setOnClickListener(v -> {
                callback.contactClicked(getItem());
            });

            holder.container.setOnClickListener(v -> {
                callback.contactClicked(getItem());
            });

        }

    }

    /**
     * Adds nothing to the superclass, and listeners set in bind are left in place.
     */
    @Override
    public void unbindView(ContactViewHolder holder) {
        super.unbindView(holder);
    }

    @Override
    public ContactViewHolder createViewHolder(View v) {
        return new ContactViewHolder(v);
    }

    @Override
    public int getLayout() {
        return R.layout.contact_row;
    }

    @Override
    public boolean isClickable() {
        return true;
    }
}
