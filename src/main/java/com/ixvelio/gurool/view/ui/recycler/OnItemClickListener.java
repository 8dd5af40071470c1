/*
 * Callback for a click on a list item, passing the item's data, the clicked view and its position.
 */
package com.ixvelio.gurool.view.ui.recycler;

import android.view.View;

public interface OnItemClickListener<O> {
    void onItemClick(O itemData, View view, int position);
}
