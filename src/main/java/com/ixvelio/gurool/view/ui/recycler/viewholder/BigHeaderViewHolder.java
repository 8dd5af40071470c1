/*
 * Holds the header image of a large header row, bound by ButterKnife, and lets callers swap the
 * drawable shown in it.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class BigHeaderViewHolder extends GenericViewHolder {
    @BindView(R.id.fl_header)
    ImageView flHeader;

    public BigHeaderViewHolder(View view) {
        super(view);
    }

    public void setHeaderBackground(@DrawableRes int resource) {
        flHeader.setImageResource(resource);
    }
}
