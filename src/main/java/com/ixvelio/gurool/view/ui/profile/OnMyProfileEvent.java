/*
 * Lets a listener hear of profile changes, picture changes and the closing of the own-profile
 * screen.
 */
package com.ixvelio.gurool.view.ui.profile;

import com.ixvelio.gurool.service.model.UserProfile;

public interface OnMyProfileEvent {
    void onMyProfileChanged(UserProfile profile);

    void onMyProfilePictureChanged(UserProfile profile);

    void onMyProfileClosed();
}
