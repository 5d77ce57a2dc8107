package app.download.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import androidx.sqlite.db.SupportSQLiteDatabase;

import report.Analytics;
import app.core.CoreContext;
import app.download.db.DownloadFileInfo;
import app.download.db.DownloadFileInfoDaoImpl;
import db.sqlite.SqliteStatementBinder;
import app.download.list.CueListenerRegistry;
import app.download.list.CueTimeline;
import app.download.list.DownloadDeleteResult;
import app.download.list.DownloadItem;
import app.download.list.DownloadManager;
import app.download.list.DownloadPageCallback;
import gallery.GalleryAdapter;
import scheduler.TaskScheduler;
import tasks.ModelRefreshTask;
import app.video.VideoInfo;
import app.video.VideoInfoCache;

import kotlin.io.CloseableKt;

import com.cyrivia.download.DownloadErrorDetail;
import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.DownloadTaskInfo;
import com.rennetia.app.pelrito.db.AppDatabase;
import com.rennetia.app.pelrito.db.AppDatabase_Impl;
import com.rennetia.app.pelrito.download.DownloadViewModel;
import com.rennetia.app.pelrito.gallery.GalleryPage;
import com.rennetia.app.pelrito.webcontent.WebContentViewModel;
import com.google.android.gms.internal.measurement.CallbackHolder;
import com.google.android.gms.measurement.internal.AppBroadcastReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.extractor.SeekMap;

import app.download.DownloadDispatcher;

