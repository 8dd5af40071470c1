/*
 * Notified when a recycler item changes, with an optional payload describing a partial change.
 */
package com.ixvelio.gurool.view.ui.recycler;

import com.ixvelio.gurool.view.ui.recycler.item.GenericRecyclerItem;

public interface RecyclerItemObserver {

    void onItemChanged(GenericRecyclerItem item);
    void onItemChanged(GenericRecyclerItem item, Object payload);
}
