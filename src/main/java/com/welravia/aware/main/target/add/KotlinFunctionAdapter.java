package com.welravia.aware.main.target.add;

import io.reactivex.functions.Function;

/**
 * apply forwards the value to function.invoke and returns its result unchanged.
 */
final class KotlinFunctionAdapter implements Function {
    private final kotlin.jvm.functions.Function1 function;

    KotlinFunctionAdapter(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object value) {
        return function.invoke(value);
    }
}
