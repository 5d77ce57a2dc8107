/*
 * Receives the string returned by a WebView script evaluation. Unless that string is null, the
 * text null or an empty JSON object, it posts a MultiTaskRunnable to the view model's main
 * handler. The runnable carries the raw result, the view model and the note id.
 */
package app.pelrito.media;

import android.webkit.ValueCallback;

import com.rennetia.app.pelrito.webcontent.WebContentViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ScriptResultCallback implements ValueCallback {
    public final String noteId;
    public final WebContentViewModel viewModel;

    public ScriptResultCallback(WebContentViewModel webContentViewModel, String noteId) {
        this.viewModel = webContentViewModel;
        this.noteId = noteId;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        WebContentViewModel webContentViewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(webContentViewModel, "this$0");
        if (!(result == null || result.equals("null") || result.equals("{}"))) {
            webContentViewModel.mainHandler.post(new MultiTaskRunnable(result, webContentViewModel, this.noteId));
        }
    }
}
