/*
 * Holds typed references to the views of the content_beacon_settings_sims layout, which has a
 * matching set of title and editable value views for each of two SIMs. bind looks every view up by
 * id under a given root in a fixed order, stops at the first one it cannot find and throws a
 * NullPointerException naming that id, so a binding exists only when every field is non-null.
 * inflate adds the layout's views straight into a required parent and then binds against that
 * parent, so that parent becomes the root that getRoot returns. Fields are final and set once by
 * the private constructor, which only bind calls.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

/**
 * Each view is looked up once, in bind. Reading a field afterwards costs no tree search, and each
 * reference stays valid for as long as the inflated views are kept.
 */
public final class ContentBeaconSettingsSimsBinding implements ViewBinding {
  /**
   * The type is plain View because a binding made by inflate stores the caller's parent container
   * here, not a view from the layout; bind stores whatever view it was given.
   */
  @NonNull
  private final View rootView;

  /**
   * Titles pair with editable values per SIM, for example apnNameTitleTitleOne with apnValueOne
   * and loginSimTwoTitle with loginSimTwoValue; the suffixes One/Two, First/Second and 1/2 each
   * separate the two SIMs.
   */
  @NonNull
  public final TextView apnNameTitleTitleOne;

  @NonNull
  public final TextView apnNameTitleTitleTwo;

  @NonNull
  public final AppCompatEditText apnValueOne;

  @NonNull
  public final AppCompatEditText apnValueTwo;

  /**
   * Each SIM has a matching trio: a state TextView, an arrow ImageView and a ConstraintLayout
   * container. The second SIM's three fields mirror these.
   */
  @NonNull
  public final TextView beaconSettingSimFirstState;

  @NonNull
  public final ImageView beaconSettingSimFirstStateArrow;

  @NonNull
  public final ConstraintLayout beaconSettingSimFirstStateContainer;

  @NonNull
  public final TextView beaconSettingSimSecondState;

  @NonNull
  public final ImageView beaconSettingSimSecondStateArrow;

  @NonNull
  public final ConstraintLayout beaconSettingSimSecondStateContainer;

  /**
   * bind requires all three LinearLayouts. The lookup cares only that a view with the id is
   * present, not whether it is visible, so the layout must keep every id even for a section that
   * is not shown.
   */
  @NonNull
  public final LinearLayout layoutFirstSim;

  @NonNull
  public final LinearLayout layoutSecondSim;

  @NonNull
  public final LinearLayout layoutSimSettings;

  @NonNull
  public final TextView loginSimOneTitle;

  @NonNull
  public final AppCompatEditText loginSimOneValue;

  @NonNull
  public final TextView loginSimTwoTitle;

  @NonNull
  public final AppCompatEditText loginSimTwoValue;

  @NonNull
  public final TextView passwordSimOneTitle;

  @NonNull
  public final AppCompatEditText passwordSimOneValue;

  @NonNull
  public final TextView passwordSimTwoTitle;

  @NonNull
  public final AppCompatEditText passwordSimTwoValue;

  @NonNull
  public final TextView pinCodeSimOneTitle;

  @NonNull
  public final AppCompatEditText pinCodeSimOneValue;

  @NonNull
  public final TextView pinCodeSimTwoTitle;

  @NonNull
  public final AppCompatEditText pinCodeSimTwoValue;

  @NonNull
  public final TextView requestBalanceSimOneTitle;

  @NonNull
  public final AppCompatEditText requestBalanceSimOneValue;

  @NonNull
  public final TextView requestBalanceSimTwoTitle;

  @NonNull
  public final AppCompatEditText requestBalanceSimTwoValue;

  /**
   * The numbered pairs match by suffix: tietCurrency1 and tietCurrency2 are AppCompatEditText
   * values, while tietCurrencyTitle1 and tietCurrencyTitle2 are their TextView titles.
   */
  @NonNull
  public final AppCompatEditText tietCurrency1;

  @NonNull
  public final AppCompatEditText tietCurrency2;

  @NonNull
  public final TextView tietCurrencyTitle1;

  @NonNull
  public final TextView tietCurrencyTitle2;

  /**
   * titleFrec and titleFrecFirst are plain TextViews with no value field of their own in this
   * binding.
   */
  @NonNull
  public final TextView titleFrec;

  @NonNull
  public final TextView titleFrecFirst;

