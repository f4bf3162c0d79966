/*
 * Shows the page at the "url" extra in a JavaScript-enabled WebView, under a toolbar with an up
 * button. A progress bar stays visible until a page finishes loading, or is hidden at once for
 * URLs containing "cloudPayments". The result is set to RESULT_OK on create, pause and back, so
 * the caller gets OK however the screen is left.
 */
package ru.rallerel.gelios.autooko.ui.activity

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import ru.rallerel.gelios.autooko.R

class WebActivity : AppCompatActivity() {
    var pDialog: ProgressDialog? = null
    private var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web)

        setSupportActionBar(findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar))

        // A missing extra becomes an empty URL.
        val url = intent.getStringExtra("url") ?: ""
        progressBar = findViewById(R.id.progress) as ProgressBar

        setResult(Activity.RESULT_OK)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        pDialog = ProgressDialog(this).apply { setTitle(getString(R.string.app_name)) }
        pDialog?.setMessage(getString(R.string.wait))
        pDialog?.isIndeterminate = false
        pDialog?.setCancelable(false)

        findViewById<WebView>(ru.rallerel.gelios.carguard.R.id.web_view).settings.javaScriptEnabled = true
        findViewById<WebView>(ru.rallerel.gelios.carguard.R.id.web_view).loadUrl(url)
        // This client's onPageFinished is what hides the progress bar.
        findViewById<WebView>(ru.rallerel.gelios.carguard.R.id.web_view).webViewClient = CustomWebViewClient()

        // For payment URLs the bar is hidden right away rather than waiting for onPageFinished.
        if (url.contains("cloudPayments"))
            progressBar?.visibility = ProgressBar.INVISIBLE
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_OK)
    }

    override fun onPause() {
        super.onPause()
        setResult(Activity.RESULT_OK)
    }

    inner class CustomWebViewClient : WebViewClient() {
        /**
         * Runs after every finished page load, including later navigations inside the WebView.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progressBar?.visibility = ProgressBar.INVISIBLE
        }
    }
}
