package com.ixvelio.gurool.service.model.ServerResponse;

/**
 * An abstract representation of the server API response format.
 * @param <T> the type of the response data
 */
public abstract class BaseResponse<T> {
    /**
     * Payload of the response; its type is fixed by each subclass through T.
     */
    public T data;

    /**
     * If there was an error with the request, this is the message. If not, it's {@code null}.
     */
    public String error;
}
