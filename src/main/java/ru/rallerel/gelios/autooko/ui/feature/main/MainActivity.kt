/*
 * Shows the main screen: a pager with one page per unit, a side drawer whose header lists units as
 * profiles and whose body holds navigation commands, and snackbars for zero balance, blocking, the
 * phone-state permission and lost network. The presenter pushes unit lists into showData. showData
 * refills the adapter, rebuilds the header profiles and chooses which unit to show. Page changes
 * then go through itemSelected, which sets mUnit, syncs the active header profile, enables drawer
 * entries and refreshes the snackbars; most other callbacks read mUnit, so it is stale until a
 * page has been selected. Permission results for phone state and fine location drive hardware-id
 * capture and tracker creation, and the tracker service is started or stopped through MainService
 * launch intents.
 */
package ru.rallerel.gelios.autooko.ui.feature.main

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.mikepenz.materialdrawer.AccountHeader
import com.mikepenz.materialdrawer.AccountHeaderBuilder
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.DrawerBuilder
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.mikepenz.materialdrawer.model.ProfileDrawerItem
import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IProfile
import org.json.JSONException
import org.json.JSONObject
import ru.rallerel.gelios.autooko.Config
import ru.rallerel.gelios.autooko.MainApp
import ru.rallerel.gelios.autooko.MainPrefs
import ru.rallerel.gelios.autooko.PostNotificationsPermissionManager
import ru.rallerel.gelios.autooko.R
import ru.rallerel.gelios.autooko.model.data.DeviceBeacon
import ru.rallerel.gelios.autooko.model.data.Unit
import ru.rallerel.gelios.autooko.ui.base.BaseActivity
import ru.rallerel.gelios.autooko.ui.base.EventView
import ru.rallerel.gelios.autooko.ui.feature.auth.welcome.WelcomeActivity
import ru.rallerel.gelios.autooko.ui.feature.info.InfoFragmentBase
import ru.rallerel.gelios.autooko.ui.feature.info.arnavil2.InfoFragmentArnaviL2
import ru.rallerel.gelios.autooko.ui.feature.info.beacon.InfoFragmentBeacon
import ru.rallerel.gelios.autooko.ui.feature.info.car.InfoCarFragmentBase
import ru.rallerel.gelios.autooko.ui.feature.info.webasto.InfoFragmentWebasto
import ru.rallerel.gelios.autooko.ui.feature.messages.MessagesActivity
import ru.rallerel.gelios.autooko.ui.feature.messengerbotsettings.view.MessengerBotSettingsActivity
import ru.rallerel.gelios.autooko.ui.feature.qr.read.ReadQrCodeActivity
import ru.rallerel.gelios.autooko.ui.feature.reminder.RemindersActivity
import ru.rallerel.gelios.autooko.ui.feature.settings.UnitSettingsActivity
import ru.rallerel.gelios.autooko.ui.feature.webview.WebActivity
import ru.rallerel.gelios.autooko.ui.widget.CustViewPager
import ru.rallerel.gelios.autooko.utils.Utils
import ru.rallerel.gelios.tracker.core.MainService
import java.net.URLEncoder
import java.text.DecimalFormat

/**
 * Главная активность приложения.
 */
