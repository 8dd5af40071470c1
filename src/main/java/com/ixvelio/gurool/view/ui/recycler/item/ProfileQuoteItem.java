/*
 * Shows a profile's quote in a text field that can be switched between editable and read-only, and
 * reads back what the user typed. bind fills the field from the profile while the caller's watcher
 * is detached. The public setEditEnabled and getQuote act on the holder the base class returns
 * from getViewHolder, so they need a bound row.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.text.TextWatcher;
import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ProfileQuoteViewHolder;

import java.util.Objects;

public class ProfileQuoteItem extends GenericRecyclerItem<ProfileQuoteViewHolder, UserProfile> {
    /**
     * Edit state is kept on the item, so each bind applies it again to the field.
     */
    private boolean enabled = false;
    private TextWatcher textWatcher;

    public ProfileQuoteItem(UserProfile profile, String groupId, boolean enabled) {
        super(profile);
        setGroupId(groupId);
        this.enabled = enabled;
    }

    public void setEditWatcher(TextWatcher watcher) {
        textWatcher = watcher;
    }

    @Override
    public ProfileQuoteViewHolder createViewHolder(View v) {
        return new ProfileQuoteViewHolder(v);
    }

    @Override
    public void bind(ProfileQuoteViewHolder holder, int position) {
        // Detaching first keeps setText below from firing the watcher as if the user had typed.
        // The watcher is reattached as the last step.
        holder.txtQuote.removeTextChangedListener(textWatcher);
        // A null quote is shown as empty text.
        holder.txtQuote.setText(Objects.toString(getItem().getQuote(), ""));
        holder.txtQuote.setEnabled(enabled);
        setEditEnabled(enabled);
        holder.txtQuote.addTextChangedListener(textWatcher);
    }

    private void setEditEnabled(ProfileQuoteViewHolder holder, boolean enabled) {
        this.enabled = enabled;
        holder.txtQuote.setEnabled(enabled);
        if (!enabled) {
            holder.txtQuote.setHint("");
        } else {
            holder.txtQuote.setHint(R.string.write_here);
        }
    }

    public void setEditEnabled(boolean enabled) {
        setEditEnabled(getViewHolder(), enabled);
    }

    public String getQuote() {
        return getViewHolder().txtQuote.getText().toString();
    }

    @Override
    public int getLayout() {
        return R.layout.item_profile_quote;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
