/*
 * Gathers the downloadable media of a web page along two paths. Resource URLs from loadUrl and
 * meta URLs from handleMeta become MediaItems in pendingItems, with duplicates removed by key.
 * They reach items only when extractFallback drains them. Note JSON goes straight to items through
 * addVideoItem, which picks one stream and calls addItem. Each addition, and each probed duration,
 * posts a RefreshCandidatesRunnable to the main thread. postItems copies a list into the adapter
 * of each listening page.
 */
package com.rennetia.app.pelrito.webcontent;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.rennetia.framework.core.BaseViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.CoreContext;
import app.core.FragmentNavigator;
import app.pelrito.media.ImageCandidate;
import app.pelrito.media.MediaItem;
import app.pelrito.media.MediaItemAdapter;
import app.pelrito.media.MultiSortComparator;
import app.pelrito.media.RefreshCandidatesRunnable;
import app.pelrito.media.TieBreakComparator;
import app.pelrito.media.VideoStreamInfo;
import app.video.CacheLookupTask;
import app.video.VideoInfo;

/**
 * Collects the images and videos of the page shown in WebContentPage: from the resources the page
 * loads (kept in pendingItems for the fallback), from the page script's note data, and from its
 * og: meta tags. items is what the grid shows; every change is posted to the listening pages.
 */
public final class WebContentViewModel extends BaseViewModel {
    /** Image resources: an http(s) URL whose path ends with an image extension. */
    public static final Pattern PATTERN = Pattern.compile("^https?://[^?#]+\\.(jpe?g|png|webp|gif)([?#!].*)?$", Pattern.CASE_INSENSITIVE);
    /** Note pages: group 1 is the note id after /explore/ or /discovery/item/. */
    public static final Pattern NOTE_ID_PATTERN = Pattern.compile("/(?:explore|discovery/item)/([0-9a-zA-Z]+)");
    /** Video resources: an http(s) URL whose path ends with a video extension. */
    public static final Pattern URL_PATTERN = Pattern.compile("^https?://[^?#]+\\.(mp4|m4v|mov|webm)([?#].*)?$", Pattern.CASE_INSENSITIVE);
    private static final String TAG = "Northwind::RB::WebContentViewModel";

    /**
     * Posts the cache probe and the refresh runnables to the main thread from whatever thread
     * calls in.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public CoreContext coreContext;
    public String pageUrl;
    public String pageTitle;
    public boolean loadFinished;
    public String redirectUrl;
    public boolean redirecting;
    public WebContentPage page;
    /**
     * Holds MediaItems; items and pendingItems are each locked on themselves wherever this class
     * changes or copies them.
     */
    public final ArrayList items = new ArrayList();
    public final ArrayList pendingItems = new ArrayList();
    /**
     * Holds WebContentPage objects; postItems casts every element to one.
     */
    public final ArrayList listeners = new ArrayList();

    @Override
    public final void attach(CoreContext coreContext, FragmentNavigator pageManager) {
        this.coreContext = coreContext;
    }

    public final ArrayList getMediaItems() {
        return items;
    }

    /** An http(s) image URL as an item: its key is the file name, without query or "!" style suffix. */
    public final ImageCandidate findImageCandidate(String url) {
        // Only absolute http(s) URLs qualify; null or anything else gives no candidate.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        String path = url.split("[?#]", 2)[0];
        String name = path.substring(path.lastIndexOf('/') + 1);
        int bang = name.indexOf('!');
        String key = bang >= 0 ? name.substring(0, bang) : name;
        // A URL ending in / or a name starting with ! leaves an empty key, which is rejected.
        if (key.isEmpty()) {
            return null;
        }
        // The URL serves as both the thumbnail and the final URL.
        return new ImageCandidate(key, url, url);
    }

