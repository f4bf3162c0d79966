/*
 * Binds the views of the info_arnavi_l2 layout to typed fields, so callers reach each child view
 * without their own findViewById calls. inflate() adds the layout's views to a given parent and
 * hands that parent to bind(). bind() looks up thirty-six child views by id in a fixed order and
 * passes them all to the private constructor. The resulting object holds only final references
 * plus the root. If any lookup fails, bind() stops at that id and throws a NullPointerException
 * naming the missing resource.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

/**
 * Implements ViewBinding so generic code can call getRoot() without knowing the concrete field
 * set. Every view field is public and final. Instances come only from bind() or inflate(), because
 * the constructor is private.
 */
public final class InfoArnaviL2Binding implements ViewBinding {
  /**
   * The view passed to bind(). When the binding is created through inflate(), this is the caller's
   * parent container rather than a view declared in the layout file.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView battery;

  @NonNull
  public final RelativeLayout batteryContainer;

  @NonNull
  public final RelativeLayout batteryContainerPercent;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final ImageView batteryIconPercent;

  @NonNull
  public final TextView batteryPercent;

  @NonNull
  public final TextView batteryTitle;

  @NonNull
  public final TextView batteryTitlePercent;

  @NonNull
  public final RelativeLayout eventsContainer;

  @NonNull
  public final ImageView eventsIcon;

  @NonNull
  public final TextView eventsTitle;

  @NonNull
  public final TextView eventsValue;

  @NonNull
  public final RelativeLayout lmsgSats;

  @NonNull
  public final RelativeLayout lmsgTimeContainer;

  @NonNull
  public final TextView msgGsm;

  @NonNull
  public final RelativeLayout msgGsmContainer;

  @NonNull
  public final ImageView msgGsmIcon;

  @NonNull
  public final TextView msgGsmTitle;

  /**
   * satelitesIcon and satellitesIcon, and the matching title fields, are separate fields bound to
   * separate ids. Changing the views behind one pair leaves the other pair untouched.
   */
  @NonNull
  public final ImageView satelitesIcon;

  @NonNull
  public final TextView satelitesTitle;

  @NonNull
  public final TextView satelitesVal;

  @NonNull
  public final RelativeLayout satelliteContainer;

  @NonNull
  public final TextView satellitesCount;

  @NonNull
  public final ImageView satellitesIcon;

  @NonNull
  public final TextView satellitesTitle;

  @NonNull
  public final TextView simOneBalance;

  @NonNull
  public final RelativeLayout simOneContainer;

  @NonNull
  public final ImageView simOneIcon;

  @NonNull
  public final TextView simOneTitle;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final RelativeLayout temperatureContainer;

  @NonNull
  public final ImageView temperatureIcon;

  @NonNull
  public final TextView temperatureTitle;

  @NonNull
  public final TextView timeAgo;

  @NonNull
  public final ImageView timeAgoIcon;

  @NonNull
  public final TextView timeAgoTitle;

  /**
   * Stores the already-checked views and does no lookups or null checks itself. Its parameter
   * order must match the call at the end of bind() exactly: many neighbouring parameters share a
   * type, so a swap would still compile while wiring the wrong views.
   */
  private InfoArnaviL2Binding(@NonNull View rootView, @NonNull TextView battery,
      @NonNull RelativeLayout batteryContainer, @NonNull RelativeLayout batteryContainerPercent,
      @NonNull ImageView batteryIcon, @NonNull ImageView batteryIconPercent,
      @NonNull TextView batteryPercent, @NonNull TextView batteryTitle,
      @NonNull TextView batteryTitlePercent, @NonNull RelativeLayout eventsContainer,
      @NonNull ImageView eventsIcon, @NonNull TextView eventsTitle, @NonNull TextView eventsValue,
      @NonNull RelativeLayout lmsgSats, @NonNull RelativeLayout lmsgTimeContainer,
      @NonNull TextView msgGsm, @NonNull RelativeLayout msgGsmContainer,
      @NonNull ImageView msgGsmIcon, @NonNull TextView msgGsmTitle, @NonNull ImageView satelitesIcon,
      @NonNull TextView satelitesTitle, @NonNull TextView satelitesVal,
      @NonNull RelativeLayout satelliteContainer, @NonNull TextView satellitesCount,
      @NonNull ImageView satellitesIcon, @NonNull TextView satellitesTitle,
      @NonNull TextView simOneBalance, @NonNull RelativeLayout simOneContainer,
      @NonNull ImageView simOneIcon, @NonNull TextView simOneTitle, @NonNull TextView temperature,
      @NonNull RelativeLayout temperatureContainer, @NonNull ImageView temperatureIcon,
      @NonNull TextView temperatureTitle, @NonNull TextView timeAgo,
      @NonNull ImageView timeAgoIcon, @NonNull TextView timeAgoTitle) {
    this.rootView = rootView;
    this.battery = battery;
    this.batteryContainer = batteryContainer;
    this.batteryContainerPercent = batteryContainerPercent;
    this.batteryIcon = batteryIcon;
    this.batteryIconPercent = batteryIconPercent;
    this.batteryPercent = batteryPercent;
    this.batteryTitle = batteryTitle;
    this.batteryTitlePercent = batteryTitlePercent;
    this.eventsContainer = eventsContainer;
    this.eventsIcon = eventsIcon;
    this.eventsTitle = eventsTitle;
    this.eventsValue = eventsValue;
    this.lmsgSats = lmsgSats;
    this.lmsgTimeContainer = lmsgTimeContainer;
    this.msgGsm = msgGsm;
    this.msgGsmContainer = msgGsmContainer;
    this.msgGsmIcon = msgGsmIcon;
    this.msgGsmTitle = msgGsmTitle;
    this.satelitesIcon = satelitesIcon;
    this.satelitesTitle = satelitesTitle;
    this.satelitesVal = satelitesVal;
    this.satelliteContainer = satelliteContainer;
    this.satellitesCount = satellitesCount;
    this.satellitesIcon = satellitesIcon;
    this.satellitesTitle = satellitesTitle;
    this.simOneBalance = simOneBalance;
    this.simOneContainer = simOneContainer;
    this.simOneIcon = simOneIcon;
    this.simOneTitle = simOneTitle;
    this.temperature = temperature;
    this.temperatureContainer = temperatureContainer;
    this.temperatureIcon = temperatureIcon;
    this.temperatureTitle = temperatureTitle;
    this.timeAgo = timeAgo;
    this.timeAgoIcon = timeAgoIcon;
    this.timeAgoTitle = timeAgoTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root exactly as it was given to bind(), with no copy or wrapping.
    return rootView;
  }

