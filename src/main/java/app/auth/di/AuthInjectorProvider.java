/*
 * Exposes an auth injector through one getter to whoever implements it.
 */
package app.auth.di;

public interface AuthInjectorProvider {
    AuthInjector getInjector();
}
