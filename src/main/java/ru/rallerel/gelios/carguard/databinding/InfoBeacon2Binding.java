/*
 * Holds typed references to the views of the info_beacon2 layout so callers can read and set them
 * without repeated lookups. inflate adds the layout's views into a given parent and then passes
 * that parent to bind. bind looks up each of thirty-six child views by id in a fixed order. If
 * every lookup succeeds, bind hands them all to the private constructor, which stores them in
 * final fields. The first lookup that returns null stops the walk and raises an exception naming
 * that id; after construction the object only hands out the stored references.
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
 * Implementing ViewBinding lets code that takes any binding call getRoot; every view field is
 * public and final, assigned once in the constructor and never changed.
 */
public final class InfoBeacon2Binding implements ViewBinding {
  /**
   * The view that bind searched; when the binding comes from inflate this is the parent that was
   * passed in, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView battery;

  /**
   * batteryContainer and batteryContainerPercent are separate RelativeLayouts, each with its own
   * icon and title field, so bind requires both sets to be present.
   */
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

  /**
   * lmsgSats is typed as a RelativeLayout; the satellite count text is held separately in
   * satelitesVal.
   */
  @NonNull
  public final RelativeLayout lmsgSats;

  @NonNull
  public final RelativeLayout lmsgTimeContainer;

  @NonNull
  public final TextView msgRemain;

  @NonNull
  public final RelativeLayout msgRemainContainer;

  @NonNull
  public final ImageView msgRemainIcon;

  @NonNull
  public final TextView msgRemainTitle;

  @NonNull
  public final ImageView satelitesIcon;

  @NonNull
  public final TextView satelitesTitle;

  @NonNull
  public final TextView satelitesVal;

  @NonNull
  public final TextView simOneBalance;

  @NonNull
  public final RelativeLayout simOneContainer;

  @NonNull
  public final ImageView simOneIcon;

  @NonNull
  public final TextView simOneTitle;

  @NonNull
  public final TextView simTwoBalance;

  @NonNull
  public final RelativeLayout simTwoContainer;

  @NonNull
  public final ImageView simTwoIcon;

  @NonNull
  public final TextView simTwoTitle;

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
   * Private so instances come only from bind, which has already confirmed that each argument was
   * found; the constructor itself checks nothing and copies each argument into the field of the
   * same name.
   */
  private InfoBeacon2Binding(@NonNull View rootView, @NonNull TextView battery,
      @NonNull RelativeLayout batteryContainer, @NonNull RelativeLayout batteryContainerPercent,
      @NonNull ImageView batteryIcon, @NonNull ImageView batteryIconPercent,
      @NonNull TextView batteryPercent, @NonNull TextView batteryTitle,
      @NonNull TextView batteryTitlePercent, @NonNull RelativeLayout eventsContainer,
      @NonNull ImageView eventsIcon, @NonNull TextView eventsTitle, @NonNull TextView eventsValue,
      @NonNull RelativeLayout lmsgSats, @NonNull RelativeLayout lmsgTimeContainer,
      @NonNull TextView msgRemain, @NonNull RelativeLayout msgRemainContainer,
      @NonNull ImageView msgRemainIcon, @NonNull TextView msgRemainTitle,
      @NonNull ImageView satelitesIcon, @NonNull TextView satelitesTitle,
      @NonNull TextView satelitesVal, @NonNull TextView simOneBalance,
      @NonNull RelativeLayout simOneContainer, @NonNull ImageView simOneIcon,
      @NonNull TextView simOneTitle, @NonNull TextView simTwoBalance,
      @NonNull RelativeLayout simTwoContainer, @NonNull ImageView simTwoIcon,
      @NonNull TextView simTwoTitle, @NonNull TextView temperature,
      @NonNull RelativeLayout temperatureContainer, @NonNull ImageView temperatureIcon,
      @NonNull TextView temperatureTitle, @NonNull TextView timeAgo, @NonNull ImageView timeAgoIcon,
      @NonNull TextView timeAgoTitle) {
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
    this.msgRemain = msgRemain;
    this.msgRemainContainer = msgRemainContainer;
    this.msgRemainIcon = msgRemainIcon;
    this.msgRemainTitle = msgRemainTitle;
    this.satelitesIcon = satelitesIcon;
    this.satelitesTitle = satelitesTitle;
    this.satelitesVal = satelitesVal;
    this.simOneBalance = simOneBalance;
    this.simOneContainer = simOneContainer;
    this.simOneIcon = simOneIcon;
    this.simOneTitle = simOneTitle;
    this.simTwoBalance = simTwoBalance;
    this.simTwoContainer = simTwoContainer;
    this.simTwoIcon = simTwoIcon;
    this.simTwoTitle = simTwoTitle;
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
    // Returns the stored rootView unchanged, which for an inflate-built binding is the caller's
    // parent.
    return rootView;
  }

