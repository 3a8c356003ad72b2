// Stand-in for the frame-rate meter library (not served on Maven Central): where its overlay sits.
package frame.rate.meter;

import android.view.Gravity;

public enum OverlayPosition {
    BOTTOM_RIGHT(Gravity.BOTTOM | Gravity.RIGHT);

    final int gravity;

    OverlayPosition(int gravity) {
        this.gravity = gravity;
    }
}
