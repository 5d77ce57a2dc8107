/*
 * Starts one download when run. It names the file from the current time and a process-wide
 * counter, and encodes the thumbnail URL and timestamp into the request's extra. The request is
 * then handed to the shared downloader, aimed at the configured folder.
 */
package app.download.list;

import android.util.Base64;

import com.cyrivia.download.DownloadInfo;
import com.cyrivia.download.IDownloader;
import com.rennetia.app.pelrito.webcontent.ItemType;

import java.util.Date;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class StartDownloadTask implements Runnable {

    public final String thumbUrl;
    public final long timestamp;
    public final String url;
    public final ItemType itemType;

    public StartDownloadTask(String thumbUrl, long timestamp, String url, ItemType itemType) {
        this.thumbUrl = thumbUrl;
        this.timestamp = timestamp;
        this.url = url;
        this.itemType = itemType;
    }

    @Override
    public void run() {
        // Extra holds "thumbUrl|timestamp", and a null thumbUrl becomes the text "null". NO_WRAP
        // keeps line breaks out of the result.
        var bytes = (this.thumbUrl + "|" + this.timestamp).getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        String extra = Base64.encodeToString(bytes, Base64.NO_WRAP);
        // The name is "rb_", the date-time stamp, "_" and the counter, so counter 3 for a video
        // gives rb_<stamp>_3.mp4. Every other item type, including null, gets .jpg.
        var builder = new DownloadInfo.Builder(this.url)
                .fileName("rb_" + DownloadManager.dateFormat.format(new Date()) + '_' + DownloadManager.fileCounter.incrementAndGet()  + (this.itemType == ItemType.TYPE_VIDEO ? ".mp4" : ".jpg"));
        // The counter has already advanced by this point, so a missing folder path still consumes
        // one number.
        String folderPath = DownloadManager.downloadFolderPath;
        if (folderPath == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloadFolderPath");
            throw null;
        }
        var downloadInfo = builder
                .folderPath(folderPath)
                .mobileCanDownload(true)
                .extra(extra)
                .build();
        IDownloader downloader = DownloadManager.downloader;
        if (downloader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloader");
            throw null;
        }
        downloader.startDownload(downloadInfo);
    }
}
