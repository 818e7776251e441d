/*
 * After every edit, sends the whole search text to the pager adapter for the tab selected at that
 * moment; the other two watcher callbacks do nothing.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

// search field (code 1): the query filters the list of the selected tab
public final class SearchWatcher implements TextWatcher {
    public final MainActivity activity;
    public final int code;

    public SearchWatcher(MainActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The tab is read on each edit, so text typed while tab 2 is selected gives
        // setSearchQuery(2, text), and switching tabs does not move an earlier query.
        activity.pagerAdapter.setSearchQuery(activity.tabLayout.getSelectedTabPosition(), s.toString());
    }
}
