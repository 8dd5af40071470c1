/*
 * Declares the row's views as annotated fields. The GenericViewHolder constructor binds them, so
 * they are already filled when this constructor's super call returns.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvelio.gurool.R;

/**
 * Holder of one contact row: avatar, name and phone.
 */
public class ContactViewHolder extends GenericViewHolder {

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.container)
    public ConstraintLayout container;

    public ContactViewHolder(View itemView) {
        super(itemView);
    }
}
