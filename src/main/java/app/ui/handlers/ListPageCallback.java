package app.ui.handlers;

import androidx.viewpager2.widget.ViewPager2;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

// page change of the lists: the file-count title and the scan snackbar follow the selected tab
public final class ListPageCallback extends ViewPager2.OnPageChangeCallback implements Runnable {
    public final MainActivity activity;

    public ListPageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // the tab is selected by the TabLayoutMediator callback, which runs after this one
        activity.tabLayout.post(this);
    }

    @Override
    public final void run() {
        activity.updateTitle();
        if (activity.scanSnackbar != null) {
            if (activity.isMainTabVisible()) {
                activity.scanSnackbar.show();
            } else {
                activity.scanSnackbar.dismiss();
            }
        }
    }
}
