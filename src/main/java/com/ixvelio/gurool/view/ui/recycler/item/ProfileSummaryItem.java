/*
 * Shows a profile's summary in a text field that can be toggled between editable and read-only,
 * with a hint only while editable. bind removes the caller's watcher around the text fill, so
 * loading the summary is not reported as an edit. getSummary reads the live field text, not the
 * profile, so it returns unsaved edits.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.text.TextWatcher;
import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ProfileSummaryViewHolder;

import java.util.Objects;

public class ProfileSummaryItem extends GenericRecyclerItem<ProfileSummaryViewHolder, UserProfile> {

    /**
     * Remembered edit state. setEnabled only stores it, and it reaches the field on the next bind.
     */
    private boolean enabled;
    private TextWatcher textWatcher;

    public void setEditWatcher(TextWatcher watcher) {
        textWatcher = watcher;
    }

    public ProfileSummaryItem(UserProfile profile, boolean enabled) {
        super(profile);
        this.enabled = enabled;
    }

    public ProfileSummaryItem(UserProfile profile, String groupId, boolean enabled) {
        super(profile);
        this.enabled = enabled;
        setGroupId(groupId);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public ProfileSummaryViewHolder createViewHolder(View v) {
        return new ProfileSummaryViewHolder(v);
    }

    @Override
    public void bind(ProfileSummaryViewHolder holder, int position) {
        holder.txtSummary.removeTextChangedListener(textWatcher);
        // A null summary is shown as empty text.
        holder.txtSummary.setText(Objects.toString(getItem().getSummary(), ""));
        setEditEnabled(holder, enabled);
        holder.txtSummary.addTextChangedListener(textWatcher);
    }

    /**
     * Keeps the field and its hint in step. Read-only clears the hint, and editable shows the
     * write-here string.
     */
    private void setEditEnabled(ProfileSummaryViewHolder holder, boolean enabled) {
        this.enabled = enabled;
        holder.txtSummary.setEnabled(enabled);
        if (!enabled) {
            holder.txtSummary.setHint("");
        } else {
            holder.txtSummary.setHint(R.string.write_here);
        }
    }

    public void setEditEnabled(boolean enabled) {
        setEditEnabled(getViewHolder(), enabled);
    }

    public String getSummary() {
        return getViewHolder().txtSummary.getText().toString();
    }

    @Override
    public int getLayout() {
        return R.layout.item_profile_summary;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
