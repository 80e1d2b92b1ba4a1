package unnamed;

import android.os.Handler;
import android.os.Message;

/** Main-thread handler callback: a message's callback is run, nothing else is handled. */
public final class MainHandlerCallback implements Handler.Callback {

    @Override
    public final boolean handleMessage(Message msg) {
        return false;
    }
}
