/*
 * Lets the user browse external storage for text books and add them to the local library. There
 * are two ways to find them: walking folders, or recursively scanning the current folder for
 * larger .txt files. loadDirectory fills a FileListAdapter with the current folder's entries. The
 * scan button instead puts a CategoryAdapter wrapping a ScanResultAdapter on the list, and a
 * background GenericTask fills it through main-thread posts. scanMode (0 while browsing, 1 while
 * showing scan results) decides how list taps and the back button are read, and currentPath,
 * parentDir and the txtNames/txtFiles pair are the state these paths share. Adding a book goes
 * through DBBookService.saveLocalBook and then BookFileImporter, with a LoadingDialog showing
 * progress.
 */
package com.sina.book.ui.activity.bookstore;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.adapter.CategoryAdapter;
import com.sina.book.base.BaseActivity;
import com.sina.book.callback.SelectionListener;
import com.sina.book.db.table.book.DBBookService;
import com.sina.book.ui.activity.read.ReadActivity;
import com.sina.book.utils.BookFileImporter;
import com.sina.book.utils.display.ActivityUtils;
import com.sina.book.util.StorageUtil;
import com.sina.book.control.GenericTask;
import com.sina.book.control.TaskParams;
import com.sina.book.control.TaskResult;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.dialog.DialogManager;
import com.sina.book.widget.dialog.LoadingDialog;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SDCardActivity extends BaseActivity {

    /**
     * The bound views are assigned by SDCardActivity_ViewBinding and set back to null by its
     * unbind, so they are only usable between those two points.
     */
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.file_list)
    ListView fileList;
    @BindView(R.id.layout_scanning_left)
    ImageView layoutScanningLeft;
    @BindView(R.id.layout_scanning_right)
    TextView layoutScanningRight;
    @BindView(R.id.layout_scanning_center)
    TextView layoutScanningCenter;

    /**
     * The activity itself; every toast call casts it back to Activity, and the import dialogs and
     * the reader launch use it as their context.
     */
    private Context activityContext = SDCardActivity.this;

    /**
     * Created while the activity object is constructed on the main thread, so runnables posted by
     * the scanning task run there; every change to txtNames and txtFiles during a scan goes
     * through it.
     */
    protected Handler handler = new Handler();

    private FileListAdapter fileAdapter;
    /**
     * Holds the same txtNames and txtFiles list objects, so clearing or refilling those lists
     * changes what it shows without building a new adapter.
     */
    private SDCardActivity.ScanResultAdapter scanAdapter;

    /**
     * Shared by every add action; each add of a new book replaces it with a fresh dialog before
     * the import starts.
     */
    private LoadingDialog progressDialog;

    /**
     * Entries of the folder shown while browsing, index-aligned with the list rows; replaced on
     * each loadDirectory and read by the list tap handler when scanMode is 0.
     */
    private List<File> currentFiles = null;

    /**
     * Target of the back button while browsing; null until loadDirectory first sets it, and left
     * unchanged when the loaded path is the stop folder.
     */
    private File parentDir = null;

    /**
     * Both paths are read once when the activity object is created; sdcardParent is the highest
     * folder browsing can reach while rootMode is 1.
     */
    private String sdcardRoot = Environment.getExternalStorageDirectory()
            .toString();
    private String sdcardParent = Environment.getExternalStorageDirectory()
            .getParent();
    /**
     * Replaced by sdcardRoot in initViews before any use; the scan searches this folder and the
     * back button in scan mode reopens it.
     */
    private String currentPath = ".";

    /**
     * Only assigned here, so loadDirectory always takes the branch that lets browsing go up to
     * sdcardParent; the value 2 branch would stop at sdcardRoot instead.
     */
    private int rootMode = 1;

    /**
     * Kept index-aligned with txtFiles: the scan rebuilds the names from txtFiles after every
     * sort, and ScanResultAdapter counts rows from files but reads item text from names.
     */
    private List<String> txtNames = new ArrayList<>();
    private List<File> txtFiles = new ArrayList<>();

    /**
     * 0 while browsing folders and 1 while showing scan results; starts at 0 by field default.
     */
    private int scanMode;

    /**
     * Gives the scan results one header row. The header is disabled and has no click listener, so
     * it does not behave like a file row; its view is inflated once and reused when the list hands
     * back a recycled view.
     */
    private CategoryAdapter categoryAdapter = new CategoryAdapter() {
        @Override
        protected View getTitleView(String name, int position, View view,
                                    ViewGroup parent) {
            TextView txt = null;
            if (view == null) {
                txt = (TextView) getLayoutInflater().inflate(
                        R.layout.vw_sdcard_category_title, null);
            } else {
                txt = (TextView) view;
            }
            txt.setText(name);
            txt.setEnabled(false);
            txt.setOnClickListener(null);
            return txt;
        }
    };

    /**
     * Launch helper with no extras, so the screen always opens at sdcardRoot.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SDCardActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sdcard;
    }

    /**
     * The scan adapter is built up front because the scan button handler hands it to
     * categoryAdapter. loadDirectory then shows the storage root and sets both currentPath and
     * parentDir before any click can read them.
     */
    @Override
    public void initViews() {
        scanAdapter = new SDCardActivity.ScanResultAdapter(
                SDCardActivity.this, txtNames, txtFiles);
        initTitleBar();
        init2();
        loadDirectory(sdcardRoot);
        // In scan mode this reloads the folder the scan started from, which also puts a
        // FileListAdapter back on the list, and shows the scan button again. While browsing it
        // goes up to parentDir; openEntry ignores a null parentDir.
        layoutScanningLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scanMode == 1) {
                    openEntry(new File(currentPath));
                    scanMode = 0;
                    layoutScanningRight.setVisibility(View.VISIBLE);
                } else {
                    openEntry(parentDir);
                }
            }
        });
    }

    /**
     * Redraws the rows of each adapter that exists, so sizes, folder counts and scan totals
     * reflect files changed while the screen was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (fileAdapter != null) {
            fileAdapter.notifyDataSetChanged();
        }
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
        if (scanAdapter != null) {
            scanAdapter.notifyDataSetChanged();
        }
    }

    private void init2() {
        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (ActivityUtils.isFastClick(200L)) {
                    return;
                }
                if (scanMode == 0) {
                    File file = currentFiles.get(position);
                    openEntry(file);
                } else if (scanMode == 1) {
                    // In scan mode row 0 is the section header from categoryAdapter, so list row 1
                    // maps to txtFiles index 0.
                    File file = txtFiles.get(position - 1);
                    openEntry(file);
                }

            }
        });
        // Switches to scan mode. Old results are cleared and one section is added with a zero
        // count before the task starts, so the header text can be updated in place as files are
        // found.
        layoutScanningRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanMode = 1;
                layoutScanningRight.setVisibility(View.INVISIBLE);
                categoryAdapter.clearSections();
                txtNames.clear();
                txtFiles.clear();
                categoryAdapter
                        .addSection(String.format(getResources().getString(
                                R.string.txt_number), 0), scanAdapter);
                fileList.setAdapter(categoryAdapter);
                startScan();
            }
        });
    }

    /**
     * Searches currentPath recursively on a GenericTask and shows a cancelable progress dialog.
     * Cancelling the dialog cancels the task, and onPostExecute dismisses the dialog.
     */
    private void startScan() {
        final GenericTask task = new GenericTask() {

            @Override
            protected TaskResult doInBackground(TaskParams... params) {
                scanDirectory(currentPath);
                return null;
            }

            // Depth-first walk that lists each folder with LargeTxtFileFilter, so it sees only
            // readable folders and readable .txt files over 5 KiB. Found files are posted to the
            // handler rather than added here, so the lists and the adapter are only changed on the
            // main thread.
            private void scanDirectory(String path) {
                File file = new File(path);
                final File[] files = listFiles(file,
                        new LargeTxtFileFilter());

                for (final File child : files) {
                    if (child.canRead()) {
                        if (child.isDirectory()) {
                            // 排除目录
                            File excludeDir = new File(
                                    StorageUtil.DIR_HOME
                                            );
                            // isCancelled is checked only before entering a subfolder, so after a
                            // cancel the folder being listed still finishes and runnables already
                            // posted still add their files. The excluded folder is matched with
                            // File.equals, which compares path strings, so both paths must be
                            // written the same way to match.
                            if (!isCancelled() && !child.equals(excludeDir)) {
                                scanDirectory(child.getAbsolutePath());
                            }

                        } else {
                            // Each found file re-sorts the whole list largest first and rebuilds
                            // txtNames from it, so names stay aligned with files; the header count
                            // and progress message then show the new total.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (child.getName().toLowerCase(Locale.CHINA)
                                            .endsWith(".txt")) {
                                        txtNames.add(child.getName());
                                        txtFiles.add(child);
                                    }
                                    Collections.sort(txtFiles, new Comparator() {
                                        @Override
                                        public int compare(Object o1, Object o2) {
                                            return (compareBySize((File) o1, (File) o2));

                                        }

                                        // Orders by length, largest first: for an 8 KiB file1 and
                                        // a 20 KiB file2 it returns 1, so the 20 KiB file comes
                                        // first. Equal sizes keep their existing order because
                                        // Collections.sort is stable.
                                        public int compareBySize(File file1, File file2) {
                                            if (file1.length() > file2.length()) {
                                                return -1;
                                            } else if (file1.length() < file2.length()) {
                                                return 1;
                                            } else {
                                                return 0;
                                            }

                                        }
                                    });
                                    txtNames.clear();
                                    for (File txtFile : txtFiles) {
                                        txtNames.add(txtFile.getName());
                                    }
                                    categoryAdapter.setSectionTitle(0, String.format(
                                            getResources().getString(R.string.txt_number),
                                            txtFiles.size()));
                                    categoryAdapter.notifyDataSetChanged();
                                    DialogManager.updateProgressDialog(String.format(getString(R.string.scan_result), txtFiles.size()));
                                }
                            });

                        }
                    }
                }
            }

            @Override
            protected void onPostExecute(TaskResult result) {
                DialogManager.dismissProgressDialog();

            }
        };
        // The cancel listener holds this task reference, so cancelling the dialog stops the walk
        // at the next subfolder check.
        task.execute(new TaskParams[0]);
        DialogManager.showProgressDialog(SDCardActivity.this, String.format(getResources().getString(R.string.scan_result), 0), true,
                true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        task.cancel(true);

                    }
                }, null);
    }

    /**
     * Shows one folder while browsing. It lists the folder with TxtFileFilter, sorts folders
     * before files and each group by lower-cased name, updates parentDir, and builds a new
     * FileListAdapter over fresh lists. A missing or unreadable path yields an empty list, because
     * listFiles never returns null.
     */
    private void loadDirectory(String PathStr) {
        currentPath = PathStr;

        layoutScanningCenter.setText(PathStr);
        List<String> directoryContentsNames = new ArrayList<>();
        currentFiles = new ArrayList<>();
        File path = new File(PathStr);
        File[] childFiles = listFiles(path, new TxtFileFilter());
        // Arrays.asList is backed by childFiles, so sorting it reorders childFiles in place; the
        // toArray copy below keeps that order.
        List<File> sortedChildFiles = Arrays.asList(childFiles);
        Collections.sort(sortedChildFiles, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return (compareFiles((File) o1, (File) o2));

            }

            // Example: folder b, file A.txt and folder a sort as a, b, A.txt. Names that differ
            // only in case compare equal.
            public int compareFiles(File file1, File file2) {
                if (file1.isDirectory() && file2.isFile()) {
                    return -1;
                } else if (file1.isFile() && file2.isDirectory()) {
                    return 1;
                } else {
                    return file1
                            .getName()
                            .toLowerCase(Locale.CHINA)
                            .compareTo(
                                    file2.getName().toLowerCase(Locale.CHINA));

                }

            }
        });
        childFiles = sortedChildFiles.toArray(new File[]{});

        // sdcardParent can only be reached by going back from one of its children, which left
        // parentDir pointing at sdcardParent. There parentDir is not updated, so further back
        // presses reload sdcardParent and go no higher.
        if ((rootMode == 1 && !currentPath.equals(sdcardParent))) {
            updateParentDir(PathStr, sdcardParent);

        } else if (rootMode == 2 && !currentPath.equals(sdcardRoot)) {

            updateParentDir(PathStr, sdcardRoot);
        }
        for (File childFile : childFiles) {

            directoryContentsNames.add(childFile.getName());
            currentFiles.add(childFile);
        }

        // A new adapter is built each time instead of refreshing the old one; names and
        // currentFiles come from the same loop, so index i is the same entry in both.
        fileAdapter = new SDCardActivity.FileListAdapter(SDCardActivity.this,
                directoryContentsNames, currentFiles);

        fileList.setAdapter(fileAdapter);
    }

    /**
     * The close action is on the right icon and the left icon is hidden; moving up through folders
     * is handled by layoutScanningLeft instead.
     */
    private void initTitleBar() {
        titlebarIvRight.setImageResource(R.drawable.scan_back);
        titlebarIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebarTvCenter.setText(R.string.local_into);
        titlebarIvLeft.setVisibility(View.INVISIBLE);
    }

    /**
     * File.listFiles returns null when the path is not a folder or cannot be read. An empty array
     * is returned instead, so callers can loop and sort without null checks.
     */
    private File[] listFiles(File path, FileFilter filter) {
        File[] result = path.listFiles(filter);
        return result == null ? new File[]{} : result;
    }

    /**
     * If changePath is not the stop folder, parentDir becomes its parent. At the file-system root
     * getParentFile gives null, and the back button then does nothing because openEntry ignores
     * null.
     */
    private void updateParentDir(String changePath, String sdcard) {
        if (!changePath.equals(sdcard)) {
            File p = new File(changePath);
            parentDir = p.getParentFile();
        }
    }

    /**
     * 打开文件或目录
     */
    private void openEntry(File file) {
        // Null is ignored silently, and a missing or unreadable file gets a toast. Readable
        // folders are shown with loadDirectory, and readable files go to openBookFile.
        if (file != null) {
            if (file.exists()) {
                if (file.canRead()) {
                    if (file.isDirectory()) {
                        loadDirectory(file.getAbsolutePath());

                    } else {
                        openBookFile(file);

                    }
                } else {
                    ToastUtil.show(
                            (Activity) activityContext, getString(R.string.do_not_have_access));
                }
            } else {
                ToastUtil.show(
                        (Activity) activityContext, getString(R.string.the_file_has_been_deleted));
            }
        }
    }

    /**
     * 打开书
     */
    private void openBookFile(File file) {
        String fileName = file.getName();
        // The extension is everything after the last dot, lower-cased: Notes.TXT gives txt. A name
        // with no dot yields the whole name, because lastIndexOf returns -1 and substring then
        // starts at 0.
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1,
                fileName.length());
        extension = extension.toLowerCase(Locale.CHINA);
        if (extension.equals("txt")) {
            // The result chooses the path: -1 shows a failure toast, 0 starts importing the new
            // book, and 1 means it is already in the library. Any other value does nothing.
            int result = DBBookService.saveLocalBook(file);
            switch (result) {
                case -1:
                    ToastUtil.show(
                            (Activity) activityContext, getResources().getString(R.string.add_fail));
                    break;
                case 0:
                    progressDialog = new LoadingDialog(activityContext);
                    progressDialog.setCanceledOnTouchOutside(false);
                    // The callbacks read the progressDialog field when they run, so they act on
                    // the most recently created dialog.
                    BookFileImporter.importBook(file.getAbsolutePath(),
                            new SelectionListener() {
                                @Override
                                public void onToggle(final boolean result) {

                                    // The result is handled on the UI thread whichever thread
                                    // reports it. The reader opens after the dialog is dismissed
                                    // on both success and failure.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (result) {
                                                ToastUtil.show(
                                                        (Activity) activityContext,
                                                        getResources().getString(
                                                                R.string.analysis_success));
                                            } else {
                                                ToastUtil.show(
                                                        (Activity) activityContext,
                                                        getResources().getString(
                                                                R.string.analysis_fail));
                                            }
                                            progressDialog.dismiss();
                                            ReadActivity.startLocalReader(activityContext, file.getAbsolutePath());

                                        }
                                    });
                                }

                                @Override
                                public void onSelect(int progress) {
                                    // Values above 100 are clamped, so the message never shows
                                    // more than 100%; lower values, even negative ones, pass
                                    // through unchanged.
                                    if (progress > 100) {
                                        progress = 100;
                                    }
                                    progressDialog.setMessage(getResources().getString(
                                            R.string.adding) + progress + "%");

                                }

                                @Override
                                public void onSelectionCleared() {
                                    // The dialog only appears when the importer calls this, not
                                    // when it is created above.
                                    progressDialog.show(getResources().getString(
                                            R.string.add));

                                }
                            });
                    break;
                case 1:
                    ToastUtil.show(
                            (Activity) activityContext, getResources().getString(R.string.had_not_add));
                    break;

                default:
                    break;
            }
        }
        // This is not an else branch, but txt and epub cannot both match, so at most one of the
        // two branches runs; other extensions do nothing.
        if (extension.equals("epub")) {
            ToastUtil.show(
                    (Activity) activityContext, getResources().getString(R.string.not_epub));
        }

    }

    /**
     * Used for browsing and for folder counts. It accepts readable folders, plus readable
     * non-empty files whose names end in .txt in any case.
     */
    class TxtFileFilter implements FileFilter {
        String suffix = ".txt";

        @Override
        public boolean accept(File file) {
            if ((file.isDirectory() && file.canRead())
                    || (file.length() > 0 && file.canRead() && file.getName()
                    .toLowerCase(Locale.CHINA).endsWith(suffix))) {
                return true;
            } else {
                return false;
            }

        }

    }

    /**
     * Used by the scan. It is the same as TxtFileFilter except that files must exceed 5 * 1024 =
     * 5120 bytes: a 5120-byte file is skipped and a 5121-byte one is kept.
     */
    class LargeTxtFileFilter implements FileFilter {
        String suffix = ".txt";

        @Override
        public boolean accept(File file) {
            if ((file.isDirectory() && file.canRead())
                    || (file.length() > 5 * 1024 && file.canRead() && file
                    .getName().toLowerCase(Locale.CHINA).endsWith(suffix))) {
                return true;
            } else {
                return false;
            }

        }

    }

    /**
     * Rows for the browsed folder. getCount comes from files and getItem from names, so the two
     * lists must be the same length.
     */
    class FileListAdapter extends BaseAdapter {
        private Context context;
        private List<String> names;
        private List<File> files;

        public FileListAdapter(Context ctx, List<String> names, List<File> files) {
            this.context = ctx;
            this.names = names;
            this.files = files;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int pos) {
            return names.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            FileViewHolder holder;
            if (view == null) {
                holder = new FileViewHolder();
                LayoutInflater vi = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.item_vw_sdcard_file_list, null);
                holder.imageView = (ImageView) view
                        .findViewById(R.id.image_list_childs);
                holder.nameView = (TextView) view
                        .findViewById(R.id.text_list_childs);
                holder.infoView = (TextView) view
                        .findViewById(R.id.text_file_info);
                holder.arrowView = (TextView) view
                        .findViewById(R.id.image_file_arrow);
                holder.layoutView = (RelativeLayout) view
                        .findViewById(R.id.image_file_layout);
                view.setTag(holder);
            } else {
                holder = (FileViewHolder) view.getTag();
            }
            // Rows are filled from files by position; names is only used by getItem.
            final File file = files.get(position);
            final String fileName = file.getName();
            holder.nameView.setText(fileName);
            // Folder rows show how many entries TxtFileFilter accepts inside, listing the folder
            // again on every bind. For example, two subfolders plus three .txt files, one of them
            // empty, shows 4.
            if (file.isDirectory()) {
                if (file.canRead()) {
                    File[] files = listFiles(file, new TxtFileFilter());
                    holder.infoView.setVisibility(View.VISIBLE);
                    holder.infoView.setText(String.format(
                            getString(R.string.dir_number), files.length));
                } else {
                    holder.infoView.setVisibility(View.VISIBLE);
                    holder.infoView
                            .setText(getString(R.string.do_not_have_access));
                }

                holder.arrowView.setVisibility(View.VISIBLE);
                holder.arrowView.setText("");
                // Folder rows make the inner layout non-clickable so the tap reaches the list's
                // item listener, which opens the folder through openEntry.
                holder.layoutView.setClickable(false);

                holder.arrowView.setBackgroundResource(R.drawable.icon_arrow_right_2);

                holder.imageView.setBackgroundResource(R.drawable.folder);
            } else {
                // For files the inner layout handles taps itself. Only .txt rows get an add
                // listener here, and it imports directly rather than going through openEntry.
                holder.layoutView.setClickable(true);
                final String extension = fileName.substring(
                        fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase(Locale.CHINA);
                if (extension.equals("txt")) {
                    holder.infoView.setVisibility(View.VISIBLE);
                    holder.infoView.setText("txt "
                            + ActivityUtils.formatFileSize(file.length()));
                    holder.imageView.setBackgroundResource(R.drawable.txt);
                    holder.layoutView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Same add flow as openBookFile, except that success shows an added
                            // toast and the reader is not opened.
                            if (extension.equals("txt")) {
                                int result = DBBookService.saveLocalBook(file);
                                switch (result) {
                                    case -1:
                                        ToastUtil.show(
                                                (Activity) activityContext, getResources().getString(R.string.add_fail));
                                        break;
                                    case 0:
                                        progressDialog = new LoadingDialog(activityContext);
                                        progressDialog.setCanceledOnTouchOutside(false);
                                        BookFileImporter.importBook(file.getAbsolutePath(),
                                                new SelectionListener() {
                                                    @Override
                                                    public void onToggle(final boolean result) {

                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtil.show((Activity) activityContext,
                                                                        getResources().getString(result ? R.string.add_success
                                                                                : R.string.analysis_fail));
                                                                progressDialog.dismiss();
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onSelect(int progress) {
                                                        if (progress > 100) {
                                                            progress = 100;
                                                        }
                                                        progressDialog.setMessage(getResources().getString(
                                                                R.string.book_analysis_ing) + progress + "%");

                                                    }

                                                    @Override
                                                    public void onSelectionCleared() {
                                                        progressDialog.show(getResources().getString(
                                                                R.string.book_analysis));
                                                    }
                                                });
                                        break;
                                    case 1:
                                        ToastUtil.show(
                                                (Activity) activityContext, getResources().getString(R.string.had_not_add));
                                        break;

                                    default:
                                        break;
                                }
                            }
                            if (extension.equals("epub")) {
                                ToastUtil.show(
                                        (Activity) activityContext, getResources().getString(R.string.not_epub));
                            }


                        }
                    });

                }
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.arrowView.setBackgroundResource(R.drawable.add_file_button);
                holder.arrowView.setText("");
                holder.layoutView.setClickable(true);

            }

            return view;
        }

        /**
         * Cached in the row's tag so a recycled row skips the findViewById lookups.
         */
        class FileViewHolder {
            ImageView imageView;
            TextView nameView;
            TextView infoView;
            TextView arrowView;
            RelativeLayout layoutView;
        }
    }

    /**
     * Rows for scan results over the shared txtNames and txtFiles lists. The list shows it through
     * categoryAdapter, so each of its positions is one less than the matching list position.
     */
    class ScanResultAdapter extends BaseAdapter {
        private Context context;
        private List<String> names;
        private List<File> files;

        public ScanResultAdapter(Context ctx, List<String> names, List<File> files) {
            this.context = ctx;
            this.names = names;
            this.files = files;
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int pos) {
            return names.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            ScanViewHolder holder;
            if (view == null) {
                holder = new ScanViewHolder();
                LayoutInflater vi = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.item_vw_sdcard_file_list, null);
                holder.imageView = (ImageView) view
                        .findViewById(R.id.image_list_childs);
                holder.nameView = (TextView) view
                        .findViewById(R.id.text_list_childs);
                holder.infoView = (TextView) view
                        .findViewById(R.id.text_file_info);
                holder.arrowView = (TextView) view
                        .findViewById(R.id.image_file_arrow);
                holder.layoutView = (RelativeLayout) view
                        .findViewById(R.id.image_file_layout);
                view.setTag(holder);
            } else {
                holder = (ScanViewHolder) view.getTag();
            }
            final File file = files.get(position);
            final String fileName = file.getName();
            holder.nameView.setText(fileName);
            // Every scan result passed the .txt name check before being added, so the txt branch
            // below applies to all of them.
            final String extension = fileName.substring(
                    fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase(Locale.CHINA);
            if (extension.equals("txt")) {
                holder.infoView.setVisibility(View.VISIBLE);
                holder.infoView.setText("txt "
                        + ActivityUtils.formatFileSize(file.length()));
                holder.imageView.setBackgroundResource(R.drawable.txt);
            }
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.arrowView.setBackgroundResource(R.drawable.add_file_button);
            holder.arrowView.setText("");
            holder.layoutView.setClickable(true);
            // Each bind sets a fresh listener that captures this row's file, so a recycled row
            // adds the file it currently shows.
            holder.layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (extension.equals("txt")) {
                        int result = DBBookService.saveLocalBook(file);
                        switch (result) {
                            case -1:
                                ToastUtil.show(
                                        (Activity) activityContext, getResources().getString(R.string.add_fail));
                                break;
                            case 0:
                                progressDialog = new LoadingDialog(activityContext);
                                progressDialog.setCanceledOnTouchOutside(false);
                                BookFileImporter.importBook(file.getAbsolutePath(),
                                        new SelectionListener() {
                                            @Override
                                            public void onToggle(final boolean result) {

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtil.show((Activity) activityContext,
                                                                getResources().getString(result ? R.string.add_success
                                                                        : R.string.analysis_fail));
                                                        progressDialog.dismiss();
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onSelect(int progress) {
                                                if (progress > 100) {
                                                    progress = 100;
                                                }
                                                progressDialog.setMessage(getResources().getString(
                                                        R.string.book_analysis_ing) + progress + "%");

                                            }

                                            @Override
                                            public void onSelectionCleared() {
                                                progressDialog.show(getResources().getString(
                                                        R.string.book_analysis));
                                            }
                                        });
                                break;
                            case 1:
                                ToastUtil.show(
                                        (Activity) activityContext, getResources().getString(R.string.had_not_add));
                                break;

                            default:
                                break;
                        }
                    }
                    if (extension.equals("epub")) {
                        ToastUtil.show(
                                (Activity) activityContext, getResources().getString(R.string.not_epub));
                    }


                }
            });
            return view;
        }

        class ScanViewHolder {
            ImageView imageView;
            TextView nameView;
            TextView infoView;
            TextView arrowView;
            RelativeLayout layoutView;
        }
    }
}