import o1.d1_2;
import o1.y0_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Runs one of several small actions chosen by kind. Each kind casts target and argument to its own
 * types, so a mismatched pair fails with ClassCastException only when run() is called.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((e_2) ((CallbackHolder) this.target).owner).g.getClass();
                return;
            case 1:
                i0_2 iVar = (i0_2) this.target;
                MediaMetadata metadata = (MediaMetadata) this.argument;
                int i4 = Util.SDK_INT;
                o1.b0_2 lVar = iVar.b.m;
                lVar.e0 = metadata;
                lVar.m.sendEvent(25, new o1.x_2(metadata));
                return;
            case 2:
                i0_2 iVar2 = (i0_2) this.target;
                DecoderCounters lVar2 = (DecoderCounters) this.argument;
                // empty lock: makes the latest counter values visible
                synchronized (lVar2) {
                }
                o1.y_2 playerCore3 = iVar2.b;
                int i6 = Util.SDK_INT;
                p1.d analyticsCollector = playerCore3.m.s;
                p1.a_2 generatePlayingMediaPeriodEventTime = analyticsCollector.I((MediaSource.MediaPeriodId) analyticsCollector.p.e);
                analyticsCollector.L(generatePlayingMediaPeriodEventTime, 1020, new a3.i_2(generatePlayingMediaPeriodEventTime, lVar2, 13));
                return;
            case 3:
                b2.m_2 videoSurfaceView = (b2.m_2) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                // The new surface is built and handed to every listener before the previous
                // texture and surface are released. On the first call both previous values are
                // null, and nothing is released.
                SurfaceTexture surfaceTexture2 = videoSurfaceView.s;
                Surface surface = videoSurfaceView.t;
                Surface surface2 = new Surface(surfaceTexture);
                videoSurfaceView.s = surfaceTexture;
                videoSurfaceView.t = surface2;
                Iterator<o1.y_2> it = ((CopyOnWriteArrayList<o1.y_2>) videoSurfaceView.m).iterator();
                while (it.hasNext()) {
                    it.next().m.Y(surface2);
                }
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            case 4:
                Pattern pattern = WebContentViewModel.URL_PATTERN;
                WebContentViewModel webContentViewModel = (WebContentViewModel) this.target;
                Intrinsics.checkNotNullParameter(webContentViewModel, "this$0");
                webContentViewModel.loadUrl((String) this.argument);
                return;
            case 5:
                c9.r_2 delegatingProvider = (c9.r_2) this.target;
                Provider provider = (Provider) this.argument;
                // b still holds the sentinel c9.r_2.d until the first provide. A second call fails
                // before any state changes.
                if (delegatingProvider.b != c9.r_2.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.DeferredHandler holder;
                // The holder is taken and the provider is installed under one lock, so other
                // threads see either the old state or the new one, never a mix.
                synchronized (delegatingProvider) {
                    holder = delegatingProvider.a;
                    delegatingProvider.a = null;
                    delegatingProvider.b = provider;
                }
                // This throws if a was already null when taken.
                holder.getClass();
                return;
            case 6:
                c9.q_2 lazySetProvider = (c9.q_2) this.target;
                Provider provider2 = (Provider) this.argument;
                // Under the lock, providers are queued in a until b exists. After that, each one
                // is resolved with get() immediately and its value is added to b.
                synchronized (lazySetProvider) {
                    if (lazySetProvider.b == null) {
                        lazySetProvider.a.add(provider2);
                    } else {
                        lazySetProvider.b.add(provider2.get());
                    }
                }
                return;
            case 7:
                com.google.firebase.concurrent.a_2 threadConfig = (com.google.firebase.concurrent.a_2) this.target;
                Runnable runnable = (Runnable) this.argument;
                // Priority and StrictMode policy are applied to the running thread before the task
                // starts. A null policy leaves the thread's current policy in place.
                android.os.Process.setThreadPriority(threadConfig.c);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.d;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 8:
                Callable callable = (Callable) this.target;
                com.google.firebase.concurrent.h taskCompletionSource = (com.google.firebase.concurrent.h) ((DownloadDispatcher) this.argument).delegate;
                // Only Exception is caught and delivered through k(); an Error propagates out of
                // run().
                try {
                    taskCompletionSource.j(callable.call());
                    return;
                } catch (Exception e4) {
                    taskCompletionSource.k(e4);
                    return;
                }
            case 9:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 10:
                f.o_2 newGuardedRunnerWithListener = (f.o_2) this.target;
                Runnable runnable2 = (Runnable) this.argument;
                newGuardedRunnerWithListener.getClass();
                // a() runs even when the runnable throws, and the exception still propagates.
                try {
                    runnable2.run();
                    return;
                } finally {
                    newGuardedRunnerWithListener.a();
                }
            case 11:
                Context context = (Context) this.target;
                ConditionVariable callback;
                callback = (ConditionVariable) this.argument;
                // The static field is set before the callback runs, so b() can read it.
                i1.c_2.a = (AudioManager) context.getSystemService("audio");
                callback.open();
                return;
            case 12:
                TaskScheduler this$0 = (TaskScheduler) this.target;
                Runnable $runnable = (Runnable) this.argument;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($runnable, "$runnable");
                // 10 is the platform's background thread priority. A failure to set it is ignored,
                // and the runnable still runs.
                try {
                    android.os.Process.setThreadPriority(10);
                } catch (Throwable ignored) {
                }
                $runnable.run();
                return;
            case 13:
                x5.b_2 pVar = (x5.b_2) this.target;
                Object value = this.argument;
                // The new value is stored before the comparison. The engine calls run only when
                // the value actually changed, and a null previous value throws at equals.
                Object obj = pVar.n;
                pVar.n = value;
                if (!obj.equals(value)) {
                    o1.b0_2 engine = ((o1.t_2) pVar.q).m;
                    ((Integer) obj).getClass();
                    Integer integer = (Integer) value;
                    int i7 = integer;
                    engine.d0();
                    engine.U(1, 10, integer);
                    engine.U(2, 10, integer);
                    engine.m.sendEvent(21, new o1.u_2(i7, 1));
                    return;
                }
                return;
            case 14:
                k1.n_2 network = (k1.n_2) this.target;
                Context context2 = (Context) this.argument;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context2.registerReceiver(new AppBroadcastReceiver(2, network), intentFilter);
                return;
            case 15:
                AppBroadcastReceiver connectivityReceiver = (AppBroadcastReceiver) this.target;
                Context context3 = (Context) this.argument;
                k1.n_2 network2 = (k1.n_2) connectivityReceiver.target;
                ConnectivityManager connectivityManager2 = (ConnectivityManager) context3.getSystemService("connectivity");
                // maps the active network's type and subtype to a network type code
                int inferNetworkTypeFromInfo = 0;
                if (connectivityManager2 != null) {
                    NetworkInfo networkInfo = null;
                    boolean queried;
                    try {
                        networkInfo = connectivityManager2.getActiveNetworkInfo();
                        queried = true;
                    } catch (SecurityException unused) {
                        queried = false;
                    }
                    // A SecurityException from the query gives 0, and having no connected network
                    // gives 1. The switch below runs only for a connected network.
                    int i11 = 0;
                    if (!queried) {
                        i11 = 0;
                    } else if (networkInfo == null || !networkInfo.isConnected()) {
                        i11 = 1;
                    } else {
                        switch (networkInfo.getType()) {
                            // getType() values 0, 4 and 5 are the platform's mobile connection
                            // types. For these, the code comes from the subtype instead.
                            case 0:
                            case 4:
                            case 5:
                                switch (networkInfo.getSubtype()) {
                                    case 1:
                                        i11 = 3;
                                        break;
                                    case 2:
                                        i11 = 3;
                                        break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        i11 = 4;
                                        break;
                                    case 13:
                                        i11 = 5;
                                        break;
                                    case 18:
                                        i11 = 2;
                                        break;
                                    case 20:
                                        // Subtype 20 maps to 9 only when Util.SDK_INT is at least 29,
                                        // and to 0 otherwise.
                                        if (Util.SDK_INT >= 29) {
                                            i11 = 9;
                                            break;
                                        }
                                        i11 = 0;
                                        break;
                                    default:
                                        i11 = 6;
                                        break;
                                }
                                break;
                            case 1:
                                i11 = 2;
                                break;
                            case 6:
                                i11 = 5;
                                break;
                            case 9:
                                i11 = 7;
                                break;
                            default:
                                i11 = 8;
                                break;
                        }
                    }
                    inferNetworkTypeFromInfo = i11;
                }
                // A result of 5, when Util.SDK_INT is at least 31, is resolved through a telephony
                // callback instead of being reported directly. On this path c() is called here
                // only if registration throws, and then with 5.
                if (Util.SDK_INT < 31 || inferNetworkTypeFromInfo != 5) {
                    network2.c(inferNetworkTypeFromInfo);
                    return;
                } else {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context3.getSystemService("phone");
                        // A null TelephonyManager throws here. The resulting NullPointerException
                        // is a RuntimeException, so it also ends in the fallback to 5.
                        telephonyManager.getClass();
                        k1.l_2 telephonyCallback = new k1.l_2(network2);
                        // The callback is registered and then unregistered straight away.
                        telephonyManager.registerTelephonyCallback(network2.a, telephonyCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                        return;
                    } catch (RuntimeException unused3) {
                        inferNetworkTypeFromInfo = 5;
                        network2.c(inferNetworkTypeFromInfo);
                        return;
                    }
                }
            case 16:
                PlayerView playerView = (PlayerView) this.target;
                playerView.setDefaultArtwork(new BitmapDrawable(playerView.getResources(), (Bitmap) this.argument));
                return;
            case 17:
                o1.b0_2 lVar3 = (o1.b0_2) this.target;
                j3.w_2 jVar2 = (j3.w_2) this.argument;
                int i18 = lVar3.I - jVar2.c;
                lVar3.I = i18;
                if (jVar2.d) {
                    lVar3.J = jVar2.e;
                    lVar3.K = true;
                }
                if (i18 == 0) {
                    h1.r0_2 timeline = ((y0_2) jVar2.f).a;
                    // h0 is reset to -1 and i0 to 0 only when g0's timeline was non-empty and the
                    // new one is empty.
                    if (!lVar3.g0.a.p() && timeline.p()) {
                        lVar3.h0 = -1;
                        lVar3.i0 = 0L;
                    }
                    if (!timeline.p()) {
                        List asList = Arrays.asList(((d1_2) timeline).h);
                        // The per-index copy below assumes one entry of h for each element of p.
                        // The check runs before any element is overwritten.
                        Assertions.checkState(asList.size() == lVar3.p.size());
                        for (int i19 = 0; i19 < asList.size(); i19++) {
                            ((o1.a0_2) lVar3.p.get(i19)).b = (h1.r0_2) asList.get(i19);
                        }
                    }
                    boolean z4 = true;
                    // This is Long.MIN_VALUE + 1. It is passed to b0 unchanged whenever no
                    // position is computed, which includes every case where K was false.
                    long j10 = -9223372036854775807L;
                    if (lVar3.K) {
                        // No position change is reported when both the b key and the position d
                        // match what g0 already holds as b and s.
                        if (((y0_2) jVar2.f).b.equals(lVar3.g0.b) && ((y0_2) jVar2.f).d == lVar3.g0.s) {
                            z4 = false;
                        }
                        if (z4) {
                            if (!timeline.p() && !((y0_2) jVar2.f).b.isAd()) {
                                y0_2 playbackInfo = (y0_2) jVar2.f;
                                h1.p0_2 period = lVar3.o;
                                timeline.g(playbackInfo.b.periodUid, period);
                                // The position is shifted by the period's e offset. For example, d
                                // of 2000 with e of 500 gives 2500. An empty timeline or a b for
                                // which b() is true skips the shift and uses d as is.
                                j10 = playbackInfo.d + period.e;
                            } else {
                                j10 = ((y0_2) jVar2.f).d;
                            }
                        }
                    } else {
                        z4 = false;
                    }
                    // K is cleared before b0 runs, so the next update starts without a pending
                    // position unless it sets d again.
                    lVar3.K = false;
                    lVar3.b0((y0_2) jVar2.f, 1, z4, lVar3.J, j10, -1, false);
                    return;
                }
                return;
            case 18:
                ((p1.i_2) this.target).d.reportTrackChangeEvent((TrackChangeEvent) this.argument);
                return;
            case 19:
                ((p1.i_2) this.target).d.reportNetworkEvent((NetworkEvent) this.argument);
                return;
            case 20:
                ((p1.i_2) this.target).d.reportPlaybackErrorEvent((PlaybackErrorEvent) this.argument);
                return;
            case 21:
                ((p1.i_2) this.target).d.reportPlaybackMetrics((PlaybackMetrics) this.argument);
                return;
            case 22:
                ((p1.i_2) this.target).d.reportPlaybackStateEvent((PlaybackStateEvent) this.argument);
                return;
            case 23:
                i0_2 iVar3 = (i0_2) this.target;
                // empty lock: makes the latest counter values visible
                synchronized ((DecoderCounters) this.argument) {
                }
                o1.y_2 playerCore4 = iVar3.b;
                int i21 = Util.SDK_INT;
                p1.d analyticsCollector2 = playerCore4.m.s;
                p1.a_2 generatePlayingMediaPeriodEventTime2 = analyticsCollector2.I((MediaSource.MediaPeriodId) analyticsCollector2.p.e);
                analyticsCollector2.L(generatePlayingMediaPeriodEventTime2, 1013, new p1.b_2(2));
                return;
            case 24:
                AudioSink.Listener xVar = (AudioSink.Listener) this.target;
                AudioSink.AudioTrackConfig aVar = (AudioSink.AudioTrackConfig) this.argument;
                // The renderer's listener posts the event to its event dispatcher's handler, and
                // the event is dropped when that handler is null.
                xVar.onAudioTrackReleased(aVar);
                return;
            case 25:
                Iterator it2 = ((ArrayList) this.target).iterator();
                while (it2.hasNext()) {
                    ((CueListenerRegistry) this.argument).sendCuesTo((DownloadPageCallback) it2.next());
                }
                return;
            case 26: {
                try {
                    DownloadStatus downloadStatus = (DownloadStatus) target;
                    DownloadTaskInfo downloadTaskInfo = (DownloadTaskInfo) argument;
                    String str = "DOWN_CHANGE status=[" + downloadStatus + "],taskId=[" + downloadTaskInfo.taskId + "],url=[" + downloadTaskInfo.url + ']';
                    Intrinsics.checkNotNullParameter(str, "message");
                    Log.d("Devco::RB::MediaDownloader", str);

                    if (downloadStatus == DownloadStatus.COMPLETE) {
                        String str3 = downloadTaskInfo.fileName;
                        String str4 = downloadTaskInfo.folderPath;
                        File file = new File(str4, str3);
                        String fileName = file.getName();
                        Intrinsics.checkNotNullExpressionValue(fileName, "getName(...)");
                        String lowerCase = fileName.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                        // The name is lowercased first, so "CLIP.MP4" is also treated as video.
                        boolean endsWith = StringsKt.endsWith(lowerCase, ".mp4", false);
                        CoreContext coreContext = DownloadManager.coreContext;
                        if (coreContext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("coreContext");
                            throw null;
                        }
                        Context appContext = coreContext.appContext;
                        String name = file.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        // The extension is stripped only when the last dot is past index 0.
                        // "clip.mp4" becomes "clip", while ".hidden" keeps its full name.
                        int lastDotIndex = name.lastIndexOf('.');
                        if (lastDotIndex > 0) {
                            name = name.substring(0, lastDotIndex);
                            Intrinsics.checkNotNullExpressionValue(name, "substring(...)");
                        }
                        String name2 = name;
                        Intrinsics.checkNotNullParameter(appContext, "context");
                        String savedPath;
                        int sdkVersion = Build.VERSION.SDK_INT;
                        // Up to API 28 the file is copied directly into the public
                        // Pictures/rb_download folder, and savedPath is an absolute file path.
                        // Newer releases go through MediaStore, and savedPath is a content URI
                        // string.
                        if (sdkVersion <= 28) {
                            File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            File file2 = new File(externalStoragePublicDirectory, "rb_download");
                            file2.mkdirs();
                            String name4 = file.getName();
                            File file3 = new File(file2, name4);
                            try {
                                Path path = file3.toPath();
                                Path path2 = file.toPath();
                                // Files.copy without options throws when the target already
                                // exists. A second download with the same name therefore logs
                                // COPY_IMG_ERR and leaves savedPath null.
                                Files.copy(path2, path);
                                savedPath = file3.getAbsolutePath();
                            } catch (Throwable e4) {
                                Log.e("Devco::RB::ContentUtils", "COPY_IMG_ERR", e4);
                                savedPath = null;
                            }
                        } else {
                            ContentResolver contentResolver = appContext.getContentResolver();
                            Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                            String path3 = Environment.DIRECTORY_PICTURES + "/rb_download";
                            ContentValues contentValues3 = new ContentValues();
                            // Both branches use the same display name and relative path. Only the
                            // MIME type differs, and every file that is not .mp4 is labelled
                            // image/jpeg.
                            if (endsWith) {
                                contentValues3.put("_display_name", name2);
                                contentValues3.put("mime_type", "video/mp4");
                                contentValues3.put("relative_path", path3);
                            } else {
                                contentValues3.put("_display_name", name2);
                                contentValues3.put("mime_type", "image/jpeg");
                                contentValues3.put("relative_path", path3);
                            }

                            Uri contentUri;
                            if (endsWith) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            }
                            Uri insert;
                            try {
                                insert = contentResolver.insert(contentUri, contentValues3);
                            } catch (Throwable e10) {
                                Log.e("Devco::RB::ContentUtils", "INSERT_MEDIA_ERR", e10);
                                insert = null;
                            }
                            Uri uri = insert;
                            if (uri != null) {
                                OutputStream openOutputStream = contentResolver.openOutputStream(uri);
                                if (openOutputStream != null) {
                                    try {
                                        try {
                                            FileInputStream fileInputStream = new FileInputStream(file);
                                            try {
                                                // The file is copied in 4096-byte chunks until read
                                                // returns -1. A zero-length file produces an empty
                                                // MediaStore entry.
                                                byte[] bArr = new byte[4096];
                                                while (true) {
                                                    int read = fileInputStream.read(bArr);
                                                    if (read < 0) {
                                                        break;
                                                    }
                                                    openOutputStream.write(bArr, 0, read);
                                                }
                                            } catch (Throwable th3) {
                                                try {
                                                    throw th3;
                                                } catch (Throwable th4) {
                                                    CloseableKt.closeFinally(fileInputStream, th3);
                                                    throw th4;
                                                }
                                            }
                                            fileInputStream.close();
                                        } catch (Exception e12) {
                                            Log.e("Devco::RB::ContentUtils", "COPY_FILE_ERR", e12);
                                            uri = null;
                                        }
                                    } catch (Throwable th6) {
                                        try {
                                            throw th6;
                                        } finally {
                                            CloseableKt.closeFinally(openOutputStream, th6);
                                        }
                                    }
                                    openOutputStream.close();
                                } else {
                                    uri = null;
                                }
                            }
                            // A copy that fails, or a stream that does not open, leaves savedPath
                            // null, and the row inserted for it is removed so no empty or partial
                            // media item is left.
                            if (uri == null && insert != null) {
                                contentResolver.delete(insert, null, null);
                            }
                            if (uri != null) {
                                savedPath = uri.toString();
                            } else {
                                savedPath = null;
                            }
                        }

                        // The downloaded file is removed only once a copy was saved. When
                        // savedPath is null, no database record is written, but the success event
                        // below is still sent.
                        if (savedPath != null) {
                            file.delete();
                        }

                        if (savedPath != null) {
                            String str6 = downloadTaskInfo.extra;
                            long extraDuration = 0;
                            // extra holds "thumbnail|duration", Base64-encoded or plain
                            Object thumbnail = savedPath;
                            // Flag 2 is Base64.NO_WRAP. If decoding throws, the raw string is
                            // split instead. For example, "thumb.jpg|45000" gives the thumbnail
                            // "thumb.jpg" and duration 45000. Text without "|" leaves the
                            // thumbnail as savedPath and the duration as 0.
                            if (str6 != null) {
                                try {
                                    byte[] decode = Base64.decode(str6, 2);
                                    Intrinsics.checkNotNull(decode);
                                    List split = StringsKt.split(new String(decode, Charsets.UTF_8), new String[]{"|"}, false, 0);
                                    if (split.size() >= 2) {
                                        thumbnail = split.get(0);
                                        Long parseLongOrNull = StringsKt.toLongOrNull((String) split.get(1));
                                        if (parseLongOrNull != null) {
                                            extraDuration = parseLongOrNull;
                                        }
                                    }
                                } catch (Exception unused4) {
                                    List split2 = StringsKt.split(str6, new String[]{"|"}, false, 0);
                                    if (split2.size() >= 2) {
                                        thumbnail = split2.get(0);
                                        Long parseLongOrNull2 = StringsKt.toLongOrNull((String) split2.get(1));
                                        if (parseLongOrNull2 != null) {
                                            extraDuration = parseLongOrNull2;
                                        }
                                    }
                                }
                            }
                            long j11 = extraDuration;
                            // A video with no positive duration in extra falls back to the cache
                            // entry for its URL, with a null URL looked up as "". A missing entry
                            // leaves the duration at 0.
                            if (j11 <= 0 && endsWith) {
                                LinkedHashMap linkedHashMap = VideoInfoCache.entries;
                                String str7 = downloadTaskInfo.url;
                                if (str7 == null) {
                                    str7 = "";
                                }
                                VideoInfo videoInfo;
                                synchronized (linkedHashMap) {
                                    videoInfo = (VideoInfo) linkedHashMap.get(str7);
                                }
                                j11 = videoInfo != null ? videoInfo.duration : 0L;
                            }
                            int i22 = downloadTaskInfo.taskId;
                            String str8 = downloadTaskInfo.url;
                            String absolutePath = file.getAbsolutePath();
                            Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                            String name3 = file.getName();
                            Intrinsics.checkNotNullExpressionValue(name3, "getName(...)");
                            String thumbnailPath = (String) thumbnail;
                            // A null thumbnail falls back to savedPath. The task id is stored in
                            // two fields.
                            DownloadFileInfo downloadFileInfo = new DownloadFileInfo(null, i22, str8 == null ? "" : str8, absolutePath, name3, thumbnailPath == null ? savedPath : thumbnailPath, savedPath, System.currentTimeMillis(), endsWith, j11, downloadTaskInfo.taskId);
                            DownloadFileInfoDaoImpl dao = DownloadManager.downloadFileDao;
                            if (dao == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("downloadFileDao");
                                throw null;
                            }
                            // inserts the record inside a database transaction
                            AppDatabase appDatabase = (AppDatabase_Impl) dao.database;
                            appDatabase.assertNotSuspendingTransaction();
                            appDatabase.assertNotMainThread();
                            appDatabase.assertNotMainThread();
                            SupportSQLiteDatabase writableDatabase = appDatabase.getOpenHelper().getWritableDatabase();
                            appDatabase.invalidationTracker.syncTriggers(writableDatabase);
                            if (writableDatabase.isWriteAheadLoggingEnabled()) {
                                writableDatabase.beginTransactionNonExclusive();
                            } else {
                                writableDatabase.beginTransaction();
                            }
                            try {
                                DownloadFileInfoDaoImpl insertAdapter = dao.insertAdapter;
                                insertAdapter.database.assertNotMainThread();
                                // The first caller to flip released from false to true gets the
                                // cached statement. Any later caller gets a fresh one. Either way,
                                // the finally block hands it back through release(statement).
                                SqliteStatementBinder statement = insertAdapter.released.compareAndSet(false, true) ? insertAdapter.acquiredStatement.getValue() : insertAdapter.prepareStatement();
                                try {
                                    DownloadFileInfoDaoImpl.bindEntity(statement, downloadFileInfo);
                                    statement.executeInsert();
                                } finally {
                                    insertAdapter.release(statement);
                                }
                                // The commit is marked only after the insert returns. The end of
                                // the transaction sits in the finally block, so it also runs when
                                // binding or executeInsert throws.
                                appDatabase.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
                            } finally {
                                appDatabase.beginTransactionAndRefresh();
                            }
                        }
                        Log.i("Devco::RB::ReportToolkit", "REPORT ev=[ev_media_down_ok],bundle=[null]");
                        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                        if (firebaseAnalytics == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                            throw null;
                        }
                        firebaseAnalytics.logEvent("ev_media_down_ok", null);

                    } else if (downloadStatus == DownloadStatus.FAILED) {
                        // The failure event carries extra as key_img, or "" when it is null, and
                        // the error code as key_err_code, or -1 when there is no error detail.
                        Bundle bundle = new Bundle();
                        String str10 = downloadTaskInfo.extra;
                        if (str10 == null) {
                            str10 = "";
                        }
                        bundle.putString("key_img", str10);
                        DownloadErrorDetail downloadErrorDetail = downloadTaskInfo.errorDetail;
                        bundle.putInt("key_err_code", downloadErrorDetail != null ? downloadErrorDetail.errCode : -1);
                        String str10_ = "REPORT ev=[ev_media_down_err],bundle=[" + bundle + "]";
                        Intrinsics.checkNotNullParameter(str10_, "message");
                        Log.i("Devco::RB::ReportToolkit", str10_);
                        FirebaseAnalytics firebaseAnalytics2 = Analytics.firebaseAnalytics;
                        if (firebaseAnalytics2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                            throw null;
                        }
                        firebaseAnalytics2.logEvent("ev_media_down_err", bundle);
                    }

                    String str11 = downloadTaskInfo.url;
                    Intrinsics.checkNotNullExpressionValue(str11, "url");
                    // The listeners are copied under the lock so that the loop below runs without
                    // holding it.
                    ArrayList arrayList = new ArrayList();
                    ArrayList listeners = DownloadManager.pendingItems;
                    synchronized (listeners) {
                        arrayList.addAll(listeners);
                    }
                    Iterator it3 = arrayList.iterator();
                    while (it3.hasNext()) {
                        DownloadViewModel downloadViewModel = (DownloadViewModel) it3.next();
                        // COMPLETE and CREATE schedule a full refresh. Any other status replaces
                        // taskInfo on the first item whose URL matches, then publishes a snapshot
                        // of the list.
                        if (downloadStatus == DownloadStatus.COMPLETE || downloadStatus == DownloadStatus.CREATE) {
                            downloadViewModel.executor.execute(new ModelRefreshTask(17, downloadViewModel));
                        } else {
                            DownloadItem downloadTaskItem;
                            ArrayList arrayList2 = new ArrayList();
                            synchronized (downloadViewModel.taskList) {
                                Iterator it4 = downloadViewModel.taskList.iterator();
                                while (true) {
                                    if (!it4.hasNext()) {
                                        downloadTaskItem = null;
                                        break;
                                    }
                                    downloadTaskItem = (DownloadItem) it4.next();
                                    if (Intrinsics.areEqual(downloadTaskItem.taskInfo != null ? downloadTaskItem.taskInfo.url : null, str11)) {
                                        break;
                                    }
                                }

                                if (downloadTaskItem != null) {
                                    downloadTaskItem.taskInfo = downloadTaskInfo;
                                }
                            }

                            // The lock is taken a second time for the snapshot, so items added
                            // between the two blocks are included.
                            synchronized (downloadViewModel.taskList) {
                                arrayList2.addAll(downloadViewModel.taskList);
                            }

                            CueTimeline cueTimeline1 = new CueTimeline(arrayList2);
                            downloadViewModel.notifyListeners(cueTimeline1);
                        }
                    }
                    return;
                } catch (Throwable thrown) {
                    // Checked exceptions, such as those from opening the output stream, are
                    // rethrown unchanged out of run().
                    throw sneakyThrow(thrown);
                }
            }

            case 27:
                GalleryPage galleryPage = (GalleryPage) this.target;
                DownloadDeleteResult result = (DownloadDeleteResult) this.argument;
                GalleryAdapter adapter = galleryPage.adapter;
                int position = galleryPage.clickPosition;
                // The adapter is notified with the old position before its data is replaced.
                adapter.notifyItemRemoved(position);
                List list = result.dataList;
                Intrinsics.checkNotNullParameter(list, "list");
                ArrayList arrayList3 = adapter.data;
                arrayList3.clear();
                arrayList3.addAll(list);
                position = galleryPage.clickPosition;
                int size = arrayList3.size();
                // The position is clamped to the last index. For example, with 5 items and
                // clickPosition 5, it becomes 4 and the title reads "5 / 5". An empty list gives
                // -1 and the title "0 / 0", and the navigator then goes back.
                if (position >= size) {
                    position = size - 1;
                }
                galleryPage.clickPosition = position;
                TextView textView = galleryPage.titleView;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
                    throw null;
                }
                textView.setText(String.format("%s / %s", Arrays.copyOf(new Object[]{Integer.valueOf(position + 1), Integer.valueOf(arrayList3.size())}, 2)));
                if (arrayList3.size() == 0) {
                    galleryPage.navigator.b();
                    return;
                }
                return;
            case 28:
                ((Consumer) this.target).accept(this.argument);
                return;
            // Any kind outside 0 to 28 lands here.
            default:
                ((v1.r0_2) this.target).C((SeekMap) this.argument);
                return;
        }
    }

    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so any throwable passes through unchanged. The method
        // never returns normally, and the RuntimeException return type lets callers write "throw
        // sneakyThrow(t)".
        throw (T) thrown;
    }
}
