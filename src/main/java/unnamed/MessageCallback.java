/*
 * Handler callback that acts only on messages whose what is 0, passing to Errors.report when the
 * message carries an object. When it returns it returns false, so the Handler's own handleMessage
 * still runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MessageCallback implements Handler.Callback {
    public final ServiceOwner owner;

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 0) {
            ServiceOwner serviceOwner = this.owner;
            if (message.obj != null) {
                Errors.report();
            } else {
                synchronized (serviceOwner.lock) {
                    throw null;
                }
            }
        }
        return false;
    }

    public MessageCallback(ServiceOwner serviceOwner) {
        this.owner = serviceOwner;
    }
}