  /**
   * Inflates the layout straight into parent and binds against parent. The two-argument
   * LayoutInflater.inflate attaches the inflated content to parent when parent is non-null. The
   * caller therefore gets no separate root and must not add these views a second time.
   */
  @NonNull
  public static InfoArnaviL2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not enforced at runtime. The explicit check turns a
    // null parent into an immediate exception named "parent", before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.info_arnavi_l2, parent);
    // The inflate call's return value is ignored because bind() receives parent itself. The
    // binding's root is therefore the parent, and the lookups run over all of parent's children,
    // including any that were there before inflation.
    return bind(parent);
  }

  /**
   * Looks up each required view in a fixed order and returns a binding only when all of them are
   * found. Example: the first two lookups succeed and the third returns null. id then still holds
   * R.id.battery_container_percent, the block is left, and the exception names that id; none of
   * the later lookups run.
   */
  @NonNull
  public static InfoArnaviL2Binding bind(@NonNull View rootView) {
    // id holds the first view that could not be found when the block is left early.
    int id;
    // The labelled block lets every failed lookup jump straight past the constructor call to the
    // throw at the end, instead of nesting thirty-six ifs. Any code added inside the block after a
    // lookup runs only if every earlier lookup succeeded.
    missingId: {
      // Some ids come from ru.rallerel.gelios.autooko.R and others from this package's R. Each id must
      // match a view actually present in the inflated layout, or bind() throws even though the
      // layout looks complete.
      id = ru.rallerel.gelios.autooko.R.id.battery;
      // findChildViewById returns null instead of throwing when the id is absent, which is why
      // every lookup is followed by its own null test.
      TextView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      // Each id assignment comes before its lookup on purpose. After a break, id must still hold
      // the id that just failed, so the message at the end names the right view.
      id = R.id.battery_container;
      RelativeLayout batteryContainer = ViewBindings.findChildViewById(rootView, id);
      if (batteryContainer == null) {
        break missingId;
      }

      id = R.id.battery_container_percent;
      RelativeLayout batteryContainerPercent = ViewBindings.findChildViewById(rootView, id);
      if (batteryContainerPercent == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.battery_icon;
      ImageView batteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.battery_icon_percent;
      ImageView batteryIconPercent = ViewBindings.findChildViewById(rootView, id);
      if (batteryIconPercent == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.battery_percent;
      TextView batteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (batteryPercent == null) {
        break missingId;
      }

      id = R.id.battery_title;
      TextView batteryTitle = ViewBindings.findChildViewById(rootView, id);
      if (batteryTitle == null) {
        break missingId;
      }

      id = R.id.battery_title_percent;
      TextView batteryTitlePercent = ViewBindings.findChildViewById(rootView, id);
      if (batteryTitlePercent == null) {
        break missingId;
      }

      id = R.id.events_container;
      RelativeLayout eventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventsContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.events_icon;
      ImageView eventsIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventsIcon == null) {
        break missingId;
      }

      id = R.id.events_title;
      TextView eventsTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventsTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.events_value;
      TextView eventsValue = ViewBindings.findChildViewById(rootView, id);
      if (eventsValue == null) {
        break missingId;
      }

      // The result of findChildViewById is cast to the declared local type at the assignment. So
      // the layout must use RelativeLayout, or a subclass, at each container id such as this one.
      // Otherwise bind() fails with a ClassCastException rather than the missing-view error.
      id = R.id.lmsg_sats;
      RelativeLayout lmsgSats = ViewBindings.findChildViewById(rootView, id);
      if (lmsgSats == null) {
        break missingId;
      }

      id = R.id.lmsg_time_container;
      RelativeLayout lmsgTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (lmsgTimeContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.msg_gsm;
      TextView msgGsm = ViewBindings.findChildViewById(rootView, id);
      if (msgGsm == null) {
        break missingId;
      }

      id = R.id.msg_gsm_container;
      RelativeLayout msgGsmContainer = ViewBindings.findChildViewById(rootView, id);
      if (msgGsmContainer == null) {
        break missingId;
      }

      id = R.id.msg_gsm_icon;
      ImageView msgGsmIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgGsmIcon == null) {
        break missingId;
      }

      id = R.id.msg_gsm_title;
      TextView msgGsmTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgGsmTitle == null) {
        break missingId;
      }

      id = R.id.satelites_icon;
      ImageView satelitesIcon = ViewBindings.findChildViewById(rootView, id);
      if (satelitesIcon == null) {
        break missingId;
      }

      id = R.id.satelites_title;
      TextView satelitesTitle = ViewBindings.findChildViewById(rootView, id);
      if (satelitesTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.satelites_val;
      TextView satelitesVal = ViewBindings.findChildViewById(rootView, id);
      if (satelitesVal == null) {
        break missingId;
      }

      id = R.id.satellite_container;
      RelativeLayout satelliteContainer = ViewBindings.findChildViewById(rootView, id);
      if (satelliteContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.satellites_count;
      TextView satellitesCount = ViewBindings.findChildViewById(rootView, id);
      if (satellitesCount == null) {
        break missingId;
      }

      id = R.id.satellites_icon;
      ImageView satellitesIcon = ViewBindings.findChildViewById(rootView, id);
      if (satellitesIcon == null) {
        break missingId;
      }

      id = R.id.satellites_title;
      TextView satellitesTitle = ViewBindings.findChildViewById(rootView, id);
      if (satellitesTitle == null) {
        break missingId;
      }

      // Lookups from the two R classes are interleaved in field order rather than grouped by
      // package. Reordering them only changes which missing id gets reported first, not whether
      // bind() succeeds.
      id = ru.rallerel.gelios.autooko.R.id.sim_one_balance;
      TextView simOneBalance = ViewBindings.findChildViewById(rootView, id);
      if (simOneBalance == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.sim_one_container;
      RelativeLayout simOneContainer = ViewBindings.findChildViewById(rootView, id);
      if (simOneContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.sim_one_icon;
      ImageView simOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (simOneIcon == null) {
        break missingId;
      }

      id = R.id.sim_one_title;
      TextView simOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (simOneTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
        break missingId;
      }

      id = R.id.temperature_container;
      RelativeLayout temperatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (temperatureContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.temperature_icon;
      ImageView temperatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (temperatureIcon == null) {
        break missingId;
      }

      id = R.id.temperature_title;
      TextView temperatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (temperatureTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.time_ago;
      TextView timeAgo = ViewBindings.findChildViewById(rootView, id);
      if (timeAgo == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.time_ago_icon;
      ImageView timeAgoIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeAgoIcon == null) {
        break missingId;
      }

      id = R.id.time_ago_title;
      TextView timeAgoTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeAgoTitle == null) {
        break missingId;
      }

      // Reached only when all thirty-six lookups succeeded. The arguments follow the constructor's
      // parameter order one for one, with rootView first.
      return new InfoArnaviL2Binding(rootView, battery, batteryContainer, batteryContainerPercent,
          batteryIcon, batteryIconPercent, batteryPercent, batteryTitle, batteryTitlePercent,
          eventsContainer, eventsIcon, eventsTitle, eventsValue, lmsgSats, lmsgTimeContainer,
          msgGsm, msgGsmContainer, msgGsmIcon, msgGsmTitle, satelitesIcon, satelitesTitle,
          satelitesVal, satelliteContainer, satellitesCount, satellitesIcon, satellitesTitle,
          simOneBalance, simOneContainer, simOneIcon, simOneTitle, temperature, temperatureContainer,
          temperatureIcon, temperatureTitle, timeAgo, timeAgoIcon, timeAgoTitle);
    }
    // Reached only through a break, so id is the one whose lookup just returned null.
    // getResourceName gives the full package:type/name form, which points the message at the exact
    // layout id. If the id is unknown to these resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a partly bound object.
    // Any code that catches this exception has no binding to fall back on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