  @NonNull
  public final TextView titleSettingSimOne;

  @NonNull
  public final TextView titleSettingSimTwo;

  /**
   * Adding a field means adding a parameter here, an assignment, and a lookup in bind, all kept in
   * the same order as the argument list of the call at the end of bind.
   */
  private ContentBeaconSettingsSimsBinding(@NonNull View rootView,
      @NonNull TextView apnNameTitleTitleOne, @NonNull TextView apnNameTitleTitleTwo,
      @NonNull AppCompatEditText apnValueOne, @NonNull AppCompatEditText apnValueTwo,
      @NonNull TextView beaconSettingSimFirstState,
      @NonNull ImageView beaconSettingSimFirstStateArrow,
      @NonNull ConstraintLayout beaconSettingSimFirstStateContainer,
      @NonNull TextView beaconSettingSimSecondState,
      @NonNull ImageView beaconSettingSimSecondStateArrow,
      @NonNull ConstraintLayout beaconSettingSimSecondStateContainer,
      @NonNull LinearLayout layoutFirstSim, @NonNull LinearLayout layoutSecondSim,
      @NonNull LinearLayout layoutSimSettings, @NonNull TextView loginSimOneTitle,
      @NonNull AppCompatEditText loginSimOneValue, @NonNull TextView loginSimTwoTitle,
      @NonNull AppCompatEditText loginSimTwoValue, @NonNull TextView passwordSimOneTitle,
      @NonNull AppCompatEditText passwordSimOneValue, @NonNull TextView passwordSimTwoTitle,
      @NonNull AppCompatEditText passwordSimTwoValue, @NonNull TextView pinCodeSimOneTitle,
      @NonNull AppCompatEditText pinCodeSimOneValue, @NonNull TextView pinCodeSimTwoTitle,
      @NonNull AppCompatEditText pinCodeSimTwoValue,
      @NonNull TextView requestBalanceSimOneTitle,
      @NonNull AppCompatEditText requestBalanceSimOneValue,
      @NonNull TextView requestBalanceSimTwoTitle,
      @NonNull AppCompatEditText requestBalanceSimTwoValue,
      @NonNull AppCompatEditText tietCurrency1, @NonNull AppCompatEditText tietCurrency2,
      @NonNull TextView tietCurrencyTitle1, @NonNull TextView tietCurrencyTitle2,
      @NonNull TextView titleFrec, @NonNull TextView titleFrecFirst,
      @NonNull TextView titleSettingSimOne, @NonNull TextView titleSettingSimTwo) {
    this.rootView = rootView;
    this.apnNameTitleTitleOne = apnNameTitleTitleOne;
    this.apnNameTitleTitleTwo = apnNameTitleTitleTwo;
    this.apnValueOne = apnValueOne;
    this.apnValueTwo = apnValueTwo;
    this.beaconSettingSimFirstState = beaconSettingSimFirstState;
    this.beaconSettingSimFirstStateArrow = beaconSettingSimFirstStateArrow;
    this.beaconSettingSimFirstStateContainer = beaconSettingSimFirstStateContainer;
    this.beaconSettingSimSecondState = beaconSettingSimSecondState;
    this.beaconSettingSimSecondStateArrow = beaconSettingSimSecondStateArrow;
    this.beaconSettingSimSecondStateContainer = beaconSettingSimSecondStateContainer;
    this.layoutFirstSim = layoutFirstSim;
    this.layoutSecondSim = layoutSecondSim;
    this.layoutSimSettings = layoutSimSettings;
    this.loginSimOneTitle = loginSimOneTitle;
    this.loginSimOneValue = loginSimOneValue;
    this.loginSimTwoTitle = loginSimTwoTitle;
    this.loginSimTwoValue = loginSimTwoValue;
    this.passwordSimOneTitle = passwordSimOneTitle;
    this.passwordSimOneValue = passwordSimOneValue;
    this.passwordSimTwoTitle = passwordSimTwoTitle;
    this.passwordSimTwoValue = passwordSimTwoValue;
    this.pinCodeSimOneTitle = pinCodeSimOneTitle;
    this.pinCodeSimOneValue = pinCodeSimOneValue;
    this.pinCodeSimTwoTitle = pinCodeSimTwoTitle;
    this.pinCodeSimTwoValue = pinCodeSimTwoValue;
    this.requestBalanceSimOneTitle = requestBalanceSimOneTitle;
    this.requestBalanceSimOneValue = requestBalanceSimOneValue;
    this.requestBalanceSimTwoTitle = requestBalanceSimTwoTitle;
    this.requestBalanceSimTwoValue = requestBalanceSimTwoValue;
    this.tietCurrency1 = tietCurrency1;
    this.tietCurrency2 = tietCurrency2;
    this.tietCurrencyTitle1 = tietCurrencyTitle1;
    this.tietCurrencyTitle2 = tietCurrencyTitle2;
    this.titleFrec = titleFrec;
    this.titleFrecFirst = titleFrecFirst;
    this.titleSettingSimOne = titleSettingSimOne;
    this.titleSettingSimTwo = titleSettingSimTwo;
  }

