/*
 * A vertical layout that shows log entries collected by the Logger singleton and follows the
 * lifecycle of the screen that hosts it. The constructor registers the view as a lifecycle
 * observer. onCreate inflates the layout, creates the list adapter and wires the clear and copy
 * buttons. onResume starts a poller on the main thread that moves queued entries from Logger into
 * the adapter every two seconds, and onPause and onDestroy stop it. The poller reads binding and
 * logAdapter, so it may only run after onCreate has set them and before onDestroy clears binding.
 */
package io.github.obriza.debuglogger;

import logger.LogAdapter;
import logger.LogItem;
import logger.Logger;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import databinding.LoggerViewBinding;

public class DebugLogger extends LinearLayout implements DefaultLifecycleObserver {
    private LoggerViewBinding binding;
    private LogAdapter logAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Entries are copied into a new list before they are iterated, and Logger's queue is cleared
     * only after they are added to the adapter. The runnable then reposts itself after 2000 ms,
     * even when logging is disabled or nothing was queued, until removeCallbacks stops it.
     */
    @NonNull
    private final Runnable logPoller = new Runnable() {
        @Override
        public void run() {
            final List<LogItem> logs = new ArrayList<>(Logger.getInstance().getLogs());
            if (Logger.getInstance().isEnabled() && logs.size() > 0) {
                for (LogItem log : logs) {
                    logAdapter.addLog(log);
                }
                // scroll the list to the newest entry
                binding.logList.scrollToPosition(logAdapter.getItemCount() - 1);
                Logger.getInstance().clearLogs();
            }
            handler.postDelayed(this, 2000);
        }
    };

    public DebugLogger(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        // The hosting context must be a LifecycleOwner, such as an AppCompat activity; any other
        // context throws ClassCastException here.
        final LifecycleOwner owner = (LifecycleOwner) context;
        owner.getLifecycle().addObserver(this);
    }

    private void copyLogs() {
        final ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the adapter's text, meaning everything already displayed, not
        // Logger's queue, which the poller keeps emptying.
        final ClipData clip = ClipData.newPlainText("Copied text", logAdapter.getLogsText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), "Text copied", Toast.LENGTH_LONG).show();
    }

    private void clearLogs() {
        // Both stores are cleared, so entries still queued in Logger and not yet polled are
        // dropped as well.
        Logger.getInstance().clearLogs();
        logAdapter.clear();
    }

    @Override
    public void onResume(@NonNull final LifecycleOwner owner) {
        handler.post(logPoller);
    }

    @Override
    public void onDestroy(@NonNull final LifecycleOwner owner) {
        // Polling is stopped before binding is set to null, because a queued run would dereference
        // binding.
        handler.removeCallbacks(logPoller);
        binding = null;
    }

    @Override
    public void onCreate(@NonNull final LifecycleOwner owner) {
        binding = LoggerViewBinding.inflate(LayoutInflater.from(getContext()), this, true);

        final LogAdapter adapter = new LogAdapter();
        logAdapter = adapter;
        binding.logList.setAdapter(adapter);

        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                clearLogs();
            }
        });
        binding.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                copyLogs();
            }
        });
    }

    @Override
    public void onPause(@NonNull final LifecycleOwner owner) {
        handler.removeCallbacks(logPoller);
    }

    @Override
    public void onStart(@NonNull final LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull final LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
