package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * Restores saved state for a {@link FragmentHost}: mode 0 sets up the layout factory,
 * any other mode attaches and restores the fragments.
 */
public final class FragmentStartHandler implements Runnable {
    public final int mode;
    public final AppCompatActivity host;

    public FragmentStartHandler(AppCompatActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                AppCompatActivity fragmentHost = this.host;
                AppCompatDelegate delegate = fragmentHost.getDelegate();
                LayoutInflater inflater = LayoutInflater.from(fragmentHost);
                // LayoutInflater accepts only one factory and throws on a second, so the delegate
                // is installed only when none is set yet.
                if (inflater.getFactory() == null) {
                    delegate.installViewFactory();
                }
                fragmentHost.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                delegate.onCreate(null);
                return;
            }
            default: {
                AppCompatActivity fragmentHost = this.host;
                // The activity attaches and restores its fragments itself; the saved bundle is
                // only consumed here.
                Bundle bundle = fragmentHost.getSavedStateRegistry().consumeRestoredStateForKey("android:support:fragments");
                return;
            }
        }
    }
}
