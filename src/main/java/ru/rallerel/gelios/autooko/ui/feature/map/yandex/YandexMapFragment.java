/*
 * Shows tracked units on a Yandex map kit map, with a panel for the selected unit and an optional
 * track drawn with start, finish and parking markers. A MapActivityPresenter, created once the
 * view exists, pushes data back through the view callbacks such as showData and showTrack. It
 * reads its query inputs through this fragment's getters, which are backed by the arguments
 * Bundle: unit id, hardware id and type, time range and an "isShowUnit" flag. Overlays are
 * attached and the presenter started in onResume, and both are undone in onPause. The camera
 * follows the selection while isFocusOnUnit holds; scrolling the unit away from the centre clears
 * it, and a new selection sets it again.
 */
package ru.rallerel.gelios.autooko.ui.feature.map.yandex;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import ru.rallerel.gelios.autooko.Config;
import ru.rallerel.gelios.autooko.R;
import ru.rallerel.gelios.autooko.model.data.DeviceIDataLink;
import ru.rallerel.gelios.autooko.model.data.DeviceIntegral;
import ru.rallerel.gelios.autooko.model.data.DeviceORS;
import ru.rallerel.gelios.autooko.model.data.Message;
import ru.rallerel.gelios.autooko.model.data.NotificationStat;
import ru.rallerel.gelios.autooko.model.data.TrackSummary;
import ru.rallerel.gelios.autooko.model.data.Unit;
import ru.rallerel.gelios.autooko.ui.base.EventView;
import ru.rallerel.gelios.autooko.ui.feature.map.IMapFragment;
import ru.rallerel.gelios.autooko.ui.feature.map.MapActivityPresenter;
import ru.rallerel.gelios.autooko.ui.feature.map.MapActivityView;
import ru.rallerel.gelios.autooko.ui.feature.map.MapListener;
import ru.rallerel.gelios.autooko.ui.feature.map.yandex.overlay.Marker;
import ru.rallerel.gelios.autooko.ui.feature.map.yandex.overlay.MarkerOverlay;
import ru.rallerel.gelios.autooko.ui.feature.map.yandex.overlay.YandexMarker;
import ru.rallerel.gelios.autooko.ui.feature.map.yandex.overlay.YandexMarkerOverlay;
import ru.rallerel.gelios.autooko.ui.feature.map.yandex.path.PathOverlay;
import ru.rallerel.gelios.autooko.utils.Utils;
import ru.yandex.yandexmapkit.MapController;
import ru.yandex.yandexmapkit.MapView;
import ru.yandex.yandexmapkit.OverlayManager;
import ru.yandex.yandexmapkit.map.MapLayer;
import ru.yandex.yandexmapkit.overlay.OnOverlayItemListener;
import ru.yandex.yandexmapkit.overlay.OverlayItem;
import ru.yandex.yandexmapkit.overlay.balloon.BalloonItem;
import ru.yandex.yandexmapkit.overlay.location.MyLocationItem;
import ru.yandex.yandexmapkit.overlay.location.OnMyLocationListener;
import ru.yandex.yandexmapkit.utils.GeoPoint;
import ru.yandex.yandexmapkit.utils.ScreenPoint;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class YandexMapFragment extends Fragment implements MapActivityView, EventView, IMapFragment, OnMyLocationListener {

    /**
     * Bundle keys for the map type and the selected unit's id, hardware id and hardware type;
     * newInstance and setUnitToArgs write them, and the getters below read them back.
     */
    private static final String MAP_TYPE_KEY = "map_type";
    private static final String ID_KEY = "id";
    private static final String HW_ID_KEY = "hwId";
    private static final String HW_TYPE_KEY = "hwType";
    private static final int MAX_ZOOM_LEVEL = 20;

    /**
     * One marker per rendered unit; renderUnit reuses these markers across refreshes instead of
     * rebuilding them.
     */
    YandexMarkerOverlay markerOverlay;
    /**
     * Start and finish flags of the current track; cleared with the path and parking overlays
     * whenever a track is shown, requested or cleared.
     */
    MarkerOverlay pathStartStopMarkersOverlay;
    PathOverlay pathOverlay;
    MarkerOverlay pathParkingMarkersOverlay;

    OverlayManager mOverlayManager;
    MapController mMapController;

    MapListener mapListener;

    SharedPreferences preferences;
    /**
     * Placeholder values that init replaces with localized strings; they label on/off states in
     * the car panel.
     */
    String onValue = "on";
    String offValue = "off";
    /**
     * Takes two positional arguments, the formatted last-message date first and the elapsed time
     * second.
     */
    String timeTemplate = "%1$s / %2$s ago";

    ImageView engineIcon;

    ImageView powerIcon;

    ImageView temperatureIcon;

    ImageView protectionIcon;

    ImageView collapseDetailIcon;

    ImageView connectionTrackerIcon;

    View frameInfo;

    View frameInfoBg;

    MapView map_view;

    View mDistanceContainer;

    View mInfoContainer;

    View mInfoDetailContainer;

    View mInfoDetailCarContainer;

    View mInfoDetailTrackerContainer;

    ImageView zoom_in;

    ImageView zoom_out;

    ImageView map_layers;

    ImageView send_coords;

    ImageView locationIcon;

    TextView distanceText;
    TextView addressText;
    TextView timeText;
    TextView speedText;
    TextView engineTempText;
    RelativeLayout engineTempContainer;

    TextView fuelLevelText;

    RelativeLayout fuelLevelContainer;

    TextView mileageText;

    TextView temperatureText;

    TextView powerText;

    TextView engineText;

    TextView protectionText;

    TextView connectionTrackerText;

    TextView speedTrackerText;

    /**
     * Replaced in onCreateView by the primaryDark color; applied to the titles of newly created
     * markers.
     */
    int markerTitleColor = 0x000000;
    private Drawable carIconDrawable;
    private Drawable trackerIconDrawable;
    /**
     * While true, focusOn moves the camera to the selected unit or to all units; the scroll
     * gesture and a location fix clear it, and a selection change sets it again.
     */
    private boolean isFocusOnUnit = true;
    /**
     * When true at a location update, the camera jumps to the device position and the listener is
     * detached; every update, a shown track and a selection change reset it to false.
     */
    private boolean isFocusOnLocation = false;

    MapActivityPresenter presenter;

    /**
     * Currently selected unit, or null when all units are shown; the panel, camera and share
     * button read it from here.
     */
    private AtomicReference<Unit> unitLink = new AtomicReference<>();
    private Integer engineBlockStatus = 0;
    private Integer engineStatus = 0;
    private Long actionTime = 0l;
    private Long lastMsgTime = 0l;
    private Integer counterMsg = 0;

    /**
     * Starts out already unsubscribed so the check in onDestroyView holds even before init has
     * subscribed.
     */
    Subscription locationSubscription = Subscriptions.unsubscribed();

    /**
     * Fed every touch on the map by the listener set in init; only onScroll acts, and only to drop
     * the follow-unit mode.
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
            // Once following has stopped, nothing more is checked until a selection change turns
            // it back on.
            if (!isFocusOnUnit) return false;
            Unit unit = getSelectedUnit();
            if (unit != null && (unit.getLat() != null && unit.getLon() != null)) {
                GeoPoint geoPoint = new GeoPoint(unit.getLat(), unit.getLon());
                ScreenPoint screenPoint = map_view.getMapController().getScreenPoint(geoPoint);

                // The central area is the middle half on each axis; on a 1000×800 map it spans x
                // 250..750 and y 200..600, so a unit dragged to x=240 stops being followed.
                int mapWidth = map_view.getMapController().getWidth();
                int mapHeight = map_view.getMapController().getHeight();

                // Stop following the selected unit once it has been scrolled out of the central area
                if (screenPoint.getX() < mapWidth * 0.25f || screenPoint.getX() > mapWidth * 0.75f
                        || screenPoint.getY() < mapHeight * 0.25f || screenPoint.getY() > mapHeight * 0.75f) {
                    isFocusOnUnit = false;
                }
            }
            // Returning false leaves the map view free to perform the scroll itself.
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
     * Full list from the last showData call, including units left off the map by its filter;
     * getUnits hands this list back.
     */
    List<Unit> units = new ArrayList<>();
    /**
     * True while a track is on screen; marker taps are ignored and focusOn does nothing in that
     * state.
     */
    boolean trackVisible = false;


    /**
     * The detail panel starts collapsed; collapseDetail replaces the animator on each toggle, and
     * this field keeps the latest one so onDestroy can cancel it.
     */
    boolean collapsed = true;
    ValueAnimator animation = ValueAnimator.
            ofFloat(0, 100);

    /**
     * With a null unit the id becomes -1 and both strings empty, which getUnitId and canShareUnit
     * read as "no unit selected".
     */
    private static void setUnitToArgs(Bundle args, Unit unit) {
        if (unit != null) {
            args.putLong(ID_KEY, unit.getId().intValue());
            args.putString(HW_ID_KEY, unit.getHwId());
            args.putString(HW_TYPE_KEY, unit.getHwType());
        } else {
            args.putLong(ID_KEY, -1);
            args.putString(HW_ID_KEY, "");
            args.putString(HW_TYPE_KEY, "");
        }
    }

    /**
     * map_type and unit_id are unboxed by putInt and putLong, so passing null for either throws
     * NullPointerException.
     */
    public static YandexMapFragment newInstance(Integer map_type, Long unit_id, String unit_hw_id, String unit_hw_type) {
        YandexMapFragment yandexMapFragment = new YandexMapFragment();
        Bundle args = new Bundle();
        args.putInt(MAP_TYPE_KEY, map_type);
        args.putLong(ID_KEY, unit_id);
        args.putString(HW_ID_KEY, unit_hw_id);
        args.putString(HW_TYPE_KEY, unit_hw_type);
        yandexMapFragment.setArguments(args);
        return yandexMapFragment;
    }

    /**
     * The host context must implement MapListener; otherwise the cast failure is rethrown with a
     * message naming the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mapListener = (MapListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MapListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The color is read before inflating so it is ready when renderUnit creates the first
        // markers.
        markerTitleColor = getResources().getColor(R.color.colorPrimaryDark);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_yandex, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews must run before init, because init reads the string resources and wires
        // listeners onto the views found here.
        presenter = new MapActivityPresenter(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        findViews(view);
        init();
    }

    private void findViews(View view) {
        frameInfo = view.findViewById(R.id.frame_info);
        frameInfoBg = view.findViewById(R.id.frame_info_bg);
        map_view = view.findViewById(R.id.map_view);
        mDistanceContainer = view.findViewById(R.id.text_distance);
        mInfoContainer = view.findViewById(R.id.info_container);
        mInfoDetailContainer = view.findViewById(R.id.info_detail_container);
        mInfoDetailCarContainer = view.findViewById(R.id.info_detail_car_container);
        mInfoDetailTrackerContainer = view.findViewById(R.id.info_detail_tracker_container);
        zoom_in = view.findViewById(R.id.zoom_in);
        zoom_out = view.findViewById(R.id.zoom_out);
        map_layers = view.findViewById(R.id.map_layers);
        send_coords = view.findViewById(R.id.send_coords);
        locationIcon = view.findViewById(R.id.my_pos);
        distanceText = view.findViewById(R.id.text_distance);
        addressText = view.findViewById(R.id.text_address);
        timeText = view.findViewById(R.id.text_time);
        speedText = view.findViewById(R.id.speed);
        engineTempText = view.findViewById(R.id.engine_temp);
        engineTempContainer = view.findViewById(R.id.engine_temp_container);
        fuelLevelText = view.findViewById(R.id.fuel_level_value);
        fuelLevelContainer = view.findViewById(R.id.fuel_container);
        mileageText = view.findViewById(R.id.mileage);
        temperatureText = view.findViewById(R.id.temperature);
        powerText = view.findViewById(R.id.power);
        engineText = view.findViewById(R.id.engine_status);
        protectionText = view.findViewById(R.id.protection);
        connectionTrackerText = view.findViewById(R.id.connection);
        connectionTrackerIcon = view.findViewById(R.id.connection_icon);
        speedTrackerText = view.findViewById(R.id.speed_tracker);
        engineIcon = view.findViewById(R.id.engine_icon);
        powerIcon = view.findViewById(R.id.power_icon);
        temperatureIcon = view.findViewById(R.id.temperature_icon);
        protectionIcon = view.findViewById(R.id.protection_icon);
        collapseDetailIcon = view.findViewById(R.id.collapse_info_icon);
    }

    private void init() {
        onValue = getString(R.string.info_on);
        offValue = getString(R.string.info_off);
        timeTemplate = getString(R.string.template_time_now_and_ago);
        carIconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.map_car);
        trackerIconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.map_tracker);
        initMap();

        zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMapController.zoomIn();
            }
        });

        zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMapController.zoomOut();
            }
        });

        // RxPermissions turns each click on the location button into a granted flag, asking for
        // fine location first when needed; the subscription is released in onDestroyView.
        locationSubscription =
                RxView.clicks(locationIcon)
                        .compose(RxPermissions
                                .getInstance(getActivity())
                                .ensure(Manifest.permission.ACCESS_FINE_LOCATION))
                        .subscribe(granted -> {
                            if (granted) {
                                if (isGPSEnabled(getContext())) {
                                    // The location item is enabled on demand, and findMe runs only
                                    // when the item reports that it is enabled.
                                    if (!mOverlayManager.getMyLocation().isEnabled()) {
                                        mOverlayManager.getMyLocation().setEnabled(true);
                                    }
                                    if (mOverlayManager.getMyLocation().isEnabled()) {
                                        mOverlayManager.getMyLocation().findMe();
                                    }

                                } else {
                                    // With permission but GPS off, the user gets a short snackbar
                                    // instead of a location search.
                                    Snackbar.make(map_view, R.string.access_fine_location, Snackbar.LENGTH_SHORT).show();
                                }
                            } else {
                                Log.w("YandexMapActivity", "Permissions denied for access finer location");
                            }
                        });

        collapseDetailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseDetail();
            }
        });

        send_coords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current selection, which can be null; canShareUnit hides this button
                // when the argument id is negative.
                mapListener.onSendCoords(unitLink.get());
            }
        });

        map_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector only observes; returning false lets the map still receive and
                // handle the touch.
                mGestureDetector.onTouchEvent(event);
                return false;
            }
        });

        // Sets the share button's initial visibility from the unit id in the arguments.
        canShareUnit();
    }

    /**
     * Builds the four overlays but does not attach them; onResume adds them and onPause removes
     * them.
     */
    private void initMap() {
        mMapController = map_view.getMapController();
        mMapController.setHDMode(true);
        // The map view is switched to software layer rendering.
        map_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mOverlayManager = mMapController.getOverlayManager();
        // Location display stays off and hidden until onResume or the location button enables it.
        mOverlayManager.getMyLocation().setEnabled(false);
        mOverlayManager.getMyLocation().setVisible(false);
        markerOverlay = new YandexMarkerOverlay(mMapController);
        markerOverlay.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.marker_cluster));
        // Each overlay gets its own priority: units -1, parking -6, start/finish -11, path line
        // -16. This keeps their order toward one another fixed.
        markerOverlay.setPriority((byte) -1);

        pathParkingMarkersOverlay = new MarkerOverlay(mMapController);
        pathParkingMarkersOverlay.setPriority((byte) -6);

        pathStartStopMarkersOverlay = new MarkerOverlay(mMapController);
        pathStartStopMarkersOverlay.setPriority((byte) -11);

        int trackWidth = getResources().getDimensionPixelSize(R.dimen.track_width);
        pathOverlay = new PathOverlay(mMapController, getResources().getColor(R.color.track_color), trackWidth);
        pathOverlay.setPriority((byte) -16);

        // A missing map type argument defaults to 0.
        setMapType(getArguments().getInt(MAP_TYPE_KEY, 0));

        map_layers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("MapActivity", "show popup");
                PopupMenu popup = new PopupMenu(getContext(), v);
                //Inflating the Popup using xml file
                popup.inflate(R.menu.menu_popup_map_layers);

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The chosen layer id is only reported to the host; this listener does not
                        // change the layer itself and returns false.
                        mapListener.onMapTypeChanged(item.getItemId());
                        return false;
                    }
                });
                popup.show(); //showing popup menu
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Enables location, attaches the overlays, then starts the presenter so data arrives with the
     * overlays in place.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mOverlayManager.getMyLocation().isEnabled()) {
            mOverlayManager.getMyLocation().setEnabled(true);
        }
        mOverlayManager.addOverlay(pathOverlay);
        mOverlayManager.addOverlay(pathParkingMarkersOverlay);
        mOverlayManager.addOverlay(pathStartStopMarkersOverlay);
        mOverlayManager.addOverlay(markerOverlay);
        presenter.onStart();
    }

    @Override
    public void onPause() {
        // The presenter is stopped first so no data lands on overlays that are being detached.
        presenter.onStop();
        mOverlayManager.removeOverlay(pathOverlay);
        mOverlayManager.removeOverlay(pathStartStopMarkersOverlay);
        mOverlayManager.removeOverlay(pathParkingMarkersOverlay);
        mOverlayManager.removeOverlay(markerOverlay);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Any exception during teardown is ignored, for example when mOverlayManager is still null
     * because the view was never created.
     */
    @Override
    public void onDestroy() {
        try {
            mOverlayManager.getMyLocation().removeMyLocationListener(this);
            animation.removeAllUpdateListeners();
            animation.removeAllListeners();
            animation.cancel();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    public Long getUnitId() {
        // Returns -1 when no unit is selected or the argument is absent; renderUnit matches this
        // id against unit ids.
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

    @Override
    public Long getTimeInterval() {
        // Fixed value of 10 handed to the presenter.
        return 10L;
    }

    @Override
    public Long getTimeFrom() {
        // "from" and "to" are written by createTrack; both read 0 until a track has been
        // requested.
        return getArguments().getLong("from", 0L);
    }

    @Override
    public Long getTimeTo() {
        return getArguments().getLong("to", 0L);
    }

    @Override
    public Unit getSelectedUnit() {
        return unitLink.get();
    }

    @Override
    public void createInfoPoint(NotificationStat stat) {

    }

    @Override
    public void showEventData(Unit unit) {

    }

    /**
     * Keeps the full list but renders only trackers and units with a positive balance; for a
     * tracker with balance 0, a car with 5 and a car with 0, the first two are drawn.
     */
    @Override
    public void showData(List<Unit> data) {
        units = data;
        List<Unit> units = new ArrayList<>(this.units.size());
        for (Unit unit : this.units) {
            if (unit.isTracker() || unit.getBalance() > 0) {
                units.add(unit);
            }
        }
        renderUnit(units);
    }

    @Override
    public List<Unit> getUnits() {
        return units;
    }

    /**
     * Swaps the info panel for the distance bar, clears the old track and draws the new one:
     * flags, polyline, camera fit and parking stops. An empty list only clears and redraws.
     */
    @Override
    public void showTrack(List<Message> coords) {
        trackVisible = true;
        isFocusOnLocation = false;
        mDistanceContainer.setVisibility(View.VISIBLE);
        mInfoContainer.setVisibility(View.GONE);

        pathStartStopMarkersOverlay.clearOverlayItems();

        pathOverlay.clearOverlayItems();
        pathParkingMarkersOverlay.clearOverlayItems();

        if (coords.size() > 0) {

            Marker pathStartMarker = new Marker(
                    new GeoPoint(coords.get(0).getLat(), coords.get(0).getLon()),
                    getResources().getDrawable(R.drawable.map_start_icon));

            // Flags are anchored at their left-bottom corner, so the pole foot sits on the track
            // point.
            pathStartMarker.setAnchor(Marker.ANCHOR_LEFT, Marker.ANCHOR_BOTTOM);
            pathStartStopMarkersOverlay.addOverlayItem(pathStartMarker);


            Marker pathFinishMarker = new Marker(
                    new GeoPoint(coords.get(coords.size() - 1).getLat(), coords.get(coords.size() - 1).getLon()),
                    getResources().getDrawable(R.drawable.map_finish_icon));

            pathFinishMarker.setAnchor(Marker.ANCHOR_LEFT, Marker.ANCHOR_BOTTOM);
            pathStartStopMarkersOverlay.addOverlayItem(pathFinishMarker);

            for (Message message : coords) {
                GeoPoint point = new GeoPoint(message.getLat(), message.getLon());
                pathOverlay.addGeoPoint(point);
            }

            List<org.osmdroid.util.GeoPoint> geoPoints = new ArrayList<>();


            // The starting extremes lie outside any valid latitude or longitude, so the first
            // message replaces them; for latitudes 55.70 and 55.76 the span is 0.06 and the centre
            // 55.73.
            double minLat, maxLat, minLon, maxLon;
            minLat = 1023;
            maxLat = -1022;
            minLon = 1023;
            maxLon = -1022;
            for (Message message : coords) {

                org.osmdroid.util.GeoPoint p = new org.osmdroid.util.GeoPoint(message.getLat(), message.getLon());
                geoPoints.add(p);

                maxLat = Math.max(maxLat, message.getLat());
                maxLon = Math.max(maxLon, message.getLon());

                minLat = Math.min(minLat, message.getLat());
                minLon = Math.min(minLon, message.getLon());

            }

            // Zoom is set from the bounding box span, then the camera pans with animation to the
            // box centre.
            map_view.getMapController().setZoomToSpan(maxLat - minLat, maxLon - minLon);
            GeoPoint geoPoint = new GeoPoint((maxLat + minLat) / 2, (minLon + maxLon) / 2);
            map_view.getMapController().setPositionAnimationTo(geoPoint);

            // Each computed stop holds the index of its first message and begin and end times in
            // seconds, as shown by the ×1000 before date formatting.
            StopsHelper stopsHelper = new StopsHelper(coords);
            stopsHelper.calculate();

            for (StopsHelper.Stop stop : stopsHelper.getStops()) {
                GeoPoint point = new GeoPoint(coords.get(stop.beginStopIndex).getLat(), coords.get(stop.beginStopIndex).getLon());

                // Stop length in seconds; a stop from 1000 to 1600 gives 600, which timeDiffFormat
                // renders for the balloon.
                long stopTime = stop.endStopTime - stop.beginStopTime;
                String timeFormatted = Utils.timeDiffFormat(getContext(), stopTime);
                Marker marker = new Marker(
                        point,
                        getResources().getDrawable(R.drawable.map_parking_icon));
                marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM);
                BalloonItem balloonItem = new BalloonItem(getContext(), point);
                // The balloon shows the stop start as a time and day, then the stop length on the
                // next line.
                balloonItem.setText(DateFormat.format("kk:mm:ss dd/MM", stop.beginStopTime * 1000L).toString()
                        + "\n" + timeFormatted);
                marker.setBalloonItem(balloonItem);
                pathParkingMarkersOverlay.addOverlayItem(marker);
            }
        }
        map_view.invalidate();

    }

    @Override
    public void showPoint(TrackSummary pointData) {

    }

    @Override
    public void showError(String message) {
        Log.e("MapActivity", message);
    }

    /**
     * Clears the current track, stores the requested range in the arguments for getTimeFrom and
     * getTimeTo, then asks the presenter for the track and point data.
     */
    @Override
    public void createTrack(long from, long to) {
        // trackVisible stays false until showTrack delivers data, so focusing and marker taps keep
        // working meanwhile.
        trackVisible = false;

        pathStartStopMarkersOverlay.clearOverlayItems();

        pathOverlay.clearOverlayItems();
        pathParkingMarkersOverlay.clearOverlayItems();

        map_view.invalidate();

        getArguments().putLong("from", from);
        getArguments().putLong("to", to);

        presenter.onCreateTrack();
        presenter.onCreatePoint();
    }

    /**
     * Restores the info panel in place of the distance bar and removes all track overlays.
     */
    @Override
    public void clearTrack() {
        trackVisible = false;
        mDistanceContainer.setVisibility(View.GONE);
        mInfoContainer.setVisibility(View.VISIBLE);

        pathStartStopMarkersOverlay.clearOverlayItems();

        pathOverlay.clearOverlayItems();
        pathParkingMarkersOverlay.clearOverlayItems();
        map_view.invalidate();
    }

    /**
     * Selects the first layer whose name equals the literal below, ignoring case; if none matches,
     * the current layer stays as it is.
     */
    private void setMapType(Integer mapType) {
        List<MapLayer> mapLayerList = mMapController.getListMapLayer();
        for (MapLayer mapLayer : mapLayerList) {
            if (mapLayer.name.equalsIgnoreCase("Схема")) {
                Log.d("YandexMap", "Layer: " + mapLayer.name);
                mMapController.setCurrentMapLayer(mapLayer);
                break;
            }
        }
        map_view.postInvalidate();
    }

    /**
     * Registered through OnMyLocationListener; each update is logged and, with location focus
     * requested, the camera moves to the device and the listener is removed so later fixes leave
     * the view alone.
     */
    @Override
    public void onMyLocationChange(MyLocationItem myLocationItem) {
        Log.d("YandexMapFragment", "Location: " + myLocationItem.toString());
        if (isFocusOnLocation) {
            isFocusOnUnit = false;
            mOverlayManager.getMyLocation().findMe();
            mOverlayManager.getMyLocation().removeMyLocationListener(this);
        }
        isFocusOnLocation = false;
    }

    /**
     * Clearing "isShowUnit" makes the next focusOn do its one-time close zoom or fit-all again for
     * the new selection.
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
     * Order matters: the unit is stored first because focusOn and syncInfo read it from unitLink,
     * and then the host title is set to the unit name or the all-units label.
     */
    private void setSelected(Unit unit) {
        unitLink.set(unit);
        focusOn();
        syncInfo();
        mapListener.onTitleChanged(unit != null ? unit.getName() : getString(R.string.all_unit));
    }

    /**
     * A negative argument id means no single unit is selected, so there is nothing to share.
     */
    private void canShareUnit() {
        if (getUnitId() < 0) {
            send_coords.setVisibility(View.INVISIBLE);
        } else {
            send_coords.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reuses markers in list order. Extras are trimmed from the end, and missing ones are created.
     * Five markers for three units drops the last two, while two markers for four units reuses
     * both and adds two.
     */
    private void renderUnit(List<Unit> data) {
        try {
            List<OverlayItem> markerOverlayList = markerOverlay.getOverlayItems();
            while (markerOverlayList.size() > data.size()) {
                markerOverlayList.remove(markerOverlayList.size() - 1);
            }
            Unit selectUnit = null;
            long selectedUnitId = getUnitId();
            // Iterating over a copy keeps the loop independent of markers added to the overlay
            // inside it.
            Iterator<OverlayItem> iterator = new ArrayList<>(markerOverlayList).iterator();
            for (Unit unit : data) {
                YandexMarker marker;
                if (iterator.hasNext()) {
                    marker = (YandexMarker) iterator.next();
                } else {
                    marker = new YandexMarker(new GeoPoint(0, 0), carIconDrawable);
                    marker.setTextColor(markerTitleColor);
                    marker.setAnchor(YandexMarker.ANCHOR_CENTER, YandexMarker.ANCHOR_CENTER);
                    marker.setIcon(carIconDrawable);
                    marker.setOverlayItemListener(new OnOverlayItemListener() {
                        @Override
                        public void onClick(OverlayItem item) {
                            YandexMarker marker = (YandexMarker) item;
                            // Taps on unit markers are ignored while a track is shown.
                            if (!trackVisible) {
                                mapListener.onSelected((Unit) marker.getRelatedObject());
                            }
                        }
                    });
                    markerOverlay.addOverlayItem(marker);
                }
                renderUnit(marker, unit);
                // The unit whose id matches the argument becomes the selection; with no match
                // selectUnit stays null and the view shows all units.
                if (selectedUnitId == unit.getId().intValue()) {
                    selectUnit = unit;
                }
            }
            map_view.postInvalidate();
            // Runs after every refresh, so the panel and camera follow the latest unit data.
            setSelected(selectUnit);

        } catch (Exception ex) {
            Log.e("MapActivity", "renderUnit failed", ex);
        }
    }

    /**
     * Position is updated only when both coordinates exist, so a unit without them keeps the
     * marker's previous point.
     */
    private void renderUnit(YandexMarker marker, Unit unit) {
        try {
            String text = "DATA: $unit";
            Log.d("MapActivity", text);
            marker.setRelatedObject(unit);
            marker.setTitle(unit.getName());
            marker.setIcon(unit.isTracker() ? trackerIconDrawable : carIconDrawable);
            if (unit.getLat() != null && unit.getLon() != null) {
                marker.setGeoPoint(new GeoPoint(unit.getLat(), unit.getLon()));
            }
            if (unit.getCourse() != null) {
                // Cars are rotated to their course; trackers always stay at 0.
                marker.setRotation(unit.isTracker() ? 0 : unit.getCourse().intValue());
            }
        } catch (Exception ex) {
            Log.e("MapActivity", ex.getMessage());
            ex.printStackTrace();
        }

    }

    /**
     * With no selected unit, the camera fits all markers; with one, it pans to it. The first focus
     * after "isShowUnit" is cleared also zooms to 18.
     */
    private void focusOn() {
        if (!trackVisible) {
            if (isFocusOnUnit) {
                final Unit unit = unitLink.get();
                // flag is true while "isShowUnit" is unset, meaning this is the first focus since
                // the selection changed.
                boolean flag = !getArguments().getBoolean("isShowUnit", false);
                if (unit == null) {
                    if (flag) getArguments().putBoolean("isShowUnit", true);

                    double minLat = Double.MAX_VALUE;
                    double maxLat = -Double.MAX_VALUE;
                    double minLon = Double.MAX_VALUE;
                    double maxLon = -Double.MAX_VALUE;
                    for (Object item : markerOverlay.getOverlayItems()) {
                        YandexMarker marker = (YandexMarker) item;
                        GeoPoint geoPoint = marker.getGeoPoint();
                        maxLat = Math.max(geoPoint.getLat(), maxLat);
                        maxLon = Math.max(geoPoint.getLon(), maxLon);
                        minLat = Math.min(geoPoint.getLat(), minLat);
                        minLon = Math.min(geoPoint.getLon(), minLon);
                    }
                    // With no markers the extremes never change, so minLat stays above maxLat and
                    // the camera is left alone.
                    if (minLat > maxLat) return;

                    // For markers at latitude 55 and 56 the centre is 55.5 with a span of 1.
                    GeoPoint geoPoint = new GeoPoint((maxLat + minLat) / 2, (maxLon + minLon) / 2);
                    mMapController.setPositionNoAnimationTo(geoPoint);
                    mMapController.setZoomToSpan(Math.abs(maxLat - minLat), Math.abs(maxLon - minLon));
                } else {
                    if (unit != null && unit.getLat() != null && unit.getLon() != null) {
                        if (flag) {
                            getArguments().putBoolean("isShowUnit", true);
                            mMapController.setPositionAnimationTo(new GeoPoint(unit.getLat(), unit.getLon()), 18.0f);
                        } else {
                            mMapController.setPositionAnimationTo(new GeoPoint(unit.getLat(), unit.getLon()));
                        }
                    }
                }
            }
        }
    }

    /**
     * With no selection both panel frames are hidden; otherwise the tracker or car variant fills
     * them.
     */
    private void syncInfo() {

        final Unit unit = unitLink.get();
        if (unit == null) {
            frameInfo.setVisibility(View.GONE);
            frameInfoBg.setVisibility(View.GONE);
        } else {
            if (unit.isTracker()) {
                syncInfoTracker();
            } else {
                syncInfoCar();
            }
        }

    }

    /**
     * Times are in seconds since the epoch; a message 120 seconds old shows its date plus the
     * elapsed-time text for 120.
     */
    private void syncInfoTracker() {
        final Unit unit = unitLink.get();
        frameInfo.setVisibility(View.VISIBLE);
        frameInfoBg.setVisibility(View.VISIBLE);

        mInfoDetailCarContainer.setVisibility(View.GONE);
        mInfoDetailTrackerContainer.setVisibility(View.VISIBLE);

        long currentTime = System.currentTimeMillis() / 1000;
        if (unit.getLastMsgTime() != null) {
            final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
            String lastDateTime = sdf.format(unit.getLastMsgTime() * 1000L);
            String timeAgo = Utils.timeDiffFormat(getContext(), currentTime - unit.getLastMsgTime());
            timeText.setText(String.format(timeTemplate, lastDateTime, timeAgo));
        } else {
            timeText.setText("-");
        }
        if (unit.getSpeed() != null) {
            speedTrackerText.setText(String.format(Locale.ENGLISH, getString(R.string.template_speed), unit.getSpeed()));
        } else {
            speedTrackerText.setText("-");
        }
        // Online state is judged against the same current time used for the elapsed text.
        boolean isTrackerOnline = unit.isTrackerOnline(currentTime);
        connectionTrackerText.setText(getString(isTrackerOnline ? R.string.info_on : R.string.info_off));
        connectionTrackerIcon.setImageLevel(isTrackerOnline ? 1 : 0);
        // A null address leaves the previous text in place.
        if (unit.getAddress() != null) {
            addressText.setText(unit.getAddress());
        }
    }

    /**
     * Values start as "off", "-" and unknown power, and only a DeviceIntegral extra fills them in;
     * the rest of the panel comes straight from the unit.
     */
    private void syncInfoCar() {
        final Unit unit = unitLink.get();
        frameInfo.setVisibility(View.VISIBLE);
        frameInfoBg.setVisibility(View.VISIBLE);

        mInfoDetailCarContainer.setVisibility(View.VISIBLE);
        mInfoDetailTrackerContainer.setVisibility(View.GONE);

        boolean alarm = false;
        String mileage = "-";
        Float power = null;
        int accState = 0;
        if (unit.getExtra() != null && unit.getExtra() instanceof DeviceIntegral) {
            DeviceIntegral integral = (DeviceIntegral) unit.getExtra();
            // Protection counts as on only when both auto control and evacuation equal 1.
            alarm = integral.getAutoControl() != null && integral.getAutoControl() == 1 && integral.getEvacuation() != null && integral.getEvacuation() == 1;
            mileage = integral.getMileage().intValue() != 0 ? String.format(Locale.ENGLISH, getString(R.string.template_mileage), integral.getMileage()) : "-";
            // Power is divided by 1000, so 12600 becomes 12.6.
            power = integral.getPower().intValue() / 1000f;
            // Ignition wins when present; otherwise the engine status comes from the device
            // subtype, and the ORS check runs last so it decides if both types apply.
            if(integral.getIgnition() != null){
                accState = integral.getIgnition();
            } else {
                accState = (integral instanceof  DeviceIDataLink) ? ((DeviceIDataLink) integral).engineStatus() : 0;
                accState =  (integral instanceof  DeviceORS) ? ((DeviceORS) integral).engineStatus() : accState;
            }
        }
        protectionText.setText(alarm ? onValue : offValue);
        protectionIcon.setImageLevel(alarm ? 1 : 0);
        if (unit.getLastMsgTime() != null) {
            final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
            String lastDateTime = sdf.format(unit.getLastMsgTime() * 1000L);
            String timeAgo = Utils.timeDiffFormat(getContext(), System.currentTimeMillis() / 1000 - unit.getLastMsgTime());
            timeText.setText(String.format(timeTemplate, lastDateTime, timeAgo));
        } else {
            timeText.setText("-");
        }
        if (unit.getSpeed() != null) {
            speedText.setText(String.format(Locale.ENGLISH, getString(R.string.template_speed), unit.getSpeed()));
        } else {
            speedText.setText("-");
        }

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

        mileageText.setText(mileage);
        Float temperatureValue = unit.getUnitSettings() != null ? unit.getUnitSettings().getTempLevel() : null;
        temperatureText.setText(temperatureValue != null ? String.format(getString(R.string.template_temperature), temperatureValue) : "- °C");
        // Level 0 only for a positive temperature; zero, negative or unknown give level 1.
        temperatureIcon.setImageLevel(temperatureValue != null && temperatureValue > 0 ? 0 : 1);
        // A unit-specific threshold is used when settings exist, else the config default; power
        // 11.5 against a 12 threshold shows level 1.
        float powerNotify = unit.getUnitSettings() != null ? unit.getUnitSettings().getVoltageNotifLevel() : Config.DEFAULT_VOLTAGE;
        if (power != null) {
            powerIcon.setImageLevel(power <= powerNotify ? 1 : 0);
            powerText.setText(String.format(Locale.ENGLISH, getString(R.string.template_power), power));
        } else {
            powerText.setText("-");
            // Unknown power shows "-" with the same icon level as low power.
            powerIcon.setImageLevel(1);
        }
        engineText.setText(accState == 1 ? onValue : offValue);
        // The raw state becomes the icon level, so 1 shows the on image and anything else is
        // passed through as is.
        engineIcon.setImageLevel(accState);
        if (unit.getAddress() != null) {
            addressText.setText(unit.getAddress());
        }
    }

    /**
     * Taps during a running animation are ignored. Expanding animates 100→0 and collapsing 0→100,
     * the value being the share of the detail height the frames are shifted down.
     */
    private void collapseDetail() {
        if (animation.isRunning()) return;
        if (collapsed) {
            animation = ValueAnimator.ofFloat(100, 0);
        } else {
            animation = ValueAnimator.ofFloat(0, 100);
        }
        animation.setDuration(400);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // With a 300 px detail container, a value of 50 shifts both frames by 150 px and
                // turns the arrow 90 degrees.
                float translation = mInfoDetailContainer.getHeight() * value / 100f;
                frameInfo.setTranslationY(translation);
                frameInfoBg.setTranslationY(translation);
                collapseDetailIcon.setRotation(value * 180f / 100f);
            }
        });

        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When expanding, the detail container is shown and both frames start fully
                // shifted so it appears to slide into view.
                if (collapsed) {
                    mInfoDetailContainer.setVisibility(View.VISIBLE);
                    frameInfo.setTranslationY(mInfoDetailContainer.getHeight());
                    frameInfoBg.setTranslationY(mInfoDetailContainer.getHeight());
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag flips only at the end; after a collapse the container is hidden and the
                // frames return to zero offset.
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
        animation.start();
    }

    /**
     * Reports only whether the GPS provider is enabled, not whether a fix is available.
     */
    public boolean isGPSEnabled(Context context) {
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onDestroyView() {
        // Stops listening for location-button clicks when the view goes, so no callbacks reach
        // discarded views.
        if (!locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
