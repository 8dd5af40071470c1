/*
 * Empty request type with no fields, so it carries no data.
 */
package com.ixvelio.gurool.service.model.ServerRequest;

public class GetContactsRequest {
}
