// Stand-in for the frame-rate meter library (not served on Maven Central): counts the frames that
// Choreographer draws and, until stopped, reports the rate every interval, to the listener and,
// unless hidden, in an overlay text of its own.
package frame.rate.meter;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Choreographer;
import android.view.WindowManager;
import android.widget.TextView;

public final class FpsMeter {

    private FpsMeter() {
    }

    public static Builder create(Application application) {
        return new Builder(application);
    }

    public static final class Builder implements Choreographer.FrameCallback {
        private final WindowManager windowManager;
        private final TextView overlay;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        private boolean showOverlay = true;
        private long intervalNanos = 500_000_000L;
        private FpsListener listener;
        private long startNanos;
        private int frames;

        Builder(Application application) {
            windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
            overlay = new TextView(application);
        }

        public void setPosition(OverlayPosition position) {
            params.gravity = position.gravity;
        }

        public void setInterval(int intervalMillis) {
            intervalNanos = intervalMillis * 1_000_000L;
        }

        public void setColor(int color) {
            overlay.setTextColor(color);
        }

        public void setTextSize(float size) {
            overlay.setTextSize(size);
        }

        public void setAlpha(float alpha) {
            overlay.setAlpha(alpha);
        }

        public void hideOverlay() {
            showOverlay = false;
        }

        public void setListener(FpsListener listener) {
            this.listener = listener;
        }

        public void start() {
            if (showOverlay) windowManager.addView(overlay, params);
            Choreographer.getInstance().postFrameCallback(this);
        }

        public void stop() {
            Choreographer.getInstance().removeFrameCallback(this);
            if (showOverlay) windowManager.removeView(overlay);
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            if (startNanos == 0) {
                startNanos = frameTimeNanos;
            } else {
                frames++;
                long elapsed = frameTimeNanos - startNanos;
                if (elapsed >= intervalNanos) {
                    double fps = frames * 1e9 / elapsed;
                    if (showOverlay) overlay.setText(String.format("%.1f", fps));
                    if (listener != null) listener.onFpsUpdate(fps);
                    startNanos = frameTimeNanos;
                    frames = 0;
                }
            }
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
