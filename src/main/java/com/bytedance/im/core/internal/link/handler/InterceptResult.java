package com.bytedance.im.core.internal.link.handler;

import response.ImResponse;

/**
 * What a notify interceptor answers for a command it claims: the handler that takes the response
 * in place of the one the command would get.
 */
public interface InterceptResult extends ImResponse.Handler {
}
