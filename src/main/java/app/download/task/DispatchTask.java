/*
 * Runs one of many small deferred actions through a single Runnable. The constructor stores a kind
 * code, a target and an argument. run() switches on kind, casts target and argument to the types
 * that branch expects, and does its work. The branches cover player metadata and audio session
 * updates, decoder-disabled analytics events, surface swaps, provider and lazy-set wiring, thread
 * setup wrappers, network type detection, media metrics reporting, download status handling and a
 * gallery refresh after a delete. If kind does not match the stored object types, the branch fails
 * with a ClassCastException inside run().
 */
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
import app.download.list.DownloadPageEvent;
import app.download.list.CueTimeline;
import app.download.list.DownloadDeleteResult;
import app.download.list.DownloadItem;
import app.download.list.DownloadManager;
import app.download.list.DownloadPageCallback;
import gallery.GalleryAdapter;
import scheduler.GuardedRunner;
import scheduler.TaskScheduler;
import tasks.ModelRefreshTask;
import app.video.VideoInfo;
import app.video.VideoInfoCache;

import kotlin.io.CloseableKt;

import com.cyrivia.download.DownloadErrorDetail;
import com.cyrivia.download.DownloadStatus;
import com.cyrivia.download.DownloadTaskInfo;
import com.rennetia.app.pelrito.db.AppDatabase;
import com.rennetia.app.pelrito.download.DownloadViewModel;
import com.rennetia.app.pelrito.gallery.GalleryPage;
import com.rennetia.app.pelrito.webcontent.WebContentViewModel;
import com.google.android.gms.internal.measurement.CallbackHolder;
import com.google.android.gms.measurement.internal.AppBroadcastReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.C;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.extractor.SeekMap;

import analytics.AnalyticsCollectorInternals;
import analytics.CollectorEvent;
import analytics.DecoderCountersEvent;
import analytics.MediaMetricsSession;

import app.download.DownloadDispatcher;

import audio.AudioEventDispatcher;
import audio.AudioManagerHolder;

import exoplayer.BaseTimeline;
import exoplayer.ComponentListener;
import exoplayer.ExoPlayerInternals;
import exoplayer.IntListenerEvent;
import exoplayer.MediaMetadataListenerEvent;
import exoplayer.MediaSourceHolderSnapshot;
import exoplayer.PlaybackInfo;
import exoplayer.PlaybackInfoUpdate;
import exoplayer.PlayerHolder;
import exoplayer.PlaylistTimeline;
import exoplayer.ValueHolder;

import firebase.components.LazySet;
import firebase.components.OptionalProvider;
import firebase.concurrent.DelegatingFutureCompleter;
import firebase.concurrent.ThreadFactorySettings;

import measurement.MeasurementHolder;

import networktype.NetworkTypeObserverInternals;
import networktype.TelephonyDisplayCallback;

import source.ProgressiveMediaPeriod;

