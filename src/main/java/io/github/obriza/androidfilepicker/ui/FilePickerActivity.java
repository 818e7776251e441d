package io.github.obriza.androidfilepicker.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filebrowser.PickerButtonListener;
import app.filebrowser.FileListAdapter;

import callbacks.InitCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import model.FileItem;

import picker.PdfFilePicker;

import ru.quavilio.basicpdfviewerreader.R;

/**
 * The in-app file and folder picker that PdfFilePicker starts. It lists the folder currentPath
 * (or, while showingRoots, the storage volumes); a tap on a folder opens it, a tap on a file
 * returns it, and the select button returns the folder shown, each as the extra
 * "result_file_path".
 */
public class FilePickerActivity extends AppCompatActivity {

    /** The action of the storage button: PickerButtonListener's default branch lists the roots. */
    public static final int ACTION_SHOW_ROOTS = 4;

    public FileListAdapter adapter;
    /** The folder shown. */
    public String currentPath;
    /** True while the storage roots are listed instead of currentPath. */
    public boolean showingRoots;
    public PdfFilePicker request;
    public final ArrayList<String> roots = new ArrayList<>();
    public RecyclerView recycler;
    public TextView pathView;
    public TextView emptyView;
    public View upButton;
    public View newDirButton;
    public View selectButton;
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Up one folder; from a storage root up to the list of roots
            File parent = new File(currentPath).getParentFile();
            if (roots.contains(currentPath) || parent == null) {
                showingRoots = true;
            } else {
                currentPath = parent.getAbsolutePath();
            }
            loadItems();
            updateViews();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afp_activity_file_picker);
        request = (PdfFilePicker) getIntent().getSerializableExtra("picker");
        currentPath = request.startPath;
        // The primary storage, then the secondary volumes (the part of their app folders before /Android/)
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        File[] appDirs = ContextCompat.getExternalFilesDirs(this, null);
        for (int i = 1; i < appDirs.length; i++) {
            if (appDirs[i] != null) {
                String path = appDirs[i].getAbsolutePath();
                int cut = path.indexOf("/Android/");
                roots.add(cut > 0 ? path.substring(0, cut) : path);
            }
        }
        recycler = findViewById(R.id.afp_rv_files);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        pathView = findViewById(R.id.afp_tv_path);
        emptyView = findViewById(R.id.afp_tv_empty);
        upButton = findViewById(R.id.afp_btn_up);
        newDirButton = findViewById(R.id.afp_btn_new_dir);
        selectButton = findViewById(R.id.afp_btn_select);
        newDirButton.setOnClickListener(new PickerButtonListener(this, 0));
        selectButton.setOnClickListener(new PickerButtonListener(this, 1));
        findViewById(R.id.afp_btn_cancel).setOnClickListener(new PickerButtonListener(this, 2));
        upButton.setOnClickListener(new PickerButtonListener(this, 3));
        findViewById(R.id.afp_btn_storage).setOnClickListener(new PickerButtonListener(this, ACTION_SHOW_ROOTS));
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        loadItems();
        updateViews();
    }

    /** Lists currentPath, or the roots while showingRoots, into a new adapter. */
    public final void loadItems() {
        ArrayList<FileItem> items = new ArrayList<>();
        if (showingRoots) {
            for (int i = 0; i < roots.size(); i++) {
                String root = roots.get(i);
                items.add(new FileItem(root, i == 0 ? getString(R.string.afp_internal_storage) : new File(root).getName()));
            }
        } else {
            File[] files = new File(currentPath).listFiles();
            if (files != null) {
                // Folders first, then by name
                Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                        : a.getName().compareToIgnoreCase(b.getName()));
                for (File file : files) {
                    if (isListed(file)) {
                        items.add(new FileItem(file.getAbsolutePath(), file.getName()));
                    }
                }
            }
        }
        adapter = new FileListAdapter(items, showingRoots);
        adapter.host = new InitCallback(this, 0);
        recycler.setAdapter(adapter);
    }

    /** Shows where the list is and the buttons that apply there. */
    public final void updateViews() {
        pathView.setText(showingRoots ? getString(R.string.afp_storage) : currentPath);
        upButton.setVisibility(showingRoots ? View.GONE : View.VISIBLE);
        int folderTools = !showingRoots && request.foldersEnabled ? View.VISIBLE : View.GONE;
        newDirButton.setVisibility(folderTools);
        selectButton.setVisibility(folderTools);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // In roots mode back leaves the picker (cancelled)
        backCallback.setEnabled(!showingRoots);
    }

    private boolean isListed(File file) {
        if (file.isHidden() && !request.hiddenVisible) {
            return false;
        }
        boolean matches = request.pattern == null || request.pattern.matcher(file.getName()).matches();
        if (file.isDirectory()) {
            return matches || request.allowDirectories;
        }
        return matches && request.filesEnabled;
    }
}
