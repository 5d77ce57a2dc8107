/*
 * Handles the load and clear buttons of the URL input page, chosen by the action value. Load hides
 * the keyboard and validates the field text through the view model. It then either opens a web
 * content page with the parsed URL or shows the result's error. Clear empties the field and
 * removes error and helper text.
 */
package app.pelrito.urlinput

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import report.Analytics
import com.rennetia.app.pelrito.R
import com.rennetia.app.pelrito.webcontent.WebContentPage

class UrlInputClickListener(
    val page: UrlInputPage,
    val action: Int
) : View.OnClickListener {
    // Action 0 loads the entered URL, any other action clears the input.
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val imm =
                    page.page.requireContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden before validation, so it closes whether or not the URL
                // turns out valid.
                imm.hideSoftInputFromWindow(page.urlInputLayout.windowToken, 0)
                val url = page.urlEditText.text?.toString()

                Analytics.reportEvent("ev_main_load_btn_clk")
                val result = page.mainViewModel.parseUrl(url)
                val rst = result.url
                val ok = result.isValid
                // One of two events is reported, depending on whether validation passed.
                Analytics.reportEvent(if (ok) "ev_main_url_verify_ok" else "ev_main_url_verify_err")

                val message = "VERIFY_URL url=${url},rst=${result}"
                Log.i("Acme::RB::MPage", message)
                // Navigation needs both the valid flag and a non-null parsed URL. The parsed URL,
                // not the raw text, is passed on under "@key_load_url".
                if (ok && rst != null) {
                    page.urlInputLayout.error = null
                    page.urlInputLayout.helperText = null
                    val datas = Bundle().apply { putString("@key_load_url", rst) }
                    val fragmentManager = page.page.navigator.fragmentManager
                    // Replacing the container and adding to the back stack lets the back button
                    // return to this input page.
                    fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, WebContentPage::class.java, datas)
                        .addToBackStack("tag:web_page")
                        .setCustomAnimations(0, 0, 0, 0)
                        .commit()
                } else {
                    // On failure only the error is set, so any earlier helper text stays visible.
                    page.urlInputLayout.error = result.error
                }
            }
            else -> {
                page.urlEditText.setText("")
                page.urlInputLayout.error = null
                page.urlInputLayout.helperText = null
                // The clear event is logged and sent to analytics directly, with no parameters.
                Log.i("Acme::RB::ReportToolkit", "REPORT ev=[ev_main_clear_btn_clk],bundle=[null]")
                Analytics.firebaseAnalytics.logEvent("ev_main_clear_btn_clk", null)
            }
        }
    }
}
