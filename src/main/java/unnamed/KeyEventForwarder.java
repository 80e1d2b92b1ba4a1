/*
 * Meets the key event dispatcher component contract by passing each key event to the dialog handle
 * and returning whether it handled it.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventForwarder implements androidx.core.view.KeyEventDispatcher.Component {

    public final DialogHandle handler;

    public KeyEventForwarder(DialogHandle dialogHandle) {
        this.handler = dialogHandle;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return this.handler.handleKey(keyEvent);
    }
}
