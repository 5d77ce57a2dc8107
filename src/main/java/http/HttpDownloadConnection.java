/*
 * One class plays several unrelated roles, picked by the constructor and recorded in kind. Each
 * role keeps its state in the same five Object slots (headers, delegate, url, method, client), and
 * its methods cast those slots back. A method only works on an instance built by the constructor
 * for its role. With kind 5 it is an OkHttp download connection, where setters fill the header
 * map, URL, verb and timeouts, execute runs one request and release cancels it. Other constructors
 * make a TTML subtitle (kind 2), a dependency-checking component container (kind 1), a font
 * request description (kind 3) and a Fresco image data-source supplier (kind 7), while kinds 4 and
 * 6 only store their arguments.
 */
package http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import android.content.Context;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.text.Subtitle;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyrivia.download.network.IDownloadConnection;
import com.facebook.common.internal.Supplier;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.systrace.FrescoSystrace;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.DependencyException;
import com.google.firebase.components.Qualified;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import drawee.ControllerBuilder;

import drawee.DeferredReleaseRunnable;

import com.cyrivia.lazy.EmptyProvider;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;


import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import playback.PlaybackListener;

import subtitle.TtmlNode;
import subtitle.DeleteTextSpan;
import subtitle.TtmlRegion;

public final class HttpDownloadConnection implements
        ComponentContainer,
        Subtitle,
        IDownloadConnection,
        Supplier
{
    public static HttpDownloadConnection instance;
    // Selects which of the roles below this instance was built for.
    public final int kind;
    /**
     * What each slot holds depends on kind. For kind 5, headers is a String-to-String HashMap, url
     * the request URL, method the verb, delegate the last Call and client the OkHttpClient. The
     * constructors show the other layouts.
     */
    public Object headers;
    public Object delegate;
    public Object url;
    public Object method;
    public final Object client;
    // kind 5: the body sent with POST and the timeouts in milliseconds, applied to each call.
    public String postData;
    public int connectTimeout;
    public int readTimeout;

    /**
     * Kind 0 layout: headers is a plain Object used only as a lock, url a list of callbacks,
     * client a main-looper Handler and delegate a DeferredReleaseRunnable.
     */
    public HttpDownloadConnection() {
        kind = 0;
        headers = new Object();
        delegate = new DeferredReleaseRunnable(19, this);
        url = new ArrayList<>();
        method = new ArrayList<>();
        client = new Handler(Looper.getMainLooper());
    }

    @Override
    public void addHeader(String headerName, String headerValue) {
        // A null or empty name or value is ignored. A repeated name replaces the earlier value,
        // and the same map also takes the Cookie and Referer entries, so addHeader("Cookie", …)
        // and setCookie overwrite each other.
        if (!TextUtils.isEmpty(headerName) && !TextUtils.isEmpty(headerValue)) {
            ((HashMap<String, String>) headers).put(headerName, headerValue);
        }
    }
    @Override
    public void setRequestUrl(String requestUrl) {
        // The URL is not checked here. A null or malformed value fails only when execute runs.
        this.url = requestUrl;
    }
    @Override
    public void setCookie(String cookie) {
        if (!TextUtils.isEmpty(cookie)) {
            ((HashMap<String, String>) headers).put("Cookie", cookie);
        }
    }
    @Override
    public void setPostData(String postData) {
        // The text is sent only when the verb is "POST". A null value sends an empty body.
        this.postData = postData;
    }
    @Override
    public void setConnectTimeout(int connectTimeout) {
        // The value is in milliseconds and is applied to the per-call client that execute builds.
        // The kind 5 constructor starts it at the client's own value.
        this.connectTimeout = connectTimeout;
    }
    @Override
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
    @Override
    public void setReferer(String referer) {
        if (!TextUtils.isEmpty(referer)) {
            ((HashMap<String, String>) headers).put("Referer", referer);
        }
    }
    /**
     * The name must match the stored key exactly, since the map is a HashMap and compares names
     * case-sensitively.
     */
    @Override
    public void removeHeader(String requestHeader) {
        ((HashMap<String, String>) headers).remove(requestHeader);
    }
    @Override
    public void setRequestMethod(String requestMethod) {
        // Any non-empty verb is stored, but execute only recognises exactly "POST" and "HEAD". For
        // example, "post" or "PUT" is sent as GET.
        if (!TextUtils.isEmpty(requestMethod)) {
            method = requestMethod;
        }
    }
    @Override
    public HttpResponse execute() {
        try {
            Request.Builder requestBuilder = new Request.Builder();
            String requestUrl = (String) this.url;
            if (requestUrl == null) {
                throw new NullPointerException("url == null");
            }
            if (requestUrl.regionMatches(true, 0, "ws:", 0, 3)) {
                requestUrl = "http:" + requestUrl.substring(3);
            } else if (requestUrl.regionMatches(true, 0, "wss:", 0, 4)) {
                requestUrl = "https:" + requestUrl.substring(4);
            }
            HttpUrl.Builder urlBuilder = HttpUrl.get(requestUrl).newBuilder();
            requestBuilder.url(urlBuilder.build());
            HashMap headerMap = (HashMap) this.headers;
            if (headerMap == null) {
                throw new NullPointerException("headers == null");
            }
            // Names go at even indices and values at the next odd index. For example,
            // {"Cookie":"a=1"} gives ["Cookie","a=1"]. A null key or value aborts the request with
            // IllegalArgumentException.
            String[] namesAndValues = new String[headerMap.size() * 2];
            int i = 0;
            for (Map.Entry entry : (Set<Map.Entry>) headerMap.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    throw new IllegalArgumentException("Headers cannot be null");
                }
                String name = ((String) entry.getKey()).trim();
                String value = ((String) entry.getValue()).trim();
                namesAndValues[i] = name;
                namesAndValues[i + 1] = value;
                i += 2;
            }
            // Headers.of checks each name and value as OkHttp requires.
            Headers requestHeaders = Headers.of(namesAndValues);
            requestBuilder.headers(requestHeaders);
            if ("POST".equals(method)) {
                // POST carries the text given to setPostData as a form body.
                requestBuilder.method("POST", RequestBody.create(postData == null ? "" : postData,
                        MediaType.get("application/x-www-form-urlencoded")));
            } else if ("HEAD".equals(method)) {
                requestBuilder.method("HEAD", null);
            } else {
                requestBuilder.method("GET", null);
            }
            Request request = requestBuilder.build();
            // A new client is derived for each call so these timeouts don't change the shared
            // client. newBuilder keeps the original's connection pool and dispatcher.
            OkHttpClient httpClient = ((OkHttpClient) client).newBuilder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .build();
            Call call = httpClient.newCall(request);
            // The Call is stored before it blocks in execute, so release on another thread can
            // cancel a request that is still running.
            delegate = call;
            // The URL passed to HttpResponse is the one the caller set, not the ws/wss-rewritten
            // one.
            String url = (String) this.url;

            // A call may execute only once; OkHttp runs it through the client's dispatcher.
            Response response = call.execute();
            return new HttpResponse(url, response);
        }
        catch (Throwable th) {
            // Every failure, including a checked IOException, leaves this method with its own
            // type, even though execute declares no checked exceptions.
            throw rethrowUnchecked(th);
        }
    }
    @Override
    public String getCookie() {
        // This reads from the header map, so it also returns a Cookie value set through addHeader.
        return ((HashMap<String, String>) headers).get("Cookie");
    }
    @Override
    public Map<String, String> getRequestHeaders() {
        // The caller gets a copy, so changing it doesn't change the headers sent by execute.
        return new HashMap<String, String>((HashMap<String, String>) headers);
    }
    @Override
    public String getUrl() {
        return (String) url;
    }
    @Override
    public void release() {
        // Before the first execute there is no Call, and nothing happens. After that, the most
        // recent Call is cancelled.
        Call call = (Call) delegate;
        if (call == null) {
            return;
        }
        call.cancel();
    }

    /**
     * Kind 5: an empty header map, GET as the verb, and timeouts copied from the client, so
     * leaving the setters uncalled keeps the client's defaults.
     */
    public HttpDownloadConnection(OkHttpClient client) {
        kind = 5;
        headers = new HashMap<>();
        method = "GET";
        this.client = client;
        connectTimeout = client.connectTimeoutMillis();
        readTimeout = client.readTimeoutMillis();
    }

    @Override
    public String toString() {
        // Kind 3 prints the font request fields with every certificate Base64-encoded, kind 7
        // prints the image request, and every other kind uses the default Object form.
        switch(kind) {
            case 3:
                List<List<byte[]>> certs = (List<List<byte[]>>) method;
                StringBuilder sb = new StringBuilder();
                String header="FontRequest {mProviderAuthority: " + (String)headers + ", mProviderPackage: " + (String)client + ", mQuery: " + (String)url + ", mCertificates:";
                sb.append(header);
                // Each inner list is one certificate set, printed inside its own brackets with
                // each entry quoted.
                for (int i=0; i < certs.size(); i++) {
                    sb.append(" [");
                    List<byte[]> cert = certs.get(i);
                    for (int j=0; j < cert.size(); j++) {
                        sb.append(" \"");
                        sb.append(Base64.encodeToString(cert.get(j), Base64.DEFAULT));
                        sb.append("\"");
                    }
                    sb.append(" ]");
                }
                sb.append("}");
                sb.append("mCertificatesArray: 0");
                return sb.toString();
            case 7:
                com.facebook.common.internal.Objects.ToStringHelper toStringHelper = com.facebook.common.internal.Objects.toStringHelper(this);
                toStringHelper.add("request", headers.toString());
                return toStringHelper.toString();
            default: return super.toString();

        }

    }

    @Override
    public List getCues(long timeUs) {
        // kind 2 role: the root node, global styles, region styles and encoded images come from the
        // cue constructor.
        TtmlNode node = (TtmlNode) headers;
        Map globalStyles = (Map) url;
        HashMap styles = (HashMap) method;
        HashMap encodedBitmaps = (HashMap) delegate;

        ArrayList activeBitmapInfo = new ArrayList<>();
        node.collectImages(timeUs, node.region, activeBitmapInfo);

        TreeMap builders = new TreeMap<>();
        node.collectText(timeUs, false, node.region, builders);

        node.applyStyles(timeUs, globalStyles, styles, node.region,
                builders);

        List cues = new ArrayList<>();
        for (Object info : activeBitmapInfo) {
            Pair bitmapInfo = (Pair) info;
            // The pair's second value keys the encoded image data and its first keys the region in
            // the map stored in method. An image with no encoded data is skipped without a cue.
            String encodedBitmap = (String) encodedBitmaps.get(bitmapInfo.second);
            if (encodedBitmap == null) {
                continue;
            }
            byte[] bitmapData = Base64.decode(encodedBitmap, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(
                    bitmapData, 0, bitmapData.length);
            TtmlRegion region = (TtmlRegion) styles.get(bitmapInfo.first);
            Cue bitmapCue = new Cue.Builder().setBitmap(bitmap)
                    .setLine(region.line, 0).setLineAnchor(region.lineAnchor).setPosition(region.position)
                    .setPositionAnchor(0).setSize(region.width).setBitmapHeight(region.height)
                    .setVerticalType(region.verticalType).build();
            cues.add(bitmapCue);
        }
        for (Map.Entry entry : (Set<Map.Entry>) builders.entrySet()) {
            TtmlRegion region = (TtmlRegion) styles.get(entry.getKey());
            Cue.Builder textCueBuilder = (Cue.Builder) entry.getValue();
            CharSequence charSequence = textCueBuilder.getText();
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) charSequence;
            // Text covered by DeleteTextSpan is removed before the whitespace cleanup, so spaces
            // left around the deleted text are still normalised.
            DeleteTextSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), DeleteTextSpan.class);
            for (DeleteTextSpan cueSpan : spans) {
                spannableStringBuilder.replace(spannableStringBuilder.getSpanStart(cueSpan), spannableStringBuilder.getSpanEnd(cueSpan), "");
            }
            // Collapse runs of spaces into a single space.
            for (int pos = 0; pos < spannableStringBuilder.length(); pos++) {
                if (spannableStringBuilder.charAt(pos) == ' ') {
                    int next = pos + 1;
                    int end = next;
                    while (end < spannableStringBuilder.length() && spannableStringBuilder.charAt(end) == ' ') {
                        end++;
                    }
                    // For example, in "a   b" pos is 1, next is 2 and end is 4, so two extra
                    // spaces are counted and delete(1, 3) leaves "a b".
                    int extraSpaces = end - next;
                    if (extraSpaces > 0) {
                        spannableStringBuilder.delete(pos, pos + extraSpaces);
                    }
                }
            }
            // After collapsing there is at most one leading space, so one deletion removes it.
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(0) == ' ') {
                spannableStringBuilder.delete(0, 1);
            }
            // Removes the single space that can follow each newline after collapsing. For example,
            // "x\n y" becomes "x\ny".
            int lineIndex = 0;
            while (lineIndex < spannableStringBuilder.length() - 1) {
                if (spannableStringBuilder.charAt(lineIndex) == '\n') {
                    int afterNewline = lineIndex + 1;
                    if (spannableStringBuilder.charAt(afterNewline) == ' ') {
                        spannableStringBuilder.delete(afterNewline, lineIndex + 2);
                    }
                }
                lineIndex++;
            }
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == ' ') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            // Removes a space just before a newline. For example, "x \ny" becomes "x\ny". The
            // upper bound of length − 1 keeps charAt(afterSpace) in range.
            int spaceIndex = 0;
            while (spaceIndex < spannableStringBuilder.length() - 1) {
                if (spannableStringBuilder.charAt(spaceIndex) == ' ') {
                    int afterSpace = spaceIndex + 1;
                    if (spannableStringBuilder.charAt(afterSpace) == '\n') {
                        spannableStringBuilder.delete(spaceIndex, afterSpace);
                    }
                }
                spaceIndex++;
            }
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == '\n') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            // Text cues take line type and text size from the region, while bitmap cues take a
            // bitmap height instead.
            textCueBuilder.setLine(region.line, region.lineType);
            textCueBuilder.setLineAnchor(region.lineAnchor);
            textCueBuilder.setPosition(region.position);
            textCueBuilder.setSize(region.width);
            textCueBuilder.setTextSize(region.textSize, region.textSizeType);
            textCueBuilder.setVerticalType(region.verticalType);
            cues.add(textCueBuilder.build());
        }
        return cues;
    }
    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // client holds the distinct event times in ascending order. Searching with inclusive false
        // finds the first time strictly after timeUs. For example, in [0, 500, 1000] a timeUs of
        // 500 gives index 2 and 1000 gives −1.
        long[] startTimes = (long[]) client;
        int index = Util.binarySearchCeil(startTimes, timeUs, false, false);
        return index < startTimes.length ? index : -1;
    }
    @Override
    public long getEventTime(int offsetIndex) {
        // There is no bounds check, so an index outside 0 to count − 1 throws
        // ArrayIndexOutOfBoundsException.
        return ((long[]) client)[offsetIndex];
    }
    @Override
    public int getEventTimeCount() {
        return ((long[]) client).length;
    }
    /**
     * Kind 0: the headers object is the lock that guards the callback list in url.
     */
    public void removeCallback(DeferredReleaser.Releasable callback) {
        synchronized (headers) {
            ((ArrayList) url).remove(callback);
        }
    }

    /**
     * Kind 2: headers holds the root node, method the region map, delegate the encoded images and
     * url a read-only view of the global styles. client holds the event times.
     */
    public HttpDownloadConnection(TtmlNode rootNode,
        HashMap globalStyles, HashMap styles, HashMap encodedImages) {
        kind = 2;
        headers = rootNode;
        method = styles;
        delegate = encodedImages;
        url = Collections.unmodifiableMap(globalStyles);

        // The TreeSet sorts the times and drops duplicates. For example, collected times 500, 0,
        // 500 and 1000 become [0, 500, 1000], which the binary search in getNextEventTimeIndex
        // relies on.
        TreeSet<Long> eventTimes = new TreeSet<>();
        rootNode.collectEventTimes(eventTimes, false);
        long[] sortedTimesUs = new long[eventTimes.size()];
        int i = 0;

        for (Long time : eventTimes)
            sortedTimesUs[i++] = time;

        client = sortedTimesUs;
    }

    /**
     * Kind 1 sorts each declared dependency into one of five buckets: a direct set goes to url, a
     * direct single to headers, a provider set to method and a plain provider to client. Each
     * lookup below checks its bucket before asking the wrapped container.
     */
    public HttpDownloadConnection(Component descriptor, ComponentContainer dependencyContainer) {
        kind = 1;
        Set<Qualified> directDependencies = new HashSet<>();
        Set<Qualified> providerDependencies = new HashSet<>();
        Set<Qualified> deferredDependencies = new HashSet<>();
        Set<Qualified> setDependencies = new HashSet<>();
        Set<Qualified> setProviderDependencies = new HashSet<>();
        for (Dependency dependencyEntry : (Set<Dependency>) descriptor.getDependencies()) {
            boolean direct = dependencyEntry.isDirectInjection();
            Qualified key = dependencyEntry.getInterface();
            if (direct) {
                if (dependencyEntry.isSet()) {
                    setDependencies.add(key);
                } else {
                    directDependencies.add(key);
                }
            } else if (dependencyEntry.isDeferred()) {
                deferredDependencies.add(key);
            } else if (dependencyEntry.isSet()) {
                setProviderDependencies.add(key);
            } else {
                providerDependencies.add(key);
            }
        }
        // A component that publishes events may request a Publisher directly even though it never
        // declared one.
        if (!descriptor.getPublishedEvents().isEmpty()) {
            directDependencies.add(Qualified.unqualified(Publisher.class));
        }
        headers = Collections.unmodifiableSet(directDependencies);
        client = Collections.unmodifiableSet(providerDependencies);
        Collections.unmodifiableSet(deferredDependencies);
        url = Collections.unmodifiableSet(setDependencies);
        method = Collections.unmodifiableSet(setProviderDependencies);
        this.delegate = dependencyContainer;
    }

    @Override
    public Provider getProvider(Class type) {
        // The Class form becomes an unqualified key, so it faces the same declaration check as the
        // Qualified form.
        return getProvider(Qualified.unqualified(type));
    }

    @Override
    public Provider getProvider(Qualified key) {
        if (!((Set) client).contains(key)) {
            throw new DependencyException("Attempting to request an undeclared dependency Provider<" + key + ">.");
        }
        return ((ComponentContainer) this.delegate).getProvider(key);
    }

    @Override
    public Provider setOfProvider(Qualified key) {
        if (!((Set) method).contains(key)) {
            throw new DependencyException("Attempting to request an undeclared dependency Provider<Set<" + key + ">>.");
        }
        return ((ComponentContainer) this.delegate).setOfProvider(key);
    }

    @Override
    public Deferred getDeferred(Qualified key) {
        return ((ComponentContainer) this.delegate).getDeferred(key);
    }

    @Override
    public Object get(Class type) {
        if (!((Set) headers).contains(Qualified.unqualified(type))) {
            throw new DependencyException("Attempting to request an undeclared dependency " + type + ".");
        }
        Object dependency = ((ComponentContainer) this.delegate).get(type);
        // A Publisher request gets an EmptyProvider rather than the container's own object.
        if (!type.equals(Publisher.class)) {
            return dependency;
        }
        return new EmptyProvider();
    }

    @Override
    public Object get(Qualified key) {
        if (((Set) headers).contains(key)) {
            return ((ComponentContainer) this.delegate).get(key);
        }
        throw new DependencyException("Attempting to request an undeclared dependency " + key + ".");
    }

    @Override
    public Set setOf(Qualified key) {
        // Only dependencies declared as a directly injected set pass. One declared as a set
        // provider must use setOfProvider.
        if (((Set) url).contains(key)) {
            return ((ComponentContainer) this.delegate).setOf(key);
        }
        throw new DependencyException("Attempting to request an undeclared dependency Set<" + key + ">.");
    }

    /**
     * Kind 3: authority, package and certificates must be non-null or a NullPointerException is
     * thrown, while query may be null. delegate holds an identifier joined with hyphens, such as
     * "auth-pkg-q".
     */
    public HttpDownloadConnection(String providerAuthority, String providerPackage, String query, List certificates) {
        kind = 3;
        headers = Objects.requireNonNull(providerAuthority);
        client = Objects.requireNonNull(providerPackage);
        url = query;
        method = Objects.requireNonNull(certificates);
        delegate = providerAuthority + "-" + providerPackage + "-" + query;
    }

    public HttpDownloadConnection(Context context,
        SupportSQLiteOpenHelper.Factory openHelperFactory,
        RoomDatabase.MigrationContainer migrationContainer,
        ArrayList callbacks,
        RoomDatabase.JournalMode journalMode,
        LinkedHashSet migrations,
        ArrayList migrationList,
        ArrayList astMigrationList)
    {
        // Only the context, migration container, callbacks, journal mode and migration set are
        // kept. The container and journal mode are checked for null.
        kind = 6;
        Intrinsics.checkNotNullParameter(migrationContainer, "migrationContainer");
        Intrinsics.checkNotNullParameter(journalMode, "journalMode");
        headers = context;
        client = migrationContainer;
        url = callbacks;
        method = journalMode;
        delegate = migrations;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Kind 4: client and url hold handlers that the clock creates on the playback and sampler
     * loopers. headers and delegate both refer to the first argument.
     */
    public HttpDownloadConnection(Object headers, Looper playbackLooper, Looper samplerLooper,
            Clock clock, PlaybackListener listener) {
        kind = 4;

        client = clock.createHandler(playbackLooper, null);
        this.url = clock.createHandler(samplerLooper, null);

        this.headers = headers;
        this.delegate = headers;
        this.method = listener;
    }

    public HttpDownloadConnection(final ControllerBuilder controllerBuilder,
            final DraweeController controller,
            final String controllerId,
            final Object imageRequest, AbstractDraweeControllerBuilder.CacheLevel level) {
        kind = 7;
        this.delegate = controllerBuilder;
        client = controller;
        url = controllerId;
        headers = imageRequest;
        method = level;

    }

    @Override
    public Object get() {
        ControllerBuilder controllerBuilder = (ControllerBuilder) delegate;
        DraweeController controller = (DraweeController) client;
        String controllerId = (String) url;
        AbstractDraweeControllerBuilder.CacheLevel cacheLevel = (AbstractDraweeControllerBuilder.CacheLevel) method;
        ImageRequest imageRequest = (ImageRequest) headers;
        ImagePipeline imagePipeline = controllerBuilder.imagePipeline;
        ImageRequest.RequestLevel level;
        switch (cacheLevel) {
            case FULL_FETCH:
                level = ImageRequest.RequestLevel.FULL_FETCH;
                break;
            case DISK_CACHE:
                level = ImageRequest.RequestLevel.DISK_CACHE;
                break;
            case BITMAP_MEMORY_CACHE:
                level = ImageRequest.RequestLevel.BITMAP_MEMORY_CACHE;
                break;
            default:
                throw new RuntimeException("Cache level" + cacheLevel + "is not supported. ");
        }
        synchronized (controller) {}
        if (imageRequest == null) {
            NullPointerException e = new NullPointerException();
            DataSource dataSource = DataSources.immediateFailedDataSource(e);
            return dataSource;
        }
        try {
            FrescoSystrace.isTracing();
            return imagePipeline.fetchDecodedImage(imageRequest, null,
                    level == null ? ImageRequest.RequestLevel.FULL_FETCH : level, null, controllerId);
        } catch (Exception e) {
            DataSource dataSource = DataSources.immediateFailedDataSource(e);
            return dataSource;
        }
    }
}
