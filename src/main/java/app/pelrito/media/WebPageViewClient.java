/*
 * Hooks WebView events for the media page. Every http or https resource load is passed as a
 * DispatchTask to the view model's main handler. When a page finishes, a note id is taken from the
 * finished URL, or from the view model's starting pageUrl if that fails. A script then runs that
 * returns login state, og meta contents and the note's video and image data as JSON for
 * ScriptResultCallback. URL overrides block non-web schemes and track a captcha round trip: a
 * captcha URL stores its redirectPath and shows the web view instead of the list, and an exact
 * match of that URL later swaps them back.
 */
package app.pelrito.media;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import report.Analytics;
import app.download.task.DispatchTask;

import com.rennetia.app.pelrito.webcontent.WebContentPage;
import com.rennetia.app.pelrito.webcontent.WebContentViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WebPageViewClient extends WebViewClient {

    public final WebContentPage page;

    public WebPageViewClient(WebContentPage page) {
        this.page = page;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // Only http and https URLs go on. A null URL or any other scheme is ignored.
        if (!(url == null || !(URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)))) {
            WebContentPage webContentPage = this.page;
            webContentPage.getClass();
            WebContentViewModel webContentViewModel = webContentPage.viewModel;
            if (webContentViewModel != null) {
                // The work is deferred to the main handler. DispatchTask gets the view model, the
                // constant 4 and the resource URL.
                webContentViewModel.mainHandler.post(new DispatchTask(webContentViewModel, 4, url));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (url != null) {
            WebContentPage webContentPage = this.page;
            webContentPage.getClass();
            // Both viewModel and webView must be assigned by this point, or the checks below
            // throw.
            String message = "ON_PAGE_FIN url=".concat(url);
            Intrinsics.checkNotNullParameter(message, "message");
            Log.i("Zentro::RB::WebPage", message);
            WebContentViewModel webContentViewModel = webContentPage.viewModel;
            String fallbackNoteId = null;
            if (webContentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            WebView webView = webContentPage.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            // No script runs unless the view model has a starting page URL.
            if (webContentViewModel.pageUrl != null) {
                Matcher matcher;
                String noteId;
                // An empty URL skips matching. Group 1 of NOTE_ID_PATTERN becomes the id, and only
                // the first match is used.
                if (url.length() != 0 && (matcher = WebContentViewModel.NOTE_ID_PATTERN.matcher(url)).find()) {
                    noteId = matcher.group(1);
                } else {
                    noteId = null;
                }
                // Fall back to the note id of the page the view model was opened with
                if (noteId == null) {
                    String pageUrl = webContentViewModel.pageUrl;
                    if (pageUrl != null && pageUrl.length() != 0) {
                        Matcher matcher2 = WebContentViewModel.NOTE_ID_PATTERN.matcher(pageUrl);
                        if (matcher2.find()) {
                            fallbackNoteId = matcher2.group(1);
                        }
                    }
                    // If neither URL matches, noteId stays null, the script gets an empty target
                    // id, and the callback gets null.
                    noteId = fallbackNoteId;
                }
                // Backslashes are escaped before quotes, so an id of a"b becomes a\"b. In the
                // reverse order the added backslash would itself be doubled to a\\"b, and the
                // quote would end the JavaScript string. With a target id, the script looks in
                // note.noteDetailMap and then in noteData, and takes noteData only if its noteId
                // matches. With an empty id it uses note.firstNoteId or whatever noteData holds.
                // Errors are caught, so it always returns a JSON string.
                String script = "(function() {  var targetNoteId = \""
                        + StringsKt.replace(StringsKt.replace(noteId == null ? "" : noteId, "\\", "\\\\", false), "\"", "\\\"", false)
                        + "\";  var result = { isLogin: window.location.href.indexOf('/login') !== -1 };  try {    var metas = document.head.querySelectorAll('meta[property=\"og:image\"], meta[name=\"og:image\"], meta[name=\"og:video\"]');    result.metas = Array.from(metas).map(m => m.content).filter(c => !!c);  } catch(e) {}  try {    var state = window.__INITIAL_STATE__;    if (state) {      var nData = null;      var nId = null;      if (state.note) {        var n = state.note;        var map = n.noteDetailMap || {};        var d = targetNoteId && map[targetNoteId] ? map[targetNoteId] : null;        if (!d && !targetNoteId && n.firstNoteId) { d = map[n.firstNoteId]; }        if (d && d.note) {          nData = d.note;          nId = targetNoteId || n.firstNoteId;        }      }      if (!nData && state.noteData && state.noteData.data && state.noteData.data.noteData) {        var candidate = state.noteData.data.noteData;        var candidateId = candidate.noteId;        if (!targetNoteId || candidateId === targetNoteId) {          nData = candidate;          nId = candidateId;        }      }      if (nData) {        result.video = nData.video ? JSON.parse(JSON.stringify(nData.video)) : null;        result.imageList = nData.imageList ? JSON.parse(JSON.stringify(nData.imageList)) : null;        result.noteId = nId;      }    }  } catch(e) {}  return JSON.stringify(result);})();";
                // Evaluation is asynchronous, and the callback receives the same noteId that was
                // put into the script.
                webView.evaluateJavascript(script, new ScriptResultCallback(webContentViewModel, noteId));
            }
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri url;
        if (!(request == null || (url = request.getUrl()) == null)) {
            Intrinsics.checkNotNullExpressionValue(url.toString(), "toString(...)");
            this.page.getClass();
        }
        // Every request goes to the default handling, so no response is replaced here.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            if (request != null) {
                Uri url = request.getUrl();
                if (url != null) {
                    String urlString = url.toString();
                    Intrinsics.checkNotNullExpressionValue(urlString, "toString(...)");
                    // Returning true cancels the navigation, so any non-http(s) link, such as an
                    // intent or app scheme, never loads.
                    if (!URLUtil.isHttpsUrl(urlString) && !URLUtil.isHttpUrl(urlString)) {
                        return true;
                    }
                    WebContentPage webContentPage = this.page;
                    webContentPage.getClass();
                    String message = "ON_URL_LOAD url=" + request.getUrl();
                    Intrinsics.checkNotNullParameter(message, "message");
                    Log.i("Zentro::RB::WebPage", message);
                    WebContentViewModel webContentViewModel = webContentPage.viewModel;
                    if (webContentViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Uri requestUrl = request.getUrl();
                    String target;
                    // The URL is read again from the request. If it is absent, the empty string
                    // that results matches neither redirect check below.
                    if (requestUrl == null || (target = requestUrl.toString()) == null) {
                        target = "";
                    }
                    // A captcha page: remember where it redirects to and show the web view
                    if (StringsKt.contains(target, "captcha?redirectPath=", false)) {
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        // new URL throws MalformedURLException for an unparsable target. The catch
                        // below rethrows it unchecked.
                        String query = new URL(target).getQuery();
                        if (query != null) {
                            // The query is split on & and then on =, and each part is URL-decoded
                            // as UTF-8. For example a=1&redirectPath=%2Fhome gives
                            // redirectPath=/home. A pair without exactly one = is dropped, and a
                            // repeated name keeps its last value.
                            for (String param : (List<String>) StringsKt.split(query, new String[]{"&"}, false, 0)) {
                                List parts = StringsKt.split(param, new String[]{"="}, false, 0);
                                if (parts.size() == 2) {
                                    String name = URLDecoder.decode((String) parts.get(0), "UTF-8");
                                    String value = URLDecoder.decode((String) parts.get(1), "UTF-8");
                                    Intrinsics.checkNotNull(name);
                                    Intrinsics.checkNotNull(value);
                                    params.put(name, value);
                                }
                            }
                        }
                        // This is null when the query has no redirectPath, and null is then stored
                        // as the redirect target.
                        String redirectPath = params.get("redirectPath");
                        String redirectMessage = "START_REDIRECT redirectUrl=" + redirectPath;
                        Intrinsics.checkNotNullParameter(redirectMessage, "message");
                        Log.i("Zentro::RB::WebContentViewModel", redirectMessage);
                        webContentViewModel.redirectUrl = redirectPath;
                        WebContentPage ownerPage = webContentViewModel.page;
                        // With no page attached, the view swap and the event are skipped, but the
                        // redirect state below is still set.
                        if (ownerPage != null) {
                            View webView = ownerPage.webView;
                            if (webView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("webView");
                                throw null;
                            }
                            webView.setVisibility(View.VISIBLE);
                            View imageListContainer = ownerPage.imageListContainer;
                            if (imageListContainer == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("imageListContainer");
                                throw null;
                            }
                            imageListContainer.setVisibility(View.GONE);
                            Log.i("Zentro::RB::ReportToolkit", "REPORT ev=[ep_web_page_verify],bundle=[null]");
                            FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                            if (firebaseAnalytics == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                                throw null;
                            }
                            firebaseAnalytics.logEvent("ep_web_page_verify", null);
                        }
                        // Returning false lets the WebView load the captcha page itself.
                        webContentViewModel.redirecting = true;
                        return false;
                    }
                    // The captcha was passed: back to the media list
                    if (webContentViewModel.redirecting && target.equals(webContentViewModel.redirectUrl)) {
                        // This is reached only when the whole URL string equals the stored
                        // redirectUrl.
                        Log.i("Zentro::RB::WebContentViewModel", "END_REDIRECT");
                        WebContentPage ownerPage = webContentViewModel.page;
                        if (ownerPage != null) {
                            View webView = ownerPage.webView;
                            if (webView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("webView");
                                throw null;
                            }
                            webView.setVisibility(View.GONE);
                            View imageListContainer = ownerPage.imageListContainer;
                            if (imageListContainer == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("imageListContainer");
                                throw null;
                            }
                            imageListContainer.setVisibility(View.VISIBLE);
                            Log.i("Zentro::RB::ReportToolkit", "REPORT ev=[ep_web_page_verify_ok],bundle=[null]");
                            FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                            if (firebaseAnalytics == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                                throw null;
                            }
                            firebaseAnalytics.logEvent("ep_web_page_verify_ok", null);
                            // Returning false keeps the WebView loading the redirect target.
                            return false;
                        }
                    }
                    // All other http(s) URLs, and a redirect match with no page attached, load
                    // normally.
                    return false;
                }
            }
            // Reached only when the request or its URL is null.
            return super.shouldOverrideUrlLoading(view, request);
        } catch (Throwable thrown) {
            // Checked exceptions from URL parsing or decoding leave this method unwrapped through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as-is. The
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
