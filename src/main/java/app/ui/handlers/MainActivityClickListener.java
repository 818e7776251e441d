/*
 * Dispatches taps on MainActivity's views by the code fixed at construction, and codes that share
 * a branch do the same thing. Most branches are a single call on the activity, DialogManager or
 * FileUtils. Some read state set elsewhere: proFrom, which plan button is selected, viewState, and
 * the pro flag in AppSettings. Any code not listed, including negatives and values above 28, falls
 * into default and sends a feedback email.
 */
package app.ui.handlers;

import android.view.LayoutInflater;
import android.view.View;

import app.dialog.AppSettings;
import app.dialog.DialogManager;
import app.library.ExcludedFolderAdapter;
import app.util.FileUtils;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

// clicks of MainActivity's own views; 1-5 (pro screen) and 8-12 (profile) describe the same pro features
public final class MainActivityClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int code;

    public MainActivityClickListener(MainActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(View v) {
        switch (code) {
            case 0 -> FileUtils.openFilePicker(activity, 102);
            case 1, 8 -> DialogManager.getInstance().showProDescriptionDialog(activity,
                    R.drawable.ic_pro_bookmarks, R.string.pro_bookmarks_title, R.string.pro_bookmarks_desc);
            case 2, 9 -> DialogManager.getInstance().showProDescriptionDialog(activity,
                    R.drawable.ic_pro_ads, R.string.pro_ads_title, R.string.pro_ads_desc);
            case 3, 10 -> DialogManager.getInstance().showProDescriptionDialog(activity,
                    R.drawable.ic_pro_cloud, R.string.pro_cloud_title, R.string.pro_cloud_desc);
            case 4, 11 -> DialogManager.getInstance().showProDescriptionDialog(activity,
                    R.drawable.ic_pro_favorites, R.string.pro_favorites_title, R.string.pro_favorites_desc);
            case 5, 12 -> DialogManager.getInstance().showProDescriptionDialog(activity,
                    R.drawable.ic_pro_progress, R.string.pro_progress_title, R.string.pro_progress_desc);
            case 6 -> {
                // the product family tells where the pro screen was opened from
                String family = switch (activity.proFrom) {
                    case 1 -> "pao_";
                    case 2 -> "main_menu_";
                    case 3 -> "banner_";
                    default -> "tb_";
                };
                // The week button is checked before the year button, and when neither is selected
                // the one-time product is used. Example: proFrom 2 with the year row selected buys
                // "main_menu_pro_sub_year", and proFrom 0 with nothing selected buys
                // "tb_pro_one_time".
                String plan = activity.premiumWeekButton.isSelected() ? "pro_sub_week"
                        : activity.premiumYearButton.isSelected() ? "pro_sub_year" : "pro_one_time";
                activity.billingManager.launchPurchaseFlow(activity, family + plan);
            }
            case 7 -> activity.leavePro();
            // These buttons pass false to handleBack, while the system back in MainBackCallback
            // passes true.
            case 13, 21 -> activity.handleBack(false);
            case 14 -> activity.hideMenu(true);
            case 15 -> activity.finishOnboarding();
            case 16 -> {
                // viewState has to be 2 before the two update calls, which read it. The recycler
                // is then filled from AppSettings' excludedFolders, and the adapter gets
                // ActivityCallbacks with code 12.
                activity.viewState = 2;
                activity.updateViewVisibility();
                activity.updateTitleView();
                activity.filterRecycler.setAdapter(
                        new ExcludedFolderAdapter(AppSettings.getInstance().excludedFolders, new ActivityCallbacks(activity, 12)));
            }
            // Both codes call the same static toggle, so the result does not depend on this
            // activity's state.
            case 17, 18 -> MainActivity.toggleNightMode();
            case 19 -> activity.refreshStorage();
            case 20 -> {
                // the path list and the first path take turns
                boolean expanded = activity.pathsContainer.getVisibility() == View.VISIBLE;
                activity.pathsContainer.setVisibility(expanded ? View.GONE : View.VISIBLE);
                activity.fileInfoDescText.setVisibility(expanded ? View.GONE : View.VISIBLE);
                activity.filePathText.setVisibility(expanded ? View.VISIBLE : View.GONE);
                activity.fileInfoIcon.setImageResource(expanded ? R.drawable.ic_popup_expand : R.drawable.ic_popup_collapse);
            }
            case 22 -> FileUtils.openUrlInBrowser(activity, activity.getString(R.string.site_url));
            case 23 -> {
                // A fresh menu view is inflated on every tap with attachToRoot false, so showMenu
                // receives a detached view. Each row is wired to its own MenuClickListener code.
                View menu = LayoutInflater.from(activity).inflate(R.layout.main_menu, activity.menuContainer, false);
                // the bookmark list belongs to the viewer; there the clear row clears its bookmarks
                View bookmarks = menu.findViewById(R.id.btn_menu_bookmarks);
                bookmarks.setVisibility(activity.viewState == 4 ? View.VISIBLE : View.GONE);
                bookmarks.setOnClickListener(new MenuClickListener(activity, 5));
                View pro = menu.findViewById(R.id.btn_menu_pro);
                // The pro row is hidden once pro is activated and shown otherwise.
                pro.setVisibility(AppSettings.getInstance().proActivated ? View.GONE : View.VISIBLE);
                pro.setOnClickListener(new MenuClickListener(activity, 13));
                // Example: viewState 4 wires the clear row to code 10, and any other state wires
                // it to 6.
                menu.findViewById(R.id.btn_menu_clear_list)
                        .setOnClickListener(new MenuClickListener(activity, activity.viewState == 4 ? 10 : 6));
                menu.findViewById(R.id.btn_menu_night_mode).setOnClickListener(new MenuClickListener(activity, 4));
                menu.findViewById(R.id.btn_menu_rate).setOnClickListener(new MenuClickListener(activity, 7));
                menu.findViewById(R.id.btn_menu_share).setOnClickListener(new MenuClickListener(activity, 8));
                menu.findViewById(R.id.btn_menu_about).setOnClickListener(new MenuClickListener(activity, 9));
                menu.findViewById(R.id.btn_menu_open_file).setOnClickListener(new MenuClickListener(activity, 11));
                menu.findViewById(R.id.btn_menu_open_document).setOnClickListener(new MenuClickListener(activity, 12));
                menu.findViewById(R.id.btn_menu_profile).setOnClickListener(new MenuClickListener(activity, 14));
                menu.findViewById(R.id.btn_menu_settings).setOnClickListener(new MenuClickListener(activity, 15));
                activity.showMenu(menu);
            }
            case 24 -> activity.closeSearch();
            case 25 -> activity.showSearch();
            case 26 -> activity.showPro(0);
            case 27 -> FileUtils.openStoreListing(activity);
            case 28 -> FileUtils.openUrlInBrowser(activity, activity.getString(R.string.more_apps_url));
            default -> FileUtils.sendFeedbackEmail(activity);
        }
    }
}
