package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvelio.gurool.view.ui.recycler.OnItemClickListener;
import com.ixvelio.gurool.view.ui.recycler.item.GenericRecyclerItem;

/**
 * Base holder for generic recycler items; binds the subclass's views through its generated binding.
 */
public class GenericViewHolder extends RecyclerView.ViewHolder {

    public GenericViewHolder(View itemView) {
        super(itemView);
        // This binds the fields of the runtime subclass, so they are already set when a subclass
        // constructor continues after super().
        ButterKnife.bind(this, itemView);
    }

    /**
     * Called with the adapter-level listener before the item binds its own data; does nothing here.
     */
    public void bind(GenericRecyclerItem item, OnItemClickListener listener) {
    }
}
