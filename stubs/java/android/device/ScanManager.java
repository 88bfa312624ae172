// Stand-in for the PDA scan head's android.device.ScanManager (device SDK, not served): the scan head
// is a device; it reports no settings of its own, so the app listens for its default scan broadcast,
// which a test sends itself.
package android.device;

public class ScanManager {
    public void openScanner() {
    }

    public void switchOutputMode(int mode) {
    }

    /**
     * Every entry is null in this stub; the device SDK returns the current value of each setting
     * id.
     */
    public String[] getParameterString(int[] ids) {
        return new String[ids.length];
    }

    public void stopDecode() {
    }
}
