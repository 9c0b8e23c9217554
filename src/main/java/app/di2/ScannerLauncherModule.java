package app.di2;

import app.scanner.BarcodeScannerLauncher;

/**
 * Creates a new instance of {@link BarcodeScannerLauncher}.
 */
public class ScannerLauncherModule {
    /**
     * Returns a new launcher on every call, and nothing is shared.
     */
    static BarcodeScannerLauncher createScannerLauncher() {
        return new BarcodeScannerLauncher();
    }
}
