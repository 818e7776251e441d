/*
 * Implements a three-option radio group for the pager's sort type: each instance is bound to one
 * option, and a click sets the sort type on the pager adapter and redraws all three icons so only
 * the chosen one is checked.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import app.image.ImageLoader;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

public final class ViewModeClickListener implements View.OnClickListener {

    public final int type;
    public final MainActivity activity;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;

    public ViewModeClickListener(MainActivity mainActivity, ImageView imageView, ImageView imageView2, ImageView imageView3, int i) {
        // The type and the sort value differ: type 0 sets sort 0 and checks the first icon, type 1
        // sets sort 2 and checks the third, and any other type sets sort 1 and checks the second.
        this.type = i;
        this.activity = mainActivity;
        // Every instance must receive the same three icons in the same order, or the checked mark
        // lands on the wrong option.
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.thirdIcon = imageView3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ImageView imageView = this.firstIcon;
                MainActivity mainActivity = this.activity;
                mainActivity.pagerAdapter.setSortType(0);
                // The first two icons are set directly with the activity theme, while the third is
                // loaded through ImageLoader.
                imageView.setImageDrawable(ResourcesCompat.getDrawable(mainActivity.getResources(), R.drawable.ic_radio_button_checked, mainActivity.getTheme()));
                this.secondIcon.setImageDrawable(ResourcesCompat.getDrawable(mainActivity.getResources(), R.drawable.ic_radio_button_unchecked, mainActivity.getTheme()));
                ImageLoader.loadInto(mainActivity, mainActivity.getResources(), R.drawable.ic_radio_button_unchecked, thirdIcon);
                return;
            case 1:
                MainActivity mainActivity1 = this.activity;
                mainActivity1.pagerAdapter.setSortType(2);
                firstIcon.setImageDrawable(ResourcesCompat.getDrawable(mainActivity1.getResources(), R.drawable.ic_radio_button_unchecked, mainActivity1.getTheme()));
                this.secondIcon.setImageDrawable(ResourcesCompat.getDrawable(mainActivity1.getResources(), R.drawable.ic_radio_button_unchecked, mainActivity1.getTheme()));
                ImageLoader.loadInto(mainActivity1, mainActivity1.getResources(), R.drawable.ic_radio_button_checked, thirdIcon);
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                mainActivity2.pagerAdapter.setSortType(1);
                firstIcon.setImageDrawable(ResourcesCompat.getDrawable(mainActivity2.getResources(), R.drawable.ic_radio_button_unchecked, mainActivity2.getTheme()));
                this.secondIcon.setImageDrawable(ResourcesCompat.getDrawable(mainActivity2.getResources(), R.drawable.ic_radio_button_checked, mainActivity2.getTheme()));
                ImageLoader.loadInto(mainActivity2, mainActivity2.getResources(), R.drawable.ic_radio_button_unchecked, thirdIcon);
                return;
        }
    }
}
