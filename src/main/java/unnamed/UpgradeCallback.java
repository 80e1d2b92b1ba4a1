package unnamed;

import ai.valrovex.grammarcheck.R;
import ai.valrovex.grammarcheck.UpgradeActivity;

import android.content.Intent;
import android.net.Uri;

/**
 * Backend answers on the coin shop: 0 upgrade request sent, 1 token refreshed, 2 points synced,
 * 3 code redeemed, 4 checkout started (opens its URL). Errors show their message.
 */
public final class UpgradeCallback implements ResultCallback {
    public final UpgradeActivity activity;
    public final int mode;

    public UpgradeCallback(UpgradeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(Object result) {
        if (activity.isFinishing()) return;
        switch (mode) {
            case 0:
                activity.showToast(activity.getString(R.string.upgrade_request_sent));
                return;
            case 1:
                // A refreshed session pulls the coins the backend holds (points sync, mode 2).
                UpgradeActivity.restorePurchases(activity);
                return;
            case 3:
                activity.showToast(activity.getString(R.string.upgrade_redeemed));
                activity.refresh();
                return;
            case 4: {
                UrlReference checkout = (UrlReference) result;
                activity.showToast(activity.getString(R.string.upgrade_checkout_url, checkout.url));
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(checkout.url)));
                return;
            }
            default:
                activity.refresh();
        }
    }

    @Override
    public final void onError(ApiError error) {
        if (activity.isFinishing()) return;
        activity.showToast(error.message);
    }
}
