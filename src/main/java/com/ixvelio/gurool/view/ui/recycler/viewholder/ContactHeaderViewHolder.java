/*
 * Header holder that looks up its tv_header TextView once, in the constructor. Callers can then
 * set the title either from a string resource id or from a plain string.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.ixvelio.gurool.R;

public class ContactHeaderViewHolder extends GenericViewHolder {
    private final TextView tvHeader;

    public ContactHeaderViewHolder(View itemView) {
        super(itemView);

        tvHeader = (TextView) itemView.findViewById(R.id.tv_header);
    }

    /**
     * The int overload resolves the id through the view's resources, so it must name a real string
     * resource.
     */
    public void setHeaderTitle(@StringRes int headerStr)
    {
        tvHeader.setText(headerStr);
    }

    public void setHeaderTitle(String headerStr)
    {
        tvHeader.setText(headerStr);
    }
}
