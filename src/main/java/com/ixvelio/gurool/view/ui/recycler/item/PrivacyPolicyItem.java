/*
 * A fixed privacy policy row that carries no data; its layout is static, so bind does nothing. The
 * second constructor stores the given string as the group id, not as the item, so the item stays
 * null.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.recycler.OnItemClickListener;
import com.ixvelio.gurool.view.ui.recycler.viewholder.PrivacyPolicyViewHolder;

public class PrivacyPolicyItem extends GenericRecyclerItem<PrivacyPolicyViewHolder, String> {

    public PrivacyPolicyItem(OnItemClickListener<String> onItemClickListener) {
        super(onItemClickListener);
    }

    public PrivacyPolicyItem(String s, OnItemClickListener<String> listener) {
        super(listener);
        setGroupId(s);
    }

    @Override
    public PrivacyPolicyViewHolder createViewHolder(View view) {
        return new PrivacyPolicyViewHolder(view);
    }

    @Override
    public void bind(PrivacyPolicyViewHolder viewHolder, int position) {
        // No-op
    }

    @Override
    public int getLayout() {
        return R.layout.item_privacy_policy;
    }

    @Override
    public boolean isClickable() {
        // Reports the row as not clickable, although the listener passed to the constructor is
        // still stored on the base item.
        return false;
    }

}
