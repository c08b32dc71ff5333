/*
 * GET variant of BaseRequest: every parameter goes on the query, and method only sets the verb.
 */
package com.base.common.arch.http.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String suffixUrl, boolean withCommonParams) {
        super(suffixUrl, withCommonParams);
    }

    @Override
    protected void method(Request.Builder builder) {
        builder.get();
    }
}
