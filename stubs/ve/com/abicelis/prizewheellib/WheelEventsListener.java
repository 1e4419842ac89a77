/*
 * Stand-in for the prize wheel library's events listener (no registry here serves the library):
 * the wheel reports to it a stop, a fling, and where a spin came to rest.
 */
package ve.com.abicelis.prizewheellib;

public interface WheelEventsListener {

    void onWheelStopped();

    void onWheelFlung();

    void onWheelSettled(int sectionIndex, double angle);
}
