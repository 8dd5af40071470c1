/*
 * Response with no constructor whose public user profile field is filled in directly.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

import com.ixvelio.gurool.service.model.UserProfile;

public class UserProfileResponse {
    public UserProfile user;
}
