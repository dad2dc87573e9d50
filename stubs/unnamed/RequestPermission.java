package unnamed;

/**
 * Stand-in for androidx.activity.result.contract.ActivityResultContracts.RequestPermission (kind
 * 1, the only kind built): turns the grant results of a permission request into a Boolean, true
 * when the permission was granted.
 */
public final class RequestPermission {
    public final byte kind;

    public RequestPermission(byte kind) {
        this.kind = kind;
    }

    /** An empty result (a cancelled request) counts as refused. */
    public final Boolean parseResult(int[] grantResults) {
        // Takes the grant results directly, whereas androidx reads them from the result Intent
        // after checking the result code.
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }
}
