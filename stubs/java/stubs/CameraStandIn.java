/*
 * CameraStandIn: a plain stand-in for the phone's camera and the barcode reading that Google Play
 * services does on the device, for runs on the host (Robolectric has neither). It is NOT a camera
 * and not part of the app. Activated by naming its shadows in @Config(shadows = ...):
 *   Builder + Source  the camera: when the app starts its CameraSource, one frame goes to the
 *                     detector the app gave the CameraSource.Builder;
 *   Reader            the detector's reading: every frame reads as a barcode holding `code`
 *                     (default: the text of data/camera-code.txt below stubs.dir);
 *   Surface           the preview surface: a SurfaceView's holder callbacks hear surfaceCreated
 *                     when the view is attached, as on a device.
 */
package stubs;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public final class CameraStandIn {

    /** What the camera sees; null reads data/camera-code.txt. */
    public static volatile String code;

    private static volatile Detector<?> detector;

    private CameraStandIn() {
    }

    static String code() throws Exception {
        if (code == null) {
            code = new String(Files.readAllBytes(StubHttp.file("data/camera-code.txt").toPath()), StandardCharsets.UTF_8).trim();
        }
        return code;
    }

    @Implements(CameraSource.Builder.class)
    public static class Builder {
        @RealObject
        private CameraSource.Builder real;

        @Implementation
        protected void __constructor__(Context context, Detector<?> frameDetector) {
            detector = frameDetector;
            Shadow.invokeConstructor(CameraSource.Builder.class, real,
                    ClassParameter.from(Context.class, context), ClassParameter.from(Detector.class, frameDetector));
        }
    }

    @Implements(CameraSource.class)
    public static class Source {
        @RealObject
        private CameraSource real;

        /** One frame, on a thread of its own as the camera's frames are. */
        private CameraSource deliver() {
            Detector<?> target = detector;
            Frame frame = new Frame.Builder().setBitmap(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)).build();
            new Thread(() -> target.receiveFrame(frame), "camera-stand-in").start();
            return real;
        }

        @Implementation
        protected CameraSource start() {
            return deliver();
        }

        @Implementation
        protected CameraSource start(SurfaceHolder holder) {
            return deliver();
        }

        @Implementation
        protected void stop() {
        }

        @Implementation
        protected void release() {
        }
    }

    @Implements(BarcodeDetector.class)
    public static class Reader {
        @Implementation
        protected SparseArray<Barcode> detect(Frame frame) throws Exception {
            Barcode barcode = new Barcode();
            barcode.format = Barcode.CODE_128;
            barcode.valueFormat = Barcode.TEXT;
            barcode.rawValue = code();
            barcode.displayValue = code();
            SparseArray<Barcode> found = new SparseArray<>();
            found.put(0, barcode);
            return found;
        }

        @Implementation
        protected boolean isOperational() {
            return true;
        }

        @Implementation
        protected void release() {
        }
    }

    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        @Override
        @Implementation
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(getFakeSurfaceHolder());
            }
        }
    }
}
