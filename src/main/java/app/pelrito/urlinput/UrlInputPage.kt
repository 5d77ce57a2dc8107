/*
 * Builds the URL input screen. It binds the field and the load and clear buttons, gets the shared
 * main view model, and fills the field from the clipboard when it holds new text. checkClipboard
 * reads the lateinit views and view model, so initViews has to run before it.
 */
package app.pelrito.urlinput

import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.EditText
import com.rennetia.app.pelrito.R
import com.rennetia.app.pelrito.main.MainViewModel
import com.rennetia.framework.core.BasePage
import com.google.android.material.textfield.TextInputLayout
import app.download.list.LongClickDispatcher
import app.media.util.MediaUtils
import report.Analytics
import app.ui.PageLayout

class UrlInputPage(context: Context, page: BasePage, layoutRes: Int) : PageLayout(context, page, layoutRes) {
    lateinit var urlInputLayout: TextInputLayout
    lateinit var urlEditText: EditText
    lateinit var mainViewModel: MainViewModel
    /**
     * Holds the last clipboard text copied into the field. Unchanged clipboard text is not applied
     * again, so later edits to the field are not overwritten.
     */
    var lastClipboardUrl: String? = null

    override fun onShow() {
        // Each time the page is shown, a delayed action is posted 500 ms later on the shared
        // handler.
        MediaUtils.coreContext.handler.postDelayed(DelayedPageAction(this, 1), 500)
    }

    override fun initViews(rootView: View) {
        Log.i("Acme::RB::MPage", "onViewCreated...")
        urlInputLayout = rootView.findViewById<TextInputLayout>(R.id.rb_input_url_layout)!!
        urlEditText = rootView.findViewById<EditText>(R.id.rb_input_url_et)!!
            .apply { setOnLongClickListener(LongClickDispatcher(2, this)) }
        mainViewModel = page.getViewModel(MainViewModel::class.java)
        rootView.findViewById<View>(R.id.rb_url_load_btn)!!.setOnClickListener(UrlInputClickListener(this, 0))
        rootView.findViewById<View>(R.id.rb_url_clear_btn)!!.setOnClickListener(UrlInputClickListener(this, 1))

        // The guide flag counts as true when it was never stored. While it is set, the view
        // model's dismissGuide is called; otherwise the delayed action with value 0 is posted
        // after 500 ms.
        if ((mainViewModel.settings.delegate as SharedPreferences).getBoolean("@key_need_show_guide", true)) {
            mainViewModel.dismissGuide(page.requireActivity())
        } else {
            MediaUtils.coreContext.handler.postDelayed(DelayedPageAction(this, 0), 500)
        }
    }

    fun checkClipboard() {
        val context = page.requireContext()
        // Any exception while reading the clipboard is treated as having no text.
        val clipText = try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if (clipboard.hasPrimaryClip()) {
                val primaryClip = clipboard.primaryClip
                if (primaryClip != null && primaryClip.itemCount > 0) {
                    // Only the first clip item is used, coerced to text, so non-text content still
                    // yields a string.
                    primaryClip.getItemAt(0).coerceToText(context).toString()
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        // New clipboard text is written into the field even if it turns out invalid. If the
        // clipboard still holds the text applied last time, nothing changes.
        if (clipText != null && lastClipboardUrl != clipText) {
            lastClipboardUrl = clipText
            urlEditText.setText(clipText)
            val result = mainViewModel.parseUrl(clipText)
            // A valid URL clears the error and shows the detection hint. An invalid one only
            // clears the helper text and leaves any existing error.
            if (result.isValid) {
                urlInputLayout.error = null
                urlInputLayout.helperText = page.requireContext().getString(R.string.clipboard_url_detected_hint)
                Log.i("Acme::RB::ReportToolkit", "REPORT ev=[ev_clipboard_url_detected],bundle=[null]")
                Analytics.firebaseAnalytics.logEvent("ev_clipboard_url_detected", null)
            } else {
                urlInputLayout.helperText = null
            }
        }
    }
}
