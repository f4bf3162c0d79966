/*
 * Screen where the user picks a car model, either from a list or through a fixed default row. The
 * presenter is created in onCreate and follows onStart and onStop. showData puts a brand list into
 * ChooseCarModelAdapter, and showProgress toggles the progress view. Both ways of choosing finish
 * with RESULT_OK and an intent carrying the model id, model name, brand name and a changed flag
 * set to true.
 */
package ru.rallerel.gelios.autooko.ui.feature.settings.choosecar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.CarBrand

class ChooseCarModelActivity : AppCompatActivity(), ChooseCarModelAdapter.Callback {

    private lateinit var toolbar: Toolbar
    private lateinit var chooseDefaultValue: LinearLayout
    /**
     * Assigned only after the views are set up in onCreate, and it must exist before onStart calls
     * into it.
     */
    lateinit var presenter: ChooseCarModelPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_car_model)
        findViews()
        init()
        presenter = ChooseCarModelPresenter(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        // The presenter is stopped before the superclass stop runs, which is the reverse of the
        // order in onStart.
        presenter.onStop()
        super.onStop()
    }

    fun findViews() {
        toolbar = findViewById(R.id.toolbar)
        chooseDefaultValue = findViewById(R.id.layout_default_model)
    }

    fun init() {
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.choose_model_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The default row returns DEFAULT_MODEL_ID together with the localized default model and
        // brand names instead of values from the list.
        chooseDefaultValue.setOnClickListener {
            val resultIntent = Intent().apply {
                putExtra(MODEL_ID_KEY, DEFAULT_MODEL_ID)
                putExtra(MODEL_NAME_KEY, getString(R.string.default_model))
                putExtra(BRAND_NAME_KEY, getString(R.string.default_brand))
                putExtra(IS_CAR_MODEL_CHANGED, true)
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each call builds a new adapter and layout manager, replacing any list shown earlier.
     */
    fun showData(items: List<CarBrand>) {
        val adapter = ChooseCarModelAdapter(this, items)
        adapter.setCallback(this@ChooseCarModelActivity)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_choose_model)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this@ChooseCarModelActivity, LinearLayoutManager.VERTICAL, false)
    }

    fun showProgress(show: Boolean) {
        findViewById<View>(ru.rallerel.gelios.carguard.R.id.progress).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The arguments are model id, model name and brand name, unlike BrandModelAdapter.Callback,
     * which passes brandId second. Nullable values are stored as given.
     */
    override fun clickItem(modelId: Int?, modelName: String?, brandName: String?) {
        val resultIntent = Intent().apply {
            putExtra(MODEL_ID_KEY, modelId)
            putExtra(MODEL_NAME_KEY, modelName)
            putExtra(BRAND_NAME_KEY, brandName)
            putExtra(IS_CAR_MODEL_CHANGED, true)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * The keys are private, so code that reads the result must repeat the same literal strings.
     */
    companion object {
        private const val MODEL_ID_KEY = "model_id"
        private const val MODEL_NAME_KEY = "model_name"
        private const val BRAND_NAME_KEY = "brand_name"
        private const val IS_CAR_MODEL_CHANGED = "is_car_model_changed"
        /**
         * This value separates the default choice from ids that come from the list.
         */
        private const val DEFAULT_MODEL_ID = -1
    }
}
