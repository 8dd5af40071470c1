/*
 * Row from item_feedback that holds no data item, only the click listener handed to the
 * superclass. bind does nothing and the row is not clickable.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.recycler.OnItemClickListener;
import com.ixvelio.gurool.view.ui.recycler.viewholder.FeedbackViewHolder;

public class FeedbackItem extends GenericRecyclerItem<FeedbackViewHolder, String> {


    public FeedbackItem(OnItemClickListener<String> onItemClickListener) {
        super(onItemClickListener);
    }

    /**
     * Same as the one-argument form, but also sets the group id after the superclass constructor
     * has run.
     */
    public FeedbackItem(String groupId,OnItemClickListener<String> onItemClickListener) {
        super(onItemClickListener);
        this.setGroupId(groupId);
    }

    @Override
    public FeedbackViewHolder createViewHolder(View v) {
        return new FeedbackViewHolder(v);
    }

    @Override
    public void bind(FeedbackViewHolder holder, int position) {

    }

    @Override
    public int getLayout() {
        return R.layout.item_feedback;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
