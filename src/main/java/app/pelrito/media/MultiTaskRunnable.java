/*
 * Runnable whose kind selects one of six deferred jobs; the three Object slots carry that job's
 * inputs. The jobs are: parsing a page's JSON result into a WebContentViewModel, finishing a
 * buffered disk-cache write, joining a SurfaceView's root surface to a sync group, rebuilding a
 * media period queue, forwarding a load event, and loading an emoji font on an executor. The slot
 * types differ per kind, so callers must fill them to match the casts in that case.
 */
package app.pelrito.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaSource;

import com.facebook.cache.common.CacheKey;
import com.rennetia.app.pelrito.webcontent.ItemType;
import com.rennetia.app.pelrito.webcontent.WebContentViewModel;
import com.facebook.imagepipeline.cache.StagingArea;
import com.facebook.imagepipeline.image.EncodedImage;
import com.google.common.collect.ImmutableList;

import events.EventDispatcher;

import fontconfig.DefaultFontConfig;
import fontconfig.FontConfig;

import fontloading.ExecutorFontLoader;
import fontloading.FontLoader;
import fontloading.LoadCallback;

import helpers.ProviderResult;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import playback.EventSource;
import playback.LoadEventForwarder;

import playerview.SurfaceSyncGroupCompat;

import queue.MediaPeriodQueueTracker;


