package app.di2;

import app.scanner.BarcodeScannerLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no state, so one shared factory is enough. Each get() still returns a new launcher.
 */
public final class HelperProvider implements Factory<BarcodeScannerLauncher> {
  @Override
  public BarcodeScannerLauncher get() {
    return provideHelper();
  }

  public static HelperProvider getInstance() {
    return Holder.INSTANCE;
  }

  public static BarcodeScannerLauncher provideHelper() {
    return Preconditions.checkNotNull(HelperModule.createHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * INSTANCE is created only when getInstance first runs. Class initialization makes that creation
   * thread-safe.
   */
  private static final class Holder {
    private static final HelperProvider INSTANCE = new HelperProvider();
  }
}
