/*
 * Handles the result of the notification permission request. onActivityResult has an empty body,
 * and kind is stored but not read here.
 */
package unnamed;

/**
 * Receives the notification permission's result. Nothing depends on the answer: with the
 * permission the playback notification shows, without it the service plays all the same.
 */
public final class PermissionResultCallback {
    public final byte kind;

    public PermissionResultCallback(byte kind) {
        this.kind = kind;
    }

    public void onActivityResult(Object result) {
    }
}
