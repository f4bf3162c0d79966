/*
 * Shows tracked units on an osmdroid map and serves as the view that MapActivityPresenter drives.
 * The presenter is started in onResume and stopped in onPause, and it feeds unit lists to
 * showData, track points to showTrack, parking summaries to showPoint and notification spots to
 * createInfoPoint. Units are drawn as reused markers in a clustering layer. The unit whose id sits
 * in the fragment arguments becomes the selection in unitLink, which steers camera focus and fills
 * one of three info panels (car, tracker or beacon). The arguments Bundle is shared state, holding
 * the unit identity, the track time range and an isShowUnit flag that the getters and focusOn read
 * back.
 */
package ru.rallerel.gelios.autooko.ui.feature.map.osm;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.osmdroid.api.IMapController;
import org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer;
import org.osmdroid.tileprovider.MapTileProviderBasic;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polyline;
import org.osmdroid.views.overlay.TilesOverlay;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

import ru.rallerel.gelios.autooko.Config;
import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.data.DeviceBeacon;
import ru.rallerel.gelios.autooko.model.data.DeviceIDataLink;
import ru.rallerel.gelios.autooko.model.data.DeviceIntegral;
import ru.rallerel.gelios.autooko.model.data.DeviceORS;
import ru.rallerel.gelios.autooko.model.data.Message;
import ru.rallerel.gelios.autooko.model.data.NotificationStat;
import ru.rallerel.gelios.autooko.model.data.TrackParkingPoint;
import ru.rallerel.gelios.autooko.model.data.TrackSummary;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.ui.base.EventView;
import ru.rallerel.gelios.autooko.ui.feature.map.IMapFragment;
import ru.rallerel.gelios.autooko.ui.feature.map.MapActivityPresenter;
import ru.rallerel.gelios.autooko.ui.feature.map.MapActivityView;
import ru.rallerel.gelios.autooko.ui.feature.map.MapListener;
import ru.rallerel.gelios.autooko.ui.feature.map.osm.layers.GoogleMapProvider;
import ru.rallerel.gelios.autooko.ui.feature.map.osm.layers.TwoGisProvider;
import ru.rallerel.gelios.autooko.ui.feature.map.osm.layers.VisicomProvider;
import ru.rallerel.gelios.autooko.ui.feature.map.osm.layers.WikimapiaProvider;
import ru.rallerel.gelios.autooko.ui.feature.map.osm.marker.ParkingMarker;
import ru.rallerel.gelios.autooko.ui.feature.map.osm.marker.UnitMarker;
import ru.rallerel.gelios.autooko.ui.feature.map.osm.marker.UnitMarkersClusterer;
import ru.rallerel.gelios.autooko.ui.widget.ParkingInfoWindow;
import ru.rallerel.gelios.autooko.utils.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

/**
 * The host context must implement MapListener, which onAttach enforces. The class answers the
 * presenter through the MapActivityView getters and receives results through the show and create
 * methods.
 */
public class OsmDroidMapFragment extends Fragment implements MapActivityView, EventView, IMapFragment {
    /**
     * Argument keys that newInstance and setUnitToArgs write and that the getters below read back
     * from getArguments().
     */
    private static final String MAP_TYPE_KEY = "map_type";
    private static final String ID_KEY = "id";
    private static final String LOGIN_KEY = "email";
    private static final String PASS_KEY = "pass";
    private static final String HW_ID_KEY = "hwId";
    private static final String HW_TYPE_KEY = "hwType";

    /**
     * Upper zoom bound for the map. It is also the base for the clustering cutoff (20 * 0.95 = 19)
     * and the zoom that focusOn jumps to before fitting all units.
     */
    private static final double MAX_ZOOM_LEVEL = 20d;

    /**
     * View references bound by findViews in onViewCreated. They are null before that, so no code
     * that touches them may run earlier.
     */
    View frameInfo;
    View frameInfoBg;
    View frameInfoNotify;
    ImageView iconNotifyInfo;
    TextView textNotifyInfo;
    TextView textNotifyAddress;
    TextView textNotifyTime;
    private MapView map_view;
    View mDistanceContainer;
    View mInfoContainer;
    View mInfoDetailContainer;
    View mInfoDetailCarContainer;
    View mInfoDetailTrackerContainer;
    View mInfoDetailBeaconContainer;
    ImageView zoom_in;
    ImageView zoom_out;
    ImageView map_layers;
    ImageView send_coords;
    ImageView locationIcon;
    TextView distanceText;
    TextView addressText;
    TextView locationText;
    View locationCopyBtn;

    TextView timeText;
    TextView speedText;
    TextView mileageText;
    TextView temperatureText;
    TextView powerText;
    TextView engineText;
    TextView protectionText;
    TextView engineTempText;
    RelativeLayout engineTempContainer;
    TextView fuelLevelText;
    RelativeLayout fuelLevelContainer;

    TextView connectionTrackerText;
    ImageView connectionTrackerIcon;
    TextView speedTrackerText;

    ImageView engineIcon;
    ImageView powerIcon;
    ImageView temperatureIcon;
    ImageView protectionIcon;
    ImageView collapseDetailIcon;

    /**
     * Polyline of the track on screen. showTrack fills it, and createTrack and clearTrack empty
     * it. It is added to the map in onResume and removed in onPause.
     */
    private Polyline pathOverlay;

    /**
     * Starts in the unsubscribed state so stopTimerUpdateTask does nothing if it runs before the
     * first start.
     */
    private Subscription timerSubscription = Subscriptions.unsubscribed();
    /**
     * Time of the selected unit's last message in epoch seconds, written by setLastMsgTimeText. It
     * is a boxed Long so null can mean "no message", and onTimerUpdated then shows "-".
     */
    private Long timerLastMessageTime = 0L;

    /**
     * The selected unit, or null when all units are shown. renderUnit and onSelectedUnitChanged
     * write it through setSelected. focusOn, the syncInfo methods, getSelectedUnit and the share
     * button read it.
     */
    private AtomicReference<Unit> unitLink = new AtomicReference<>();
    /**
     * Subscription to the my-location button's click stream. init replaces it and onDestroyView
     * drops it.
     */
    Subscription locationSubscription = Subscriptions.unsubscribed();
    /**
     * True from showTrack until createTrack or clearTrack. While it is set, unit markers ignore
     * taps and focusOn leaves the camera alone.
     */
    boolean trackVisible = false;

    /**
     * Icons loaded once in init and shared by every marker through renderUnit(Marker, Unit), which
     * picks one per unit kind.
     */
    private Drawable carIconDrawable;
    private Drawable trackerIconDrawable;
    private Drawable beaconIconDrawable;
    private Drawable beaconTagIconDrawable;
    private Drawable beaconTagQiIconDrawable;

    /**
     * Two clusterers: the first holds the start and finish flags of a track, the second holds
     * parking and notification markers. Both are cleared by createTrack and clearTrack.
     */
    private RadiusMarkerClusterer pathStartStopMarkersLayer;
    private RadiusMarkerClusterer pathMarkersLayer;

    /**
     * Created in onViewCreated and set to null in onDetach.
     */
    MapActivityPresenter presenter;

    /**
     * The host context, cast in onAttach and cleared in onDetach. The layer popup checks it for
     * null before use.
     */
    MapListener mapListener;

    /**
     * Fallback texts that init replaces with string resources. timeTemplate takes the formatted
     * date as argument 1 and the age text as argument 2.
     */
    String onValue = "on";
    String offValue = "off";
    String timeTemplate = "%1$s / %2$s ago";

    SharedPreferences preferences;

    /**
     * Built in initMap. hybridTilesOverlay stays in the overlay list for the fragment's lifetime
     * and is only switched on or off by setMapType.
     */
    private MyLocationNewOverlay myLocationOverlay;
    private UnitMarkersClusterer markersLayer;
    private TilesOverlay hybridTilesOverlay;