class MainActivity : BaseActivity(),
    MainActivityView,
    InfoFragmentBase.OnShowInfoListener,
    EventView,
    InfoFragmentBeacon.BeaconListener,
    InfoFragmentArnaviL2.BeaconListener {

    /**
     * Built lazily on first access, which happens at the end of onCreate once the activity is
     * attached.
     */
    private val postNotificationsPermissionManager: PostNotificationsPermissionManager by lazy {
        PostNotificationsPermissionManager(this)
    }

    // Вьюшки
    private var navHeader: AccountHeader? = null
    /**
     * Points to the email text view of the drawer header layout, which shows the unit subtitle.
     * The pager scroll listener sets it visible in every branch.
     */
    var profileBalanceTextView: TextView? = null
    private var navBody: Drawer? = null
    private var messageItemMenu: MenuItem? = null
    /**
     * One snackbar is shared by the zero-balance and blocked warnings. Its view tag records the
     * unit it was built for, so a rebuild is skipped while the same unit stays selected.
     */
    private var blockedOrZeroBalance: Snackbar? = null
    /**
     * Snackbar asking for the phone-state permission. Like blockedOrZeroBalance, its view tag
     * holds the hardware id of the unit it was built for.
     */
    private var permissionRequiered: Snackbar? = null
    /**
     * Holds whichever confirmation or input dialog was shown last; the blocking, tracker-name and
     * Webasto dialogs all overwrite it.
     */
    private var mConfirmDialog: AlertDialog? = null
    // Адаптер
    private var mAdapter: SectionsPagerAdapter? = null
    // Презентер
    private var presenter: MainActivityPresenter? = null
    // Модель
    private var mUnit: Unit? = null
    private var unitsNew: MutableList<Unit>? = null
    private var currentVersion = "0"


    /**
     * Registered in onStart for the local action packageName + ".Event" and unregistered in
     * onStop. Each event picks the active or plain message icon from MainPrefs.hasNewMessages. It
     * does nothing until onCreateOptionsMenu has set messageItemMenu.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val messageMenuIcon =
                if (MainPrefs.hasNewMessages) R.drawable.ic_message_active else R.drawable.ic_message
            messageItemMenu?.setIcon(messageMenuIcon)
        }
    }
    // Флаг, показывающий, что нужно обновить изображения
    private var loadImage = false
    // Текущая позиция
    private var currentPosition = 0

    /**
     * Order matters here. The presenter must exist before the invite link is handled, because
     * accessShare is called on it. initDrawer runs before initPager so navHeader and navBody exist
     * by the time pager callbacks and showData use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val toolbar = findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar)
        setSupportActionBar(toolbar)
        // The title is blanked because unit names are shown in the custom app-bar views that the
        // pager scroll listener switches.
        supportActionBar?.title = ""

        presenter = MainActivityPresenter(this)

        // метод для ссылки-инвайта
        if (intent.data != null) {
            // The invite query is split on '='. A query "k=v" gives ["k", "v"] and v is decoded; a
            // query with no '=' gives one piece and is ignored.
            val linkData = intent.data?.query
            val linkParam = linkData?.split("=")
            if (linkParam != null && linkParam.size > 1) {
                // Malformed Base64 raises IllegalArgumentException, and bad JSON or a missing
                // link_id raises JSONException; both yield null. A link_id that is not numeric
                // also yields null through toLongOrNull, so in all these cases accessShare is not
                // called.
                val decoded = try {
                    decodeString(linkParam[1]).toLongOrNull()
                } catch (e: IllegalArgumentException) {
                    null
                } catch (e: JSONException) {
                    null
                }
                if (decoded != null) {
                    presenter?.accessShare(decoded)
                }
            }
        }

        initDrawer()
        initPager()
        observeNetwork()
        postNotificationsPermissionManager.startPermissionChecking()
    }

    /**
     * Base64-decodes the value, parses the bytes as a JSON object and returns its "link_id"
     * string. Any failure is thrown to the caller, and onCreate catches it.
     */
    private fun decodeString(encodedString: String): String {
        val decodeData = Base64.decode(encodedString, Base64.DEFAULT)
        val out = JSONObject(String(decodeData))
        return out.getString("link_id")
    }

    /**
     * Shows the access-share dialog fragment under a fixed fragment tag.
     */
    override fun showAccessShare(result: String) {
        val newDialog = DialogFragmentAccessShare.newInstance("23", "23")
        newDialog.show(supportFragmentManager, "dialogFragmentAccessShare")

    }

    /**
     * Only the settings screen started from the drawer is handled. When it returns RESULT_OK with
     * LOAD_CAR_IMAGES set to true, loadImage is set and the next onResume reloads images on the
     * current car page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_LOAD_CAR_IMAGES -> {
                if (resultCode == Activity.RESULT_OK) {
                    loadImage = data?.getBooleanExtra(LOAD_CAR_IMAGES, false) ?: false
                }
            }
            else -> {
            }
        }
    }

    /**
     * Инициализация меню.
     */
    private fun initDrawer() {

        // The application context is used only to load the drawer item icons.
        val context: Context = this.applicationContext

        // Заголовок меню
        val headerLayout = layoutInflater.inflate(R.layout.nav_drawer_header, null, false)
        // Header profiles are added later in showData, each with a unit id as its identifier.
        // Clicking the NAV_ADD_UNIT entry opens the QR reader; any other profile moves the pager
        // to that unit. The listener returns false, so the library still applies its own profile
        // handling after this code runs.
        navHeader = AccountHeaderBuilder()
            .withActivity(this)
            .withTranslucentStatusBar(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            .withAccountHeader(headerLayout)
            .withProfileImagesVisible(false)
            .withOnAccountHeaderListener { _, profile, _ ->
                if (profile.identifier == NAV_ADD_UNIT) {
                    startActivity(
                        Intent(
                            this,
                            ReadQrCodeActivity::class.java
                        )
                    )
                } else {
                    itemSelectionChangedFromMenu()
                }

                // true, чтобы отключить стандартную обработку нажатий (переключение отображения списка юнитов/профилей)
                false
            }
            .build()

        // The header's email field is reused as the unit subtitle; showData fills it with SIM
        // balances through withEmail.
        profileBalanceTextView =
            headerLayout.findViewById<TextView>(R.id.material_drawer_account_header_email)

        // Подвал (версия приложения)
        val footerLayout = layoutInflater.inflate(R.layout.nav_drawer_footer, null, false)
        (footerLayout as ViewGroup).getChildAt(0)
            .let { it as TextView }
            .text = String.format(getString(R.string.version_template), "2.17.3.570")

        // Body entries carry NAV_* identifiers and none can be selected, so they work as commands.
        // itemSelected later looks them up by these identifiers to enable or disable them for the
        // current unit.
        navBody = DrawerBuilder()
            .withAccountHeader(navHeader!!)
            .withActivity(this)
            .withToolbar(findViewById<Toolbar>(ru.rallerel.gelios.carguard.R.id.toolbar))
            .withSliderBackgroundDrawableRes(R.drawable.side_nav_bar)
            .addDrawerItems(
                PrimaryDrawerItem()
                    .withIdentifier(NAV_NOTIFICATIONS)
                    .withName(getString(R.string.reminders))
                    .withIcon(ContextCompat.getDrawable(context, R.drawable.ic_menu_notification))
                    .withSelectable(false),
                PrimaryDrawerItem()
                    .withIdentifier(NAV_BALANCE)
                    .withName(getString(R.string.replenish_the_balance))
                    .withIcon(ContextCompat.getDrawable(context, R.drawable.ic_menu_wallet))
                    .withSelectable(false),
                PrimaryDrawerItem()
                    .withIdentifier(NAV_SETTINGS)
                    .withName(getString(R.string.settings))
                    .withIcon(ContextCompat.getDrawable(context, R.drawable.ic_menu_settings))
                    .withSelectable(false),
                DividerDrawerItem(),
                PrimaryDrawerItem()
                    .withIdentifier(NAV_MESSENGER_BOT_SETTINGS)
                    .withName(getString(R.string.telegram))
                    .withIcon(ContextCompat.getDrawable(context, R.drawable.ic_menu_telegram))
                    .withSelectable(false),
                PrimaryDrawerItem()
                    .withIdentifier(NAV_LICENSE)
                    .withName(getString(R.string.license))
                    .withIcon(ContextCompat.getDrawable(context, R.drawable.ic_license))
                    .withSelectable(false),
                PrimaryDrawerItem()
                    .withIdentifier(NAV_FEEDBACK)
                    .withName(getString(R.string.feedback))
                    .withIcon(ContextCompat.getDrawable(context, R.drawable.ic_menu_recall))
                    .withSelectable(false),
                PrimaryDrawerItem()
                    .withIdentifier(NAV_HELP)
                    .withName(getString(R.string.help))
                    .withIcon(ContextCompat.getDrawable(context, R.drawable.ic_menu_help))
                    .withSelectable(false),
                PrimaryDrawerItem()
                    .withIdentifier(NAV_EXIT)
                    .withName("${getString(R.string.logout)} (${MainPrefs.email})")
                    .withIcon(ContextCompat.getDrawable(context, R.drawable.ic_menu_logout))
                    .withSelectable(false)
            )
            .withStickyFooter(footerLayout)
            .withStickyFooterDivider(false)
            .withStickyFooterShadow(false)
            .withOnDrawerItemClickListener { _, _, drawerItem ->

                when (drawerItem.getIdentifier()) {
                    NAV_NOTIFICATIONS -> {
                        // The active profile's identifier is the current unit id, because showData
                        // builds each profile's identifier from unit.id.
                        Log.d("MainActivity", "UNIT_ID: " + navHeader!!.activeProfile.identifier)

                        startActivity(
                            Intent(this, RemindersActivity::class.java)
                                .putExtra("unitId", navHeader!!.activeProfile.identifier)
                        )
                    }

                    // The unit id is written into this activity's own intent, not into a new one,
                    // and then the presenter is notified of the balance click.
                    NAV_BALANCE -> {
                        intent.putExtra(
                            "unitId",
                            navHeader!!.activeProfile.identifier
                        )
                        presenter?.onUnitBalanceClicked()
                    }

                    // The unit type comes from the adapter item with the header's active id. The
                    // model name is taken only when the current page is a car info fragment,
                    // otherwise it is "". The result comes back to onActivityResult under
                    // REQUEST_CODE_LOAD_CAR_IMAGES.
                    NAV_SETTINGS -> {
                        val navHeaderId = navHeader!!.activeProfile.identifier
                        val unitType = mAdapter?.getItemById(navHeaderId)?.unitType
                        val modelFullName: String? =
                            mAdapter?.getRegisteredFragment(currentPosition).let {
                                if (it is InfoCarFragmentBase) it.carModelName else ""
                            }
                        startActivityForResult(
                            Intent(this, UnitSettingsActivity::class.java)
                                .putExtra("unitId", navHeaderId)
                                .putExtra("type", unitType)
                                .putExtra(MODEL_FULL_NAME_KEY, modelFullName),
                            REQUEST_CODE_LOAD_CAR_IMAGES
                        )
                    }

                    NAV_MESSENGER_BOT_SETTINGS -> startActivity(
                        Intent(
                            this,
                            MessengerBotSettingsActivity::class.java
                        )
                    )

                    NAV_LICENSE -> startActivity(
                        Intent(this, WebActivity::class.java)
                            .putExtra("url", getString(R.string.license_link))
                    )

                    NAV_FEEDBACK -> {
                        // Opens a chooser for apps that handle message/rfc822, with the support
                        // address and subject filled in and an empty body.
                        ShareCompat.IntentBuilder.from(this)
                            .setType("message/rfc822")
                            .addEmailTo(getString(R.string.email_addr))
                            .setSubject(getString(R.string.email_subject))
                            .setText("")
                            .startChooser()
                    }

                    NAV_HELP -> {
                        Log.d("MainActivity", "NAV_HELP")
                        startActivity(
                            Intent(this, WebActivity::class.java)
                                .putExtra("url", getString(R.string.help_link))
                        )
                    }

                    // Logout is handed to the presenter; the screen is closed only when
                    // showLogoutCompleted is called back.
                    NAV_EXIT -> presenter?.onLogoutClicked()

                    else -> {
                    }
                }
                // Returning true tells the drawer library that this listener consumed the click.
                true
            }
            .build()

        // Nothing is highlighted at start, because the entries are actions and not pages.
        navBody?.deselect()
    }

    /**
     * Переключение пейджера на юнит, выбранный в заголовке меню.
     */
    private fun itemSelectionChangedFromMenu() {
        // The id is read at once, but the pager change is posted to the view's queue. It therefore
        // runs after the current work finishes, for example after showData has refilled the
        // adapter and set its own position. Position 0 is used only when the adapter is null.
        val checkedId = navHeader!!.activeProfile.identifier
        findViewById<CustViewPager>(ru.rallerel.gelios.carguard.R.id.pager_content).post {
            val position = mAdapter?.getPosition(checkedId) ?: 0
            findViewById<CustViewPager>(ru.rallerel.gelios.carguard.R.id.pager_content).currentItem = position
        }
    }

    /**
     * Page listeners are removed and the adapter reference dropped after super.onDestroy. The view
     * is still reachable through findViewById at that point.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<CustViewPager>(ru.rallerel.gelios.carguard.R.id.pager_content).clearOnPageChangeListeners()
        mAdapter = null
    }

    private fun initPager() {
        val pager = findViewById<CustViewPager>(ru.rallerel.gelios.carguard.R.id.pager_content)
        // false keeps the normal child drawing order while ZoomOutPageTransformer animates the
        // pages.
        pager.setPageTransformer(false, ZoomOutPageTransformer())

        // Marks the first load so showData restores MainPrefs.lastId exactly once; showData then
        // writes false back.
        intent.putExtra("isFirstStart", true)
        // The adapter starts empty; showData fills it through replaceData.
        mAdapter = SectionsPagerAdapter(applicationContext, supportFragmentManager, mutableListOf())
        pager.adapter = mAdapter

        // CustViewPager reports a fade alpha and a page position. The logo and header fade with
        // the alpha, and the unit on that page decides which app-bar views are shown.
        pager.setScrollListener { alpha, position ->
            findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.app_bar_logo).alpha = alpha
            findViewById<RelativeLayout>(ru.rallerel.gelios.carguard.R.id.app_bar_header).alpha = alpha

            val unit: Unit? = mAdapter?.getItemOrNull(position)
            val unitType = unit?.unitType
            // Type codes 4 and 7 through 12 show the title/subtitle header with the unit name and
            // next message time. Type 5 shows only the logo. Any other type, or a missing unit,
            // shows the plain unit-name view.
            if (unitType != null && (unitType == 4 || unitType == 7 || unitType == 8 || unitType == 9
                      || unitType == 10 || unitType == 11 || unitType == 12)) {
                findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.app_bar_unit_name).visibility = View.GONE
                findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.app_bar_logo).visibility = View.GONE
                findViewById<RelativeLayout>(ru.rallerel.gelios.carguard.R.id.app_bar_header).visibility = View.VISIBLE

                findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.app_bar_title).text = unit!!.name
                val beacon =
                    if (unit.extra is DeviceBeacon) unit.extra as DeviceBeacon else null
                // nextMsgTime is multiplied by 1000 before it goes into the template, so 90
                // becomes 90000. Units without a DeviceBeacon extra, or without a time, get the
                // "unknown" text.
                if (beacon?.nextMsgTime != null) {
                    findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.app_bar_subtitle).text =
                        this.resources!!.getString(
                            R.string.next_message_time_template,
                            beacon.nextMsgTime!! * 1000L
                        )
                } else {
                    findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.app_bar_subtitle).text =
                        this.resources!!.getString(R.string.next_message_time_unknown)
                }

                profileBalanceTextView?.visibility = View.VISIBLE
            } else if (unitType != null && unitType == 5) {
                findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.app_bar_unit_name).visibility = View.GONE
                findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.app_bar_logo).visibility = View.VISIBLE
                findViewById<RelativeLayout>(ru.rallerel.gelios.carguard.R.id.app_bar_header).visibility = View.GONE
                profileBalanceTextView?.visibility = View.VISIBLE
            } else {
                findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.app_bar_unit_name).visibility = View.VISIBLE
                findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.app_bar_logo).visibility = View.GONE
                findViewById<RelativeLayout>(ru.rallerel.gelios.carguard.R.id.app_bar_header).visibility = View.GONE

                findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.app_bar_unit_name).text = unit?.name

                profileBalanceTextView?.visibility = View.VISIBLE
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // itemSelected runs before currentPosition is updated, so currentPosition still holds
            // the previous page inside that call.
            override fun onPageSelected(pos: Int) {
                itemSelected(pos)
                currentPosition = pos
            }

            // When scrolling stops, the visible fragment is told it is idle and the snackbars are
            // checked again for mUnit. During a drag or settle, the balance snackbar is hidden and
            // the fragment is told it is scrolling.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    (mAdapter?.getRegisteredFragment(
                        findViewById<CustViewPager>(ru.rallerel.gelios.carguard.R.id.pager_content)
                            .currentItem
                    ))?.setStateIdle()
                    checkSnackBars(mUnit)
                } else {
                    blockedOrZeroBalance?.dismiss()
                    (mAdapter?.getRegisteredFragment(
                        findViewById<CustViewPager>(ru.rallerel.gelios.carguard.R.id.pager_content)
                            .currentItem
                    ))?.setStateScrolled()
                }
            }
        })
    }

    /**
     * pos must exist in the adapter, because mUnit!! below throws when getItemOrNull returns null.
     */
    private fun itemSelected(pos: Int) {
        // From here on mUnit is the unit that the snackbars, menu items, messages and unit-id
        // getters all read.
        mUnit = mAdapter?.getItemOrNull(pos)

        //Выставляем текущий юнит в навигационном меню
        if (navHeader != null) {
            // The header's active profile follows the pager. mUnit.id!! throws if the unit has no
            // id.
            navHeader?.setActiveProfile(mUnit?.id!!.toLong())
            // И закрываем вьюху со списком, если она еще не закрыта
            if (navHeader?.isSelectionListShown == true) {
                // Closes the header's profile list if it is open, so the page switch is not hidden
                // behind the list.
                navHeader?.toggleSelectionList(this)
            }
        }
        val nav = navBody?.getDrawerItem(NAV_SETTINGS) as? PrimaryDrawerItem
        val navBalance = navBody?.getDrawerItem(NAV_BALANCE) as? PrimaryDrawerItem
        val navNotification =
            navBody?.getDrawerItem(NAV_NOTIFICATIONS) as? PrimaryDrawerItem
        val navMessengerBotSettings =
            navBody?.getDrawerItem(NAV_MESSENGER_BOT_SETTINGS) as? PrimaryDrawerItem

        // The messenger-bot entry is disabled for the demo login and for a blank stored email, and
        // enabled otherwise.
        navMessengerBotSettings?.withEnabled(!(MainPrefs.email.run {
            equals(getString(R.string.demoLogin)) || isBlank()
        }))

        // For trackers, settings and the messages menu need a creator and an id other than -5,
        // notifications are off only for -5, and balance is always off. For other units, settings
        // and messages need a creator, notifications are always on, and balance needs a
        // SIM-manager id on the first SIM.
        if (mUnit?.isTracker() == true) {
            nav?.withEnabled(mUnit?.id != -5 && mUnit?.isCreator() == true)
            navNotification?.withEnabled(mUnit?.id != -5)
            navBalance?.withEnabled(false)
            messageItemMenu?.isVisible =
                mUnit?.id != -5 && mUnit?.isCreator() == true
        } else {
            nav?.withEnabled(mUnit?.isCreator() == true)
            navNotification?.withEnabled(true)
            if (mUnit?.simManagerIdFirstSim != null) {
                navBalance?.withEnabled(true)
            } else {
                navBalance?.withEnabled(false)
            }
            messageItemMenu?.isVisible = mUnit?.isCreator() == true
        }

        // withEnabled changes only the item objects; updateItem makes the drawer redraw each
        // changed entry.
        nav?.let { navBody?.updateItem(it) }
        navBalance?.let { navBody?.updateItem(it) }
        navNotification?.let { navBody?.updateItem(it) }
        navMessengerBotSettings?.let { navBody?.updateItem(it) }

        if (mUnit!!.isBeacon() || mUnit!!.isTag() || mUnit!!.isTagQi() || mUnit!!.isBeaconV3()) {
            findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.logo_menu).visibility = View.VISIBLE
            findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.logo_menu_beacon).visibility = View.GONE
            findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.logo_menu_tracker).visibility = View.GONE
        } else if (mUnit!!.isTracker()) {
            findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.logo_menu).visibility = View.VISIBLE
            findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.logo_menu_beacon).visibility = View.GONE
            findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.logo_menu_tracker).visibility = View.GONE
        } else {
            findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.logo_menu).visibility = View.VISIBLE
            findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.logo_menu_beacon).visibility = View.GONE
            findViewById<ImageView>(ru.rallerel.gelios.carguard.R.id.logo_menu_tracker).visibility = View.GONE
        }
    }

    /**
     * Проверка на наличие следующего юнита для пейджера.
     *
     * @param pos текущая позиция пэйджера
     * @return TRUE, если имеется следующий юнит, иначе FALSE
     */
    private fun checkNextButtonVisibility(pos: Int): Boolean {
        // With 3 units, positions 0 and 1 return true and 2 returns false. A null adapter counts
        // as 0, so every position from 0 up returns false.
        val unitCount = mAdapter?.count ?: 0
        return pos < unitCount - 1
    }

    /**
     * Проверка на наличие предыдущего юнита для пейджера.
     *
     * @param pos текущая позиция пэйджера
     * @return TRUE, если имеется предыдущий юнит, иначе FALSE
     */
    private fun checkPrevButtonVisibility(pos: Int): Boolean {
        return pos > 0
    }

    /**
     * Переключаемся на предыдущий юнит.
     */
    override fun prevPage() {
        // Both page steps keep currentItem within 0..count-1. At either end they do nothing, and
        // the page-change listener then fires no onPageSelected.
        findViewById<CustViewPager>(ru.rallerel.gelios.carguard.R.id.pager_content).also {
            if (it.currentItem > 0) {
                it.currentItem -= 1
            }
        }
    }

    /**
     * Переключаемся на слдеующий юнит.
     */
    override fun nextPage() {
        findViewById<CustViewPager>(ru.rallerel.gelios.carguard.R.id.pager_content).also { pager ->
            pager.adapter?.let { adapter ->
                if (pager.currentItem < adapter.count - 1) {
                    pager.currentItem += 1
                }
            }
        }
    }

    /**
     * Clears the reload flag once the car images have been loaded, so onResume does not load them
     * again.
     */
    override fun imagesLoaded() {
        loadImage = false
    }

    /**
     * Вывод аналогичных снекбаров в зависмости от типа объекта
     * @param unit модель представления
     */
    fun checkSnackBars(unit: Unit?) {
        // A tracker gets only the permission snackbar. Any other unit, or no unit, gets only the
        // balance/blocking snackbar. Each branch first hides the other kind.
        if (unit != null && unit.isTracker()) {
            blockedOrZeroBalance?.dismiss()
            checkPhonePermission()
        } else {
            permissionRequiered?.dismiss()
            checkBlockedOrZeroBalance(unit?.balance, unit?.blocking?.state)
        }
    }

    fun getLoadImage(): Boolean = loadImage

    /**
     * Проверка на заблокированность или нулевой баланс.
     */
    fun checkBlockedOrZeroBalance(balance: Double?, blockState: Boolean?) {
        // A balance of 0 shows the zero-balance snackbar even if the unit is blocked. A balance of
        // 12.5 with blockState true shows the blocked one. A null balance dismisses the snackbar
        // whatever the blocking state.
        if (balance != null && (balance <= 0 || blockState == true)) {
            if (balance <= 0) {
                createZeroBalanceSnackBar()
            } else {
                createBlockedSnackBar()
            }

            blockedOrZeroBalance?.show()
        } else {
            blockedOrZeroBalance?.dismiss()
        }
    }

    /**
     * Создание и отображение снекбара при нулевом балансе.
     */
    fun createZeroBalanceSnackBar() {
        // The tag holds the hwId of the unit the snackbar was built for, and an equal tag returns
        // early to reuse it. A blocked snackbar is tagged with a Long unit id, which never equals
        // a hwId string, so switching from blocked to zero balance always rebuilds.
        if (blockedOrZeroBalance != null && blockedOrZeroBalance?.view?.tag == getUnitHwId()) return
        blockedOrZeroBalance?.dismiss()
        // This only builds the snackbar; checkBlockedOrZeroBalance shows it.
        blockedOrZeroBalance = Snackbar.make(
            findViewById<CustViewPager>(ru.rallerel.gelios.carguard.R.id.pager_content),
            R.string.zerro_balance,
            Snackbar.LENGTH_INDEFINITE
        )
            .setAction(R.string.top_up_balance) {
                // The payment URL is Config.URL_PAYMENT, then the first SIM number, then the
                // URL-encoded offset; "+03:00" is encoded as "%2B03%3A00". Nothing happens if the
                // first SIM has no SIM-manager id.
                if (mUnit?.simManagerIdFirstSim != null) {
                    // The zone's standard offset, e.g. +03:00
                    val timezone: String = Utils.zoneOffset()

                    startActivity(
                        Intent(applicationContext, WebActivity::class.java)
                            .putExtra(
                                "url",
                                Config.URL_PAYMENT + mUnit?.numberFirstSim + "&timezone=" + URLEncoder.encode(
                                    timezone,
                                    "UTF-8"
                                )
                            )
                    )
                }
            }
        // The tag is set after the snackbar is built, so the next call for the same unit takes the
        // early return above.
        blockedOrZeroBalance?.view?.tag = getUnitHwId()
    }

    /**
     * Создание и отображение снекбара при блокировке объекта.
     */
    fun createBlockedSnackBar() {
        // The tag is the Long unit id here, so a repeat call for the same unit returns early and
        // keeps the visible snackbar.
        if (blockedOrZeroBalance?.view?.tag == getUnitId()) return
        blockedOrZeroBalance?.dismiss()
        blockedOrZeroBalance = Snackbar.make(
            findViewById<CustViewPager>(ru.rallerel.gelios.carguard.R.id.pager_content),
            R.string.unit_blocked,
            Snackbar.LENGTH_INDEFINITE
        )
            .setAction(R.string.unit_block_revival) {
                // The plain unlock text is the default. It is replaced by the fee template with
                // cost and currency only when the adapter's copy of the unit has a blocking with a
                // fee.
                var message = resources.getString(R.string.unit_block_confirm_unlock)

                val item: Unit? = mAdapter?.getItemById(getUnitId()!!)
                item?.let { unit ->
                    unit.blocking?.let { blocking ->
                        if (blocking.isHasFee) {
                            message = resources
                                .getString(
                                    R.string.unit_block_confirm_unlock_fee_template,
                                    blocking.cost.toString(),
                                    blocking.currency
                                )
                        }
                    }
                }

                // OK sends the unlock for the current unit. getUnitId never returns null, only 0
                // when there is no unit, so the !! does not throw.
                mConfirmDialog = AlertDialog.Builder(this@MainActivity)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok) { _, _ -> blockingRevival(getUnitId()!!) }
                    .setNegativeButton(android.R.string.cancel) { _, _ ->
                        mConfirmDialog?.dismiss()
                    }
                    .show()
            }
        val view: View? = blockedOrZeroBalance?.view
        view?.tag = getUnitId()
    }

    /**
     * false passed to onDeviceLock asks the presenter to lift the lock on the given unit.
     */
    fun blockingRevival(unitId: Long) {
        presenter?.onDeviceLock(unitId, false)
    }

    /**
     * The snackbar is first rebuilt or reused. It is then hidden for the -5 tracker entry or when
     * a hardware id is already stored; otherwise it is shown if it is not already showing.
     */
    fun checkPhonePermission() {
        createPermissionSnackBar()
        if ((mUnit != null && mUnit?.id == -5) || MainPrefs.hwId.isNotEmpty()) {
            permissionRequiered?.dismiss()
        } else {
            if (permissionRequiered != null && !permissionRequiered!!.isShown) {
                permissionRequiered?.show()
            }
        }
    }

    /**
     * Создание и отображение снекбара запроса IMEI.
     */
    fun createPermissionSnackBar() {
        // Reuses the snackbar while its hwId tag matches the current unit, the same way as the
        // zero-balance snackbar.
        if (permissionRequiered != null && permissionRequiered?.view?.tag == getUnitHwId()) return
        permissionRequiered?.dismiss()
        permissionRequiered = Snackbar.make(
            findViewById<CustViewPager>(ru.rallerel.gelios.carguard.R.id.pager_content),
            R.string.tracker_permission_imei_denied,
            Snackbar.LENGTH_INDEFINITE
        )
            .setAction(R.string.settings) {
                // requestImei stores the id at once if the permission is granted, otherwise it
                // opens the system permission prompt.
                requestImei()
            }
        permissionRequiered?.view?.tag = getUnitHwId()
    }

    /**
     * The receiver lives only between onStart and onStop, so icon updates happen only while the
     * screen is visible. The snackbars are checked again because onStop dismissed them.
     */
    public override fun onStart() {
        super.onStart()
        presenter?.onStart()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver, IntentFilter(packageName + ".Event"))
        mUnit?.let { checkSnackBars(it) }
    }

    public override fun onResume() {
        super.onResume()

        // The icon is refreshed on resume because broadcasts sent while the screen was stopped
        // were not received.
        val messageMenuIcon =
            if (MainPrefs.hasNewMessages) R.drawable.ic_message_active else R.drawable.ic_message
        messageItemMenu?.setIcon(messageMenuIcon)

        // Uses up the flag set by onActivityResult. Images are reloaded only when the current page
        // is a car info fragment.
        if (loadImage) {
            loadImage = false
            val fragment =
                mAdapter?.getRegisteredFragment(currentPosition)
            if (fragment is InfoCarFragmentBase) {
                fragment.getCarImages()
            }
        }
        checkAcceptedSharingUnit()
    }

    private fun checkAcceptedSharingUnit() {
        // The error code comes from the "shExp" extra. KEY_SHARE_LINK_EXPIRED has the same value,
        // so the removal below makes the error appear only once per intent.
        val couldNotAccess = intent.getIntExtra("shExp", -1)
        // -1 означает, что кода ошибки нет
        if (couldNotAccess != -1) {
            // Utils.translateError turns the numeric code into user text, and showError shows it
            // in a short snackbar.
            val errorMessage = Utils.translateError(applicationContext, couldNotAccess)
            showError(errorMessage)
            intent.removeExtra(KEY_SHARE_LINK_EXPIRED)
        }
    }


    /**
     * The receiver is unregistered and the snackbars dismissed before super.onStop. The active
     * profile id is saved to MainPrefs.lastId, and showData restores it on the next first load.
     */
    public override fun onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        presenter?.onStop()
        blockedOrZeroBalance?.dismiss()
        permissionRequiered?.dismiss()
        navHeader?.activeProfile?.identifier?.let { navHeader ->
            MainPrefs.lastId = navHeader
        }

        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // Kept for the icon swaps and the visibility changes in itemSelected. It stays null until
        // this menu has been built.
        messageItemMenu = menu.findItem(R.id.action_messages)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The messages item is always consumed. MessagesActivity opens only when a unit is shown
        // and the availability check passes.
        if (item.itemId == R.id.action_messages) {
            if (this.mUnit != null) {
                if (isNotificationListAvailable()) {
                    startActivity(
                        Intent(this, MessagesActivity::class.java)
                            .putExtra("unitId", mUnit!!.id!!)
                    )
                }
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Проверка юнита на возможность работы с сообщениями.
     * При заблокированности или нулевом балансе выводится
     * соответсвующее сообщение.
     *
     * @return TRUE, если возможно пользоваться сообщениями, иначе FALSE
     */
    private fun isNotificationListAvailable(): Boolean {

        // Trackers always pass. Other units must have a non-null balance, which the !! requires.
        // They are refused with a toast when the balance is <= 0 or the blocking state is true;
        // for example, balance 0 shows the overdraw toast before blocking is checked.
        return if (mUnit!!.isTracker()) {
            true
        } else if (mUnit!!.balance!! <= 0) {
            Toast.makeText(
                this,
                R.string.unit_overdraw_notification_restriction,
                Toast.LENGTH_SHORT
            ).show()
            false
        } else if (mUnit!!.blocking != null && mUnit!!.blocking!!.state) {
            Toast.makeText(
                this,
                R.string.unit_locked_notification_restriction,
                Toast.LENGTH_SHORT
            ).show()
            false
        } else {
            true
        }
    }

    /**
     * A single-unit update from the presenter. If it is the unit on screen, mUnit is replaced and
     * the snackbars are refreshed; the adapter copy is updated in every case.
     */
    override fun onShowUnit(unit: Unit) {
        if (unit.id == mUnit?.id) {
            mUnit = unit
            checkSnackBars(mUnit)
        }

        mAdapter?.updateUnit(unit)
    }

    override fun getUnitHwId(): String? {
        // The hardware id of the shown unit, or null before any page is selected. The snackbar
        // tags compare against this value.
        return mUnit?.hwId
    }

    override fun getUnitHwType(): String? {
        return mUnit?.hwType
    }

    /**
     * Always returns the fixed interval 5 to callers.
     */
    override fun getTimeInterval(): Long? {
        return 5L
    }

    override fun showData(units: MutableList<Unit>) {
        // A one-time flag: it is read and then reset at once, so later refreshes do not repeat
        // tracker creation.
        var createdTracker = intent.getBooleanExtra("tryCreateTracker", false)
        intent.putExtra("tryCreateTracker", false)
        // The current page is captured before replaceData, so the user stays on the same position
        // after a refresh if it still exists.
        val position = findViewById<CustViewPager>(ru.rallerel.gelios.carguard.R.id.pager_content).currentItem

        mAdapter?.replaceData(units)
        unitsNew?.clear()
        unitsNew?.addAll(units)

        Log.d("MainActivity", "showData => units: ${units.size}")
        // Unit selection order: first the first unit. If the header had more than one profile, the
        // active profile wins. On the first load, MainPrefs.lastId wins if it is >= 0. A target-id
        // extra then overrides all of these and cancels tracker creation. Finally, a pending
        // tracker creation with no -5 entry picks the type-5 unit whose hwId matches.
        if (units.size > 0) {
            // Юнит, который будет выбран в заголовке меню
            var checkedId = units[0].id!!.toLong()
            // The header always ends with the add-unit entry, so more than one profile means units
            // were already listed before this refresh.
            if (navHeader!!.profiles.size > 1) {
                checkedId = navHeader!!.activeProfile!!.identifier
            }

            if (intent.getBooleanExtra("isFirstStart", true)) {
                intent.putExtra("isFirstStart", false)
                // Если есть последний проверенный юнит, то показываем его
                if (MainPrefs.lastId >= 0)
                    checkedId = MainPrefs.lastId
            }

            val targetUnitId: String? = intent.getStringExtra(TARGET_UNIT_ID_KEY)
            // The target id is used up by overwriting it with "". toLong throws on text that is
            // not numeric.
            if (targetUnitId != null && targetUnitId.isNotEmpty()) {
                checkedId = targetUnitId.toLong()
                intent.putExtra(TARGET_UNIT_ID_KEY, "")
                createdTracker = false
            }

            // getPosition(-5L) below 0 means the new list has no -5 entry. With no hwId match, the
            // first unit is chosen instead.
            if (createdTracker && (mAdapter?.getPosition(-5L) ?: -1) < 0) {
                val unit = units.find {
                    it.unitType == 5 && MainPrefs.hwId == it.hwId
                }
                checkedId = unit?.id?.toLong() ?: units[0].id!!.toLong()
                createdTracker = false
            }

            // The header is rebuilt from scratch: one profile per unit in list order, then the
            // add-unit entry appended after the branch below.
            navHeader?.clear()
            for (unit: Unit in units) {
                var email: String?

                val decimalFormat = DecimalFormat()
                decimalFormat.setDecimalSeparatorAlwaysShown(false)

                // The -5 tracker entry gets the localized default tracker name in place of its own
                // name.
                var name: String? =
                    if (unit.isTracker() && unit.id == -5)
                        getString(R.string.info_tracker_default_name) else unit.name
                // "#.##" keeps at most two fraction digits and drops trailing zeros: 12.5 ->
                // "12.5", 3.456 -> "3.46", 7.0 -> "7".
                val df: DecimalFormat = DecimalFormat("#.##")
                // Beacon and tag units show both SIM balances. A SIM's currency comes from the
                // unit when that SIM has a SIM-manager id, otherwise from the DeviceBeacon extra,
                // which the hard casts require. A missing balance prints "-", and both missing
                // gives an empty subtitle.
                if (unit.isBeacon() || unit.isTag() || unit.isTagQi() || unit.isBeaconV3()) {
                    if (unit.balanceFirstSim != null && unit.balanceSecondSim != null) {
                        if (unit.simManagerIdFirstSim != null && unit.simManagerIdSecondSim != null) {
                            email = "SIM 1: ${df.format(unit.balanceFirstSim)} ${
                                unit.currencyFirstSim
                            }, SIM 2: ${df.format(
                                unit.balanceSecondSim
                            )} ${unit.currencySecondSim}"
                        } else if (unit.simManagerIdFirstSim == null && unit.simManagerIdSecondSim != null) {
                            val beacon = unit.extra as DeviceBeacon
                            email = "SIM 1: ${df.format(unit.balanceFirstSim)} ${
                                beacon.currencySim1
                            }, SIM 2: ${df.format(
                                unit.balanceSecondSim
                            )} ${unit.currencySecondSim}"
                        } else if (unit.simManagerIdFirstSim != null && unit.simManagerIdSecondSim == null) {
                            val beacon = unit.extra as DeviceBeacon
                            email = "SIM 1: ${df.format(unit.balanceFirstSim)} ${
                                unit.currencyFirstSim
                            }, SIM 2: ${df.format(unit.balanceSecondSim)} ${beacon.currencySim2}"
                        } else {
                            val beacon = unit.extra as DeviceBeacon
                            email = "SIM 1: ${df.format(unit.balanceFirstSim)} ${
                                beacon.currencySim1
                            }, SIM 2: ${df.format(unit.balanceSecondSim)} ${beacon.currencySim2}"
                        }
                    } else if (unit.balanceFirstSim != null && unit.balanceSecondSim == null) {
                        val beacon = unit.extra as DeviceBeacon
                        if (unit.simManagerIdFirstSim != null) {
                            email = "SIM 1: ${df.format(unit.balanceFirstSim)} ${unit.currencyFirstSim}, SIM 2: -"
                        } else {
                            email = "SIM 1: ${df.format(unit.balanceFirstSim)} ${
                                beacon.currencySim1
                            }, SIM 2: -"
                        }
                    } else if (unit.balanceFirstSim == null && unit.balanceSecondSim != null) {
                        val beacon = unit.extra as DeviceBeacon
                        if (unit.simManagerIdSecondSim != null) {
                            email = "SIM 1: -, SIM 2: ${df.format(unit.balanceSecondSim)} ${unit.currencySecondSim}"
                        } else {
                            email = "SIM 1: -, SIM 2: ${df.format(unit.balanceSecondSim)} ${
                                beacon.currencySim2
                            }"
                        }
                    } else {
                        email = ""
                    }
                } else if (unit.isTracker()) {
                    // Trackers show no balance subtitle.
                    email = ""
                } else {
                    // Other units use the same text, but the casts are soft, so a non-beacon extra
                    // leaves the currency empty. Both balances missing gives "SIM 1: -, SIM 2: -".
                    // For example, a first SIM of 150.0 with currency "RUB" gives "SIM 1: 150 RUB,
                    // SIM 2: -".
                    if (unit.balanceFirstSim == null && unit.balanceSecondSim == null) {
                        email = "SIM 1: -, SIM 2: -"
                    } else if (unit.balanceFirstSim != null && unit.balanceSecondSim == null) {
                        val beacon =
                            if (unit.extra is DeviceBeacon) unit.extra as DeviceBeacon else null
                        if (unit.simManagerIdFirstSim != null) {
                            email = "SIM 1: ${df.format(unit.balanceFirstSim)} ${unit.currencyFirstSim}, SIM 2: -"
                        } else {
                            email = "SIM 1: ${df.format(unit.balanceFirstSim)} ${beacon?.currencySim1 ?: ""
                            }, SIM 2: -"
                        }
                    } else if (unit.balanceFirstSim == null && unit.balanceSecondSim != null) {
                        if (unit.simManagerIdSecondSim != null) {
                            email = "SIM 1: -, SIM 2: ${df.format(unit.balanceSecondSim)} ${unit.currencySecondSim}"
                        } else {
                            email = "SIM 1: -, SIM 2: ${df.format(unit.balanceSecondSim)} ${
                                (unit.extra as? DeviceBeacon)?.currencySim2 ?: ""
                            }"
                        }
                    } else {
                        email = ""
                    }
                }

                // The profile identifier is the unit id, which lets header clicks and
                // setActiveProfile map back to pager pages through mAdapter.getPosition.
                val profile: ProfileDrawerItem
                if (unit.isBeacon()) {
                    profile =
                        ProfileDrawerItem().withNameShown(true).withIdentifier(unit.id!!.toLong())
                            .withName(name)
                            .withEmail(email)
                            .withIcon(
                                ContextCompat.getDrawable(
                                    applicationContext,
                                    R.drawable.ic_menu_car
                                )
                            )
                } else if (unit.isTracker()) {
                    profile =
                        ProfileDrawerItem().withNameShown(true).withIdentifier(unit.id!!.toLong())
                            .withName(name)
                            .withEmail(email)
                            .withIcon(
                                ContextCompat.getDrawable(
                                    applicationContext,
                                    R.drawable.ic_menu_car
                                )
                            )
                } else {
                    profile =
                        ProfileDrawerItem().withNameShown(true).withIdentifier(unit.id!!.toLong())
                            .withName(name)
                            .withEmail(email)
                            .withIcon(
                                ContextCompat.getDrawable(
                                    applicationContext,
                                    R.drawable.ic_menu_car
                                )
                            )
                }
                navHeader?.addProfiles(profile)
            }

            // Only positive ids or -5 are made active. A checkedId of 0, such as a saved lastId of
            // 0, skips both the header change and tracker creation.
            if (checkedId > 0 || checkedId == -5L) {
                //Показываем, кого надо показать
                navHeader?.setActiveProfile(checkedId)
                // The pager switch is posted, so it runs after this method returns and after the
                // position code below. The selected unit therefore wins over the remembered page.
                itemSelectionChangedFromMenu()

                // Pending tracker creation continues here. On API 23 and up with no stored hwId,
                // only the permission message is shown; otherwise createTracker checks location
                // access next.
                if (createdTracker) {
                    if (MainPrefs.hwId.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showMessage(R.string.tracker_permission_imei_denied)
                    } else {
                        createTracker()
                    }
                }
            }

            // The previous page is kept if it still exists, otherwise the pager goes to 0.
            // itemSelected is called directly because setting currentItem to the page already
            // shown fires no onPageSelected.
            if (position < mAdapter!!.count) {
                findViewById<CustViewPager>(ru.rallerel.gelios.carguard.R.id.pager_content).currentItem = position
                itemSelected(position)
            } else {
                findViewById<CustViewPager>(ru.rallerel.gelios.carguard.R.id.pager_content).currentItem = 0

                if (units.count() > 0) {
                    itemSelected(0)
                }
            }
        } else {
            //То что ниже - когда юнитов совсем нет
            navHeader?.clear() //Очищаем хидер

            // Переходим на активность со сканером QR-кода
            if (presenter == null || !presenter!!.isLogoutProcess) {
                // With no units at all, the QR scanner opens so a unit can be added, except during
                // logout, when the presenter reports isLogoutProcess.
                startActivity(Intent(this, ReadQrCodeActivity::class.java))
            }
        }

        // The add-unit entry is added in both branches, with identifier NAV_ADD_UNIT, which the
        // header click listener checks for.
        navHeader?.addProfiles(
            ProfileSettingDrawerItem()
                .withName(getString(R.string.create_unit)).withIdentifier(NAV_ADD_UNIT) as IProfile<*>?
        )
    }

    /**
     * Each unit is checked against this activity's intent. Every non-empty error gives a toast and
     * its own reset dialog, and each dialog replaces the one held in mConfirmDialog.
     */
    override fun checkWebastoError(units: MutableList<Unit>?) {
        units?.forEach { unit ->
            val errorMessage = InfoFragmentWebasto.checkWebastoError(intent, unit)
            if (errorMessage.isNotEmpty()) {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
                showEraseWebastoErrorsDialog(unit)
            }
        }
    }

    override fun requestDeviceIdPermissionForCreateTracker() {
        // With no stored hwId, tryCreateTracker is set on the intent. The permission flow then
        // restarts updates, and showData picks up the flag and continues creation.
        if (MainPrefs.hwId.isEmpty()) {
            // IMEI permission needed to use tracker
            intent.putExtra("tryCreateTracker", true)
            requestImei()
        } else {
            createTracker()
        }
    }

    override fun showEventData(unit: Unit) {
    }

    override fun trackerCreated(unit: Unit) {
        // Once the tracker exists and location is granted, the service switch is turned on,
        // syncing starts for the new unit id and the service is started. Without location, a
        // request is sent and its result goes to REQUEST_PERMISSIONS_CODE_LOCATION.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            MainPrefs.switchTrackerService = true
            startTrackerStateSync(unit.id!!.toLong())
            notifyMainService()
        } else {
            // GPS permission needed to use tracker
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_PERMISSIONS_CODE_LOCATION
            )
        }
    }

    override fun showPushMessage(message: String) {
    }

    /**
     * Проверка на наличие разрешения на использование GPS - если разрешение есть, показываем диалог ввода имени трекера, иначе запрашиваем разрешение
     */
    fun createTracker() {
        // Only fine-location access is checked here. When it is granted, the naming dialog opens
        // at once; otherwise the dialog opens later from onRequestPermissionsResult if the user
        // grants it.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            showSetTrackerNameDialog()
        } else {
            // GPS permission needed to use tracker
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_PERMISSIONS_CODE_LOCATION
            )
            return
        }
    }

    private fun showSetTrackerNameDialog() {
        val inflater = LayoutInflater.from(this)
        val body = inflater.inflate(R.layout.fragment_device, null)
        val deviceName = body.findViewById<AutoCompleteTextView>(R.id.deviceName)

        // The standard positive button closes the dialog. An empty name only shows an error toast,
        // so the user must start creation again; a non-empty name goes to the presenter with the
        // stored hwId.
        mConfirmDialog = AlertDialog.Builder(this, R.style.AppTheme_Dialog)
            .setTitle(R.string.tracker_enter_name_dialog_title)
            .setView(body)
            .setPositiveButton(android.R.string.ok) { _, _ ->

                // Read name
                val name = deviceName.text.toString()
                if (name.isEmpty()) {
                    Toast.makeText(this, R.string.tracker_wrong_name_error, Toast.LENGTH_SHORT).show()
                } else {
                    presenter?.createNewTracker(name, MainPrefs.hwId)
                }
            }
            .setNegativeButton(android.R.string.cancel, null).create()
        mConfirmDialog?.show()
    }

    /**
     * Отображение диалога сброса ошибок Webasto.
     * @param unit юнит
     */
    private fun showEraseWebastoErrorsDialog(unit: Unit) {
        val unitId = unit.id
        // OK sends a fixed command string for this unit through the presenter; Cancel only closes
        // the dialog.
        mConfirmDialog = AlertDialog.Builder(this, R.style.AppTheme_Dialog)
            .setTitle(unit.name)
            .setMessage(R.string.webasto_error_dialog_message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                presenter?.onSendCommand(unitId!!.toLong(), "315603")
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        mConfirmDialog!!.show()
    }

    fun showMessage(resId: Int) {
        showError(resId)
    }

    override fun getToken(): String? {
        // The !! requires a non-null stored token. A blank token is reported as null.
        val token: String? = MainPrefs.firebaseToken
        return if (token!!.isBlank()) null else token
    }

    override fun getAppName(): String {
        return getString(R.string.app_name)
    }

    override fun getHardwareId(): String {
        return MainPrefs.hwId
    }

    override fun getUnitId(): Long? {
        // Returns 0 instead of null when no unit or id is set; createBlockedSnackBar relies on
        // this for its !! calls.
        return if (mUnit?.id != null) mUnit?.id?.toLong() else 0L
    }

    override fun showPayLink(unit: Unit) {
        if (unit.simManagerIdFirstSim != null) {
            // Убираем GMT из начала названия таймзоны
            val timezone: String = Utils.zoneOffset()

            startActivity(
                Intent(this, WebActivity::class.java)
                    .putExtra(
                        "url",
                        Config.URL_PAYMENT + unit.numberFirstSim + "&timezone=" + URLEncoder.encode(timezone, "UTF-8")
                    )
            )
        }
    }

    override fun clearFirebaseInstanceId() {
        FirebaseMessaging.getInstance().deleteToken()
    }

    /**
     * After logout the tracker service is stopped, the password is cleared and the IMEI dialog
     * flag is reset. The welcome screen then starts with NEW_TASK and CLEAR_TOP, and this activity
     * finishes.
     */
    override fun showLogoutCompleted() {
        switchOffMainService()
        MainPrefs.password = ""
        MainPrefs.showImeiDialog = true
        val intent = Intent(this, WelcomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private fun switchOffMainService() {
        // Builds the same launch intent as notifyMainService. It is stopped only when the switch
        // was on, and the switch is reset before the stop.
        val intent = MainService.createLaunchIntent(
            applicationContext,
            MainPrefs.host,
            MainPrefs.port,
            MainPrefs.hwId,
            MainPrefs.interval
        )

        if (MainPrefs.switchTrackerService) {
            MainPrefs.switchTrackerService = false
            applicationContext.stopService(intent)
        }
    }

    fun showError(error: Int) {
        // Every showError overload ends in the String version, which shows a short snackbar
        // anchored to the toolbar.
        showError(getString(error))
    }

    override fun showError(error: Throwable) {
        // Utils.translateError maps the Throwable to user text.
        val errorMessage = Utils.translateError(applicationContext, error)
        showError(errorMessage)
    }

    override fun showError(error: String?) {
        // A null message falls back to the generic unknown-error text.
        Snackbar.make(findViewById(ru.rallerel.gelios.carguard.R.id.toolbar), error ?: getString(R.string.unknown_error_text), Snackbar.LENGTH_SHORT).show()
    }

    private fun requestImei() {

        // When the permission is granted, the id is stored, the tracker state is synced by hwId
        // and updates restart. Otherwise the system prompt is shown and its answer arrives in
        // onRequestPermissionsResult under REQUEST_PERMISSIONS_DEVICE_ID.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            MainPrefs.hwId = getUniqueId()
            syncMyTrackerState()
            onDeviceIdPermissionChanged()
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.READ_PHONE_STATE),
                REQUEST_PERMISSIONS_DEVICE_ID
            )
        }
    }

    private fun getUniqueId(): String {
        val tm = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The stored hardware id is "ao" followed by TelephonyManager.deviceId, which needs
        // READ_PHONE_STATE.
        return "ao${tm.deviceId}"
    }

    fun onDeviceIdPermissionChanged() {
        //Make update/load the unit data
        presenter?.restartUpdate()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        // The grant is found by permission name, not by position, because a cancelled request
        // returns empty arrays.
        when (requestCode) {
            REQUEST_PERMISSIONS_DEVICE_ID -> {
                // If request is cancelled, the result arrays are empty.
                val index = permissions.indexOf(Manifest.permission.READ_PHONE_STATE)
                // A denial that may still be asked again shows a short rationale whose OK repeats
                // the request with the same code. After "never ask again", OK opens this app's
                // system settings page. Cancel in either dialog restarts updates without a
                // hardware id.
                if (index >= 0 && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    MainPrefs.hwId = getUniqueId()
                    //Permission granted
                    syncMyTrackerState()
                    onDeviceIdPermissionChanged()
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.READ_PHONE_STATE
                        )
                    ) {
                        // User has denied from permission dialog but didn't check "Never ask again"
                        AlertDialog.Builder(this)
                            .setMessage(R.string.tracker_need_imei_permission_short)
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                // Ask for permission again
                                ActivityCompat.requestPermissions(
                                    this@MainActivity,
                                    arrayOf(Manifest.permission.READ_PHONE_STATE), requestCode
                                )
                            }
                            .setNegativeButton(android.R.string.cancel) { _, _ ->
                                onDeviceIdPermissionChanged()
                            }
                            .create()
                            .show()
                    } else {
                        // User has denied from permission dialog and checked "Never ask again"
                        AlertDialog.Builder(this)
                            .setMessage(R.string.tracker_need_imei_permission_full)
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                // Open the settings for this app
                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                intent.data = Uri.fromParts("package", packageName, null)
                                startActivity(intent)
                            }
                            .setNegativeButton(android.R.string.cancel) { _, _ ->
                                onDeviceIdPermissionChanged()
                            }
                            .create()
                            .show()
                    }
                }
            }

            REQUEST_PERMISSIONS_CODE_LOCATION -> {

                // If request is cancelled, the result arrays are empty.
                val index = permissions.indexOf(Manifest.permission.ACCESS_FINE_LOCATION)
                // A grant opens the tracker-name dialog. A denial with rationale allowed offers a
                // repeat request. A permanent denial only shows the denied message.
                if (index >= 0 && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    showSetTrackerNameDialog()
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        AlertDialog.Builder(this)
                            .setMessage(R.string.tracker_need_gps_permission)
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                ActivityCompat.requestPermissions(
                                    this@MainActivity,
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    requestCode
                                )
                            }
                            .setNegativeButton(android.R.string.cancel, null)
                            .create()
                            .show()
                    } else {
                        showMessage(R.string.tracker_permission_gps_denied)
                    }
                }
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun syncMyTrackerState() {
        // Asks the presenter to find the tracker with the stored hwId and sync the preferences
        // from it.
        presenter?.getTrackerByHwIdAndSyncPrefs(MainPrefs.hwId)
    }

    override fun notifyTrackerService(unit: Unit) {
        notifyMainService()
    }

    /**
     * One intent serves for both start and stop. With the switch on it is sent as is; with it off
     * its action becomes "gelios_tracker.STOP" and it is still delivered through startService, so
     * the stop is handled inside the service.
     */
    private fun notifyMainService() {
        val intent = MainService.createLaunchIntent(
            applicationContext,
            MainPrefs.host,
            MainPrefs.port,
            MainPrefs.hwId,
            MainPrefs.interval
        )
        if (MainPrefs.switchTrackerService) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                applicationContext.startService(intent)
            } else {
                applicationContext.startService(intent)
            }
        } else {
            intent.action = "gelios_tracker.STOP"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                applicationContext.startService(intent)
            } else {
                applicationContext.startService(intent)
            }
        }
    }

    override fun showProgress(show: Boolean) {
        // The progress view is looked up safely, so a layout without it is ignored.
        findViewById<View>(ru.rallerel.gelios.carguard.R.id.progress)?.run {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Weights 1000, 100 and 1 are applied to the dot-separated parts, so "1.2.3" gives 1000 + 200
     * + 3 = 1203. A fourth part goes past the weight list and throws, and a part that is not
     * numeric throws NumberFormatException.
     */
    fun calculateVersion(strVersion: String): Int {
        val degree = listOf(1000, 100, 1)
        return strVersion.split(".").toTypedArray().foldIndexed(0, { index: Int, acc: Int, s: String ->
            acc + degree[index].times(s.toInt())
        })
    }

    /**
     * Отслеживание состояния сети
     */
    private fun observeNetwork() {

        // The snackbar is built once and then shown or dismissed by a lifecycle-bound observer of
        // the app's network LiveData. Null values leave it unchanged.
        val snackbarInternetError = Snackbar.make(
            findViewById(ru.rallerel.gelios.carguard.R.id.pager_content),
            R.string.network_error_internet_connection,
            Snackbar.LENGTH_INDEFINITE
        )

        (application as MainApp).networkStateLiveData.observe(this) { isInternetConnected: Boolean? ->
            if (isInternetConnected != null) {

                if (!isInternetConnected) {
                    snackbarInternetError.show()
                } else {
                    snackbarInternetError.dismiss()
                }
            }
        }
    }

    override fun updateTitle() {
        // Only beacon and ArnaviL2 pages supply a unit. Other fragments, or a non-beacon extra,
        // give null text and leave the subtitle unchanged.
        val fragment =
            mAdapter?.getRegisteredFragment(currentPosition)
        val unit = when (fragment) {
            is InfoFragmentBeacon -> fragment.activeUnit
            is InfoFragmentArnaviL2 -> fragment.activeUnit
            else -> null
        }

        val nextUpdateText = unit?.extra?.let { e ->
            if (e is DeviceBeacon) {
                if (e.nextMsgTime != null)
                    // Scaled by 1000 before formatting, as in the scroll listener, so 90 becomes
                    // 90000.
                    getString(R.string.next_message_time_template, e.nextMsgTime?.times(1000L))
                else
                    getString(R.string.next_message_time_unknown)
            } else null
        }
        nextUpdateText?.let { findViewById<TextView>(ru.rallerel.gelios.carguard.R.id.app_bar_subtitle)?.text = it }
    }

    companion object {
        // Все це константы для удобного идентифицирования нажатия на пункты меню
        const val NAV_ADD_UNIT = 0L
        const val NAV_NOTIFICATIONS = 1L
        const val NAV_BALANCE = 2L
        const val NAV_SETTINGS = 3L
        const val NAV_LICENSE = 4L
        const val NAV_FEEDBACK = 5L
        const val NAV_HELP = 6L
        const val NAV_EXIT = 7L
        const val NAV_MESSENGER_BOT_SETTINGS = 8L

        /**
         * Request codes separate the two permission callbacks. 85 marks the settings result
         * handled in onActivityResult.
         */
        const val REQUEST_PERMISSIONS_CODE_LOCATION = 82
        const val REQUEST_PERMISSIONS_DEVICE_ID = 91
        /**
         * Has the same value as the literal "isFirstStart" used in initPager and showData.
         */
        const val FIRST_START_KEY = "isFirstStart"
        /**
         * Read and cleared in showData; the id must be numeric text.
         */
        const val TARGET_UNIT_ID_KEY = "targetId"
        /**
         * Has the same value as the "shExp" literal read in checkAcceptedSharingUnit.
         */
        const val KEY_SHARE_LINK_EXPIRED = "shExp"
        const val MODEL_FULL_NAME_KEY = "model_full_name"
        const val LOAD_CAR_IMAGES = "load_car_images"
        const val REQUEST_CODE_LOAD_CAR_IMAGES = 85
    }
}
