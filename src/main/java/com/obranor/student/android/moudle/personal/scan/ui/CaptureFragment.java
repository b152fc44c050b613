/*
 * The fragment lifecycle drives the scanner. onCreateView adds the surface callback and starts a
 * decode HandlerThread, surfaceCreated opens and configures the camera, and surfaceDestroyed or
 * onDestroyView release it. Frames are pulled one at a time with a one-shot preview callback, so
 * at most one frame is being decoded; the decode thread then posts a result or a request for the
 * next frame to the main handler. A null camera marks a stopped scanner, and late results are then
 * dropped.
 */
package com.obranor.student.android.moudle.personal.scan.ui;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.obranor.student.android.R;
import com.obranor.student.android.thirdparty.qrcode.activity.CodeUtils;

import java.util.List;

/**
 * Shows the back camera and decodes its preview frames on a background thread until a QR code is
 * read; the result goes to the AnalyzeCallback on the main thread.
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Reports the outcome of each camera setup attempt in surfaceCreated.
     */
    public interface CameraInitCallBack {
        /**
         * e is null when the camera started.
         */
        void callBack(Exception e);
    }

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private CameraInitCallBack cameraInitCallBack;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Bound to the main looper, so that camera calls and callbacks made after decoding run on the
     * UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public void setCameraInitCallBack(CameraInitCallBack cameraInitCallBack) {
        this.cameraInitCallBack = cameraInitCallBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_capture, container, false);
        ((SurfaceView) view.findViewById(R.id.capture_preview)).getHolder().addCallback(this);
        // A new thread is created for each view and quit in onDestroyView.
        decodeThread = new HandlerThread("capture-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseCamera();
        // Quitting discards decode tasks not yet started; a task already running still posts its
        // result, which the null camera check then drops.
        decodeThread.quit();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Any failure in this block, including a null from open when there is no back-facing
            // camera, ends in the catch and is reported through the init callback.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            // Rotates only the shown preview by 90 degrees; the frame bytes handed to the decoder
            // keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only if the device lists it; otherwise the camera keeps its
            // default focus mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.startPreview();
            // Requests just the first frame; each later frame is asked for by requestFrame after a
            // decode finds no code or fails.
            camera.setOneShotPreviewCallback(this);
            if (cameraInitCallBack != null) {
                cameraInitCallBack.callBack(null);
            }
        } catch (Exception e) {
            // Releases a partly opened camera so that a later surface can open it again.
            releaseCamera();
            if (cameraInitCallBack != null) {
                cameraInitCallBack.callBack(e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The size is read from the camera when the frame arrives, so decode receives the preview
        // dimensions that match the bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height);
            }
        });
    }

    /**
     * Runs on the decode thread. A frame without a code asks for the next frame; a code that can't
     * be read is reported as failed and scanning goes on.
     */
    private void decode(byte[] data, int width, int height) {
        try {
            final Result result = CodeUtils.decodeFrame(data, width, height);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // camera is null once released, so a result that arrives after the surface or
                    // view is gone is dropped.
                    if (camera != null && analyzeCallback != null) {
                        // No caller reads the frame's picture.
                        analyzeCallback.onAnalyzeSuccess(null, result.getText());
                    }
                }
            });
        } catch (NotFoundException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestFrame();
                }
            });
        } catch (ReaderException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (camera != null && analyzeCallback != null) {
                        analyzeCallback.onAnalyzeFailed();
                    }
                    requestFrame();
                }
            });
        }
    }

    private void requestFrame() {
        // Does nothing once the camera is released, so a late decode reply cannot restart frame
        // delivery.
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping so that no frame is delivered for a camera
            // being released; nulling the field then tells pending posts that scanning has
            // stopped.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
