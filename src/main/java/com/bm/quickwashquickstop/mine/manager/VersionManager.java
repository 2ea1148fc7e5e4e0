/*
 * Checks for an app update, downloads the APK and starts the installer, all through static state
 * shared by every caller. A version check (startVersion runs openNewVersionPrompt on its own
 * thread) reads the stored update Version, asks the server for the APK size, builds the prompt
 * text in sMessage and hands a rebuilt Version to the callback. A prompt dialog or
 * initAndStartDialog then calls downApkFile, which queues getRemoteFile on a web thread, and
 * startDialog or startLimitDialog, which shows a progress dialog and starts a loop that posts
 * sPercent to the UI. The download thread and the progress loop coordinate only through the static
 * flags sVersionContinue and isDownload. setUpdateVersion and setNewVersion must be called before
 * the check, because the APK URL and the file name come from them.
 */
package com.bm.quickwashquickstop.mine.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.view.ContextThemeWrapper;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.thread.Dispatcher;
import com.bm.quickwashquickstop.common.ui.ActivityHelper;
import com.bm.quickwashquickstop.common.ui.StorageUtil;
import com.bm.quickwashquickstop.common.ui.ViewHelper;
import com.bm.quickwashquickstop.common.utils.MD5Util;
import com.bm.quickwashquickstop.common.widght.AlertDialogEx;
import com.bm.quickwashquickstop.mine.NoticeDialog;
import com.bm.quickwashquickstop.mine.model.Version;
import com.bm.quickwashquickstop.update.SoftWareUpdateUI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新
 */

public class VersionManager {

    private static final String TAG = "VersionManager";

    public static final String UP_VERSION_XML_NAME = "android_";
    /**
     * Prefix of the downloaded APK file name, passed to convertVersionToVersionName in
     * getRemoteFile.
     */
    public static final String UP_VERSION_APK_NAME = "CheMi_";
    public static final String UP_VERSION_PPDOWNLOAD = "/CheMi/PPDownload/";

    /**
     * Receives the result of openNewVersionPrompt: null when no update version is stored,
     * otherwise a Version with the new version code, feature text and server-reported APK size.
     */
    public interface VersionDataCallback {
        void HoldVersionData(Version mVersion);
    }

    private static boolean sNewVersionDlgState;
    private static boolean sNewIcon;
    private static int sClientVersion;

    /**
     * Version being downloaded, rebuilt by openNewVersionPrompt; while it is null,
     * initAndStartDialog and initLimitAndStartDialog do nothing.
     */
    private static Version sVersion;

    /**
     * True while a download and its progress loop should keep running; clearing it ends both
     * loops.
     */
    private static boolean sVersionContinue;
    /**
     * Bytes on disk, including a partly downloaded file from an earlier run, and their percentage
     * of the expected size; written by the download thread and read by the progress loop.
     */
    private static int sPercent;
    private static long sCurrentSize;

    private static NoticeDialog sProgressDialog;
    /**
     * Views of the most recently shown progress dialog; each new dialog overwrites them so the
     * progress loop updates that one.
     */
    private static ProgressBar sProgress;
    /**
     * Progress dialog that getRemoteFile closes when the download ends.
     */
    private static Dialog mDialog;

    private static TextView sProgressText;
    private static Button sBtnPause;

    /**
     * Download URL used by getFileSize and getRemoteFile, taken from the stored update Version in
     * openNewVersionPrompt.
     */
    private static String sApkUrl = "";
    /**
     * Prompt text shown by the update and download dialogs.
     */
    private static String sMessage = "";

    /**
     * Integer version code of the update; it becomes the Version number and, through
     * convertVersionToVersionName, the APK file name.
     */
    private static int sNewVersion;
    private static int sNeedWizard;
    private static VersionThread sVersionThread;


    /**
     * Streams of the running download, kept static so the finally block of getRemoteFile can close
     * and reset them.
     */
    private static FileOutputStream sFileOutputStream;
    private static InputStream sInputStream;

    private static NoticeDialog sVersionPromptDialog;
    /**
     * False while the user has paused; getRemoteFile stops reading and the progress loop stops
     * posting, but both loops keep running until sVersionContinue is cleared.
     */
    private static boolean isDownload = true;
    /**
     * Update data stored by setUpdateVersion and read at the start of openNewVersionPrompt.
     */
    private static Version mUpdateVersion;


