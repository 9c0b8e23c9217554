package app.auth.di;

import app.di.AppGraph;

public interface AuthComponent extends AuthInjector {

    /**
     * Each setter returns the builder, so values can be chained before build().
     */
    interface AuthComponentBuilder {

        AuthComponentBuilder appGraph(AppGraph appGraph);


        AuthComponentBuilder clientId(String clientId);

        AuthComponentBuilder apiKey(String apiKey);

        AuthComponentBuilder tenantId(String tenantId);

        AuthComponent build();
    }
}
