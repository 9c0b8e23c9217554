package app.di;

import e.c.a.s;

/**
 * Factory for creating s instances.
 * Implements Dagger factory pattern.
 */
public final class SettingsFactory implements f.a.d_2<s> {
    /**
     * The module is kept because providePreferences is an instance method on DeviceModule.
     */
    private final DeviceModule module;

    public SettingsFactory(DeviceModule module) {
        this.module = module;
    }

    public static SettingsFactory create(DeviceModule module) {
        return new SettingsFactory(module);
    }

    public static s providePreferences(DeviceModule module) {
        return f.a.h_2.c(module.providePreferences(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public s get() {
        // Each get() asks the module again; this factory stores no s instance.
        return providePreferences(module);
    }
}
