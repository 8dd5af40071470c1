/*
 * Request body pairing a phone number with the code to be verified for it.
 */
package com.ixvelio.gurool.service.model.ServerRequest;

public class VerifySmsRequest {
    private final String phone;
    private final String code;

    public VerifySmsRequest(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
