// Stand-in for the frame-rate meter library (not served on Maven Central).
package frame.rate.meter;

public interface FpsListener {
    void onFpsUpdate(double fps);
}
