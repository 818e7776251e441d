/*
 * Makes the pro screen's three plan rows behave as one radio group. A tap selects the row whose
 * number equals plan, clears the other two, sets the checked and unchecked icons to match, and
 * relabels the buy button. The selected state is what MainActivityClickListener code 6 reads to
 * choose the product.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

// plan of the pro screen: 0 week, 1 year, 2 one-time; the selected row is bought by MainActivityClickListener 6
public final class PlanSelectListener implements View.OnClickListener {
    public final MainActivity activity;
    public final TextView buyButton;
    public final int plan;

    public PlanSelectListener(MainActivity activity, TextView buyButton, int plan) {
        this.activity = activity;
        this.buyButton = buyButton;
        this.plan = plan;
    }

    @Override
    public final void onClick(View v) {
        // Each row is set explicitly from plan, so exactly one row is selected after any tap with
        // plan 0, 1 or 2.
        activity.premiumWeekButton.setSelected(plan == 0);
        activity.premiumYearButton.setSelected(plan == 1);
        activity.premiumOneTimeButton.setSelected(plan == 2);
        activity.premiumWeekIcon.setImageResource(plan == 0 ? R.drawable.ic_radio_button_checked : R.drawable.ic_radio_button_unchecked);
        activity.premiumYearIcon.setImageResource(plan == 1 ? R.drawable.ic_radio_button_checked : R.drawable.ic_radio_button_unchecked);
        activity.premiumOneTimeIcon.setImageResource(plan == 2 ? R.drawable.ic_radio_button_checked : R.drawable.ic_radio_button_unchecked);
        // Only the one-time plan gets the one-time purchase label; week and year both get the
        // subscribe label.
        buyButton.setText(plan == 2 ? R.string.make_one_time_purchase : R.string.subscribe_now);
    }
}
