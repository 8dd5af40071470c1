/*
 * Empty request type declaring no fields, so it carries no data.
 */
package com.ixvelio.gurool.service.model.ServerRequest;

public class GetRandomContactRequest {}
