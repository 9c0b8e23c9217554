/*
 * Supplies BarcodeScannerLauncher objects through one lazily created, stateless factory instance,
 * and every get or provideScannerLauncher call builds a new launcher.
 */
package app.di2;

import app.scanner.BarcodeScannerLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScannerLauncherFactory implements Factory<BarcodeScannerLauncher> {
  @Override
  public BarcodeScannerLauncher get() {
    return provideScannerLauncher();
  }

  public static ScannerLauncherFactory getInstance() {
    return Holder.INSTANCE;
  }

  public static BarcodeScannerLauncher provideScannerLauncher() {
    return Preconditions.checkNotNull(ScannerLauncherModule.createScannerLauncher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The nested holder delays creating INSTANCE until getInstance first runs, and class
   * initialization makes that thread-safe.
   */
  private static final class Holder {
    private static final ScannerLauncherFactory INSTANCE = new ScannerLauncherFactory();
  }
}
