package com.google.android.material.textfield;

import android.text.Editable;
import android.text.TextWatcher;

import ru.quavilio.basicpdfviewerreader.activity.MainActivity;

// search field (code 1): the query filters the list of the selected tab
public final class w_2 implements TextWatcher {
    public final Object target;
    public final int code;

    public w_2(Object target, int code) {
        this.target = target;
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
        MainActivity activity = (MainActivity) target;
        activity.pagerAdapter.setSearchQuery(activity.tabLayout.getSelectedTabPosition(), s.toString());
    }
}
