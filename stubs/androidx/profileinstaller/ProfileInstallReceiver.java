/*
 * Unlike the library's BroadcastReceiver subclass, this extends nothing and receives no
 * broadcasts.
 */
package androidx.profileinstaller;

/**
 * Stand-in for profileinstaller's ProfileInstallReceiver: installing an ART profile is the
 * device's work, so this only keeps the result code that the diagnostics callback sets.
 */
public class ProfileInstallReceiver {
    private int resultCode;

    public void setResultCode(int code) {
        this.resultCode = code;
    }

    public int getResultCode() {
        return resultCode;
    }
}
