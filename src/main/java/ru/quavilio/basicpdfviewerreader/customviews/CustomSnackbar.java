/*
 * Inflates its own snackbar layout into itself and exposes the message and action text views. A
 * click callback is wired only to the action view.
 */
package ru.quavilio.basicpdfviewerreader.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.handlers.CallbackClickListener;

import callbacks.ResultCallback;

import ru.quavilio.basicpdfviewerreader.R;

public class CustomSnackbar extends RelativeLayout {
    public final TextView text;
    public final TextView action;

    public static final int DEFAULT_VALUE = 0;

    public CustomSnackbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.custom_snackbar, this);

        text = findViewById(R.id.snack_text);
        action = findViewById(R.id.snack_action);
    }

    /**
     * Wraps the callback in a listener set on the action view, not on the whole bar.
     */
    public void setOnClickListener(ResultCallback callback) {
        action.setOnClickListener(new CallbackClickListener(callback, 6));
    }
}
