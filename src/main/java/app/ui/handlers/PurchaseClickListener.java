/*
 * Handles clicks on the donation and Pro purchase buttons of MainActivity. The kind fixed at
 * construction selects both the action run after the click and the branch taken in launchPurchase.
 * The constructor builds a ClickAction or a WatchAdAction from kind and passes this listener to
 * it. onClick hands that action, with the clicked view, to the shared ClickAnimator.
 * launchPurchase starts a billing flow for a fixed product id, opens the Pro screen, or, for kind
 * 3, chooses between cancelling, upgrading and buying a subscription. When debugPurchases is set,
 * it records the result locally instead of calling billing.
 */
package app.ui.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import app.dialog.AppSettings;
import app.dialog.ClickAnimator;
import app.dialog.DialogButtonListener;
import app.dialog.DialogManager;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;
    public final Runnable action;

    /**
     * Every branch stores the same activity; only the action differs. Kinds 4 and 5 get a
     * WatchAdAction and the others a ClickAction, and any kind outside 1 to 7, including 0, falls
     * to the default with code 16.
     */
    public PurchaseClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.activity = activity;
                this.action = new ClickAction(this, 17);
                break;
            case 2:
                this.activity = activity;
                this.action = new ClickAction(this, 19);
                break;
            case 3:
                this.activity = activity;
                this.action = new ClickAction(this, 20);
                break;
            case 4:
                this.activity = activity;
                this.action = new WatchAdAction(this, 6);
                break;
            case 5:
                this.activity = activity;
                this.action = new WatchAdAction(this, 7);
                break;
            case 6:
                this.activity = activity;
                this.action = new ClickAction(this, 21);
                break;
            case 7:
                this.activity = activity;
                this.action = new ClickAction(this, 22);
                break;
            default:
                this.activity = activity;
                this.action = new ClickAction(this, 16);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Every branch makes the same call, so each kind plays the click animation on the view and
        // passes its own action.
        switch (kind) {
            case 0:
                ClickAnimator.getInstance(activity.getApplicationContext()).playAnimation(view, action);
                break;
            case 1:
                ClickAnimator.getInstance(activity.getApplicationContext()).playAnimation(view, action);
                break;
            case 2:
                ClickAnimator.getInstance(activity.getApplicationContext()).playAnimation(view, action);
                break;
            case 3:
                ClickAnimator.getInstance(activity.getApplicationContext()).playAnimation(view, action);
                break;
            case 4:
                ClickAnimator.getInstance(activity.getApplicationContext()).playAnimation(view, action);
                break;
            case 5:
                ClickAnimator.getInstance(activity.getApplicationContext()).playAnimation(view, action);
                break;
            case 6:
                ClickAnimator.getInstance(activity.getApplicationContext()).playAnimation(view, action);
                break;
            default:
                ClickAnimator.getInstance(activity.getApplicationContext()).playAnimation(view, action);
                break;
        }
    }

    /**
     * Kind 0 donates 10 dollars, kind 1 donates 20 and kind 6 donates 1, while unlisted kinds such
     * as 4, 5 or 7 donate 5. Kind 2 opens the Pro screen with argument 3, and kind 3 handles the
     * subscription. Every branch first returns if the activity is finishing.
     */
    public void launchPurchase() {
        switch (kind) {
            case 0:
                if (activity.isFinishing()) return;
                // In debug purchase mode the donation is counted under a preference key, and no
                // billing flow starts.
                if (AppSettings.getInstance().debugPurchases) {
                    activity.incrementDonateCount("PREF_DONATE_10_DOLLARS_COUNT");
                } else {
                    activity.billingManager.launchPurchaseFlow(activity, "donate_10_dollars");
                }
                return;
            case 1:
                if (activity.isFinishing()) return;
                if (AppSettings.getInstance().debugPurchases) {
                    activity.incrementDonateCount("PREF_DONATE_20_DOLLARS_COUNT");
                } else {
                    activity.billingManager.launchPurchaseFlow(activity, "donate_20_dollars");
                }
                return;
            case 2:
                if (activity.isFinishing()) return;
                activity.showPro(3);
                return;
            case 3:
                if (activity.isFinishing()) return;
                // The yearly and weekly tests below run on a copy of purchasedSkus, so both see
                // the same snapshot.
                ArrayList arrayList = new ArrayList(AppSettings.getInstance().purchasedSkus);
                // A yearly id from any of the four placements (main_menu, tb, pao, banner) counts
                // as an active yearly plan.
                if (arrayList.contains("main_menu_pro_sub_year") || arrayList.contains("tb_pro_sub_year") || arrayList.contains("pao_pro_sub_year") || arrayList.contains("banner_pro_sub_year")) {
                    // A yearly subscription is already active: show the cancel-subscription dialog
                    DialogManager dialogManager = DialogManager.getInstance();
                    // Any dialog the manager already shows is dismissed before the cancel dialog
                    // is built.
                    dialogManager.dismiss(activity);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_cancel_sub, null, false);
                    builder.setView(dialogView);
                    TextView negativeButton = (TextView) dialogView.findViewById(R.id.tv_negative);
                    TextView positiveButton = (TextView) dialogView.findViewById(R.id.tv_positive);
                    // Both buttons are wired to the same manager, with codes 8 and 9.
                    negativeButton.setOnClickListener(new DialogButtonListener(dialogManager, 8));
                    positiveButton.setOnClickListener(new DialogButtonListener(dialogManager, 9));
                    dialogManager.show2(activity, builder);
                    return;
                } else {
                    // With no yearly plan, a weekly plan from any placement leads to an upgrade
                    // rather than a new purchase.
                    if (arrayList.contains("main_menu_pro_sub_week") || arrayList.contains("tb_pro_sub_week") || arrayList.contains("pao_pro_sub_week") || arrayList.contains("banner_pro_sub_week")) {
                        if (AppSettings.getInstance().debugPurchases) {
                            // Debug mode grants the main_menu yearly id, whichever placement the
                            // weekly plan came from.
                            AppSettings.getInstance().addPurchase("main_menu_pro_sub_year");
                            activity.onProActivated();
                            return;
                        } else {
                            // Switch the active weekly plan to the yearly plan of the same placement
                            ArrayList purchased = AppSettings.getInstance().purchasedSkus;
                            // This reads the live list, not the snapshot; when the list is empty,
                            // nothing is launched.
                            if (!purchased.isEmpty()) {
                                String yearlySku = "main_menu_pro_sub_year";
                                String weeklySku = null;
                                // Placements are tried in the order main_menu, tb, pao, banner,
                                // and the first weekly id found wins. For example, a list holding
                                // only tb_pro_sub_week gives weeklySku tb_pro_sub_week and
                                // yearlySku tb_pro_sub_year.
                                if (purchased.contains("main_menu_pro_sub_week")) {
                                    weeklySku = "main_menu_pro_sub_week";
                                } else if (purchased.contains("tb_pro_sub_week")) {
                                    yearlySku = "tb_pro_sub_year";
                                    weeklySku = "tb_pro_sub_week";
                                } else if (purchased.contains("pao_pro_sub_week")) {
                                    yearlySku = "pao_pro_sub_year";
                                    weeklySku = "pao_pro_sub_week";
                                } else if (purchased.contains("banner_pro_sub_week")) {
                                    yearlySku = "banner_pro_sub_year";
                                    weeklySku = "banner_pro_sub_week";
                                } else {
                                    // No weekly id was found, so weeklySku stays null and the
                                    // check below launches nothing.
                                    yearlySku = null;
                                }
                                if (weeklySku != null) {
                                    // The three-argument call passes the current weekly id
                                    // followed by the target yearly id.
                                    activity.billingManager.launchPurchaseFlow(activity, weeklySku, yearlySku);
                                }
                            }
                            return;
                        }
                    }
                    // With no subscription at all, the main_menu weekly plan is started, or
                    // granted locally in debug mode.
                    if (AppSettings.getInstance().debugPurchases) {
                        AppSettings.getInstance().addPurchase("main_menu_pro_sub_week");
                        activity.onProActivated();
                        return;
                    } else {
                        activity.billingManager.launchPurchaseFlow(activity, "main_menu_pro_sub_week");
                        return;
                    }
                }
            case 6:
                if (activity.isFinishing()) return;
                if (AppSettings.getInstance().debugPurchases) {
                    activity.incrementDonateCount("PREF_DONATE_1_DOLLAR_COUNT");
                } else {
                    activity.billingManager.launchPurchaseFlow(activity, "donate_1_dollar");
                }
                return;
            default:
                if (activity.isFinishing()) return;
                if (AppSettings.getInstance().debugPurchases) {
                    activity.incrementDonateCount("PREF_DONATE_5_DOLLARS_COUNT");
                } else {
                    activity.billingManager.launchPurchaseFlow(activity, "donate_5_dollars");
                }
                return;
        }
    }
}
