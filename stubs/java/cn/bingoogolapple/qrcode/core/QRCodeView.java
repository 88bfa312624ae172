// Stand-in for BGAQRCode's QRCodeView (not served): the camera is a device, so the camera and
// flashlight calls only keep state; a picture given to decodeQRCode plays the camera frame and is
// decoded with zxing core. While spotting, a found code goes to the Delegate and spotting stops
// until startSpot is called again.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public abstract class QRCodeView extends FrameLayout {
    private Delegate delegate;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The camera stays closed in this stub; the library's view opens the device camera and starts
     * its preview here.
     */
    public void startCamera() {
    }

    public void stopCamera() {
        spotting = false;
    }

    public void startSpot() {
        spotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void showScanRect() {
    }

    public void changeToScanQRCodeStyle() {
    }

    /**
     * No light is switched on here, unlike the library, which turns on the camera's flash.
     */
    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** Decodes one picture as if the camera had seen it; returns the text, or null if none is found. */
    public String decodeQRCode(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        String text;
        try {
            text = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
        if (spotting && delegate != null) {
            spotting = false;
            delegate.onScanQRCodeSuccess(text);
        }
        return text;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
