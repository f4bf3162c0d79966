/*
 * Shows the page whose address arrives in the "url" intent extra inside a WebView with JavaScript
 * on, under a toolbar whose navigation icon acts as back. A progress bar stays visible until
 * CustomWebViewClient reports that the page has finished loading. The only result this code sets
 * is RESULT_OK, and it sets it on create, on back and on pause, so whichever of these paths closes
 * the screen, the caller receives OK.
 */
package ru.rallerel.gelios.autooko.ui.feature.webview

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import ru.rallerel.gelios.autooko.R

class WebActivity : AppCompatActivity() {
    private var progressBar: ProgressBar? = null
    var pDialog: ProgressDialog? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        setSupportActionBar(findViewById(ru.rallerel.gelios.carguard.R.id.toolbar))
        // A missing "url" extra becomes an empty string, which is still passed to loadUrl.
        val url = if (intent.getStringExtra("url") != null) intent.getStringExtra("url").toString() else ""

        progressBar = findViewById<ProgressBar>(R.id.progress)
        // Set at once, so a finish before any back or pause still returns RESULT_OK.
        setResult(Activity.RESULT_OK)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Routes the toolbar navigation icon through onBackPressed, so up and back behave the
        // same.
        findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        pDialog = ProgressDialog(this)
        pDialog?.setTitle(getString(R.string.app_name))
        pDialog?.setMessage(getString(R.string.wait))
        pDialog?.isIndeterminate = false
        pDialog?.setCancelable(false)

        findViewById<WebView>(ru.rallerel.gelios.carguard.R.id.web_view).settings.javaScriptEnabled = true
        findViewById<WebView>(ru.rallerel.gelios.carguard.R.id.web_view).loadUrl(url)
        findViewById<WebView>(ru.rallerel.gelios.carguard.R.id.web_view).webViewClient = CustomWebViewClient()

        // For addresses containing this substring, the bar is hidden right away instead of waiting
        // for onPageFinished.
        if (url.contains("cloudPayments")) progressBar?.visibility = View.INVISIBLE
    }

    /**
     * Inner, so it can reach the enclosing activity's progressBar.
     */
    inner class CustomWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progressBar?.visibility = View.INVISIBLE
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_OK)
    }


    override fun onPause() {
        super.onPause()
        setResult(Activity.RESULT_OK)
    }
}
