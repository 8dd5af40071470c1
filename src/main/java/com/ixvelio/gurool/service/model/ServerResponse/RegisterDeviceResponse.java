/*
 * Response holding one immutable flag that reports whether device registration succeeded.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

public class RegisterDeviceResponse {
    public final boolean success;

    public RegisterDeviceResponse(boolean success) {
        this.success = success;
    }
}