    public static Version getUpdateVersion() {
        return mUpdateVersion;
    }

    public static void setUpdateVersion(Version aUpdateVersion) {
        VersionManager.mUpdateVersion = aUpdateVersion;
    }

    public static void setNewVersion(int mNewVersion) {
        VersionManager.sNewVersion = mNewVersion;
    }

    public static int getNewVersion() {
        return sNewVersion;
    }

    public static void setNeedWard(int nNeedwizard) {
        VersionManager.sNeedWizard = nNeedwizard;
    }

    public static int getNeedWard() {
        return sNeedWizard;
    }

    /**
     * Lets callers poll whether a download or its progress dialog is active.
     */
    public static synchronized boolean isDownloading() {
        return sVersionContinue;
    }

    public static synchronized int getPercent() {
        return sPercent;
    }

    public static void setNewVersionDlgState(boolean state) {
        sNewVersionDlgState = state;
    }

    public static boolean showNewVersionDlgState() {
        return sNewVersionDlgState;
    }

    public static void setNewIcon(boolean icon) {
        VersionManager.sNewIcon = icon;
    }

    public static boolean isShowNewIcon() {
        return sNewIcon;
    }

    public static void stopUpdate() {
        // The download thread leaves its read loop after the current chunk; the partial file is
        // kept, so a later getRemoteFile resumes from its length.
        sVersionContinue = false;

    }


    public static int getCurrentVersion() {
        return VersionManager.sClientVersion;
    }

    public static void setCurrentVersion(int version) {
        VersionManager.sClientVersion = version;
    }

    /**
     * 启动版本检查线程
     */
    public static void startVersion(Context context, VersionDataCallback event) {
        // Each call starts a new thread and replaces sVersionThread, so stopVersionService only
        // reaches the latest one.
        sVersionThread = new VersionThread(context, event);
        sVersionThread.start();
    }

    /**
     * 停止更新线程
     */
    public static void stopVersionService() {
        // Interrupting only sets the thread's interrupt flag; any exception is swallowed.
        try {
            if (sVersionThread != null) {
                sVersionThread.interrupt();
            }
        } catch (final Exception e) {
        }
    }

    /**
     * 检查版本是否更新
     */
    public static void openNewVersionPrompt(final Context aContext, final VersionDataCallback aCallback) {
        // Without a context or a callback nothing is reported.
        if (null == aContext || null == aCallback) {
            return;
        }
        sVersion = getUpdateVersion();
        // With no stored update the callback gets null and sVersion stays null, which blocks the
        // download entry points.
        if (null == sVersion) {
            aCallback.HoldVersionData(sVersion);
            return;
        }
        // The URL must be set first because getFileSize reads sApkUrl.
        sApkUrl = sVersion.getApkUrl();
        // 获取安装文件大小
        long fileSize = getFileSize();
        // A size of zero or less (getFileSize gives -2 on failure or a missing Content-Length)
        // triggers one more request; a second negative result is clamped to 0.
        if (fileSize <= 0L) {
            fileSize = getFileSize();
            if (fileSize < 0) {
                fileSize = 0L;
            }
        }
        String feature = sVersion.getVersionFeature();
        String versionName = sVersion.getVersionName();

        // The rebuilt Version keeps only the version code, feature text and server size;
        // getRemoteFile uses this size as the expected total and asks the server again when it is
        // 0.
        sVersion = new Version(sNewVersion, feature, fileSize, "");
        // The size is shown in megabytes with two decimals, e.g. 15728640 bytes / 1024 / 1024 =
        // 15.00, inserted with the version name into the string resource template.
        sMessage = String.format(aContext.getString(R.string.update_normal_tips),
                versionName, String.format("%.2f", sVersion.getVersionApkSize() / 1024f / 1024f));
        if (sVersion.getVersionFeature() != null && !feature.equals("")) {
            sMessage += "\n" + feature;
        }
        Log.i("hhh", "openNewVersionPrompt:sApkUrl  " + sApkUrl + " fileSize " + fileSize + "  feature " + feature + " sMessage " + sMessage + "  verisonName: " + versionName);
        // The callback runs on the calling thread, which is a background thread when started from
        // startVersion.
        aCallback.HoldVersionData(sVersion);
    }


