/*
 * Holds process-wide download state in static fields and receives status updates from the
 * downloader. Each update is handed to a single background thread as a DispatchTask. The
 * downloader, DAO, folder path and core context start as null and must be assigned before any task
 * that reads them runs.
 */
package app.download.list;

import com.cyrivia.download.DownloadListener;
import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.DownloadTaskInfo;
import com.cyrivia.download.IDownloader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import app.core.CoreContext;
import app.download.db.DownloadFileInfoDaoImpl;
import app.download.task.DispatchTask;

import com.rennetia.app.pelrito.download.DownloadViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadManager implements DownloadListener {

    public static final DownloadManager instance = new DownloadManager();

    /**
     * With one worker thread, status updates are handled one at a time in the order they arrive.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Incremented once per started download, so names stay distinct when two downloads start
     * within the same second.
     */
    public static final AtomicLong fileCounter = new AtomicLong(0);
    public static final ArrayList<DownloadViewModel> pendingItems = new ArrayList<>();

    /**
     * Null until assigned. Readers throw an uninitialized-property exception if it is still unset.
     */
    public static IDownloader downloader;

    public static DownloadFileInfoDaoImpl downloadFileDao;

    public static String downloadFolderPath;

    public static CoreContext coreContext;

    @Override
    public final void onDownloadStatusChanged(DownloadStatus downloadStatus, DownloadTaskInfo downloadTaskInfo) {
        Intrinsics.checkNotNullParameter(downloadStatus, "status");
        Intrinsics.checkNotNullParameter(downloadTaskInfo, "taskInfo");
        executor.execute(new DispatchTask(downloadStatus, 26, downloadTaskInfo));
    }
}
