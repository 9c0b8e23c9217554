package com.welravia.aware.main.target.add;

import g.a.d0.h_2;

/**
 * apply forwards the value to function.s and returns its result unchanged.
 */
final class KotlinFunctionAdapter implements h_2 {
    private final i.h0.c.l_2 function;

    KotlinFunctionAdapter(i.h0.c.l_2 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        return function.s(value);
    }
}
