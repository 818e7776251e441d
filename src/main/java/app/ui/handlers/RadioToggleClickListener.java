/*
 * Switches the pager adapter's sort order between two choices and marks the choice by giving one
 * radio icon the checked drawable and the other the unchecked one. Mode 0 picks order 0 and checks
 * the first icon; any other mode picks order 1 and checks the second.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import app.image.ImageLoader;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

// переключает страницу и отмечает выбранную радиокнопку
public final class RadioToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final int mode;

    public RadioToggleClickListener(MainActivity activity, ImageView firstIcon, ImageView secondIcon, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                activity.pagerAdapter.setSortOrder(0);
                // The first icon is set directly from a drawable resolved with the activity theme,
                // while the second goes through ImageLoader.loadInto.
                firstIcon.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_radio_button_checked, activity.getTheme()));
                ImageLoader.loadInto(activity, activity.getResources(), R.drawable.ic_radio_button_unchecked, secondIcon);
            }
            default -> {
                activity.pagerAdapter.setSortOrder(1);
                firstIcon.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_radio_button_unchecked, activity.getTheme()));
                ImageLoader.loadInto(activity, activity.getResources(), R.drawable.ic_radio_button_checked, secondIcon);
            }
        }
    }
}