import spherical.SphericalSurfaceState;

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
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Each instance holds the two objects that one branch of run() needs, and kind picks that branch.
 * Any kind outside 0 to 28 falls to the default branch, which treats target as a
 * ProgressiveMediaPeriod.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of run(). Values 0 through 28 each have their own case. Every other
     * value, negative ones included, takes the default branch.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on. Its type and meaning differ per kind, and it is cast
     * only inside run().
     */
    public final Object target;
    /**
     * Second input for the branch, such as metadata, a runnable, a SurfaceTexture or download task
     * info. Its type is fixed by kind, and some branches never read it.
     */
    public final Object argument;

    /**
     * Stores the three values without checks. target comes before kind in the parameter list. A
     * null value fails only when the branch that dereferences it runs.
     */
    public DispatchTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Every case ends in its own return or throw, so no branch falls through into the next
        // one.
        switch (this.kind) {
            case 0:
                ((MeasurementHolder) ((CallbackHolder) this.target).owner).g.getClass();
                return;
            case 1:
                // Stores the new media metadata on the player field e0 before the listener event
                // goes out, so the stored value and the event carry the same object.
                AudioEventDispatcher metadataDispatcher = (AudioEventDispatcher) this.target;
                MediaMetadata metadata = (MediaMetadata) this.argument;
                ExoPlayerInternals playerInternals = metadataDispatcher.listener.player;
                playerInternals.e0 = metadata;
                playerInternals.listeners.sendEvent(25, new MediaMetadataListenerEvent(metadata));
                return;
            case 2:
                // Reports the video decoder's disablement to the analytics collector. The counters
                // are passed along with the event.
                AudioEventDispatcher videoDisabledDispatcher = (AudioEventDispatcher) this.target;
                DecoderCounters decoderCounters = (DecoderCounters) this.argument;
                // empty lock: makes the latest counter values visible
                synchronized (decoderCounters) {
                }
                ComponentListener videoComponentListener = videoDisabledDispatcher.listener;
                AnalyticsCollectorInternals analyticsCollector = videoComponentListener.player.analyticsCollector;
                // The event time is built from the media period that the queue tracker marks as
                // playing when this task runs, not when it was posted.
                AnalyticsListener.EventTime videoEventTime = analyticsCollector.generateEventTime((MediaSource.MediaPeriodId) analyticsCollector.mediaPeriodQueueTracker.playingMediaPeriod);
                analyticsCollector.sendEvent(videoEventTime, AnalyticsListener.EVENT_VIDEO_DISABLED, new DecoderCountersEvent(videoEventTime, decoderCounters, 13));
                return;
            case 3:
                // Swaps in a Surface made from the new SurfaceTexture. The state fields are
                // replaced first, then each registered listener's player is pointed at the new
                // surface. Only after that are the old texture and surface released, so no
                // listener is switched while its previous surface is already released.
                SphericalSurfaceState surfaceState = (SphericalSurfaceState) this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.argument;
                SurfaceTexture oldSurfaceTexture = surfaceState.surfaceTexture;
                Surface oldSurface = surfaceState.surface;
                Surface newSurface = new Surface(surfaceTexture);
                surfaceState.surfaceTexture = surfaceTexture;
                surfaceState.surface = newSurface;
                // The listener list is a CopyOnWriteArrayList, so the iterator walks a snapshot
                // and a listener added or removed meanwhile does not disturb the loop.
                Iterator<ComponentListener> it = ((CopyOnWriteArrayList<ComponentListener>) surfaceState.videoSurfaceListeners).iterator();
                while (it.hasNext()) {
                    it.next().player.setVideoOutputInternal(newSurface);
                }
                // Either old value may be null, for example before any texture was set. In that
                // case the matching release is skipped.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                    return;
                }
                return;
            case 4:
                // Loads the string argument as a URL in the view model. A null view model fails
                // the check before loadUrl is reached.
                WebContentViewModel webContentViewModel = (WebContentViewModel) this.target;
                Intrinsics.checkNotNullParameter(webContentViewModel, "this$0");
                webContentViewModel.loadUrl((String) this.argument);
                return;
            case 5:
                OptionalProvider delegatingProvider = (OptionalProvider) this.target;
                Provider provider = (Provider) this.argument;
                // delegate still holds the sentinel OptionalProvider.EMPTY_PROVIDER until the first
                // provide. A second call fails before any state changes.
                if (delegatingProvider.delegate != OptionalProvider.EMPTY_PROVIDER) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                // The handler is taken and cleared, and the delegate is set, inside one
                // synchronized block on the provider, so these three steps happen as a unit with
                // respect to other code locking the same object.
                Deferred.DeferredHandler holder;
                synchronized (delegatingProvider) {
                    holder = delegatingProvider.handler;
                    delegatingProvider.handler = null;
                    delegatingProvider.delegate = provider;
                }
                // This throws if handler was already null when taken.
                holder.getClass();
                return;
            case 6:
                LazySet lazySet = (LazySet) this.target;
                Provider memberProvider = (Provider) this.argument;
                // Under the lock, providers are queued in providers until actualSet exists. After
                // that, each one is resolved with get() immediately and its value is added to
                // actualSet.
                synchronized (lazySet) {
                    if (lazySet.actualSet == null) {
                        lazySet.providers.add(memberProvider);
                    } else {
                        // get() runs while the lock on the set is held, so a slow provider holds
                        // up other adds to the same set.
                        lazySet.actualSet.add(memberProvider.get());
                    }
                }
                return;
            case 7:
                // Runs a wrapped runnable on the current thread after applying the configured
                // priority and, when one is set, the configured StrictMode thread policy.
                ThreadFactorySettings threadConfig = (ThreadFactorySettings) this.target;
                Runnable runnable = (Runnable) this.argument;
                android.os.Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.policy;
                // A null policy leaves the thread's current StrictMode policy in place.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                // The priority and policy stay on the thread after the runnable returns, because
                // nothing here restores the previous values.
                runnable.run();
                return;
            case 8:
                // Runs the callable and completes the completer held in the dispatcher's delegate
                // field with either the returned value or the thrown exception.
                Callable callable = (Callable) this.target;
                DelegatingFutureCompleter taskCompletionSource = (DelegatingFutureCompleter) ((DownloadDispatcher) this.argument).delegate;
                // Only Exception is caught and delivered through setException(); an Error
                // propagates out of run().
                try {
                    taskCompletionSource.set(callable.call());
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            case 9:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 10:
                // getClass() makes a null runner throw a NullPointerException before the runnable
                // starts, so afterRun() is never reached in that case.
                GuardedRunner guardedRunner = (GuardedRunner) this.target;
                Runnable guardedRunnable = (Runnable) this.argument;
                guardedRunner.getClass();
                // afterRun() runs even when the runnable throws, and the exception still propagates.
                try {
                    guardedRunnable.run();
                    return;
                } finally {
                    guardedRunner.afterRun();
                }
            case 11:
                // Fetches the audio system service from the given context into the static holder,
                // then opens the condition variable so a thread blocked on it can go on.
                Context context = (Context) this.target;
                ConditionVariable callback;
                callback = (ConditionVariable) this.argument;
                AudioManagerHolder.audioManager = (AudioManager) context.getSystemService("audio");
                // open() comes after the assignment, so a waiter released by it finds the
                // audioManager field already set.
                callback.open();
                return;
            case 12:
                TaskScheduler taskScheduler = (TaskScheduler) this.target;
                Runnable backgroundTask = (Runnable) this.argument;
                // Both null checks run before the priority change, so a null scheduler or runnable
                // throws without touching the thread.
                Intrinsics.checkNotNullParameter(taskScheduler, "this$0");
                Intrinsics.checkNotNullParameter(backgroundTask, "$runnable");
                // A failure to set the background priority is ignored, and the runnable still runs.
                try {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable ignored) {
                }
                // The background priority stays on the thread after the runnable returns.
                backgroundTask.run();
                return;
            case 13:
                // Replaces the holder's value. Only when the new value differs from the previous
                // one are both treated as Integer audio session ids and the new id pushed to the
                // player.
                ValueHolder valueHolder = (ValueHolder) this.target;
                Object value = this.argument;
                Object oldValue = valueHolder.value;
                valueHolder.value = value;
                // The previous value must be non-null for equals to run. An equal value leaves the
                // player untouched, so posting the same id twice sends nothing the second time.
                if (!oldValue.equals(value)) {
                    ExoPlayerInternals engine = ((PlayerHolder) valueHolder.owner).player;
                    ((Integer) oldValue).getClass();
                    Integer newSessionId = (Integer) value;
                    int audioSessionId = newSessionId;
                    engine.d0();
                    // The same new id is sent to two renderer message targets. Then a single
                    // listener event carries it as an int.
                    engine.sendRendererMessage(1, 10, newSessionId);
                    engine.sendRendererMessage(2, 10, newSessionId);
                    engine.listeners.sendEvent(21, new IntListenerEvent(audioSessionId, 1));
                    return;
                }
                return;
            case 14:
                // Registers a broadcast receiver built around the given observer for connectivity
                // change broadcasts on the given context. Each run creates and registers a
                // separate receiver instance.
                NetworkTypeObserverInternals network = (NetworkTypeObserverInternals) this.target;
                Context receiverContext = (Context) this.argument;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                receiverContext.registerReceiver(new AppBroadcastReceiver(2, network), intentFilter);
                return;
            case 15:
                // Infers a network type code from the connectivity service and hands it to the
                // observer that the receiver wraps.
                AppBroadcastReceiver connectivityReceiver = (AppBroadcastReceiver) this.target;
                Context networkContext = (Context) this.argument;
                NetworkTypeObserverInternals networkTypeObserver = (NetworkTypeObserverInternals) connectivityReceiver.target;
                ConnectivityManager connectivityManager = (ConnectivityManager) networkContext.getSystemService("connectivity");
                // maps the active network's type and subtype to a network type code
                int inferredNetworkType = 0;
                // With no connectivity service the code stays 0 and is reported as such below.
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = null;
                    boolean queried;
                    try {
                        networkInfo = connectivityManager.getActiveNetworkInfo();
                        queried = true;
                    } catch (SecurityException ignored) {
                        queried = false;
                    }
                    int networkType = 0;
                    if (!queried) {
                        networkType = 0;
                    } else if (networkInfo == null || !networkInfo.isConnected()) {
                        networkType = 1;
                    } else {
                        // getType() values 0, 4 and 5 are refined by subtype. Type 1 gives 2, 6
                        // gives 5, 9 gives 7, and any other type gives 8. For example, a connected
                        // network of type 9 reports 7.
                        switch (networkInfo.getType()) {
                            case 0:
                            case 4:
                            case 5:
                                // Subtypes 1 and 2 give 3. Subtypes 3 to 12, 14, 15 and 17 give 4,
                                // 13 gives 5, and 18 gives 2. Any unlisted subtype, such as 0, 16
                                // or 19, gives 6. For example, type 0 with subtype 13 gives 5,
                                // which then takes the telephony path below on newer SDKs.
                                switch (networkInfo.getSubtype()) {
                                    case 1:
                                        networkType = 3;
                                        break;
                                    case 2:
                                        networkType = 3;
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
                                        networkType = 4;
                                        break;
                                    case 13:
                                        networkType = 5;
                                        break;
                                    case 18:
                                        networkType = 2;
                                        break;
                                    case 20:
                                        // Subtype 20 maps to 9 only when Util.SDK_INT is at least 29,
                                        // and to 0 otherwise.
                                        if (Util.SDK_INT >= 29) {
                                            networkType = 9;
                                            break;
                                        }
                                        networkType = 0;
                                        break;
                                    default:
                                        networkType = 6;
                                        break;
                                }
                                break;
                            case 1:
                                networkType = 2;
                                break;
                            case 6:
                                networkType = 5;
                                break;
                            case 9:
                                networkType = 7;
                                break;
                            default:
                                networkType = 8;
                                break;
                        }
                    }
                    inferredNetworkType = networkType;
                }
                // A result of 5, when Util.SDK_INT is at least 31, is resolved through a telephony
                // callback instead of being reported directly. On this path updateNetworkType() is
                // called here only if registration throws, and then with 5.
                if (Util.SDK_INT < 31 || inferredNetworkType != 5) {
                    networkTypeObserver.updateNetworkType(inferredNetworkType);
                    return;
                } else {
                    // Registration uses the observer's executor, and the callback is unregistered
                    // again before this method returns.
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) networkContext.getSystemService("phone");
                        // getClass() makes a missing telephony service throw a
                        // NullPointerException. The RuntimeException handler turns that into a
                        // plain report of 5.
                        telephonyManager.getClass();
                        TelephonyDisplayCallback telephonyCallback = new TelephonyDisplayCallback(networkTypeObserver);
                        telephonyManager.registerTelephonyCallback(networkTypeObserver.executor, telephonyCallback);
                        telephonyManager.unregisterTelephonyCallback(telephonyCallback);
                        return;
                    } catch (RuntimeException ignored) {
                        inferredNetworkType = 5;
                        networkTypeObserver.updateNetworkType(inferredNetworkType);
                        return;
                    }
                }
            case 16:
                // Wraps the bitmap in a drawable built with the view's resources, so its density
                // matches the view's display, and sets it as the player view's default artwork.
                PlayerView playerView = (PlayerView) this.target;
                playerView.setDefaultArtwork(new BitmapDrawable(playerView.getResources(), (Bitmap) this.argument));
                return;
            case 17:
                // Applies one playback info update. Acknowledgements are subtracted from the
                // pending count, and a reported discontinuity is remembered. The player state is
                // replaced only once no acknowledgements remain pending.
                ExoPlayerInternals player = (ExoPlayerInternals) this.target;
                PlaybackInfoUpdate playbackInfoUpdate = (PlaybackInfoUpdate) this.argument;
                // For example, with 3 pending acks an update carrying 2 leaves 1, so only the
                // discontinuity fields may change. A later update carrying 1 brings the count to 0
                // and is applied.
                int pendingOperationAcks = player.pendingOperationAcks - playbackInfoUpdate.operationAcks;
                player.pendingOperationAcks = pendingOperationAcks;
                // A later update with a discontinuity overwrites the reason left by an earlier
                // unapplied one, while pendingDiscontinuity stays set.
                if (playbackInfoUpdate.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = playbackInfoUpdate.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                // Updates that leave acknowledgements outstanding change nothing beyond the count
                // and the pending discontinuity fields.
                if (pendingOperationAcks == 0) {
                    BaseTimeline timeline = ((PlaybackInfo) playbackInfoUpdate.playbackInfo).timeline;
                    // maskingWindowIndex is reset to -1 and maskingWindowPositionMs to 0 only when
                    // playbackInfo's timeline was non-empty and the new one is empty.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingWindowPositionMs = 0L;
                    }
                    // An empty new timeline leaves every snapshot's stored timeline as it was.
                    if (!timeline.isEmpty()) {
                        List timelines = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        // The per-index copy below assumes one entry of timelines for each element
                        // of mediaSourceHolderSnapshots. The check runs before any element is
                        // overwritten.
                        Assertions.checkState(timelines.size() == player.mediaSourceHolderSnapshots.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            ((MediaSourceHolderSnapshot) player.mediaSourceHolderSnapshots.get(i)).timeline = (BaseTimeline) timelines.get(i);
                        }
                    }
                    // positionDiscontinuity starts true. It is cleared when no discontinuity is
                    // pending, or when the new period and start position match the current ones.
                    boolean positionDiscontinuity = true;
                    // C.TIME_UNSET is passed to updatePlaybackInfo unchanged whenever no position
                    // is computed, which includes every case where pendingDiscontinuity was false.
                    long discontinuityPositionUs = C.TIME_UNSET;
                    if (player.pendingDiscontinuity) {
                        // No position change is reported when both the periodId key and the
                        // position discontinuityStartPositionUs match what playbackInfo already
                        // holds as periodId and positionUs.
                        if (((PlaybackInfo) playbackInfoUpdate.playbackInfo).periodId.equals(player.playbackInfo.periodId) && ((PlaybackInfo) playbackInfoUpdate.playbackInfo).discontinuityStartPositionUs == player.playbackInfo.positionUs) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            if (!timeline.isEmpty() && !((PlaybackInfo) playbackInfoUpdate.playbackInfo).periodId.isAd()) {
                                PlaybackInfo playbackInfo = (PlaybackInfo) playbackInfoUpdate.playbackInfo;
                                Timeline.Period period = player.period;
                                timeline.getPeriodByUid(playbackInfo.periodId.periodUid, period);
                                // The position is shifted by the period's positionInWindowUs
                                // offset. For example, discontinuityStartPositionUs of 2000 with
                                // positionInWindowUs of 500 gives 2500. An empty timeline or a
                                // periodId for which isAd() is true skips the shift and uses
                                // discontinuityStartPositionUs as is.
                                discontinuityPositionUs = playbackInfo.discontinuityStartPositionUs + period.positionInWindowUs;
                            } else {
                                discontinuityPositionUs = ((PlaybackInfo) playbackInfoUpdate.playbackInfo).discontinuityStartPositionUs;
                            }
                        }
                    } else {
                        positionDiscontinuity = false;
                    }
                    // pendingDiscontinuity is cleared before updatePlaybackInfo runs, so the next
                    // update starts without a pending position unless it sets positionDiscontinuity
                    // again.
                    player.pendingDiscontinuity = false;
                    // The remembered discontinuity reason is passed without being reset here, so
                    // it stays on the player for later calls.
                    player.updatePlaybackInfo((PlaybackInfo) playbackInfoUpdate.playbackInfo, 1, positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityPositionUs, -1, false);
                    return;
                }
                return;
            // Cases 18 to 22 each pass one metrics object to the matching report method of the
            // same platform playback session. Which kind a caller uses decides the cast and the
            // report method.
            case 18:
                ((MediaMetricsSession) this.target).playbackSession.reportTrackChangeEvent((TrackChangeEvent) this.argument);
                return;
            case 19:
                ((MediaMetricsSession) this.target).playbackSession.reportNetworkEvent((NetworkEvent) this.argument);
                return;
            case 20:
                ((MediaMetricsSession) this.target).playbackSession.reportPlaybackErrorEvent((PlaybackErrorEvent) this.argument);
                return;
            case 21:
                ((MediaMetricsSession) this.target).playbackSession.reportPlaybackMetrics((PlaybackMetrics) this.argument);
                return;
            case 22:
                ((MediaMetricsSession) this.target).playbackSession.reportPlaybackStateEvent((PlaybackStateEvent) this.argument);
                return;
            case 23:
                // Reports audio decoder disablement the same way kind 2 does for video, but the
                // event built here carries no DecoderCounters. The counters object is used only
                // for the empty synchronized block.
                AudioEventDispatcher audioDisabledDispatcher = (AudioEventDispatcher) this.target;
                // empty lock: makes the latest counter values visible
                synchronized ((DecoderCounters) this.argument) {
                }
                ComponentListener audioComponentListener = audioDisabledDispatcher.listener;
                AnalyticsCollectorInternals audioAnalyticsCollector = audioComponentListener.player.analyticsCollector;
                AnalyticsListener.EventTime audioEventTime = audioAnalyticsCollector.generateEventTime((MediaSource.MediaPeriodId) audioAnalyticsCollector.mediaPeriodQueueTracker.playingMediaPeriod);
                audioAnalyticsCollector.sendEvent(audioEventTime, AnalyticsListener.EVENT_AUDIO_DISABLED, new CollectorEvent(2));
                return;
            case 24:
                AudioSink.Listener audioSinkListener = (AudioSink.Listener) this.target;
                AudioSink.AudioTrackConfig audioTrackConfig = (AudioSink.AudioTrackConfig) this.argument;
                // The renderer's listener posts the event to its event dispatcher's handler, and
                // the event is dropped when that handler is null.
                audioSinkListener.onAudioTrackReleased(audioTrackConfig);
                return;
            case 25:
                // Delivers one download page event to each callback, in list order. The ArrayList
                // is iterated without a copy or a lock, so it must not be changed while this loop
                // runs.
                Iterator callbackIterator = ((ArrayList) this.target).iterator();
                while (callbackIterator.hasNext()) {
                    ((DownloadPageEvent) this.argument).deliverTo((DownloadPageCallback) callbackIterator.next());
                }
                return;
            case 26: {
                // Handles a download status change in order. The status is logged first. On
                // completion, the file is published to shared media storage and recorded. Success
                // or failure is then reported to analytics, and every registered download view
                // model is refreshed.
                try {
                    DownloadStatus downloadStatus = (DownloadStatus) target;
                    DownloadTaskInfo downloadTaskInfo = (DownloadTaskInfo) argument;
                    String message = "DOWN_CHANGE status=[" + downloadStatus + "],taskId=[" + downloadTaskInfo.taskId + "],url=[" + downloadTaskInfo.url + ']';
                    Intrinsics.checkNotNullParameter(message, "message");
                    Log.d("Devco::RB::MediaDownloader", message);

                    if (downloadStatus == DownloadStatus.COMPLETE) {
                        String taskFileName = downloadTaskInfo.fileName;
                        String taskFolderPath = downloadTaskInfo.folderPath;
                        File file = new File(taskFolderPath, taskFileName);
                        String fileName = file.getName();
                        Intrinsics.checkNotNullExpressionValue(fileName, "getName(...)");
                        // The name is lower-cased with Locale.ROOT, so ".MP4" also counts as
                        // video. Every other extension, such as .png or .webm, is treated as a
                        // JPEG image below.
                        String lowerCaseName = fileName.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCaseName, "toLowerCase(...)");
                        boolean isVideo = StringsKt.endsWith(lowerCaseName, ".mp4", false);
                        CoreContext coreContext = DownloadManager.coreContext;
                        if (coreContext == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("coreContext");
                            throw null;
                        }
                        Context appContext = coreContext.appContext;
                        String name = file.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        // The extension is stripped only when the last dot is not the first
                        // character. For example, "clip.mp4" gives "clip", while ".mp4" keeps its
                        // full name.
                        int lastDotIndex = name.lastIndexOf('.');
                        if (lastDotIndex > 0) {
                            name = name.substring(0, lastDotIndex);
                            Intrinsics.checkNotNullExpressionValue(name, "substring(...)");
                        }
                        String displayName = name;
                        Intrinsics.checkNotNullParameter(appContext, "context");
                        String savedPath;
                        int sdkVersion = Build.VERSION.SDK_INT;
                        // Up to SDK 28 the file is copied into a folder under the public Pictures
                        // directory, and savedPath is the copy's absolute path. Later versions go
                        // through MediaStore, and savedPath is the content URI string.
                        if (sdkVersion <= 28) {
                            File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            File downloadFolder = new File(picturesDirectory, "rb_download");
                            // The mkdirs() result is not checked. An existing folder is fine, and
                            // a folder that cannot be made makes the copy below fail into the
                            // logged null path.
                            downloadFolder.mkdirs();
                            String targetName = file.getName();
                            File targetFile = new File(downloadFolder, targetName);
                            try {
                                Path targetPath = targetFile.toPath();
                                Path sourcePath = file.toPath();
                                // Files.copy with no options throws when the target already
                                // exists. A second file with the same name therefore leaves
                                // savedPath null and keeps the source file.
                                Files.copy(sourcePath, targetPath);
                                savedPath = targetFile.getAbsolutePath();
                            } catch (Throwable e) {
                                Log.e("Devco::RB::ContentUtils", "COPY_IMG_ERR", e);
                                savedPath = null;
                            }
                        } else {
                            ContentResolver contentResolver = appContext.getContentResolver();
                            Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                            // Videos also go under the Pictures relative path. Only the MIME type
                            // and the collection URI differ between videos and images.
                            String relativePath = Environment.DIRECTORY_PICTURES + "/rb_download";
                            ContentValues contentValues = new ContentValues();
                            if (isVideo) {
                                contentValues.put("_display_name", displayName);
                                contentValues.put("mime_type", "video/mp4");
                                contentValues.put("relative_path", relativePath);
                            } else {
                                contentValues.put("_display_name", displayName);
                                contentValues.put("mime_type", "image/jpeg");
                                contentValues.put("relative_path", relativePath);
                            }

                            Uri contentUri;
                            if (isVideo) {
                                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            }
                            Uri insertedUri;
                            try {
                                // A failed insert is logged, and both insertedUri and uri stay
                                // null, so nothing is copied or deleted.
                                insertedUri = contentResolver.insert(contentUri, contentValues);
                            } catch (Throwable e) {
                                Log.e("Devco::RB::ContentUtils", "INSERT_MEDIA_ERR", e);
                                insertedUri = null;
                            }
                            Uri uri = insertedUri;
                            if (uri != null) {
                                OutputStream outputStream = contentResolver.openOutputStream(uri);
                                if (outputStream != null) {
                                    try {
                                        try {
                                            FileInputStream fileInputStream = new FileInputStream(file);
                                            try {
                                                // Copies in 4096-byte chunks until read returns a
                                                // negative count, which marks the end of the file.
                                                byte[] buffer = new byte[4096];
                                                while (true) {
                                                    int read = fileInputStream.read(buffer);
                                                    if (read < 0) {
                                                        break;
                                                    }
                                                    outputStream.write(buffer, 0, read);
                                                }
                                            } catch (Throwable copyError) {
                                                try {
                                                    throw copyError;
                                                } catch (Throwable rethrown) {
                                                    // closeFinally closes the input stream and attaches
                                                    // any close failure to the copy error before that
                                                    // error is rethrown.
                                                    CloseableKt.closeFinally(fileInputStream, copyError);
                                                    throw rethrown;
                                                }
                                            }
                                            fileInputStream.close();
                                        } catch (Exception e) {
                                            // A copy or open failure of the input file is logged
                                            // here and clears uri. The inserted row is then
                                            // deleted below, and savedPath ends up null.
                                            Log.e("Devco::RB::ContentUtils", "COPY_FILE_ERR", e);
                                            uri = null;
                                        }
                                    } catch (Throwable streamError) {
                                        try {
                                            throw streamError;
                                        } finally {
                                            // closeFinally closes the output stream and attaches
                                            // any close failure to the error that is being
                                            // rethrown.
                                            CloseableKt.closeFinally(outputStream, streamError);
                                        }
                                    }
                                    // On the normal path the output stream is closed once the copy
                                    // has finished or has been logged as failed.
                                    outputStream.close();
                                } else {
                                    uri = null;
                                }
                            }
                            // A copy that fails, or a stream that does not open, leaves savedPath
                            // null, and the row inserted for it is removed so no empty or partial
                            // media item is left.
                            if (uri == null && insertedUri != null) {
                                contentResolver.delete(insertedUri, null, null);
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
                            String extra = downloadTaskInfo.extra;
                            long extraDuration = 0;
                            // extra holds "thumbnail|duration", Base64-encoded or plain
                            Object thumbnail = savedPath;
                            // If decoding throws, the raw string is
                            // split instead. For example, "thumb.jpg|45000" gives the thumbnail
                            // "thumb.jpg" and duration 45000. Text without "|" leaves the
                            // thumbnail as savedPath and the duration as 0.
                            if (extra != null) {
                                try {
                                    byte[] decodedExtra = Base64.decode(extra, Base64.NO_WRAP);
                                    Intrinsics.checkNotNull(decodedExtra);
                                    // The split keeps all pieces, and only the first two are read.
                                    // For example, "a|5|x" gives thumbnail "a" and duration 5.
                                    List parts = StringsKt.split(new String(decodedExtra, Charsets.UTF_8), new String[]{"|"}, false, 0);
                                    if (parts.size() >= 2) {
                                        thumbnail = parts.get(0);
                                        // A second piece that is not a whole number leaves
                                        // extraDuration at 0, while the thumbnail is still taken
                                        // from the first piece.
                                        Long parsedDuration = StringsKt.toLongOrNull((String) parts.get(1));
                                        if (parsedDuration != null) {
                                            extraDuration = parsedDuration;
                                        }
                                    }
                                } catch (Exception e) {
                                    List plainParts = StringsKt.split(extra, new String[]{"|"}, false, 0);
                                    if (plainParts.size() >= 2) {
                                        thumbnail = plainParts.get(0);
                                        Long plainDuration = StringsKt.toLongOrNull((String) plainParts.get(1));
                                        if (plainDuration != null) {
                                            extraDuration = plainDuration;
                                        }
                                    }
                                }
                            }
                            long duration = extraDuration;
                            // A video whose duration is missing or not positive is looked up in
                            // the shared video info cache by URL, and a null URL is replaced by an
                            // empty key. Images keep the parsed duration, or 0 when none was
                            // parsed.
                            if (duration <= 0 && isVideo) {
                                LinkedHashMap videoInfoCache = VideoInfoCache.entries;
                                String cacheKey = downloadTaskInfo.url;
                                if (cacheKey == null) {
                                    cacheKey = "";
                                }
                                VideoInfo videoInfo;
                                // The cache map is read while holding its own lock.
                                synchronized (videoInfoCache) {
                                    videoInfo = (VideoInfo) videoInfoCache.get(cacheKey);
                                }
                                // No cache entry for the URL leaves the duration at 0.
                                duration = videoInfo != null ? videoInfo.duration : 0L;
                            }
                            int taskId = downloadTaskInfo.taskId;
                            String url = downloadTaskInfo.url;
                            String absolutePath = file.getAbsolutePath();
                            Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                            String recordFileName = file.getName();
                            Intrinsics.checkNotNullExpressionValue(recordFileName, "getName(...)");
                            String thumbnailPath = (String) thumbnail;
                            // absolutePath is the path of the downloaded file, which was deleted
                            // above once savedPath was set. The thumbnail falls back to savedPath
                            // when null. The task id fills both the second and the last positions.
                            DownloadFileInfo downloadFileInfo = new DownloadFileInfo(null, taskId, url == null ? "" : url, absolutePath, recordFileName, thumbnailPath == null ? savedPath : thumbnailPath, savedPath, System.currentTimeMillis(), isVideo, duration, downloadTaskInfo.taskId);
                            DownloadFileInfoDaoImpl dao = DownloadManager.downloadFileDao;
                            if (dao == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("downloadFileDao");
                                throw null;
                            }
                            // inserts the record inside a database transaction
                            AppDatabase appDatabase = dao.database;
                            appDatabase.assertNotSuspendingTransaction();
                            appDatabase.assertNotMainThread();
                            appDatabase.assertNotMainThread();
                            // Triggers are synced on the writable database before the transaction
                            // opens, so the invalidation tracker can see the table change made by
                            // the insert.
                            SupportSQLiteDatabase writableDatabase = appDatabase.getOpenHelper().getWritableDatabase();
                            appDatabase.invalidationTracker.syncTriggers(writableDatabase);
                            // With write-ahead logging a non-exclusive transaction is used, so
                            // readers are not held up while the insert runs.
                            if (writableDatabase.isWriteAheadLoggingEnabled()) {
                                writableDatabase.beginTransactionNonExclusive();
                            } else {
                                writableDatabase.beginTransaction();
                            }
                            try {
                                DownloadFileInfoDaoImpl insertAdapter = dao.insertAdapter;
                                insertAdapter.database.assertNotMainThread();
                                // The first caller to flip inUse from false to true gets the
                                // cached statement. Any later caller gets a fresh one. Either way,
                                // the finally block hands it back through release(statement).
                                SqliteStatementBinder statement = insertAdapter.inUse.compareAndSet(false, true) ? insertAdapter.sharedStatement.getValue() : insertAdapter.prepareStatement();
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
                                appDatabase.endTransaction();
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
                        // The failure report carries the task's extra string, or an empty string
                        // when it is null. It also carries the error code, or -1 when no error
                        // detail is attached.
                        Bundle bundle = new Bundle();
                        String extra = downloadTaskInfo.extra;
                        if (extra == null) {
                            extra = "";
                        }
                        bundle.putString("key_img", extra);
                        DownloadErrorDetail downloadErrorDetail = downloadTaskInfo.errorDetail;
                        bundle.putInt("key_err_code", downloadErrorDetail != null ? downloadErrorDetail.errCode : -1);
                        String reportMessage = "REPORT ev=[ev_media_down_err],bundle=[" + bundle + "]";
                        Intrinsics.checkNotNullParameter(reportMessage, "message");
                        Log.i("Devco::RB::ReportToolkit", reportMessage);
                        FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                        if (firebaseAnalytics == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                            throw null;
                        }
                        firebaseAnalytics.logEvent("ev_media_down_err", bundle);
                    }

                    // A null URL throws here for every status, before any view model is refreshed.
                    String url = downloadTaskInfo.url;
                    Intrinsics.checkNotNullExpressionValue(url, "url");
                    // Registered view models are copied under the list's lock, so the loop below
                    // runs without holding it.
                    ArrayList viewModels = new ArrayList();
                    ArrayList listeners = DownloadManager.pendingItems;
                    synchronized (listeners) {
                        viewModels.addAll(listeners);
                    }
                    Iterator viewModelIterator = viewModels.iterator();
                    while (viewModelIterator.hasNext()) {
                        DownloadViewModel downloadViewModel = (DownloadViewModel) viewModelIterator.next();
                        // COMPLETE and CREATE queue a full model refresh on each view model's own
                        // executor. Other statuses update the matching item in place.
                        if (downloadStatus == DownloadStatus.COMPLETE || downloadStatus == DownloadStatus.CREATE) {
                            downloadViewModel.executor.execute(new ModelRefreshTask(17, downloadViewModel));
                        } else {
                            DownloadItem downloadTaskItem;
                            ArrayList snapshot = new ArrayList();
                            // The first item whose task info URL equals the event's URL gets the
                            // new task info. An item with null task info never matches, and no
                            // match leaves the list unchanged but still notifies listeners.
                            synchronized (downloadViewModel.taskList) {
                                Iterator taskIterator = downloadViewModel.taskList.iterator();
                                while (true) {
                                    if (!taskIterator.hasNext()) {
                                        downloadTaskItem = null;
                                        break;
                                    }
                                    downloadTaskItem = (DownloadItem) taskIterator.next();
                                    if (Intrinsics.areEqual(downloadTaskItem.taskInfo != null ? downloadTaskItem.taskInfo.url : null, url)) {
                                        break;
                                    }
                                }

                                if (downloadTaskItem != null) {
                                    downloadTaskItem.taskInfo = downloadTaskInfo;
                                }
                            }

                            // A second lock on the task list takes the snapshot handed to
                            // listeners, so they read a copy instead of the shared list.
                            synchronized (downloadViewModel.taskList) {
                                snapshot.addAll(downloadViewModel.taskList);
                            }

                            CueTimeline snapshotEvent = new CueTimeline(snapshot);
                            downloadViewModel.notifyListeners(snapshotEvent);
                        }
                    }
                    return;
                } catch (Throwable thrown) {
                    // Any throwable leaves run() as it is, checked exceptions included.
                    // sneakyThrow never returns, so the throw here is never reached with a value.
                    throw sneakyThrow(thrown);
                }
            }

            case 27:
                // Refreshes the gallery after a delete. It announces removal of the clicked item,
                // replaces the adapter data with the result list, clamps the click position,
                // updates the title, and leaves the page when nothing remains.
                GalleryPage galleryPage = (GalleryPage) this.target;
                DownloadDeleteResult result = (DownloadDeleteResult) this.argument;
                GalleryAdapter adapter = galleryPage.adapter;
                int position = galleryPage.clickPosition;
                // The removal is announced at the old click position before the adapter's data is
                // replaced with the new list.
                adapter.notifyItemRemoved(position);
                List list = result.dataList;
                Intrinsics.checkNotNullParameter(list, "list");
                ArrayList items = adapter.data;
                items.clear();
                items.addAll(list);
                position = galleryPage.clickPosition;
                int size = items.size();
                // The position is clamped to the last index. For example, with 5 items and
                // clickPosition 5, it becomes 4 and the title reads "5 / 5". An empty list gives
                // -1 and the title "0 / 0", and the navigator then goes back.
                if (position >= size) {
                    position = size - 1;
                }
                galleryPage.clickPosition = position;
                TextView titleView = galleryPage.titleView;
                if (titleView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
                    throw null;
                }
                titleView.setText(String.format("%s / %s", Arrays.copyOf(new Object[]{Integer.valueOf(position + 1), Integer.valueOf(items.size())}, 2)));
                if (items.size() == 0) {
                    galleryPage.navigator.back();
                    return;
                }
                return;
            case 28:
                ((Consumer) this.target).accept(this.argument);
                return;
            default:
                ((ProgressiveMediaPeriod) this.target).setSeekMap((SeekMap) this.argument);
                return;
        }
    }

    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check happens at run time and the original
        // throwable is thrown as it is.
        throw (T) thrown;
    }
}
