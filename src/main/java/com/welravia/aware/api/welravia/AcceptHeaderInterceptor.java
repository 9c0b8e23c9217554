/*
 * OkHttp interceptor that rebuilds every outgoing request with an Accept header asking for JSON
 * with minimal OData metadata, then passes it down the chain.
 */
package com.welravia.aware.api.welravia;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public class AcceptHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        // addHeader appends rather than replaces, so an Accept header already on the request stays
        // next to this one.
        builder.addHeader("Accept", "application/json; odata.metadata=minimal");
        return chain.proceed(builder.build());
    }
}
