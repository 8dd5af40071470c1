/*
 * Moshi adapter that reads a user object straight from JSON and wraps it in an upload-photo
 * response.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

import com.ixvelio.gurool.service.model.User;
import com.squareup.moshi.FromJson;

public class UploadPhotoAdapter {

    @FromJson
    UploadPhotoResponse uploadPhotoResponseFromJson(User data) {
        return new UploadPhotoResponse(data);
    }
}