  /**
   * After inflate, this is the caller's parent container, which already holds the inflated views
   * alongside anything it contained before.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attach flag and no variant without a parent: the layout's views always go into
   * parent, so the caller must supply a container.
   */
  @NonNull
  public static ContentBeaconSettingsSimsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime. This check makes a null parent fail here with the
    // message "parent" rather than later, inside inflate or bind, with a less direct error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // LayoutInflater is given a non-null root and no attach argument, so it attaches the inflated
    // views to parent. The returned view is ignored because the lookup runs on parent next.
    inflater.inflate(R.layout.content_beacon_settings_sims, parent);
    // bind searches the children of parent in order, so if an earlier child already holds a view
    // with one of these ids, that view is bound instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static ContentBeaconSettingsSimsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that failed.
      // Lookups run in field order, so reordering them changes which id is named when several
      // views are missing.
      id = R.id.apn_name_title_title_one;
      TextView apnNameTitleTitleOne = ViewBindings.findChildViewById(rootView, id);
      if (apnNameTitleTitleOne == null) {
        break missingId;
      }

      id = R.id.apn_name_title_title_two;
      TextView apnNameTitleTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (apnNameTitleTitleTwo == null) {
        break missingId;
      }

      // Ids here are read from two R classes, this package's and ru.rallerel.gelios.autooko.R. Lookup
      // compares only the int value, so each id must equal the one the layout gave the view at
      // inflation, whichever class supplies it.
      id = ru.rallerel.gelios.autooko.R.id.apn_value_one;
      AppCompatEditText apnValueOne = ViewBindings.findChildViewById(rootView, id);
      if (apnValueOne == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.apn_value_two;
      AppCompatEditText apnValueTwo = ViewBindings.findChildViewById(rootView, id);
      if (apnValueTwo == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_sim_first_state;
      TextView beaconSettingSimFirstState = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingSimFirstState == null) {
        break missingId;
      }

      id = R.id.beaconSetting_sim_first_state_arrow;
      ImageView beaconSettingSimFirstStateArrow = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingSimFirstStateArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_sim_first_state_container;
      ConstraintLayout beaconSettingSimFirstStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingSimFirstStateContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_sim_second_state;
      TextView beaconSettingSimSecondState = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingSimSecondState == null) {
        break missingId;
      }

      id = R.id.beaconSetting_sim_second_state_arrow;
      ImageView beaconSettingSimSecondStateArrow = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingSimSecondStateArrow == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.beaconSetting_sim_second_state_container;
      ConstraintLayout beaconSettingSimSecondStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (beaconSettingSimSecondStateContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.layout_first_sim;
      LinearLayout layoutFirstSim = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirstSim == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.layout_second_sim;
      LinearLayout layoutSecondSim = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecondSim == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.layout_sim_settings;
      LinearLayout layoutSimSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutSimSettings == null) {
        break missingId;
      }

      id = R.id.login_sim_one_title;
      TextView loginSimOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginSimOneTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.login_sim_one_value;
      AppCompatEditText loginSimOneValue = ViewBindings.findChildViewById(rootView, id);
      if (loginSimOneValue == null) {
        break missingId;
      }

      id = R.id.login_sim_two_title;
      TextView loginSimTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginSimTwoTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.login_sim_two_value;
      AppCompatEditText loginSimTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (loginSimTwoValue == null) {
        break missingId;
      }

