/*
 * Stand-in for the prize wheel library's marker positions (no registry here serves the library):
 * where the fixed marker stands, as an angle in degrees clockwise from the top of the wheel.
 */
package ve.com.abicelis.prizewheellib.model;

public enum MarkerPosition {
    TOP_RIGHT(45);

    public final float degrees;

    MarkerPosition(float degrees) {
        this.degrees = degrees;
    }
}