import imagepipeline.BufferedDiskCacheInternals;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Kinds 0 through 4 select their case; any other value runs the font-loading job.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiTaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                String json = (String) this.first;
                WebContentViewModel webContentViewModel = (WebContentViewModel) this.third;
                String targetNoteId = (String) this.second;
                try {
                    // The page may hand back the JSON wrapped in a quoted string literal.
                    String jsonText = (json.startsWith("\"") && json.endsWith("\"")) ? new JSONTokener(json).nextValue().toString() : json;
                    JSONObject root = new JSONObject(jsonText);
                    // A login redirect is only logged; parsing carries on with whatever fields the
                    // object has.
                    if (root.optBoolean("isLogin")) {
                        Log.w("Northwind::RB::WebContentViewModel", "EXTRACT_FAILED: Redirected to login page.");
                    }
                    JSONObject video = root.optJSONObject("video");
                    String noteId = root.optString("noteId");
                    JSONArray imageList = root.optJSONArray("imageList");
                    int found;
                    // Structured media is collected only when noteId is non-empty. Otherwise found
                    // stays 0 and the fallback below runs.
                    if (!TextUtils.isEmpty(noteId)) {
                        if (imageList != null) {
                            int length = imageList.length();
                            found = 0;
                            for (int index = 0; index < length; index++) {
                                JSONObject image = imageList.optJSONObject(index);
                                if (image != null) {
                                    // optString yields an empty string for a missing key, so an
                                    // empty urlDefault falls back to the entry's "url" field.
                                    String url = image.optString("urlDefault");
                                    if (url == null || url.length() == 0) {
                                        url = null;
                                    }
                                    if (url == null) {
                                        url = image.optString("url");
                                    }
                                    if (!TextUtils.isEmpty(url)) {
                                        // Only URLs that the view model maps to a candidate are
                                        // added. found counts only the addItem calls that return
                                        // true.
                                        ImageCandidate candidate = webContentViewModel.findImageCandidate(url);
                                        boolean added;
                                        if (candidate != null) {
                                            String message = "FIND_STRUCTURED_IMG url=".concat(url);
                                            Log.i("Northwind::RB::WebContentViewModel", message);
                                            added = webContentViewModel.addItem(candidate.key, candidate.thumbnailUrl, candidate.finalUrl, ItemType.TYPE_IMG, 0L);
                                        } else {
                                            added = false;
                                        }
                                        if (added) {
                                            found++;
                                        }
                                    }
                                }
                            }
                        } else {
                            found = 0;
                        }
                        if (video != null) {
                            // The video is counted alongside the images: two images added plus an
                            // accepted video give found = 3.
                            if (webContentViewModel.addVideoItem(noteId, video, imageList)) {
                                found++;
                            }
                        }
                    } else {
                        found = 0;
                    }
                    // If anything was added, pendingItems is cleared under its own lock. If
                    // nothing was added, each non-empty meta string goes to handleMeta in order,
                    // and then extractFallback runs.
                    if (found > 0) {
                        synchronized (webContentViewModel.pendingItems) {
                            webContentViewModel.pendingItems.clear();
                        }
                    } else {
                        String message = "EXTRACT_FALLBACK: no structured media, targetNoteId=" + targetNoteId;
                        Log.w("Northwind::RB::WebContentViewModel", message);
                        JSONArray metas = root.optJSONArray("metas");
                        if (metas != null) {
                            int length2 = metas.length();
                            int index = 0;
                            while (index < length2) {
                                String meta = metas.optString(index);
                                if (!TextUtils.isEmpty(meta)) {
                                    webContentViewModel.handleMeta(meta);
                                }
                                index++;
                            }
                        }
                        webContentViewModel.extractFallback();
                    }
                } catch (Exception e) {
                    String message = "handlePageFinished parse err=" + e.getMessage();
                    Log.e("Northwind::RB::WebContentViewModel", message);
                }
                return;
            // Whether cache.writeToDiskCache returns or throws, listener.remove and image.close run
            // once for this key and image; on a throw they run before the throwable propagates.
            case 1:
                BufferedDiskCacheInternals cache = (BufferedDiskCacheInternals) this.first;
                CacheKey key = (CacheKey) this.second;
                EncodedImage image = (EncodedImage) this.third;
                // The staging area is read before the write, so the same instance is used for
                // removal on both the normal and the throwing path.
                StagingArea listener = cache.stagingArea;
                try {
                    cache.writeToDiskCache(key, image);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        listener.remove(key, image);
                        image.close();
                    }
                }
                listener.remove(key, image);
                image.close();
                return;
            case 2:
                SurfaceSyncGroupCompat controller = (SurfaceSyncGroupCompat) this.first;
                SurfaceView surfaceView = (SurfaceView) this.second;
                Runnable syncTask = (Runnable) this.third;
                // Without an attached root surface control this job does nothing, and syncTask is
                // not run.
                AttachedSurfaceControl rootSurfaceControl = surfaceView.getRootSurfaceControl();
                if (rootSurfaceControl != null) {
                    // The group is stored on controller.surfaceSyncGroup before the root is added,
                    // and checkState fails if add returns false; syncTask runs only after the root
                    // has joined the group.
                    SurfaceSyncGroup surfaceSyncGroup = new SurfaceSyncGroup("exo-sync-b-334901521");
                    controller.surfaceSyncGroup = surfaceSyncGroup;
                    Assertions.checkState(surfaceSyncGroup.add(rootSurfaceControl, () -> {}));
                    syncTask.run();
                    // An empty transaction is queued for the root's next draw after syncTask has
                    // run.
                    rootSurfaceControl.applyTransactionOnDraw(new SurfaceControl.Transaction());
                }
                return;
            case 3:
                EventSource eventSource = (EventSource) this.first;
                ImmutableList.Builder builder = (ImmutableList.Builder) this.second;
                MediaSource.MediaPeriodId periodId = (MediaSource.MediaPeriodId) this.third;
                EventDispatcher dispatcher = eventSource.dispatcher;
                // The builder's list is copied into periodIds. First and last ids change only when
                // the list is non-empty, so an empty list keeps the earlier first and last ids.
                ImmutableList periods = builder.build();
                MediaPeriodQueueTracker periodQueue = dispatcher.periodQueue;
                Player player = dispatcher.player;
                periodQueue.periodIds = ImmutableList.copyOf(periods);
                if (!periods.isEmpty()) {
                    periodQueue.firstPeriodId = (MediaSource.MediaPeriodId) periods.get(0);
                    periodQueue.lastPeriodId = periodId;
                }
                // The current period is worked out only once, while unset, from the stored list,
                // the first id and periodState. update then applies the player's current timeline.
                if (periodQueue.currentPeriodId == null) {
                    periodQueue.currentPeriodId = MediaPeriodQueueTracker.findCurrentPeriodId(player, (ImmutableList) periodQueue.periodIds, (MediaSource.MediaPeriodId) periodQueue.firstPeriodId, (Timeline.Period) periodQueue.periodState);
                }
                periodQueue.update(player.getCurrentTimeline());
                return;
            // Kind 4 forwards a load event; pair.first must be an Integer and pair.second a
            // MediaPeriodId.
            case 4:
                LoadEventForwarder forwarder = (LoadEventForwarder) this.first;
                Pair pair = (Pair) this.second;
                LoadEventInfo loadInfo = (LoadEventInfo) this.third;
                ((EventDispatcher) forwarder.owner.dispatcher).dispatch((Integer) pair.first, (MediaSource.MediaPeriodId) pair.second, loadInfo);
                return;
            default:
                FontConfig fontConfig = (FontConfig) this.first;
                LoadCallback completion = (LoadCallback) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    // A null provider result is turned into an exception so that it reaches the
                    // same failure path as any other error.
                    ProviderResult result = DefaultFontConfig.create((Context) fontConfig.context);
                    if (result == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    ExecutorFontLoader fontLoader = (ExecutorFontLoader) result.loader;
                    // The executor is set on the loader under the loader's lock before load
                    // starts. The completion is wrapped together with that executor.
                    synchronized (fontLoader.lock) {
                        fontLoader.executor = threadPoolExecutor;
                    }
                    ((FontLoader) result.loader).load(new LoadCallback(completion, threadPoolExecutor));
                } catch (Throwable th2) {
                    // On any failure the completion is told, and the pool is shut down.
                    completion.onFailed(th2);
                    threadPoolExecutor.shutdown();
                }
                return;
        }
    }

    /**
     * Convenience constructor for kind 0. Note the order: the note id goes into second and the
     * view model into third, matching the casts in case 0.
     */
    public MultiTaskRunnable(String json, WebContentViewModel webContentViewModel, String targetNoteId) {
        this.kind = 0;
        this.first = json;
        this.third = webContentViewModel;
        this.second = targetNoteId;
    }
}
