package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;

/**
 * Restores saved state for a {@link FragmentHost}: mode 0 sets up the layout factory,
 * any other mode attaches and restores the fragments.
 */
public final class FragmentStartHandler implements Task {
    public final int mode;
    public final FragmentHost host;

    public FragmentStartHandler(FragmentHost host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                FragmentHost fragmentHost = this.host;
                FragmentDelegate delegate = fragmentHost.getDelegate();
                LayoutFactory layoutFactory = (LayoutFactory) delegate;
                LayoutInflater inflater = LayoutInflater.from(layoutFactory.context);
                // LayoutInflater accepts only one factory and throws on a second, so the delegate
                // is installed only when none is set yet.
                if (inflater.getFactory() == null) {
                    inflater.setFactory2(layoutFactory);
                } else {
                    boolean ownFactory = inflater.getFactory2() instanceof LayoutFactory;
                }
                ((StateRegistry) fragmentHost.owner.registry).consumeRestoredStateForKey("androidx:appcompat");
                delegate.dispatchCreate();
                return;
            }
            default: {
                FragmentHost fragmentHost = this.host;
                TaggedHolder holder = fragmentHost.holder;
                HostActivity hostActivity = (HostActivity) holder.value;
                // Attached first, because restoring fragments requires an attached host.
                hostActivity.controller.attachHost(hostActivity, hostActivity, null);
                Bundle bundle = ((StateRegistry) fragmentHost.owner.registry).consumeRestoredStateForKey("android:support:fragments");
                // A fresh start has no saved bundle, so restoration is skipped.
                if (bundle != null) {
                    Parcelable parcelable = bundle.getParcelable("android:support:fragments");
                    ((HostActivity) holder.value).controller.restoreAllState(parcelable);
                }
                return;
            }
        }
    }
}
