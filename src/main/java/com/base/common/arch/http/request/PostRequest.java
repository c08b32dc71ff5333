package com.base.common.arch.http.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST whose parameters go on the query and whose body is set by setString (empty otherwise).
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private RequestBody body = RequestBody.create(null, new byte[0]);

    public PostRequest(String suffixUrl, boolean withCommonParams) {
        super(suffixUrl, withCommonParams);
    }

    public PostRequest setString(String content, MediaType mediaType) {
        body = RequestBody.create(mediaType, content);
        return this;
    }

    @Override
    protected void method(Request.Builder builder) {
        builder.post(body);
    }
}