    /** Adds an item unless its key or URL is already listed; a video with no duration is probed. */
    public final boolean addItem(String key, String thumbnailUrl, String url, ItemType itemType, long duration) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        synchronized (items) {
            // The list is scanned under the lock. A match on either key or URL rejects the new
            // item, so the first item for a note id or stream wins.
            for (Object o : items) {
                MediaItem item = (MediaItem) o;
                if (item.key.equals(key) || url.equals(item.downloadUrl)) {
                    return false;
                }
            }
            items.add(new MediaItem(key, thumbnailUrl, url, itemType, duration));
        }
        Log.i(TAG, "ADD_ITEM type=" + itemType + ",url=" + url);
        // The probe's VideoInfoCache entry is keyed by the download URL, as the downloader reads it.
        if (itemType == ItemType.TYPE_VIDEO && duration <= 0) {
            mainHandler.post(new CacheLookupTask(coreContext.appContext, url, this, url, mainHandler));
        }
        // This is posted after the lock is released, so the refresh runs later on the main thread
        // with the new item in the list.
        mainHandler.post(new RefreshCandidatesRunnable(this, 0));
        return true;
    }

    /** The note's video: the best stream (no watermark, most pixels, largest) of video.media.stream. */
    public final boolean addVideoItem(String noteId, JSONObject video, JSONArray imageList) {
        ArrayList<VideoStreamInfo> streams = new ArrayList<>();
        JSONObject media = video.optJSONObject("media");
        JSONObject stream = media != null ? media.optJSONObject("stream") : null;
        if (stream != null) {
            // Codecs are read in this fixed order, so h264 variants come first before sorting; a
            // variant with no masterUrl is skipped.
            for (String codec : new String[]{"h264", "h265", "h266", "av1"}) {
                JSONArray variants = stream.optJSONArray(codec);
                // A missing codec array gives null, and the loop condition then ends at once.
                for (int i = 0; variants != null && i < variants.length(); i++) {
                    JSONObject v = variants.optJSONObject(i);
                    if (v != null && !v.optString("masterUrl").isEmpty()) {
                        streams.add(new VideoStreamInfo(v.optString("masterUrl"), v.optString("streamDesc"), v.optInt("width"), v.optInt("height"), v.optLong("size"), v.optLong("duration")));
                    }
                }
            }
        }
        // If no variant had a masterUrl, nothing is added and false is returned.
        if (streams.isEmpty()) {
            return false;
        }
        // After sorting, index 0 holds the preferred stream.
        Collections.sort(streams, new TieBreakComparator(1, new TieBreakComparator(0, new MultiSortComparator(0))));
        VideoStreamInfo best = streams.get(0);
        long duration = best.duration;
        JSONObject capa = video.optJSONObject("capa");
        if (duration <= 0 && capa != null) {
            // Only the capa value is multiplied by 1000. For example, a stream duration of 0 and a
            // capa duration of 15 give 15000.
            duration = capa.optLong("duration") * 1000;
        }
        String thumbnailUrl = null;
        JSONObject cover = imageList != null ? imageList.optJSONObject(0) : null;
        if (cover != null) {
            // Only the first image gives the thumbnail. urlDefault is preferred and url is used
            // when urlDefault is absent; if both are absent the thumbnail is an empty string, not
            // null.
            thumbnailUrl = cover.optString("urlDefault", cover.optString("url"));
        }
        // The note id becomes the key, so addItem rejects a second call for the same note.
        return addItem(noteId, thumbnailUrl, best.masterUrl, ItemType.TYPE_VIDEO, duration);
    }

    /** An og: meta URL, kept for the fallback. */
    public final void handleMeta(String meta) {
        // Unlike loadUrl, no extension check comes first, so any http(s) URL with a file name
        // becomes a pending image item.
        addPending(meta);
    }

    /** No structured media: the resources and meta URLs seen become the items. */
    public final void extractFallback() {
        ArrayList found;
        // The list is drained under its own lock and the items are added outside it, so the two
        // locks are never held together; a second call finds the list empty.
        synchronized (pendingItems) {
            found = new ArrayList(pendingItems);
            pendingItems.clear();
        }
        Log.i(TAG, "EXTRACT_FALLBACK count=" + found.size());
        for (Object o : found) {
            MediaItem item = (MediaItem) o;
            // addItem checks again for duplicates in items and probes each video that has no
            // length.
            addItem(item.key, item.thumbnailUrl, item.downloadUrl, item.itemType, item.duration);
        }
    }

    /** Shows a copy of the items in the grid of every listening page. */
    public final void postItems(ArrayList list) {
        ArrayList pages;
        synchronized (listeners) {
            pages = new ArrayList(listeners);
        }
        // allSelected is true only for a non-empty list whose items are all selected; an empty
        // list clears the select-all box.
        boolean allSelected = !list.isEmpty();
        for (Object o : list) {
            allSelected &= ((MediaItem) o).selected;
        }
        for (Object o : pages) {
            WebContentPage webContentPage = (WebContentPage) o;
            MediaItemAdapter adapter = webContentPage.imageListAdapter;
            // Each adapter gets the same elements but its own list, so later changes to list do
            // not reach it until the next post.
            adapter.items.clear();
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
            webContentPage.selectAllCheckBox.setSelected(allSelected);
            webContentPage.updateSelectAllState();
        }
    }

    /** A resource the page loaded (posted by WebPageViewClient.onLoadResource). */
    public final void loadUrl(String url) {
        if (PATTERN.matcher(url).find() || URL_PATTERN.matcher(url).find()) {
            addPending(url);
        }
    }

    /** A probed video length: set on the item whose download URL (or key) is videoId. */
    public final void onVideoInfoLoaded(String videoId, VideoInfo videoInfo) {
        boolean changed = false;
        synchronized (items) {
            for (Object o : items) {
                MediaItem item = (MediaItem) o;
                // Only items that still have no length are filled, matched by download URL or by
                // key; every such match is set, not just the first.
                if (item.duration <= 0 && (videoId.equals(item.downloadUrl) || videoId.equals(item.key))) {
                    item.duration = videoInfo.duration;
                    changed = true;
                }
            }
        }
        if (changed) {
            // A refresh is posted only when some item changed, and only after the lock is
            // released.
            mainHandler.post(new RefreshCandidatesRunnable(this, 1));
        }
    }

    private void addPending(String url) {
        MediaItem item;
        Matcher video = URL_PATTERN.matcher(url);
        if (video.find()) {
            ImageCandidate named = findImageCandidate(url);
            item = new MediaItem(named != null ? named.key : url, null, url, ItemType.TYPE_VIDEO, 0L);
        } else {
            ImageCandidate candidate = findImageCandidate(url);
            if (candidate == null) {
                return;
            }
            // Both the thumbnail and the final URL here are the URL itself, as findImageCandidate
            // builds them.
            item = new MediaItem(candidate.key, candidate.thumbnailUrl, candidate.finalUrl, ItemType.TYPE_IMG, 0L);
        }
        synchronized (pendingItems) {
            // Pending items are compared by key only, so two URLs for cat.jpg with different
            // queries keep the first; addItem checks URLs later as well.
            for (Object o : pendingItems) {
                if (((MediaItem) o).key.equals(item.key)) {
                    return;
                }
            }
            pendingItems.add(item);
        }
    }
}
