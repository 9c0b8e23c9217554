package com.welravia.aware.api.welravia;

import k.e0;
import k.g0;
import k.y;

/**
 * Asks for JSON with minimal OData metadata on every call passing through.
 */
public class AcceptHeaderInterceptor implements y {

    @Override
    public g0 intercept(y.a chain) {
        e0 request = chain.g();

        e0.a builder = request.h();
        builder.a("Accept", "application/json; odata.metadata=minimal");
        return chain.e(builder.b());
    }
}
