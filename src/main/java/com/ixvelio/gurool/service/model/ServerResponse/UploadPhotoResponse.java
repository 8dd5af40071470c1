/*
 * Response wrapping the user object produced by a photo upload, fixed at construction.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

import com.ixvelio.gurool.service.model.User;

public class UploadPhotoResponse {
    public final User user;

    public UploadPhotoResponse(User user) {
        this.user = user;
    }
}
