package app.di;

import com.squareup.moshi.Moshi;

/**
 * Factory for creating Moshi instances.
 * Implements Dagger factory pattern.
 */
public final class MoshiFactory implements dagger.internal.Factory<Moshi> {
    /**
     * The module is kept because provideMoshi is an instance method on DeviceModule.
     */
    private final DeviceModule module;

    public MoshiFactory(DeviceModule module) {
        this.module = module;
    }

    public static MoshiFactory create(DeviceModule module) {
        return new MoshiFactory(module);
    }

    public static Moshi provideMoshi(DeviceModule module) {
        return dagger.internal.Preconditions.checkNotNull(module.provideMoshi(),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Moshi get() {
        // Each get() asks the module again; this factory stores no Moshi instance.
        return provideMoshi(module);
    }
}
