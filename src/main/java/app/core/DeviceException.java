/*
 * Checked exception whose Reason tells a missing device id apart from an invalid one.
 */
package app.core;

public class DeviceException extends Exception {

    public enum Reason {
        NO_DEVICE_ID("No Device Id"),
        INVALID_DEVICE_ID("Invalid Device Id");
        private Reason(String description) {
        }
    }

    private Reason reason;

    public Reason getReason(){
        return this.reason;
    }
}
