package com.google.android.material.datepicker;

import android.view.View;

import callbacks.ResultCallback;

public final class t_2 implements View.OnClickListener {
    public final Object target;
    public final int code;

    public t_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void onClick(View v) {
        switch (code) {
            case 6 -> ((ResultCallback) target).onResult();
        }
    }
}
