/*
 * Request body that nests the token and device id inside a single android object, so the two
 * values travel together under that one field rather than side by side at the top level.
 */
package com.ixvelio.gurool.service.model.ServerRequest;

public class RegisterDeviceRequest {
    private final AndroidEncapsulation android;

    public RegisterDeviceRequest(String token, String deviceId) {
        this.android = new AndroidEncapsulation(token, deviceId);
    }

    private static class AndroidEncapsulation {
        private final String token;
        private final String deviceId;

        private AndroidEncapsulation(String token, String deviceId) {
            this.token = token;
            this.deviceId = deviceId;
        }
    }
}