      id = R.id.password_sim_one_title;
      TextView passwordSimOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordSimOneTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.password_sim_one_value;
      AppCompatEditText passwordSimOneValue = ViewBindings.findChildViewById(rootView, id);
      if (passwordSimOneValue == null) {
        break missingId;
      }

      id = R.id.password_sim_two_title;
      TextView passwordSimTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordSimTwoTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.password_sim_two_value;
      AppCompatEditText passwordSimTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (passwordSimTwoValue == null) {
        break missingId;
      }

      id = R.id.pin_code_sim_one_title;
      TextView pinCodeSimOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeSimOneTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.pin_code_sim_one_value;
      AppCompatEditText pinCodeSimOneValue = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeSimOneValue == null) {
        break missingId;
      }

      id = R.id.pin_code_sim_two_title;
      TextView pinCodeSimTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeSimTwoTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.pin_code_sim_two_value;
      AppCompatEditText pinCodeSimTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeSimTwoValue == null) {
        break missingId;
      }

      id = R.id.request_balance_sim_one_title;
      TextView requestBalanceSimOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (requestBalanceSimOneTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.request_balance_sim_one_value;
      AppCompatEditText requestBalanceSimOneValue = ViewBindings.findChildViewById(rootView, id);
      if (requestBalanceSimOneValue == null) {
        break missingId;
      }

      id = R.id.request_balance_sim_two_title;
      TextView requestBalanceSimTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (requestBalanceSimTwoTitle == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.request_balance_sim_two_value;
      AppCompatEditText requestBalanceSimTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (requestBalanceSimTwoValue == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tiet_currency_1;
      AppCompatEditText tietCurrency1 = ViewBindings.findChildViewById(rootView, id);
      if (tietCurrency1 == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.tiet_currency_2;
      AppCompatEditText tietCurrency2 = ViewBindings.findChildViewById(rootView, id);
      if (tietCurrency2 == null) {
        break missingId;
      }

      id = R.id.tiet_currency_title_1;
      TextView tietCurrencyTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tietCurrencyTitle1 == null) {
        break missingId;
      }

      id = R.id.tiet_currency_title_2;
      TextView tietCurrencyTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tietCurrencyTitle2 == null) {
        break missingId;
      }

      id = R.id.title_frec;
      TextView titleFrec = ViewBindings.findChildViewById(rootView, id);
      if (titleFrec == null) {
        break missingId;
      }

      id = R.id.title_frec_first;
      TextView titleFrecFirst = ViewBindings.findChildViewById(rootView, id);
      if (titleFrecFirst == null) {
        break missingId;
      }

      id = R.id.title_setting_sim_one;
      TextView titleSettingSimOne = ViewBindings.findChildViewById(rootView, id);
      if (titleSettingSimOne == null) {
        break missingId;
      }

      id = R.id.title_setting_sim_two;
      TextView titleSettingSimTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleSettingSimTwo == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must match the constructor's
      // parameter order: many parameters share a type, so a swap would still compile but bind the
      // wrong view to a field.
      return new ContentBeaconSettingsSimsBinding(rootView, apnNameTitleTitleOne,
          apnNameTitleTitleTwo, apnValueOne, apnValueTwo, beaconSettingSimFirstState,
          beaconSettingSimFirstStateArrow, beaconSettingSimFirstStateContainer,
          beaconSettingSimSecondState, beaconSettingSimSecondStateArrow,
          beaconSettingSimSecondStateContainer, layoutFirstSim, layoutSecondSim, layoutSimSettings,
          loginSimOneTitle, loginSimOneValue, loginSimTwoTitle, loginSimTwoValue, passwordSimOneTitle,
          passwordSimOneValue, passwordSimTwoTitle, passwordSimTwoValue, pinCodeSimOneTitle,
          pinCodeSimOneValue, pinCodeSimTwoTitle, pinCodeSimTwoValue, requestBalanceSimOneTitle,
          requestBalanceSimOneValue, requestBalanceSimTwoTitle, requestBalanceSimTwoValue,
          tietCurrency1, tietCurrency2, tietCurrencyTitle1, tietCurrencyTitle2, titleFrec,
          titleFrecFirst, titleSettingSimOne, titleSettingSimTwo);
    }
    // getResourceName returns the "package:type/entry" form, so a missing title_frec is reported
    // as "Missing required view with ID: <package>:id/title_frec". If the id has no resource name
    // at all, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
