/*
 * Shop screen for coins and feature unlocks. onCreate gives every button to ShopClickListener with
 * codes 1 to 7. onResume redraws the screen and, with a backend and a non-null user, calls
 * api.fetchToken with UpgradeCallback 1. refresh shows the balance amount and builds rows for
 * "search", "regirr" and "celebrations", each showing unlocked, too few coins, or an unlock button
 * at 300. unlock calls points.purchase, stores the key in the contributions store on success, and
 * redraws.
 */
package ai.valrovex.grammarcheck;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;

import unnamed.ClickHandler;
import unnamed.CoinBalance;
import unnamed.ColorResources;
import unnamed.ModeClickListener;
import unnamed.Preconditions;
import unnamed.ServiceContainer;
import unnamed.UnlockStore;
import unnamed.UpgradeCallback;
import unnamed.ShopClickListener;
import unnamed.UpgradeRunnable;

public class UpgradeActivity extends AppCompatActivity {

    @Override public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_upgrade);

        findViewById(R.id.back).setOnClickListener(new ShopClickListener(this, 1));

        findViewById(R.id.letsThemCook).setOnClickListener(new ShopClickListener(this, 2));

        findViewById(R.id.buyCoinsBtn).setOnClickListener(new ShopClickListener(this, 3));
        findViewById(R.id.unlockDepdrillBtn).setOnClickListener(new ShopClickListener(this, 4));
        findViewById(R.id.fullCelebrationBtn).setOnClickListener(new ShopClickListener(this, 5));
        findViewById(R.id.onePlusBtn).setOnClickListener(new ShopClickListener(this, 6));
        findViewById(R.id.subscribePro).setOnClickListener(new ShopClickListener(this, 7));
    }

    @Override public final void onResume() {
        super.onResume();
        // Redrawn first, so the local balance shows before any server reply.
        refresh();
        ServiceContainer services = services();
        if (services.config.hasBackend() && services.api.getUser() != null) {
            services.api.fetchToken(new UpgradeCallback(this, 1));
        }
    }

    public final void showToast(String msg) {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this, msg, 0).show();
    }

    public final ServiceContainer services() {
        return ((ValrovexApp) getApplication()).services;
    }

    /**
     * Calls points.sync with UpgradeCallback 2, but only with a backend and a non-null user;
     * otherwise it does nothing.
     */
    public static void restorePurchases(UpgradeActivity upgradeActivity) {
        ServiceContainer services = upgradeActivity.services();
        if (services.config.hasBackend() && services.api.getUser() != null) {
            UpgradeCallback callback = new UpgradeCallback(upgradeActivity, 2);
            services.points.sync(callback);
        }
    }

    /**
     * Puts one feature row into one of three states. When isEntitled is true, it shows "unlocked"
     * and a preview button that runs onPreview through ModeClickListener 6. Otherwise, a balance
     * under 300 shows the coins needed and hides the button, while 300 or more shows the price and
     * an unlock button bound to ClickHandler code 5. For example, a balance of 299 hides the
     * button and 300 shows it.
     */
    public final void setupRow(String key, int unlockBtnId, int cardId, int previewBtnId, Runnable onPreview) {
        TextView unlockBtn = findViewById(unlockBtnId);
        MaterialButton btn = findViewById(cardId);
        View previewBtn = findViewById(previewBtnId);

        if (Preconditions.isEntitled(services(), key)) {
            unlockBtn.setText(R.string.upgrade_unlocked);
            unlockBtn.setTextColor(ColorResources.get(this, R.color.success_fg));
            btn.setVisibility(View.GONE);
            previewBtn.setVisibility(View.VISIBLE);
            previewBtn.setOnClickListener(new ModeClickListener(6, onPreview));
            return;
        }

        previewBtn.setVisibility(View.GONE);
        ServiceContainer services = services();
        if (services == null || services.points.balance().amount < 300L) {
            unlockBtn.setText(getString(R.string.upgrade_need_coins, 300L));
            unlockBtn.setTextColor(ColorResources.get(this, R.color.text_disabled));
            btn.setVisibility(View.GONE);
        } else {
            unlockBtn.setText(getString(R.string.upgrade_price, 300L));
            unlockBtn.setTextColor(ColorResources.get(this, R.color.accent_hover));
            btn.setText(getString(R.string.upgrade_unlock_btn, 300L));
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new ClickHandler(this, key, 5));
        }
    }

    /**
     * When the key is already unlocked, this repeats the success toast without calling purchase.
     * Otherwise the key is stored only if purchase returns true, and a false result or null
     * services shows the error toast. The screen is redrawn in every case.
     */
    public final void unlock(String key) {
        ServiceContainer services = services();
        if (services != null) {
            UnlockStore store = services.contributions;
            if (!store.isUnlocked(key)) {
                if (!services.points.purchase("PRO unlock: " + key)) {
                    Toast.makeText(this, R.string.upgrade_subscribe_error, 0).show();
                } else {
                    store.unlock(key);
                    Toast.makeText(this, getString(R.string.upgrade_unlock_toast, 300L), 0).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.upgrade_unlock_toast, 300L), 0).show();
            }
        } else {
            Toast.makeText(this, R.string.upgrade_subscribe_error, 0).show();
        }
        refresh();
    }

    /**
     * Shows the balance amount and rebuilds the three feature rows.
     */
    public final void refresh() {
        Object[] objArr = new Object[1];
        CoinBalance balance = services().points.balance();
        TextView balanceView = findViewById(R.id.coinsBalance);
        objArr[0] = Long.valueOf(balance.amount);
        balanceView.setText(getString(R.string.upgrade_coin_balance, objArr));

        setupRow("search", R.id.unlockSearch, R.id.unlockSearchBtn, R.id.previewSearchBtn, new UpgradeRunnable(this, 0));
        setupRow("regirr", R.id.unlockRegirr, R.id.unlockRegirrBtn, R.id.previewRegirrBtn, new UpgradeRunnable(this, 1));

        // The celebrations row follows the same three states as setupRow, but it has no preview
        // button and its unlock button uses ShopClickListener 0 instead of ClickHandler.
        TextView unlockBtn = findViewById(R.id.unlockCelebrations);
        MaterialButton btn = findViewById(R.id.unlockCelebrationsBtn);
        if (Preconditions.isEntitled(services(), "celebrations")) {
            unlockBtn.setText(R.string.upgrade_unlocked);
            unlockBtn.setTextColor(ColorResources.get(this, R.color.success_fg));
            btn.setVisibility(View.GONE);
            return;
        }
        ServiceContainer services = services();
        if (services == null || services.points.balance().amount < 300L) {
            unlockBtn.setText(getString(R.string.upgrade_need_coins, 300L));
            unlockBtn.setTextColor(ColorResources.get(this, R.color.text_disabled));
            btn.setVisibility(View.GONE);
        } else {
            unlockBtn.setText(getString(R.string.upgrade_price, 300L));
            unlockBtn.setTextColor(ColorResources.get(this, R.color.accent_hover));
            btn.setText(getString(R.string.upgrade_unlock_btn, 300L));
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new ShopClickListener(this, 0));
        }
    }
}
