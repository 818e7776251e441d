package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.t4_2;

import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import app.debug.DebugSwitchListener;
import app.dialog.AppSettings;
import app.dialog.DialogButtonListener;
import app.dialog.DialogManager;
import app.databinding.ContentBinding;
import app.databinding.LayoutBinding;
import app.intent.IntentExtras;
import app.pdf.PdfFilePicker;
import app.util.FileUtils;
import billing.BillingManager;
import ru.quavilio.basicpdfviewerreader.R;
import ru.quavilio.basicpdfviewerreader.activity.MainActivity;
import ru.quavilio.basicpdfviewerreader.customviews.PdfViewer;

public final class MenuClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MenuClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            default -> {
                activity.hideMenu(false);
                activity.closeSearch();
                activity.viewState = 1;
                activity.updateViewVisibility();
                activity.updateTitle();
            }
            case 14 -> {
                activity.hideMenu(false);
                activity.closeSearch();
                activity.previousViewState = activity.viewState;
                activity.viewState = 8;
                activity.updateViewVisibility();
                activity.updateProfileCounts();
                BillingManager billingManager = activity.billingManager;
                HashMap priceMap = billingManager.buildPriceMap();
                ActivityCallbacks callbacks = billingManager.listener;
                if (callbacks != null) {
                    callbacks.activity.updateProductPrices(priceMap);
                }
            }
            case 2 -> {
                FileUtils.openUrl(activity, activity.getString(R.string.blog_view_url));
            }
            case 1 -> {
                FileUtils.openUrl(activity, activity.getString(R.string.privacy_url));
            }
            case 0 -> {
                // после пяти нажатий открывается отладочный диалог
                activity.debugTapCount++;
                if (activity.debugTapCount < 5) return;
                DialogManager dm = DialogManager.getInstance();
                dm.dismiss(activity);
                androidx.appcompat.app.i_2 builder = new androidx.appcompat.app.i_2(activity);
                View dialogContent = LayoutInflater.from(activity).inflate(R.layout.dialog_debug, null, false);
                builder.j(dialogContent);
                MaterialSwitch switchPro = dialogContent.findViewById(R.id.switchDebugPro);
                MaterialSwitch switchLog = dialogContent.findViewById(R.id.switchDebugLogger);
                switchPro.setChecked(AppSettings.getInstance().debugPurchases);
                switchLog.setChecked(AppSettings.getInstance().debugLogs);
                switchLog.setOnClickListener(new DialogButtonListener(dm, 1));
                switchPro.setOnClickListener(new DebugSwitchListener(dm, 4, switchPro));
                TextView buttonOk = dialogContent.findViewById(R.id.tv_positive);
                buttonOk.setOnClickListener(new DialogButtonListener(dm, 2));
                dm.show2(activity, builder);
                activity.debugTapCount = 0;
            }
            case 3 -> {
                activity.openBook(activity.detailBook, 0, true);
            }
            case 4 -> {
                activity.hideMenu(false);
                MainActivity.toggleNightMode();
            }
            case 5 -> {
                activity.hideMenu(false);
                PdfViewer pdfViewer = activity.pdfViewer;
                if (pdfViewer.layoutShown) {
                    ((FrameLayout) ((ContentBinding) pdfViewer.binding.contentBinding).root).setVisibility(View.VISIBLE);
                    ((RelativeLayout) ((LayoutBinding) pdfViewer.binding.layoutBinding).root).setVisibility(View.GONE);
                    Object listener = pdfViewer.listener;
                    if (listener != null) {
                        ((ActivityCallbacks) listener).activity.viewerPanelView.setVisibility(View.GONE);
                    }
                }
            }
            case 6 -> {
                activity.hideMenu(false);
                DialogManager.getInstance().showClearListDialog(activity);
            }
            case 7 -> {
                activity.hideMenu(false);
                FileUtils.openStorePage(activity);
            }
            case 8 -> {
                activity.hideMenu(false);
                t4_2 builder = new t4_2(activity, 1);
                String text = activity.getString(R.string.share_message) + " " + activity.getString(R.string.share_text);
                ((Intent) builder.c).putExtra(Intent.EXTRA_TEXT, (CharSequence) text);
                ((Intent) builder.c).setType("text/plain");
                builder.d = ((Context) builder.b).getText(R.string.share_title);
                Context mContext = (Context) builder.b;
                ArrayList arr;
                if ((arr = (ArrayList) builder.e) != null) {
                    builder.a(Intent.EXTRA_EMAIL, arr);
                    builder.e = null;
                }
                if ((arr = (ArrayList) builder.f) != null) {
                    builder.a(Intent.EXTRA_CC, arr);
                    builder.f = null;
                }
                if ((arr = (ArrayList) builder.g) != null) {
                    builder.a(Intent.EXTRA_BCC, arr);
                    builder.g = null;
                }
                ArrayList streams = (ArrayList) builder.h;
                if ((streams != null) && (streams.size() > 1)) {
                    ((Intent) builder.c).setAction(Intent.ACTION_SEND_MULTIPLE);
                    ((Intent) builder.c).putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList) builder.h);
                    IntentExtras.attachStreams((Intent) builder.c, (ArrayList) builder.h);
                } else {
                    ((Intent) builder.c).setAction(Intent.ACTION_SEND);
                    ArrayList currentStreams = (ArrayList) builder.h;
                    if ((currentStreams != null) && (!currentStreams.isEmpty())) {
                        ((Intent) builder.c).putExtra(Intent.EXTRA_STREAM, (Parcelable) ((ArrayList) builder.h).get(0));
                        IntentExtras.attachStreams((Intent) builder.c, (ArrayList) builder.h);
                    } else {
                        ((Intent) builder.c).removeExtra(Intent.EXTRA_STREAM);
                        IntentExtras.clearStreams((Intent) builder.c);
                    }
                }
                mContext.startActivity(Intent.createChooser((Intent) builder.c, (CharSequence) builder.d));
            }
            case 9 -> {
                activity.hideMenu(false);
                activity.viewState = 3;
                activity.updateViewVisibility();
                activity.updateTitle();
            }
            case 10 -> {
                activity.hideMenu(false);
                DialogManager.getInstance().showClearListDialog(activity);
            }
            case 11 -> {
                activity.hideMenu(false);
                PdfFilePicker pdfFilePicker = new PdfFilePicker();
                pdfFilePicker.activity = activity;
                pdfFilePicker.requestCode = 101;
                pdfFilePicker.initialDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
                pdfFilePicker.allowDirectories = true;
                pdfFilePicker.pattern = Pattern.compile(".*\\.pdf");
                pdfFilePicker.showHidden = true;
                pdfFilePicker.singleSelect = true;
                pdfFilePicker.pick();
            }
            case 12 -> {
                activity.hideMenu(false);
                if ((!activity.hasStoragePermission)) {
                    androidx.activity.b_2.A(activity, R.string.err_permission_not_granted, Toast.LENGTH_LONG);
                    return;
                }
                try {
                    activity.filePickLauncher.a(new String[]{"application/pdf"});
                } catch (ActivityNotFoundException e) {
                    androidx.activity.b_2.A(activity, R.string.err_activity_not_found, Toast.LENGTH_LONG);
                }
            }
            case 13 -> {
                activity.hideMenu(false);
                activity.showPro(2);
            }
        }
    }
}