  /**
   * Works only with a parent because the views are attached to it rather than returned standalone.
   */
  @NonNull
  public static InfoBeacon2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs even though parent is annotated @NonNull, since the annotation is not
    // enforced at run time; a null parent fails here with the message "parent" instead of later,
    // when bind first uses the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, and its return value is dropped,
    // so the only link to the inflated views is through parent.
    inflater.inflate(R.layout.info_beacon2, parent);
    // bind searches below parent, so the lookups see everything under parent, not only the views
    // this call just added.
    return bind(parent);
  }

  @NonNull
  public static InfoBeacon2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error code
    // after the block; control never falls off the block's end because its last statement is a
    // return.
    missingId: {
      // This id is read from ru.rallerel.gelios.autooko.R rather than the imported R. The lookup only
      // succeeds if the inflated view carries that exact integer, so both R classes have to agree
      // on it.
      id = ru.rallerel.gelios.autooko.R.id.battery;
      TextView battery = ViewBindings.findChildViewById(rootView, id);
      // A view that has this id but a different class never reaches this check, because the
      // assignment to the declared view type throws ClassCastException first.
      if (battery == null) {
        break missingId;
      }

      // From here the ids alternate between the imported R and ru.rallerel.gelios.autooko.R lookup
      // by lookup, so the agreement described for battery applies to every autooko id further down
      // as well.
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

      // lmsgSats and lmsgTimeContainer are both fetched as RelativeLayouts; only the container
      // itself is required here, not any particular child inside it.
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

      id = ru.rallerel.gelios.autooko.R.id.msg_remain;
      TextView msgRemain = ViewBindings.findChildViewById(rootView, id);
      if (msgRemain == null) {
        break missingId;
      }

      id = R.id.msg_remain_container;
      RelativeLayout msgRemainContainer = ViewBindings.findChildViewById(rootView, id);
      if (msgRemainContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.msg_remain_icon;
      ImageView msgRemainIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgRemainIcon == null) {
        break missingId;
      }

      id = R.id.msg_remain_title;
      TextView msgRemainTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgRemainTitle == null) {
        break missingId;
      }

      // The three satellite views mix sources: the icon and title ids come from the imported R,
      // the value id from the autooko R.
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

      // Each SIM group needs four views, container, icon, title and balance, and for both SIMs
      // every one except the title is read from the autooko R.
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

      id = ru.rallerel.gelios.autooko.R.id.sim_two_balance;
      TextView simTwoBalance = ViewBindings.findChildViewById(rootView, id);
      if (simTwoBalance == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.sim_two_container;
      RelativeLayout simTwoContainer = ViewBindings.findChildViewById(rootView, id);
      if (simTwoContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.sim_two_icon;
      ImageView simTwoIcon = ViewBindings.findChildViewById(rootView, id);
      if (simTwoIcon == null) {
        break missingId;
      }

      id = R.id.sim_two_title;
      TextView simTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (simTwoTitle == null) {
        break missingId;
      }

      // The temperature group follows the same pattern as the others: value, container, icon and
      // title, with any one missing aborting the whole bind.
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

      // Last lookup; if this succeeds, every local above is non-null, which is what lets the
      // return below pass them to the constructor without further checks.
      id = R.id.time_ago_title;
      TextView timeAgoTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeAgoTitle == null) {
        break missingId;
      }

      // Reached only when all thirty-six lookups found a view. Arguments must follow the
      // constructor's parameter order exactly, and because many neighbours share a type, a swapped
      // pair would still compile.
      return new InfoBeacon2Binding(rootView, battery, batteryContainer, batteryContainerPercent,
          batteryIcon, batteryIconPercent, batteryPercent, batteryTitle, batteryTitlePercent,
          eventsContainer, eventsIcon, eventsTitle, eventsValue, lmsgSats, lmsgTimeContainer,
          msgRemain, msgRemainContainer, msgRemainIcon, msgRemainTitle, satelitesIcon,
          satelitesTitle, satelitesVal, simOneBalance, simOneContainer, simOneIcon, simOneTitle,
          simTwoBalance, simTwoContainer, simTwoIcon, simTwoTitle, temperature,
          temperatureContainer, temperatureIcon, temperatureTitle, timeAgo, timeAgoIcon,
          timeAgoTitle);
    }
    // id still holds the value of the lookup that failed. For example, if battery and
    // batteryContainer were found but batteryContainerPercent was not, the name resolved here is
    // that of R.id.battery_container_percent. getResourceName returns the full package:type/entry
    // form and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException rather than returned as null, so callers of
    // bind and inflate never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
