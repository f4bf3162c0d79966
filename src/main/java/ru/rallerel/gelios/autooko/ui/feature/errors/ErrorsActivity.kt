/*
 * Shows the error list of one unit, whose id is read from the intent, and lets the user clear it.
 * ErrorsPresenter is created at the end of onCreate and is started and stopped along with the
 * activity. It sends data back through syncData, showProgress and showMessage, and reads
 * getUnitId. syncData caches the creator, balance and blocked state that decide whether clearing
 * is allowed. Confirming the clear dialog calls sendCommand, which hands a command to the
 * presenter and marks the activity result. Tapping an error starts a web search for it.
 */
package ru.rallerel.gelios.autooko.ui.feature.errors

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.ErrorModel
import ru.rallerel.gelios.autooko.model.data.Unit

class ErrorsActivity : AppCompatActivity(), ClearErrorsDialogFragment.Callback, ErrorsAdapter.Callback {

    private lateinit var clearBtn: TextView
    private lateinit var progress: View
    private lateinit var noErrors: TextView
    private lateinit var rvErrors: RecyclerView

    private lateinit var toolbar: androidx.appcompat.widget.Toolbar

    /**
     * These fields are filled by syncData. Their defaults refuse clearing until data arrives.
     */
    private var unitBalance: Double = 0.0
    private var unitBlocked: Boolean = false
    private var isCreator: Boolean = false

    lateinit var presenter: ErrorsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_errors)

        findViews()

        init()

        // Created after the views are bound and set up, so presenter calls that arrive from
        // onStart find the views ready.
        presenter = ErrorsPresenter(this)
    }

    override fun onStart() {
        super.onStart()

        presenter.onStart()
    }

    override fun onStop() {
        // The presenter is stopped before the framework's onStop runs.
        presenter.onStop()

        super.onStop()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home goes back, but the item still falls through to super, and super's return value
            // is passed on.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun findViews() {
        toolbar = findViewById(R.id.toolbar)

        clearBtn = findViewById(R.id.tv_clear_errors)
        progress = findViewById(R.id.progress)
        noErrors = findViewById(R.id.tv_no_errors)
        rvErrors = findViewById(R.id.rv_errors)
    }

    fun init() {
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.title_errors)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        clearBtn.setOnClickListener {
            // The confirm dialog opens only when hasPermission passes. Otherwise hasPermission has
            // already shown a toast.
            if (hasPermission()) {
                ClearErrorsDialogFragment().show(supportFragmentManager, "ClearErrorsDialogFragment")
            }
        }
    }

    fun syncData(unit: Unit?) {
        // A null unit counts as not creator, zero balance and not blocked, with an empty error
        // list, which shows the no-errors text and disables clearing.
        isCreator = unit?.isCreator ?: false
        unitBalance = unit?.balance ?: 0.0
        unitBlocked = unit?.blocking?.state ?: false

        showErrors(unit?.errors ?: emptyList<ErrorModel>())
    }

    fun showProgress(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showMessage(msg: String) {
        Snackbar.make(findViewById<RelativeLayout>(ru.rallerel.gelios.carguard.R.id.choose_root), msg, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Returns -1 when the intent or the extra is missing.
     */
    fun getUnitId(): Long = intent?.getLongExtra(UNIT_ID_ERRORS_KEY, -1) ?: -1

    private fun hasPermission(): Boolean {
        // All three conditions must hold. A creator with a balance of 0.0 is refused, while a
        // balance of 0.01 on an unblocked unit is allowed.
        val hasPermission = isCreator && unitBalance > 0.0 && !unitBlocked

        if (!hasPermission)
            Toast.makeText(this, R.string.main_screen_no_permission, Toast.LENGTH_LONG).show()

        return hasPermission
    }

    private fun showErrors(errors: List<ErrorModel>) {
        if (errors.isNotEmpty()) {
            noErrors.visibility = View.GONE
            rvErrors.visibility = View.VISIBLE

            makeClearButtonEnabled()
            // Each non-empty sync replaces both the adapter and the layout manager.
            val errorsAdapter = ErrorsAdapter(this, errors)
            errorsAdapter.setCallback(this)
            rvErrors.adapter = errorsAdapter
            val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            rvErrors.layoutManager = layoutManager
        } else {
            noErrors.visibility = View.VISIBLE
            rvErrors.visibility = View.GONE

            makeClearButtonDisabled()
        }
    }

    override fun sendCommand() {
        presenter.onSendCommand("320C")
        // The result is set as soon as the command is handed to the presenter, so the caller gets
        // RESULT_OK with CLEAR_ERRORS set to true when this activity finishes.
        val returnIntent = Intent()
        returnIntent.putExtra(CLEAR_ERRORS, true)
        setResult(RESULT_OK, returnIntent)
    }

    override fun clickItem(errorValue: String?) {
        // Starts ACTION_WEB_SEARCH with the error text as the query. Any exception, such as no app
        // handling the intent, is caught and shown as a toast.
        try {
            val intent = Intent(Intent.ACTION_WEB_SEARCH)
            intent.putExtra(SearchManager.QUERY, errorValue)
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "Install Google Chrome browser for error $errorValue description searching", Toast.LENGTH_SHORT).show()
        }

    }

    private fun makeClearButtonEnabled() {
        // An enabled button is paired with white text, and a disabled one with grey text below.
        findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.tv_clear_errors).isEnabled = true
        findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.tv_clear_errors).setTextColor(ContextCompat.getColor(this, R.color.md_white_1000))
    }

    private fun makeClearButtonDisabled() {
        findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.tv_clear_errors).isEnabled = false
        findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.tv_clear_errors).setTextColor(ContextCompat.getColor(this, R.color.md_grey_500))
    }

    companion object {
        private const val UNIT_ID_ERRORS_KEY = "unit_id_errors"
        private const val CLEAR_ERRORS = "clear_errors"
    }}