    private BeaconViewHolder beaconViewHolder;

    /**
     * Packs the map type and unit identity into arguments so they outlive recreation. mapType and
     * id are unboxed by putInt and putLong, so both must be non-null.
     */
    public static OsmDroidMapFragment newInstance(Integer mapType, Long id, String hwId, String hwType) {
        OsmDroidMapFragment fragment = new OsmDroidMapFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MAP_TYPE_KEY, mapType);
        bundle.putLong(ID_KEY, id);
        bundle.putString(HW_ID_KEY, hwId);
        bundle.putString(HW_TYPE_KEY, hwType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Writes the selected unit's identity into the arguments. A null unit writes id -1 and empty
     * strings, which canShareUnit then treats as "no unit". The id goes through intValue before it
     * is stored, which matches the intValue comparison in renderUnit, so a unit with id 42 is
     * stored as 42L and later found again.
     */
    private static void setUnitToArgs(Bundle bundle, Unit unit) {
        if (unit != null) {
            bundle.putLong(ID_KEY, unit.getId().intValue());
            bundle.putString(HW_ID_KEY, unit.getHwId());
            bundle.putString(HW_TYPE_KEY, unit.getHwType());
        } else {
            bundle.putLong(ID_KEY, -1);
            bundle.putString(HW_ID_KEY, "");
            bundle.putString(HW_TYPE_KEY, "");
        }
    }

    /**
     * Casts the host to MapListener. A host that lacks it fails fast with a ClassCastException
     * whose message names the host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mapListener = (MapListener) context;
        } catch (ClassCastException castException) {
            /** The activity does not implement the listener. */
            throw new ClassCastException(context.toString() + " must implement MapListener");
        }
    }

    /**
     * markerTitleColor is read here, before any marker exists, so the UnitMarkers that renderUnit
     * creates later get the right title colour.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        markerTitleColor = getResources().getColor(R.color.colorPrimaryDark);
        return inflater.inflate(R.layout.fragment_osmdroid, container, false);
    }

    /**
     * The order matters: the presenter and preferences are created first, findViews binds the
     * views, and init then uses both.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MapActivityPresenter(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        findViews(view);
        init();
    }

    /**
     * Binds every view by id. mDistanceContainer and distanceText both resolve to text_distance,
     * so toggling the container also hides the distance text. BeaconViewHolder is built last from
     * the beacon container and also fills the fragment's eventsIcon and eventsTextView.
     */
    private void findViews(View view) {
        frameInfo = view.findViewById(R.id.frame_info);
        frameInfoBg = view.findViewById(R.id.frame_info_bg);
        frameInfoNotify = view.findViewById(R.id.frame_info_notify);
        iconNotifyInfo = view.findViewById(R.id.icon_info_notify);
        textNotifyInfo = view.findViewById(R.id.text_info_notify);
        textNotifyAddress = view.findViewById(R.id.text_info_address);
        textNotifyTime = view.findViewById(R.id.text_info_time);
        map_view = view.findViewById(R.id.map_view);
        mDistanceContainer = view.findViewById(R.id.text_distance);
        mInfoContainer = view.findViewById(R.id.info_container);
        mInfoDetailContainer = view.findViewById(R.id.info_detail_container);
        mInfoDetailCarContainer = view.findViewById(R.id.info_detail_car_container);
        mInfoDetailTrackerContainer = view.findViewById(R.id.info_detail_tracker_container);
        mInfoDetailBeaconContainer = view.findViewById(R.id.info_detail_beacon_container);
        zoom_in = view.findViewById(R.id.zoom_in);
        zoom_out = view.findViewById(R.id.zoom_out);
        map_layers = view.findViewById(R.id.map_layers);
        send_coords = view.findViewById(R.id.send_coords);
        locationIcon = view.findViewById(R.id.my_pos);
        distanceText = view.findViewById(R.id.text_distance);
        addressText = view.findViewById(R.id.text_address);
        locationText = view.findViewById(R.id.text_location);
        locationCopyBtn = view.findViewById(R.id.copyCoords);
        timeText = view.findViewById(R.id.text_time);
        speedText = view.findViewById(R.id.speed);
        mileageText = view.findViewById(R.id.mileage);
        temperatureText = view.findViewById(R.id.temperature);
        powerText = view.findViewById(R.id.power);
        engineText = view.findViewById(R.id.engine_status);
        protectionText = view.findViewById(R.id.protection);
        engineTempText = view.findViewById(R.id.engine_temp);
        engineTempContainer = view.findViewById(R.id.engine_temp_container);
        fuelLevelText = view.findViewById(R.id.fuel_level_value);
        fuelLevelContainer = view.findViewById(R.id.fuel_container);
        connectionTrackerText = view.findViewById(R.id.connection);
        connectionTrackerIcon = view.findViewById(R.id.connection_icon);
        speedTrackerText = view.findViewById(R.id.speed_tracker);
        engineIcon = view.findViewById(R.id.engine_icon);
        powerIcon = view.findViewById(R.id.power_icon);
        temperatureIcon = view.findViewById(R.id.temperature_icon);
        protectionIcon = view.findViewById(R.id.protection_icon);
        collapseDetailIcon = view.findViewById(R.id.collapse_info_icon);
        beaconViewHolder = new BeaconViewHolder(mInfoDetailBeaconContainer);
    }

    /**
     * Loads the localised strings and marker icons, builds the map, then wires the buttons and
     * finally sets the share button's visibility from the current unit id.
     */
    private void init() {
        onValue = getString(R.string.info_on);
        offValue = getString(R.string.info_off);
        timeTemplate = getString(R.string.template_time_now_and_ago);

        carIconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.map_car);
        trackerIconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.map_tracker);
        beaconIconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.map_beacon_icon);
        beaconTagIconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.map_beacon_tag_icon);
        beaconTagQiIconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.map_beacon_tag_qi_icon);

        // initMap must run before the click handlers fire, because they use myLocationOverlay and
        // map_view settings that it sets up.
        initMap();

        collapseDetailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseDetail();
            }
        });

        zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map_view.getController().zoomIn();
            }
        });

        zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map_view.getController().zoomOut();
            }
        });

        send_coords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapListener.onSendCoords(unitLink.get());
            }
        });

        // Drops any earlier click stream before subscribing again, so a repeated init cannot leave
        // two handlers on the location button.
        if (!locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }

        // Each tap goes through RxPermissions' ensure, which asks for fine location if needed and
        // emits whether it was granted. With GPS on, the overlay is enabled and the first fix
        // centres the camera on the device at zoom 17.
        locationSubscription = RxView.clicks(locationIcon)
                .compose(RxPermissions.getInstance(getActivity()).ensure(Manifest.permission.ACCESS_FINE_LOCATION))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            if (isGPSEnabled(getContext())) {

                                if (!myLocationOverlay.isMyLocationEnabled()) {
                                    myLocationOverlay.enableMyLocation();
                                }

                                // The flag stops repeated taps from queuing more first-fix
                                // callbacks while one is pending. showTrack, createInfoPoint and
                                // onSelectedUnitChanged reset it to false, so the pending callback
                                // then skips the centring.
                                if (!isFocusOnLocation) {
                                    isFocusOnLocation = true;

                                    myLocationOverlay.runOnFirstFix(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The fix callback may arrive off the UI thread, so
                                            // the camera work is posted back to the UI thread
                                            // before it touches map_view.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isFocusOnLocation) {
                                                        // Switching off unit focus makes focusOn return
                                                        // early, so the next data refresh does not pull the
                                                        // camera back from the device position.
                                                        isFocusOnUnit = false;
                                                        GeoPoint position = myLocationOverlay.getMyLocation();
                                                        map_view.getController().setZoom(17);
                                                        map_view.getController().setCenter(position);
                                                        map_view.invalidate();
                                                    }

                                                    // Cleared whether or not centring happened, so a
                                                    // later tap can queue a new first-fix callback.
                                                    isFocusOnLocation = false;
                                                }
                                            });
                                        }
                                    });
                                }

                            } else {
                                // Permission is granted but the GPS provider is off, so only a
                                // short snackbar is shown and the overlay stays as it was.
                                Snackbar.make(map_view, R.string.access_fine_location, Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Log.w("MapActivity", "Permissions denied for access finer location");
                        }
                    }
                });

        // Every touch is fed to mGestureDetector so scrolling can end unit following. Returning
        // false leaves the event to the map's own pan and zoom handling.
        map_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mGestureDetector.onTouchEvent(motionEvent);
                return false;
            }
        });

        // Copies the coordinate text as shown on screen, in the template_coordinates format.
        // setAddressAndLocation disables the button when there are no coordinates.
        locationCopyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = locationText.getText().toString();
                ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(getString(R.string.info_clipboard_coordinate_label), text);
                clipboard.setPrimaryClip(clip);
            }
        });

        canShareUnit();
    }

    /**
     * Ticks once a second on the main thread to keep the "time ago" text current.
     * onBackpressureLatest keeps only the newest tick if the UI falls behind. Ticks are skipped
     * unless the fragment is resumed, and any exception from the update is swallowed so one bad
     * tick does not end the stream. onResume starts it and onPause stops it.
     */
    private void startTimerUpdateTask() {
        timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (isResumed()) {
                            try {
                                onTimerUpdated();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
    }

    private void stopTimerUpdateTask() {
        if (!timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }

    /**
     * Recomputes the age of the last message from timerLastMessageTime. For example, with last =
     * 1,000 s and now = 1,060 s, the date is formatted from 1,000,000 ms and Utils.timeDiffFormat
     * receives 60.
     */
    private void onTimerUpdated() {
        Long now = System.currentTimeMillis() / 1000;
        Long last = timerLastMessageTime;
        if (last != null) {
            String lastMessageDate = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(timerLastMessageTime * 1000L);
            String lastMessageTimeDiff = Utils.timeDiffFormat(getContext(), now - timerLastMessageTime);
            timeText.setText(String.format(timeTemplate, lastMessageDate, lastMessageTimeDiff));
        } else {
            timeText.setText("-");
        }
    }

    /**
     * Maps the beacon's createSt code 0 to 8 to an event icon and string resource. Any other value
     * leaves the previous icon and text in place. eventsIcon and eventsTextView are assigned in
     * the BeaconViewHolder constructor.
     */
    private void setEventBeacon(DeviceBeacon beacon) {
        if (beacon.getCreateSt() == 0) {
            eventsIcon.setImageResource(R.drawable.sensors_icon_event_interval);
            eventsTextView.setText(getString(R.string.sensors_text_interval));
        } else if (beacon.getCreateSt() == 1) {
            eventsIcon.setImageResource(R.drawable.sensors_icon_event_start_movement);
            eventsTextView.setText(getString(R.string.sensors_text_start_movement));
        } else if (beacon.getCreateSt() == 2) {
            eventsIcon.setImageResource(R.drawable.sensors_icon_event_end_movement);
            eventsTextView.setText(getString(R.string.sensors_text_end_movement));
        } else if (beacon.getCreateSt() == 3) {
            eventsIcon.setImageResource(R.drawable.sensors_icon_event_button_pressed);
            eventsTextView.setText(getString(R.string.sensors_text_button_pressed));
        } else if (beacon.getCreateSt() == 4) {
            eventsIcon.setImageResource(R.drawable.sensors_icon_event_usb);
            eventsTextView.setText(getString(R.string.sensors_text_event_usb));
        } else if (beacon.getCreateSt() == 5) {
            eventsIcon.setImageResource(R.drawable.sensors_icon_event_course);
            eventsTextView.setText(getString(R.string.sensors_text_event_course));
        } else if (beacon.getCreateSt() == 6) {
            eventsIcon.setImageResource(R.drawable.sensors_icon_event_time);
            eventsTextView.setText(getString(R.string.sensors_text_event_time));
        } else if (beacon.getCreateSt() == 7) {
            eventsIcon.setImageResource(R.drawable.sensors_icon_event_distance);
            eventsTextView.setText(getString(R.string.sensors_text_event_distance));
        } else if (beacon.getCreateSt() == 8) {
            eventsIcon.setImageResource(R.drawable.sensors_icon_event_reset);
            eventsTextView.setText(getString(R.string.sensors_text_event_reset));
        }
    }

    /**
     * Event data needs no handling on this map view.
     */
    @Override
    public void showEventData(Unit unit) {
    }

    /**
     * Configures the map for zoom levels 3 to 20, starting at 3, with multi-touch and DPI-scaled
     * tiles. It then builds every overlay and applies the map type from the arguments.
     */
    private void initMap() {
        map_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        map_view.setTileSource(TileSourceFactory.MAPNIK);
        map_view.setBuiltInZoomControls(false);
        map_view.setMultiTouchControls(true);
        map_view.setTilesScaledToDpi(true);
        map_view.setMinZoomLevel((double) 3f);
        map_view.setMaxZoomLevel(MAX_ZOOM_LEVEL);
        map_view.getController().setZoom(3f);

        // Track flags and parking markers cluster separately, each with its own cluster icon.
        pathStartStopMarkersLayer = new RadiusMarkerClusterer(getContext());
        pathStartStopMarkersLayer.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.map_start_icon));

        pathMarkersLayer = new RadiusMarkerClusterer(getContext());
        pathMarkersLayer.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.map_parking_icon));

        // A null info window means tapping the track line opens no bubble.
        pathOverlay = new Polyline(map_view);
        pathOverlay.setColor(getResources().getColor(R.color.track_color));
        pathOverlay.setWidth(getResources().getDimensionPixelSize(R.dimen.track_width));
        pathOverlay.setInfoWindow(null);

        myLocationOverlay = new MyLocationNewOverlay(map_view);
        myLocationOverlay.setDirectionArrow(
                BitmapFactory.decodeResource(getResources(), R.drawable.my_location),
                BitmapFactory.decodeResource(getResources(), R.drawable.my_location));

        // Sets the arrow's hotspot to 24 dp converted to pixels, with +0.5 for rounding. At
        // density 2 that gives 48.5 px on each axis.
        final float densityMultiplier = getResources().getDisplayMetrics().density;
        myLocationOverlay.setPersonHotspot(24.0f * densityMultiplier + 0.5f, 24.0f * densityMultiplier + 0.5f);
        myLocationOverlay.setDrawAccuracyEnabled(false);

        // The layer-wide listener returns false. Selection is handled by the listener each
        // UnitMarker gets in renderUnit.
        markersLayer = new UnitMarkersClusterer(getContext(), new Marker.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker, MapView mapView) {
                return false;
            }
        });

        // Clustering stops above zoom 19: 20 * 0.95 = 19.0, which rounds to 19, so at the top zoom
        // levels every unit is drawn alone.
        markersLayer.setMaxClusteringZoomLevel((int) Math.round(MAX_ZOOM_LEVEL * 0.95));
        markersLayer.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.marker_cluster));

        // The hybrid labels come from a separate tile provider drawn as an overlay. Its loading
        // background is transparent so the satellite base shows through while tiles load. It
        // starts disabled and is added here, before the overlays onResume adds, so it draws
        // underneath the track and markers.
        GoogleMapProvider hybridMapProvider = new GoogleMapProvider("GoogleHybridProvider", GoogleMapProvider.HYBRID);
        MapTileProviderBasic hybridMapTileProvider = new MapTileProviderBasic(getContext());
        hybridMapTileProvider.setTileSource(hybridMapProvider);
        hybridTilesOverlay = new TilesOverlay(hybridMapTileProvider, getContext());
        hybridTilesOverlay.setLoadingBackgroundColor(Color.TRANSPARENT);
        hybridTilesOverlay.setEnabled(false);
        map_view.getOverlayManager().add(hybridTilesOverlay);

        // A missing map type reads as 0, which falls to the default branch of setMapType.
        setMapType(getArguments().getInt(MAP_TYPE_KEY, 0));

        // The popup only passes the chosen item id to the host through onMapTypeChanged. The
        // fragment does not call setMapType here.
        map_layers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("MapActivity", "show popup");
                PopupMenu popup = new PopupMenu(getContext(), view);
                popup.inflate(R.menu.menu_popup_map_layers);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (mapListener == null) {
                            return false;
                        }
                        mapListener.onMapTypeChanged(item.getItemId());
                        return false;
                    }
                });
                popup.show();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Overlays are added on each resume and removed on each pause, so each one appears once. The
     * add order sets the draw order: track, flags, parking, own location, then units on top. The
     * presenter and timer start only after the layers exist.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!myLocationOverlay.isMyLocationEnabled()) {
            myLocationOverlay.enableMyLocation();
        }
        map_view.getOverlayManager().add(pathOverlay);
        map_view.getOverlayManager().add(pathStartStopMarkersLayer);
        map_view.getOverlayManager().add(pathMarkersLayer);
        map_view.getOverlayManager().add(myLocationOverlay);
        map_view.getOverlayManager().add(markersLayer);
        presenter.onStart();
        startTimerUpdateTask();
    }

    /**
     * Mirrors onResume in reverse. The timer and presenter stop first so no update arrives for
     * layers that are being removed.
     */
    @Override
    public void onPause() {
        stopTimerUpdateTask();
        presenter.onStop();
        myLocationOverlay.disableFollowLocation();
        myLocationOverlay.disableMyLocation();
        map_view.getOverlayManager().remove(myLocationOverlay);
        map_view.getOverlayManager().remove(markersLayer);
        map_view.getOverlayManager().remove(pathOverlay);
        map_view.getOverlayManager().remove(pathStartStopMarkersLayer);
        map_view.getOverlayManager().remove(pathMarkersLayer);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns -1 when no id was stored, which canShareUnit and renderUnit read as "no selected
     * unit".
     */
    @Override
    public Long getUnitId() {
        return getArguments().getLong(ID_KEY, -1);
    }

    @Override
    public String getUnitHwId() {
        return getArguments().getString(HW_ID_KEY);
    }

    @Override
    public String getUnitHwType() {
        return getArguments().getString(HW_TYPE_KEY);
    }

    /**
     * Fixed interval that the presenter asks for.
     */
    @Override
    public Long getTimeInterval() {
        return 10L;
    }

    /**
     * The track range that createTrack writes. It is 0 until a track has been requested.
     */
    @Override
    public Long getTimeFrom() {
        return getArguments().getLong("from", 0);
    }

    @Override
    public Long getTimeTo() {
        return getArguments().getLong("to", 0);
    }

    @Override
    public Unit getSelectedUnit() {
        return unitLink.get();
    }

    @Override
    public void showData(List<Unit> result) {
        // The full list is kept for getUnits before filtering, so callers see units that are
        // hidden from the map.
        units = result;

        // Only units with a positive balance and trackers are shown on the map
        List<Unit> filtered = new ArrayList<>(result.size());
        // Example: a car with balance 0 is dropped, while a tracker with balance 0 is kept.
        for (Unit unit : result) {
            if (unit.isTracker() || unit.getBalance() > 0) {
                filtered.add(unit);
            }
        }

        renderUnit(filtered);
    }

    @Override
    public List<Unit> getUnits() {
        return units;
    }

    /**
     * Switches the screen into track mode: the distance bar shows and the unit info panel hides.
     * The polyline is rebuilt from the messages. It does not clear old start and finish flags;
     * createTrack does that before requesting a track. An empty list only clears the line and
     * redraws.
     */
    @Override
    public void showTrack(List<Message> trackPoints) {
        trackVisible = true;
        isFocusOnLocation = false;
        mDistanceContainer.setVisibility(View.VISIBLE);

        mInfoContainer.setVisibility(View.GONE);

        pathOverlay.getPoints().clear();

        if (trackPoints.size() > 0) {
            // Flags mark the first and last messages. They are anchored at the bottom left so the
            // flag's foot sits on the point.
            Marker startPointMarker = new Marker(map_view);
            startPointMarker.setInfoWindow(null);
            startPointMarker.setIcon(getResources().getDrawable(R.drawable.map_start_icon));
            startPointMarker.setAnchor(Marker.ANCHOR_LEFT, Marker.ANCHOR_BOTTOM);
            startPointMarker.setPosition(new GeoPoint(trackPoints.get(0).getLat(), trackPoints.get(0).getLon()));
            pathStartStopMarkersLayer.add(startPointMarker);

            Marker endPointMarker = new Marker(map_view);
            endPointMarker.setInfoWindow(null);
            endPointMarker.setIcon(getResources().getDrawable(R.drawable.map_finish_icon));
            endPointMarker.setAnchor(Marker.ANCHOR_LEFT, Marker.ANCHOR_BOTTOM);
            endPointMarker.setPosition(new GeoPoint(trackPoints.get(trackPoints.size() - 1).getLat(),
                    trackPoints.get(trackPoints.size() - 1).getLon()));
            pathStartStopMarkersLayer.add(endPointMarker);

            // The start values lie outside every valid latitude and longitude, so the first
            // message replaces them. For points (55, 37) and (56, 38) the box is north 56, east
            // 38, south 55, west 37.
            double maxLat = -1022d;
            double minLat = 1023d;

            double maxLon = -1022d;
            double minLon = 1023d;

            List<GeoPoint> points = new ArrayList<>();
            for (Message message : trackPoints) {
                GeoPoint pt = new GeoPoint(message.getLat(), message.getLon());
                points.add(pt);

                maxLat = Math.max(maxLat, message.getLat());
                maxLon = Math.max(maxLon, message.getLon());

                minLat = Math.min(minLat, message.getLat());
                minLon = Math.min(minLon, message.getLon());
            }

            final BoundingBox bb = new BoundingBox(maxLat, maxLon, minLat, minLon);
            map_view.zoomToBoundingBox(bb, true);
            pathOverlay.setPoints(points);
        }

        pathStartStopMarkersLayer.invalidate();
        map_view.invalidate();
    }

    /**
     * Sets the total distance and adds one ParkingMarker with a bubble per parking stop. The title
     * is the stop start time, converted from seconds to ms. The snippet is the stop length in
     * seconds; for example, begin 1,000 and end 1,600 give 600.
     */
    @Override
    public void showPoint(TrackSummary summary) {
        distanceText.setText(String.format(Locale.ENGLISH, getString(R.string.format_distance), summary.getTotalDistance()));
        for (TrackParkingPoint point : summary.getParkingList()) {
            long dt = point.endStopTime - point.beginStopTime;

            Marker marker = new ParkingMarker(map_view);
            marker.setPosition(new GeoPoint(point.getLat(), point.getLon()));
            marker.setIcon(getResources().getDrawable(R.drawable.map_parking_icon));
            marker.setInfoWindow(new ParkingInfoWindow(R.layout.map_stop_bubble, map_view));

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss dd/MM", Locale.getDefault());
            marker.setTitle(simpleDateFormat.format(point.beginStopTime * 1000L));
            marker.setSnippet(Utils.timeDiffFormat(getContext(), dt));

            pathMarkersLayer.add(marker);
        }

        pathMarkersLayer.invalidate();
        map_view.invalidate();
    }

    /**
     * Shows a notification spot. Both focus flags are cleared first so neither a data refresh nor
     * a pending location fix moves the camera away. The marker goes into the parking layer, so
     * createTrack and clearTrack also remove it. The camera animates to the spot at zoom 16, and
     * the notification panel is then filled.
     */
    @Override
    public void createInfoPoint(final NotificationStat notificationStat) {
        isFocusOnUnit = false;
        isFocusOnLocation = false;

        Marker marker = new Marker(map_view);
        marker.setPosition(new GeoPoint(notificationStat.getLat(), notificationStat.getLon()));
        marker.setIcon(getResources().getDrawable(R.drawable.ic_map_pin_default));
        marker.setInfoWindow(new ParkingInfoWindow(R.layout.map_stop_bubble, map_view));

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss dd/MM", Locale.getDefault());
        marker.setTitle(simpleDateFormat.format(notificationStat.getTime() * 1000L));

        pathMarkersLayer.add(marker);

        pathMarkersLayer.invalidate();
        map_view.invalidate();

        IMapController mapController = map_view.getController();
        mapController.animateTo(new GeoPoint(notificationStat.getLat(), notificationStat.getLon()),
                (double) 16,
                (long) 16);
        mapController.animateTo(new GeoPoint(notificationStat.getLat(), notificationStat.getLon()),
                16d,
                16L);

        setNotifyInfo(notificationStat);
    }

    /**
     * The notification type is used as the drawable level, so the icon resource must be a level
     * list. The address is resolved synchronously through getAddressLine.
     */
    private void setNotifyInfo(NotificationStat notificationStat) {
        frameInfoNotify.setVisibility(View.VISIBLE);
        iconNotifyInfo.setImageLevel(notificationStat.getNotifType());
        textNotifyInfo.setText(notificationStat.getText());
        textNotifyAddress.setText(getAddressLine(notificationStat.getLat(), notificationStat.getLon()));
        textNotifyTime.setText(getDateString(notificationStat.getTime()));
    }

    /**
     * Converts epoch seconds to ms and formats them with the platform DateFormat pattern in the
     * default locale.
     */
    private String getDateString(Long time) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.setTimeInMillis(time * 1000);
        CharSequence string = DateFormat.format("HH:mm:ss  dd MMMM yyyy ", cal);
        return string.toString();
    }

    /**
     * Returns the first address line of the first Geocoder match. It returns "" on an IOException
     * or when there is no result.
     */
    private String getAddressLine(Double lat, Double lng) {
        Geocoder geocoder = new Geocoder(this.getContext(), Locale.getDefault());
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(lat, lng, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        if (addresses == null || addresses.size() == 0) {
            return "";
        }

        return addresses.get(0).getAddressLine(0);
    }

    /**
     * Presenter errors are only logged.
     */
    @Override
    public void showError(String message) {
        Log.e("MapActivity", message);
    }

    /**
     * Clears the previous track, flags, parking markers and open bubbles, then stores the new
     * range in the arguments. The range is written before the presenter calls, so getTimeFrom and
     * getTimeTo already return it. The info panel is not switched here; showTrack does that when
     * points arrive.
     */
    @Override
    public void createTrack(long from, long to) {
        trackVisible = false;
        pathStartStopMarkersLayer.getItems().clear();
        ParkingInfoWindow.closeAllInfoWindowsOn(map_view);
        pathMarkersLayer.getItems().clear();
        pathOverlay.setPoints(new ArrayList<GeoPoint>());
        pathMarkersLayer.invalidate();
        pathStartStopMarkersLayer.invalidate();
        map_view.invalidate();

        getArguments().putLong("from", from);
        getArguments().putLong("to", to);
        presenter.onCreateTrack();
        presenter.onCreatePoint();
    }

    /**
     * Leaves track mode: the distance bar hides, the unit info panel returns, and all track layers
     * and bubbles are emptied.
     */
    @Override
    public void clearTrack() {
        trackVisible = false;
        mDistanceContainer.setVisibility(View.GONE);
        mInfoContainer.setVisibility(View.VISIBLE);
        ParkingInfoWindow.closeAllInfoWindowsOn(map_view);
        pathStartStopMarkersLayer.getItems().clear();
        pathMarkersLayer.getItems().clear();
        pathOverlay.setPoints(new ArrayList<GeoPoint>());
        pathMarkersLayer.invalidate();
        pathStartStopMarkersLayer.invalidate();
        map_view.invalidate();
    }

    /**
     * The share button shows only when a unit id of 0 or more is stored. It uses INVISIBLE, not
     * GONE, so the layout keeps its space.
     */
    private void canShareUnit() {
        if (getUnitId() < 0) {
            send_coords.setVisibility(View.INVISIBLE);
        } else {
            send_coords.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An explicit selection turns unit following back on. It resets isShowUnit so that focusOn
     * jumps straight to the unit at zoom 17 instead of animating.
     */
    @Override
    public void onSelectedUnitChanged(Unit unit) {
        isFocusOnUnit = true;
        isFocusOnLocation = false;

        setUnitToArgs(getArguments(), unit);
        getArguments().putBoolean("isShowUnit", false);

        setSelected(unit);
        canShareUnit();
    }

    /**
     * Stores the selection, then refocuses, refreshes the panel and updates the title. A null unit
     * means all units, titled with the all_unit string.
     */
    private void setSelected(Unit unit) {
        unitLink.set(unit);

        focusOn();
        syncInfo();

        mapListener.onTitleChanged(unit != null ? unit.getName() : getString(R.string.all_unit));
    }

    /**
     * The last unfiltered list passed to showData.
     */
    List<Unit> units = new ArrayList<>();

    /**
     * Updates unit markers in place instead of rebuilding them. For example, with 5 markers and 3
     * units, the last two are detached and removed and the first three are reused in order. With 2
     * markers and 4 units, both are reused and 2 new ones are created. Afterwards the unit
     * matching the stored id becomes the selection, or null if none matches, so every data push
     * also refreshes focus and the panel. Any exception is logged and the remaining steps are
     * skipped.
     */
    private void renderUnit(List<Unit> unitList) {
        try {
            ArrayList<Marker> markers = markersLayer.getItems();

            // Drop surplus markers so there are no more markers than units
            while (markers.size() > unitList.size()) {
                Marker marker = markers.get(markers.size() - 1);
                marker.onDetach(map_view);
                markers.remove(marker);
            }

            Unit selectedUnit = null;

            // Existing markers are reused in order; new ones are created for the remaining units
            long selectedID = getUnitId();
            // Iterates over a copy because markersLayer.add below grows the underlying list during
            // the loop.
            Iterator<Marker> markerIterator = new ArrayList<>(markers).iterator();
            for (Unit curUnit : unitList) {

                Marker marker;
                if (markerIterator.hasNext()) {
                    marker = markerIterator.next();
                } else {
                    // New markers get the title colour, a centred anchor and a tap handler. A tap
                    // selects the marker's unit through the host and consumes the event, unless a
                    // track is shown; then it returns false and the tap passes on.
                    final UnitMarker m = new UnitMarker(map_view);
                    marker = m;
                    m.setTextColor(markerTitleColor);
                    m.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER);
                    m.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.map_car));
                    m.setOnMarkerClickListener(new Marker.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker, MapView mapView) {
                            if (!trackVisible) {
                                mapListener.onSelected((Unit) marker.getRelatedObject());
                                return true;
                            }

                            return false;
                        }
                    });
                    markersLayer.add(marker);
                }

                renderUnit(marker, curUnit);

                // Compares against the int value, matching how setUnitToArgs stores the id.
                if (selectedID == curUnit.getId().intValue()) {
                    selectedUnit = curUnit;
                }
            }

            markersLayer.invalidate();
            map_view.postInvalidate();
            setSelected(selectedUnit);
        } catch (Exception ex) {
            Log.e("MapActivity", "renderUnit failed", ex);
        }
    }

    /**
     * Binds one unit to a marker. The icon is chosen in the order tracker, beacon (either
     * version), tag, tag Qi, then car. The position changes only when both coordinates are
     * present, so otherwise a reused marker keeps its previous position. Cars rotate to their
     * course; trackers and beacon types stay at 0.
     */
    private void renderUnit(Marker marker, Unit unit) {
        try {
            Drawable icon;
            Log.d("MapActivity", "DATA: $unit");
            marker.setRelatedObject(unit);
            marker.setTitle(unit.getName());

            if (unit.isTracker()) {
                icon = trackerIconDrawable;
            } else if (unit.isBeacon() || unit.isBeaconV3()) {
                icon = beaconIconDrawable;
            } else if (unit.isTag()) {
                icon = beaconTagIconDrawable;
            } else if (unit.isTagQi()) {
                icon = beaconTagQiIconDrawable;
            } else {
                icon = carIconDrawable;
            }

            marker.setIcon(icon);
            marker.setInfoWindow(null);

            if (unit.getLat() != null && unit.getLon() != null) {
                marker.setPosition(new GeoPoint(unit.getLat(), unit.getLon()));
            }

            if (unit.getCourse() != null) {
                marker.setRotation(unit.isTracker() || unit.isBeaconType() ? 0 : unit.getCourse());
            }
        } catch (Exception e) {
            Log.e("MapActivity", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * isFocusOnUnit makes focusOn follow the selection. onSelectedUnitChanged sets it, and
     * scrolling the unit out of view, a location fix or a notification spot clears it.
     * isFocusOnLocation marks a pending first-fix centring.
     */
    private boolean isFocusOnUnit = true;
    private boolean isFocusOnLocation = false;

    /**
     * Does nothing in track mode or when following is off. With no selection, it fits every marker
     * position: it zooms to the maximum first so the span fit works from a known state, then
     * centres and fits the box. With a selected unit that has coordinates, the first call after
     * isShowUnit is reset jumps to zoom 17; later calls only animate to the unit and keep the
     * current zoom.
     */
    private void focusOn() {
        if (trackVisible || !isFocusOnUnit) {
            return;
        }

        Unit unit = unitLink.get();
        if (unit == null) {
            boolean isShowUnit = getArguments().getBoolean("isShowUnit", false);
            if (!isShowUnit) {
                getArguments().putBoolean("isShowUnit", true);
            }

            ArrayList<GeoPoint> geoPoints = new ArrayList<>(markersLayer.getItems().size());
            for (Marker marker : markersLayer.getItems()) {
                geoPoints.add(marker.getPosition());
            }
            if (geoPoints.isEmpty()) return;

            BoundingBox box = BoundingBox.fromGeoPoints(geoPoints);
            map_view.getController().setZoom(MAX_ZOOM_LEVEL);
            map_view.getController().setCenter(box.getCenterWithDateLine());
            map_view.getController().zoomToSpan(box.getLatitudeSpan(), box.getLongitudeSpan());
            map_view.zoomToBoundingBox(box, false);
        } else if (unit != null) {
            if (unit.getLat() != null && unit.getLon() != null) {
                boolean isShowUnit = getArguments().getBoolean("isShowUnit", false);
                if (!isShowUnit) {
                    getArguments().putBoolean("isShowUnit", true);
                    map_view.getController().setZoom(17);
                    map_view.getController().setCenter(new GeoPoint(unit.getLat(), unit.getLon()));
                } else {
                    map_view.getController().animateTo(new GeoPoint(unit.getLat(), unit.getLon()));
                }
            }
        }
    }

    /**
     * Picks the panel from the selection: none hides both info frames. The tracker check comes
     * before the beacon check, so a unit flagged as both shows the tracker panel.
     */
    private void syncInfo() {
        Unit unit = unitLink.get();
        if (unit == null) {
            frameInfo.setVisibility(View.GONE);
            frameInfoBg.setVisibility(View.GONE);
        } else if (unit.isTracker()) {
            syncInfoTracker();
        } else if (unit.isBeaconType()) {
            syncInfoBeacon();
        } else {
            syncInfoCar();
        }
    }

    /**
     * Created but not started, so isRunning is false on the first collapse tap. collapsed starts
     * true, meaning the detail area is hidden.
     */
    ValueAnimator animation = ValueAnimator.ofFloat(0, 100);
    boolean collapsed = true;

    /**
     * Set in onCreateView and used for new unit marker titles.
     */
    int markerTitleColor = 0;

    /**
     * Shows the tracker panel: last-message time, speed, online state and address. isTrackerOnline
     * receives the current time in epoch seconds. The connection icon uses level 1 for online and
     * 0 for offline.
     */
    private void syncInfoTracker() {
        Unit unit = unitLink.get();

        frameInfo.setVisibility(View.VISIBLE);
        frameInfoBg.setVisibility(View.VISIBLE);
        mInfoDetailCarContainer.setVisibility(View.GONE);
        mInfoDetailBeaconContainer.setVisibility(View.GONE);
        mInfoDetailTrackerContainer.setVisibility(View.VISIBLE);

        Long now = System.currentTimeMillis() / 1000;
        setLastMsgTimeText(unit, now);

        if (unit.getSpeed() != null) {
            speedTrackerText.setText(String.format(Locale.ENGLISH, getString(R.string.template_speed), unit.getSpeed()));
        } else {
            speedTrackerText.setText("-");
        }

        boolean isTrackerConnected = unit.isTrackerOnline(now);

        connectionTrackerText.setText(getString(isTrackerConnected ? R.string.info_on : R.string.info_off));
        connectionTrackerIcon.setImageLevel(isTrackerConnected ? 1 : 0);

        setAddressAndLocation(unit);
    }

    /**
     * Shows the car panel. Protection, mileage, voltage and engine state come only from a
     * DeviceIntegral extra; without one they keep their defaults of off, "-", none and 0.
     */
    private void syncInfoCar() {
        Unit unit = unitLink.get();

        frameInfo.setVisibility(View.VISIBLE);
        frameInfoBg.setVisibility(View.VISIBLE);
        mInfoDetailCarContainer.setVisibility(View.VISIBLE);
        mInfoDetailTrackerContainer.setVisibility(View.GONE);
        mInfoDetailBeaconContainer.setVisibility(View.GONE);

        String mileage = "-";
        Float power = null;
        int engineStatus = 0;
        boolean isProtected = false;

        if (unit.getExtra() != null && unit.getExtra() instanceof DeviceIntegral) {
            DeviceIntegral integral = (DeviceIntegral) unit.getExtra();

            // Protection shows as on only when both autoControl and evacuation equal 1. A null in
            // either counts as off.
            isProtected = integral.getAutoControl() != null && integral.getAutoControl() == 1
                    && integral.getEvacuation() != null && integral.getEvacuation() == 1;

            // A mileage of 0 shows "-" instead of a formatted value.
            mileage = integral.getMileage() != 0 ? String.format(Locale.ENGLISH, getString(R.string.template_mileage), integral.getMileage()) : "-";

            // The raw value is divided by 1000 for display, so 12600 becomes 12.6.
            power = integral.getPower() != null ? integral.getPower() / 1000f : null;
            // The ignition value wins when present. Otherwise the engine state comes from the
            // subclass; the DeviceORS check runs second, so it decides if an object matches both.
            if (integral.getIgnition() != null) {
                engineStatus = integral.getIgnition();
            } else {
                engineStatus = integral instanceof DeviceIDataLink ? ((DeviceIDataLink) integral).engineStatus() : 0;
                engineStatus = integral instanceof DeviceORS ? ((DeviceORS) integral).engineStatus() : engineStatus;
            }
        }

        protectionText.setText(isProtected ? onValue : offValue);
        protectionIcon.setImageLevel(isProtected ? 1 : 0);

        Long now = System.currentTimeMillis() / 1000;
        setLastMsgTimeText(unit, now);

        if (unit.getSpeed() != null) {
            speedText.setText(String.format(Locale.ENGLISH, getString(R.string.template_speed), unit.getSpeed()));
        } else {
            speedText.setText("-");
        }

        mileageText.setText(mileage);

        Float tempLevel = unit.getUnitSettings() != null ? unit.getUnitSettings().getTempLevel() : null;
        temperatureText.setText(tempLevel != null ? String.format(getString(R.string.template_temperature), tempLevel) : "- °C");
        // Level 0 only for a temperature above 0. Zero, below zero or missing gives level 1.
        temperatureIcon.setImageLevel(tempLevel != null && tempLevel > 0f ? 0 : 1);

        // With no unit settings, the Config default threshold is used. The icon goes to level 1
        // when voltage is below the threshold or missing; for example, threshold 12.0 and power
        // 11.8 give level 1.
        float voltageNotifyLevel = unit.getUnitSettings() != null ? unit.getUnitSettings().getVoltageNotifLevel() : Config.DEFAULT_VOLTAGE;
        if (power != null) {
            powerIcon.setImageLevel(power < voltageNotifyLevel ? 1 : 0);
            powerText.setText(String.format(Locale.ENGLISH, getString(R.string.template_power), power));
        } else {
            powerText.setText("-");
            powerIcon.setImageLevel(1);
        }

        // The text reads on only for status 1, but the icon level is set from the raw status, so
        // any other value picks its own level.
        engineText.setText(engineStatus == 1 ? onValue : offValue);
        engineIcon.setImageLevel(engineStatus);

        // The engine temperature and fuel rows are hidden entirely when the unit has no value, not
        // shown as "-".
        if (unit.getEngineTemp() != null) {
            String engineTemp = String.format(getString(R.string.template_temperature), unit.getEngineTemp());
            engineTempText.setText(engineTemp);
            engineTempContainer.setVisibility(View.VISIBLE);
        } else {
            engineTempContainer.setVisibility(View.GONE);
        }

        if (unit.getFuelLevel() != null) {
            String fuelLevel = String.format(getString(R.string.template_fuel_level), unit.getFuelLevel());
            fuelLevelText.setText(fuelLevel);
            fuelLevelContainer.setVisibility(View.VISIBLE);
        } else {
            fuelLevelContainer.setVisibility(View.GONE);
        }

        setAddressAndLocation(unit);
    }

    /**
     * Shows the beacon panel. Time, speed and address are always refreshed, but the
     * beacon-specific rows are written only when the extra is a DeviceBeacon, so otherwise they
     * keep their previous values.
     */
    private void syncInfoBeacon() {
        Unit unit = unitLink.get();

        frameInfo.setVisibility(View.VISIBLE);
        frameInfoBg.setVisibility(View.VISIBLE);
        mInfoDetailBeaconContainer.setVisibility(View.VISIBLE);
        mInfoDetailCarContainer.setVisibility(View.GONE);
        mInfoDetailTrackerContainer.setVisibility(View.GONE);

        Long now = System.currentTimeMillis() / 1000;
        setLastMsgTimeText(unit, now);

        if (unit.getSpeed() != null) {
            beaconViewHolder.speedTextView.setText(String.format(Locale.ENGLISH, getString(R.string.template_speed), unit.getSpeed()));
        } else {
            beaconViewHolder.speedTextView.setText("-");
        }

        if (unit.getExtra() != null && unit.getExtra() instanceof DeviceBeacon) {
            DeviceBeacon extra = (DeviceBeacon) unit.getExtra();

            // A null online-mode value counts as off.
            boolean isOnlineMode = extra.isOnlineMode() != null && extra.isOnlineMode() == true;

            setEventBeacon((DeviceBeacon) unit.getExtra());

            beaconViewHolder.onlineMode.setText(isOnlineMode ? onValue : offValue);
            beaconViewHolder.onlineModeIcon.setImageLevel(isOnlineMode ? 1 : 0);

            // The raw battery value is divided by 1000 for display, so 3700 shows as 3.7.
            Float power = extra.getBatteryLevel() != null ? extra.getBatteryLevel() / 1000f : null;
            if (power != null) {
                beaconViewHolder.batteryIcon.setImageLevel(0);
                beaconViewHolder.batteryTextView.setText(String.format(Locale.ENGLISH, getString(R.string.template_power), power));
            } else {
                beaconViewHolder.batteryTextView.setText("-");
                beaconViewHolder.batteryIcon.setImageLevel(1);
            }

            float voltageNotifLevel = unit.getUnitSettings() != null ? unit.getUnitSettings().getVoltageNotifLevel() : Config.DEFAULT_BEACON_VOLTAGE_PERCENT;

            // The percentage picks the icon level: 25 gives 0, 50 gives 1 and 80 gives 2. Exactly
            // 30 or 70 falls into level 1.
            if (extra.getBatteryPercent() != null) {
                float batteryPercent = extra.getBatteryPercent();
                if (batteryPercent < 30f) {
                    beaconViewHolder.batteryPercentIcon.setImageLevel(0);
                } else if (batteryPercent > 70f) {
                    beaconViewHolder.batteryPercentIcon.setImageLevel(2);
                } else {
                    beaconViewHolder.batteryPercentIcon.setImageLevel(1);
                }
                beaconViewHolder.batteryPercentTextView.setText(String.format(Locale.ENGLISH, getString(R.string.template_power_percent), extra.getBatteryPercent()));
            } else {
                beaconViewHolder.batteryPercentTextView.setText("-");
                beaconViewHolder.batteryPercentIcon.setImageLevel(1);
            }

            Float tempLevel = unit.getUnitSettings() != null ? unit.getUnitSettings().getTempLevel() : null;
            beaconViewHolder.temperatureTextView.setText(tempLevel != null ? String.format(getString(R.string.template_temperature), tempLevel) : "- °C");
            beaconViewHolder.temperatureIcon.setImageLevel(tempLevel != null && tempLevel > 0f ? 0 : 1);

            if (unit.getSatellites() != null) {
                beaconViewHolder.satelliteValTextView.setText(unit.getSatellites().toString());
            } else {
                beaconViewHolder.satelliteValTextView.setText("-");
            }

            if (extra.getBatteryMsgRemain() != null) {
                int remain = extra.getBatteryMsgRemain();
                beaconViewHolder.msgRemainIcon.setImageLevel(0);
                beaconViewHolder.msgRemainTextView.setText(String.format(Locale.ENGLISH, getString(R.string.template_power_remain), remain));
            } else {
                beaconViewHolder.msgRemainTextView.setText("-");
                beaconViewHolder.msgRemainIcon.setImageLevel(1);
            }

            beaconViewHolder.locationModeTextView.setText(extra.getPositionProvider() != null ? extra.getPositionProvider() : "-");
        }

        setAddressAndLocation(unit);
    }

    /**
     * Also stores the time in timerLastMessageTime so the one-second timer keeps updating this
     * unit's age. A unit without a message time sets it to null, and both the text and later ticks
     * show "-".
     */
    private void setLastMsgTimeText(Unit unit, long now) {
        if (unit.getLastMsgTime() != null) {
            timerLastMessageTime = unit.getLastMsgTime();
            String lastMessageDate = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(unit.getLastMsgTime() * 1000L);
            String lastMessageTimeDiff = Utils.timeDiffFormat(getContext(), now - unit.getLastMsgTime());
            timeText.setText(String.format(timeTemplate, lastMessageDate, lastMessageTimeDiff));
        } else {
            timerLastMessageTime = null;
            timeText.setText("-");
        }
    }

    /**
     * A missing address shows the no-last-messages text when the unit has never reported, and "-"
     * otherwise. Coordinates are formatted with Locale.ENGLISH so the decimal separator is a dot
     * in every device locale.
     */
    private void setAddressAndLocation(Unit unit) {
        if (unit.getAddress() != null) {
            addressText.setText(unit.getAddress());
        } else {
            addressText.setText(unit.getLastMsgTime() == null ? getString(R.string.no_last_messages) : "-");
        }

        if (unit.getLat() != null && unit.getLon() != null) {
            String latLonTmplString = getString(R.string.template_coordinates);
            String latLonString = String.format(Locale.ENGLISH, latLonTmplString, unit.getLat(), unit.getLon());
            locationText.setText(latLonString);
            locationCopyBtn.setEnabled(true);
        } else {
            locationText.setText("-");
            locationCopyBtn.setEnabled(false);
        }
    }

    /**
     * Toggles the detail area with a 400 ms slide. Taps during a run are ignored. Expanding
     * animates from 100 to 0: onAnimationStart makes the details visible and pushes the frames
     * down by their measured height, then they rise to 0. Collapsing animates from 0 to 100, and
     * onAnimationEnd hides the details and resets the offset.
     */
    private void collapseDetail() {
        if (animation.isRunning()) {
            return;
        }

        if (collapsed) {
            animation = ValueAnimator.ofFloat(100, 0);
        } else {
            animation = ValueAnimator.ofFloat(0, 100);
        }
        animation.setDuration(400);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                Float value = (Float) animator.getAnimatedValue();
                // The value is a percentage of the detail height. With a height of 200 px and a
                // value of 50, both frames move down 100 px and the arrow turns 90 degrees.
                float translation = mInfoDetailContainer.getHeight() * value / 100;
                frameInfo.setTranslationY(translation);
                frameInfoBg.setTranslationY(translation);
                collapseDetailIcon.setRotation(180f * value / 100f);
            }
        });
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (collapsed) {
                    mInfoDetailContainer.setVisibility(View.VISIBLE);

                    int i = mInfoDetailContainer.getMeasuredHeight();
                    frameInfo.setTranslationY(i);
                    frameInfoBg.setTranslationY(i);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag flips only when the animation ends, so its state always matches the
                // last completed slide.
                collapsed = !collapsed;

                if (collapsed) {
                    mInfoDetailContainer.setVisibility(View.GONE);
                    frameInfo.setTranslationY(0);
                    frameInfoBg.setTranslationY(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The start is posted to the container's message queue, so it runs on a later pass of the
        // UI thread.
        mInfoDetailContainer.post(new Runnable() {
            @Override
            public void run() {
                animation.start();
            }
        });
    }

    /**
     * Resets the hybrid overlay first so that only the hybrid branch turns it on. Unknown ids,
     * including the default 0 from the arguments, fall back to MAPNIK.
     */
    private void setMapType(int mapType) {
        hybridTilesOverlay.setEnabled(false);
        switch (mapType) {
            case R.id.action_layer_osm:
                map_view.getTileProvider().setTileSource(TileSourceFactory.MAPNIK);
                break;
            case R.id.action_layer_google_standard:
                map_view.getTileProvider().setTileSource(new GoogleMapProvider("GoogleMapStandard", GoogleMapProvider.STANDARD));
                break;
            case R.id.action_layer_google_satellite:
                map_view.getTileProvider().setTileSource(new GoogleMapProvider("GoogleMapSatellite", GoogleMapProvider.SATELLITE));
                break;
            case R.id.action_layer_google_hybrid:
                // Satellite base layer with the hybrid labels overlay on top
                hybridTilesOverlay.setEnabled(true);
                map_view.getTileProvider().setTileSource(new GoogleMapProvider("GoogleMapSatellite", GoogleMapProvider.SATELLITE));
                break;
            case R.id.action_layer_wikimapia:
                map_view.getTileProvider().setTileSource(new WikimapiaProvider());
                break;
            case R.id.action_layer_visicom:
                map_view.getTileProvider().setTileSource(new VisicomProvider());
                break;
            case R.id.action_layer_two_gis:
                map_view.getTileProvider().setTileSource(new TwoGisProvider());
                break;
            default:
                map_view.getTileProvider().setTileSource(TileSourceFactory.MAPNIK);
        }
        map_view.postInvalidate();
    }

    /**
     * Checks only the GPS provider. A device with only network location enabled returns false, and
     * the location button then shows the snackbar.
     */
    public boolean isGPSEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Only onScroll acts; every callback returns false, so the detector never claims a gesture
     * from the map.
     */
    private final GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Stop following the selected unit once it has been scrolled well out of view
            if (isFocusOnUnit) {
                Unit unit = getSelectedUnit();
                if (unit != null && unit.getLat() != null && unit.getLon() != null) {
                    GeoPoint position = new GeoPoint(unit.getLat(), unit.getLon());
                    // The viewport box is rescaled with increaseByScale(0.25f) before the test.
                    // While the unit lies inside the rescaled box, following continues.
                    if (!map_view.getProjection().getBoundingBox().increaseByScale(0.25f).contains(position)) {
                        isFocusOnUnit = false;
                    }
                }
            }

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    });

    /**
     * The listener and presenter are released here, so code that runs after detach must not use
     * them; the popup handler checks mapListener for null.
     */
    @Override
    public void onDetach() {
        mapListener = null;
        super.onDetach();
        presenter = null;
    }

    /**
     * Releases the tile provider, location overlay, map view, animator and unit markers.
     * Exceptions are swallowed so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            map_view.setOnTouchListener(null);
            map_view.getTileProvider().detach();
            myLocationOverlay.onDetach(map_view);
            map_view.onDetach();
            animation.removeAllUpdateListeners();
            animation.removeAllListeners();
            animation.cancel();

            for (Marker marker : markersLayer.getItems()) {
                marker.onDetach(map_view);
            }
        } catch (Exception ignored) {

        }
        super.onDestroy();
    }

    /**
     * Ends the location button's click stream together with the view it listens to.
     */
    @Override
    public void onDestroyView() {
        if (!locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Event row views of the beacon panel. The BeaconViewHolder constructor assigns them and
     * setEventBeacon writes them.
     */
    ImageView eventsIcon;

    TextView eventsTextView;

    /**
     * Holds the beacon panel's views, looked up inside the container passed in. It is an inner
     * class so its constructor can also assign the fragment's eventsIcon and eventsTextView.
     */
    private class BeaconViewHolder {

        BeaconViewHolder(View owner) {
            onlineModeIcon = owner.findViewById(R.id.beacon_online_mode_icon);
            onlineMode = owner.findViewById(R.id.beacon_online_mode);

            temperatureIcon = owner.findViewById(R.id.beacon_temperature_icon);
            temperatureTextView = owner.findViewById(R.id.beacon_temperature);

            locationModeIcon = owner.findViewById(R.id.beacon_satelites_icon);
            locationModeTextView = owner.findViewById(R.id.beacon_satelites_val);

            batteryIcon = owner.findViewById(R.id.beacon_battery_icon);
            batteryTextView = owner.findViewById(R.id.beacon_battery);

            batteryPercentIcon = owner.findViewById(R.id.beacon_battery_icon_percent);
            batteryPercentTextView = owner.findViewById(R.id.beacon_battery_percent);

            msgRemainIcon = owner.findViewById(R.id.beacon_msg_remain_icon);
            msgRemainTextView = owner.findViewById(R.id.beacon_msg_remain);

            satelliteSatsicon = owner.findViewById(R.id.beacon_satellite_icon);
            satelliteValTextView = owner.findViewById(R.id.beacon_satellite_val);


            speedIcon = owner.findViewById(R.id.beacon_speed_icon);
            speedTextView = owner.findViewById(R.id.beacon_speed);
            eventsIcon = owner.findViewById(R.id.events_icon);
            eventsTextView = owner.findViewById(R.id.events_value);
        }

        /**
         * Filled once by the constructor and updated by syncInfoBeacon on each refresh.
         */
        ImageView onlineModeIcon;
        TextView onlineMode;
        ImageView temperatureIcon;
        TextView temperatureTextView;

        ImageView locationModeIcon;
        TextView locationModeTextView;

        ImageView batteryIcon;
        TextView batteryTextView;
        ImageView batteryPercentIcon;
        TextView batteryPercentTextView;

        ImageView msgRemainIcon;
        TextView msgRemainTextView;

        ImageView satelliteSatsicon;
        TextView satelliteValTextView;

        ImageView speedIcon;
        TextView speedTextView;
    }
}