    /**
     * 下载文件
     */
    public static void initAndStartDialog(Context mContext) {
        // Starts the download without a prompt, using the sVersion set by openNewVersionPrompt.
        if (sVersion == null) {
            return;
        }
        sVersionContinue = true;
        isDownload = true;
        downApkFile(mContext, sVersion);
        startDialog(mContext);

    }

    public static void initLimitAndStartDialog(Context mContext) {
        if (sVersion == null) {
            return;
        }
        sVersionContinue = true;
        isDownload = true;
        downApkFile(mContext, sVersion);
        // Shows the forced-update progress dialog, whose layout gets no button handlers here.
        startLimitDialog(mContext);

    }

    /**
     * 更新数据对话框
     *
     * @param aVersion 版本数据
     */
    @SuppressLint("InflateParams")
    public static void updateDataDialog(final Context aContext, final Version aVersion) {
        // The context must be an Activity because the layout is inflated from it; the text is the
        // sMessage from the last openNewVersionPrompt, not from aVersion.
        AlertDialog.Builder builder = new AlertDialogEx.Builder(new ContextThemeWrapper(aContext, R.style.NoticeDialog));
        View v = ((Activity) aContext).getLayoutInflater().inflate(R.layout.common_notice_dialog, null, false);
        builder.setView(v);
        TextView messageView = (TextView) v.findViewById(R.id.message);
        messageView.setText(sMessage);
        final AlertDialog dialog = builder.create();

        v.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // aVersion is used only for the storage check in downApkFile; getRemoteFile itself
                // reads sVersion.
                downApkFile(aContext, aVersion);
                startDialog(aContext);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 强制更新对话框
     *
     * @param aVersion 版本数据
     */
    @SuppressLint("InflateParams")
    public static void forceUpdateDataDialog(final Context aContext, final Version aVersion) {
        // Same dialog as updateDataDialog with a forced-update title and the close button hidden,
        // so the shown choice is to start the download.
        AlertDialog.Builder builder = new AlertDialogEx.Builder(new ContextThemeWrapper(aContext, R.style.NoticeDialog));
        View v = ((Activity) aContext).getLayoutInflater().inflate(R.layout.common_notice_dialog, null, false);
        builder.setView(v);
        TextView titleView = (TextView) v.findViewById(R.id.title);
        TextView messageView = (TextView) v.findViewById(R.id.message);
        titleView.setText("强制更新");
        messageView.setText(sMessage);
        final AlertDialog dialog = builder.create();

        v.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downApkFile(aContext, aVersion);
                startDialog(aContext);
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.closeButton).setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * 当前版本低于更新版本
     */
    public static void versionLowerUpdate(final Context context, final Version aVersion) {
        // The running check happens on the calling thread, while the dialog is built on the UI
        // thread through Dispatcher.
        if (ActivityHelper.isActivityRunning((Activity) context)) {
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialogEx.Builder builder = new AlertDialogEx.Builder(context);
                    builder.setTitle(R.string.common_prompt);
                    builder.setMessage(R.string.update_version_lower_tips);
                    builder.setPositiveButton(R.string.update_version_lower_immediately, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downApkFile(context, aVersion);
                            startDialog(context);
                        }
                    });
                    // The negative button has an empty handler, so it only closes the dialog.
                    builder.setNegativeButton(R.string.update_version_lower_exit_update, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    Dialog dialog = builder.create();
                    dialog.show();
                }
            });
        }
    }

    /**
     * 下载文件
     */
    private static void downApkFile(final Context aContext, final Version aVersion) {
        // Compares free storage with aVersion's APK size; when space is short a toast is shown and
        // no download is queued.
        if (!StorageUtil.isAvailableBlocks(aVersion.getVersionApkSize())) {
            Toast toast = Toast.makeText(aContext, null, Toast.LENGTH_SHORT);
            toast.setText(R.string.common_sdcardsize_notenough);
            toast.show();
            return;
        }
        // Network I/O runs off the main thread, where Android does not allow it.
        Dispatcher.runOnWebThread(new Runnable() {

            @Override
            public void run() {
                getRemoteFile(aContext);
            }
        });
    }

    /**
     * 版本下载对话框
     */
    @SuppressLint("InflateParams")
    public static void startDialog(final Context aContext) {
        // The context must be an Activity; both the close and the negative button stop the
        // download through cancelDownload.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(aContext, R.style.NoticeDialog));
        View v = ((Activity) aContext).getLayoutInflater().inflate(R.layout.update_dialog_download, null, false);
        builder.setView(v);
        TextView messageView = (TextView) v.findViewById(R.id.message);
        messageView.setText(sMessage);
        final AlertDialog dialog = builder.create();

        v.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDownload(dialog);

            }
        });

        v.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDownload(dialog);

            }
        });
        sBtnPause = (Button) v.findViewById(R.id.pauseButton);
        sBtnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling isDownload pauses or resumes getRemoteFile's read loop; the same left
                // padding is reapplied in both states because setting a background can replace the
                // view's padding.
                isDownload = !isDownload;
                if (isDownload) {
                    sBtnPause.setText(aContext.getString(R.string.update_dialog_download_pause_btn));
                    sBtnPause.setBackgroundResource(R.drawable.update_pause_btn_bg);
                    sBtnPause.setPadding(ViewHelper.dp2px(aContext, 40), 0, 0, 0);

                } else if (!isDownload) {
                    sBtnPause.setText(aContext.getString(R.string.update_dialog_download_continue_btn));
                    sBtnPause.setBackgroundResource(R.drawable.update_play_btn_bg);
                    sBtnPause.setPadding(ViewHelper.dp2px(aContext, 40), 0, 0, 0);
                }
            }
        });
        dialog.show();

        // Views are looked up after show and stored statically so the progress loop updates this
        // dialog.
        sProgress = ((ProgressBar) v.findViewById(R.id.update_progress));
        sProgressText = (TextView) v.findViewById(R.id.update_progress_text);
        sProgressText.setText(Html.fromHtml("已下载  " + "<font color=\"#ff0000\">0%" + "</font>"));

        // startProgress resets both flags to true, so a paused state from an earlier dialog does
        // not carry over.
        startProgress(dialog);
    }

    /**
     * 强制更新版本下载对话框
     */
    public static void startLimitDialog(Context context) {
        // No cancel or pause handlers are attached; the dialog ends when getRemoteFile closes
        // mDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.NoticeDialog));
        View v = ((Activity) context).getLayoutInflater().inflate(R.layout.ui_limit_update_download, null, false);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        dialog.show();

        sProgress = ((ProgressBar) v.findViewById(R.id.update_progress));
        sProgressText = (TextView) v.findViewById(R.id.update_progress_text);
        sProgressText.setText(Html.fromHtml("已下载  " + "<font color=\"#ff0000\">0%" + "</font>"));

        startProgress(dialog);
    }

    /**
     * 更新进度条
     */
    private static void startProgress(final Dialog aDialog) {

        sVersionContinue = true;
        isDownload = true;
        // Stored so getRemoteFile can close the dialog when the download finishes or fails.
        mDialog = aDialog;
        Dispatcher.runOnNewThread(new Runnable() {

            @Override
            public void run() {
                // Views may only be touched on the UI thread, so updates are posted to the main
                // looper.
                final Handler handler = new Handler(Looper.getMainLooper());
                try {
                    while (sVersionContinue) {
                        if (isDownload) {
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    sProgress.setProgress(sPercent);
                                    Log.i("cch", "startProgress:sPercent " + sPercent);
                                    // While the percentage is still 0, the initial "0%" text is
                                    // left unchanged.
                                    if (sPercent > 0) {
                                        sProgress.setProgress(sPercent);
                                        sProgressText.setText(Html.fromHtml("已下载  " + "<font color=\"#ff0000\">" + sPercent + "%" + "</font>"));
                                    }
                                }
                            });
                            // Posting every 100 ms keeps the displayed percentage at most about
                            // that far behind the download.
                            Thread.sleep(100);
                        }
                    }
                } catch (Exception e) {
                    Log.i("cch", "startProgress:cancel ");
                    // Reached if the sleep is interrupted or a post fails; the dialog is closed.
                    aDialog.cancel();
                    aDialog.dismiss();
                }

            }
        });
    }

    /**
     * 版本检查线程
     */
    static class VersionThread extends Thread {

        private Context mContext;
        private VersionDataCallback mEvent;

        public VersionThread(Context context, VersionDataCallback event) {
            super();
            mContext = context;
            mEvent = event;
        }

        @Override
        public void run() {
            // Runs the check on this thread so the network size query stays off the UI thread.
            openNewVersionPrompt(mContext, mEvent);
        }
    }

    /**
     * 停止下载
     */
    private static void cancelDownload(AlertDialog dialog) {
        // Clearing both flags stops the download and progress loops; sCurrentSize is reset, but
        // the partial file stays and the next getRemoteFile re-reads its length.
        sVersionContinue = false;
        isDownload = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog.dismiss();
        }
        sCurrentSize = 0;
    }

    /**
     * 版本下载(服务下载)
     */
    public static void getRemoteFile(Context context) {
        // Declared outside the try so the catch block can delete a broken file.
        File apkFile = null;
        try {
            sVersionContinue = true;
            isDownload = true;
            // App-specific external downloads directory; getExternalFilesDir returns null when
            // storage is unavailable, and the resulting exception lands in the catch block.
            File downloadDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
            long serviceSize;
            // Expected size comes from sVersion, or from a fresh server query (possibly -2) when
            // that is 0.
            if (sVersion.getVersionApkSize() != 0) {
                serviceSize = sVersion.getVersionApkSize();
            } else {
                serviceSize = getFileSize();
            }
            // The file name comes from the version code, e.g. sNewVersion 23 gives
            // "CheMi_3.0.2.apk".
            String versionName = convertVersionToVersionName(UP_VERSION_APK_NAME, sNewVersion);
            String fileName = versionName + ".apk";
            apkFile = new File(downloadDir.getAbsolutePath(), fileName);
            // An existing file counts as bytes already downloaded; if it equals the expected size,
            // both flags are cleared so no request is made and the file goes straight to the
            // installer.
            if (apkFile.exists()) {
                FileInputStream fis = new FileInputStream(apkFile);
                sCurrentSize = fis.available();
                fis.close();
                if (serviceSize == sCurrentSize) {
                    sVersionContinue = false;
                    isDownload = false;
                }
            } else {
                sCurrentSize = 0;
                sPercent = 0;
                apkFile.createNewFile();
            }
            // Data is copied in 256-byte chunks.
            byte data[] = new byte[256];
            int read_counts;
            if (isDownload) {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(sApkUrl).openConnection();
                urlConnection.setRequestProperty("User-Agent", "NetFox");
                // The Range header resumes from the bytes on disk, and the file is opened in
                // append mode so new bytes follow them, e.g. 4096 bytes on disk gives
                // "bytes=4096-".
                urlConnection.setRequestProperty("RANGE", "bytes=" + sCurrentSize + "-");
                sInputStream = urlConnection.getInputStream();
                sFileOutputStream = new FileOutputStream(apkFile, true);
            }
            // 暂停时不读取数据，直到继续下载或取消
            while (true) {
                // While paused no data is read; the loop exits at end of stream, when
                // sVersionContinue is cleared, or at once if no connection was opened.
                if (isDownload && sInputStream != null) {
                    read_counts = sInputStream.read(data);
                    if (read_counts <= 0) {
                        sVersionContinue = false;
                        break;
                    }
                    sCurrentSize += read_counts;
                    // e.g. 5242880 of 10485760 bytes gives 50.
                    sPercent = (int) ((double) sCurrentSize / (double) serviceSize * 100);
                    sFileOutputStream.write(data, 0, read_counts);
                }
                if (!sVersionContinue || sInputStream == null) {
                    break;
                }
            }
            Log.i("chen", "getRemoteFile  :  sCurrentSize: " + sCurrentSize + "   serviceSize: " + serviceSize);
            //当下载量大于服务器提供的文件大小为下载失败
            if (sCurrentSize > serviceSize) {
                apkFile.delete();
                sPercent = 0;
                sCurrentSize = 0;
            } else if (sCurrentSize == serviceSize) {
                sCurrentSize = 0;
                MD5Util.getFileMD5String(apkFile);
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.cancel();
                    mDialog.dismiss();
                }
                if (sVersion != null) {
                    openFile(context, apkFile);
                } else {
                    apkFile.delete();
                    sPercent = 0;
                    sCurrentSize = 0;
                    Toast toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
                    toast.setText(R.string.update_analysis_apk_error);
                    toast.show();
                }
            }
        } catch (Exception e) {
            // On any error the file is deleted, so the next attempt starts from zero rather than
            // resuming.
            if (apkFile != null && apkFile.exists()) {
                apkFile.delete();
            }
            //关闭下载对话框
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.cancel();
                mDialog.dismiss();
            }
            Log.e(TAG, e.toString());
            e.printStackTrace();
        } finally {
            // Streams are closed and nulled so the next call starts clean, the dialog is closed, a
            // message is sent through MessageProxy, and clearing sVersionContinue ends the
            // progress loop.
            try {
                if (sFileOutputStream != null) {
                    sFileOutputStream.close();
                    sFileOutputStream = null;
                    Log.d(TAG, "sFileOutputStream closed");
                }
                if (sInputStream != null) {
                    sInputStream.close();
                    sInputStream = null;
                    Log.d(TAG, "sInputStream closed");
                }

                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                MessageProxy.sendEmptyMessage(40000027);
                mDialog = null;
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

            sVersionContinue = false;
        }
    }

    /**
     * 获取远程文件大小
     *
     * @return 文件大小，失败时为 -2
     */
    public static long getFileSize() {
        // Stays -2 when the request fails, the status is 400 or higher, the length header is
        // missing or cannot be parsed.
        long fileLength = -2;
        try {
            URL url = new URL(sApkUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestProperty("User-Agent", "NetFox");
            int responseCode = httpURLConnection.getResponseCode();
            Log.i("hhh", "getFileSize:responseCode: " + responseCode);
            if (responseCode >= 400) {
                return fileLength;
            }
            // Header scanning starts at index 1 because index 0 is the status line, and stops at
            // the first null key; both spellings of the length header are checked.
            for (int i = 1; ; i++) {
                String headerFieldKey = httpURLConnection.getHeaderFieldKey(i);
                if (headerFieldKey == null) {
                    break;
                }
                if ("Content-Length".equals(headerFieldKey)) {
                    fileLength = Long.parseLong(httpURLConnection.getHeaderField(headerFieldKey));
                    break;
                } else if ("content-length".equals(headerFieldKey)) {
                    fileLength = Long.parseLong(httpURLConnection.getHeaderField(headerFieldKey));
                    break;
                }
            }
        } catch (Exception e) {
            Log.i("hhh", "getFileSize: e: " + e.toString());

            Log.e(TAG, e.toString());
        }
        Log.i("hhh", "getFileSize: fileLength: " + fileLength);
        return fileLength;
    }


    /**
     * 打开安装文件
     */
    private static void openFile(Context context, File mFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start from a context that may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N, file URIs passed to other apps throw, so a FileProvider content URI with
        // a read grant is used; its authority must match the app's provider declaration.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //兼容7.0
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.bm.quickwashquickstop.fileprovider", mFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        // When called from the update screen, that screen is finished after launching the
        // installer.
        if(context instanceof SoftWareUpdateUI){
            ((SoftWareUpdateUI) context).finish();
        }

    }

    /**
     * 将版本号转化为版本名称
     *
     * @param aPrefix      版本前缀
     * @param aNewVersion  新版本
     * @return 版本名称
     */
    public static String convertVersionToVersionName(String aPrefix, int aNewVersion) {
        // Java's remainder keeps the sign, so aNewVersion 0 gives -1 and takes the else branch.
        // Examples: 23 gives minor 2, major 3, "3.0.2"; 20 gives minor 9, so "3.0"; 11 gives
        // "2.0.0".
        int minorVersion = (aNewVersion - 1) % 10;
        String name = aPrefix + (aNewVersion / 10 + 1) + ".";
        if (minorVersion < 9 && minorVersion >= 0) {
            name += "0." + minorVersion;
        } else {
            name += "0";
        }
        return name;
    }
}
