/*
 * One contact in the match carousel; bind loads a round avatar and sizes it 80 dp when activated
 * and 60 dp otherwise. activate only sets a flag, so the new size shows on the next bind, which
 * the carousel triggers by redrawing all its cells. The size change is animated.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.util.SystemUtils;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ProfileMatchContactViewHolder;
import com.transitionseverywhere.AutoTransition;
import com.transitionseverywhere.TransitionManager;

public class ProfileMutualContactItem extends GenericRecyclerItem<ProfileMatchContactViewHolder, User> {

    private boolean activated = false;

    public ProfileMutualContactItem(User user) {
        super(user);
    }

    @Override
    public ProfileMatchContactViewHolder createViewHolder(View view) {
        return new ProfileMatchContactViewHolder(view);
    }

    @Override
    public void bind(ProfileMatchContactViewHolder viewHolder, int position) {
        if (getItem().avatar != null) {
            Glide.with(viewHolder.imgAvatar)
                    .load(getItem().avatar.url)
                    .apply(RequestOptions.circleCropTransform())
                    .into(viewHolder.imgAvatar);
        } else {
            // Resource 0 clears the image, so a recycled cell drops the previous contact's
            // picture.
            viewHolder.imgAvatar.setImageResource(0);
        }

        // Started before the size change, so the transition animates the avatar from its old size
        // to its new one.
        TransitionManager.beginDelayedTransition(viewHolder.root, new AutoTransition()
                        .addTarget(viewHolder.imgAvatar));

        int dp = SystemUtils.dpToPx(activated ? 80 : 60);
        // getViewHolder is the holder that the base bind stored just before calling this method,
        // so it is the same holder as viewHolder.
        ViewGroup.LayoutParams params = getViewHolder().imgAvatar.getLayoutParams();
        params.height = dp;
        params.width = dp;
        viewHolder.imgAvatar.setLayoutParams(params);
    }

    public void activate(boolean activate) {
        this.activated = activate;
    }

    @Override
    public int getLayout() {
        return R.layout.item_mutual_contact_item;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
