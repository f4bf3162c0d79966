/*
 * Binds the fragment_alarm_set layout to typed fields. These cover the date and time containers,
 * three repeat-option containers, a name input, a time picker and several labels. Each inflate
 * overload hands the tree to bind, which checks eleven child ids in the order the fields are
 * declared and stops at the first one absent. The root itself is never looked up by id; it is cast
 * to LinearLayout when the binding is built. A binding exists only when all eleven children were
 * found, and its fields are final, so they keep pointing at that one tree.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class FragmentAlarmSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final ImageView imageArrowperiodicaly;

  @NonNull
  public final RelativeLayout repeatContainerDelete;

  /**
   * This container is a ConstraintLayout while the once and delete containers are RelativeLayouts.
   * Changing a container's type in the layout means changing the matching field and constructor
   * parameter too.
   */
  @NonNull
  public final ConstraintLayout repeatContainerEvery;

  @NonNull
  public final RelativeLayout repeatContainerOnce;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDelete;

  /**
   * textName is typed as an AppCompatEditText rather than a TextView. A view of another type under
   * its id would fail with a ClassCastException at the assignment in bind, not with the
   * missing-view error.
   */
  @NonNull
  public final AppCompatEditText textName;

  @NonNull
  public final TextView textPeriodicly;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TimePicker timePicker;

  private FragmentAlarmSetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dateContainer, @NonNull ImageView imageArrowperiodicaly,
      @NonNull RelativeLayout repeatContainerDelete,
      @NonNull ConstraintLayout repeatContainerEvery,
      @NonNull RelativeLayout repeatContainerOnce, @NonNull TextView textDate,
      @NonNull TextView textDelete, @NonNull AppCompatEditText textName,
      @NonNull TextView textPeriodicly, @NonNull LinearLayout timeContainer,
      @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.dateContainer = dateContainer;
    this.imageArrowperiodicaly = imageArrowperiodicaly;
    this.repeatContainerDelete = repeatContainerDelete;
    this.repeatContainerEvery = repeatContainerEvery;
    this.repeatContainerOnce = repeatContainerOnce;
    this.textDate = textDate;
    this.textDelete = textDelete;
    this.textName = textName;
    this.textPeriodicly = textPeriodicly;
    this.timeContainer = timeContainer;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlarmSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is built without parent layout parameters and stays detached until
    // the caller places getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlarmSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the inflated root itself.
    // That root is what bind needs, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_alarm_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlarmSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the failure below can name the missing view.
    int id;
    missingId: {
      // The order of these checks decides which id the error reports. If both text_date and
      // time_picker are missing, the message names text_date, because it is checked first.
      id = R.id.date_container;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      // Some ids here come from the ru.rallerel.gelios.autooko R class and the rest from this app's R.
      // Each lookup matches only a view whose id equals the exact constant used on its line.
      id = ru.rallerel.gelios.autooko.R.id.image_arrowperiodicaly;
      ImageView imageArrowperiodicaly = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowperiodicaly == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.repeat_container_delete;
      RelativeLayout repeatContainerDelete = ViewBindings.findChildViewById(rootView, id);
      if (repeatContainerDelete == null) {
        break missingId;
      }

      id = R.id.repeat_container_every;
      ConstraintLayout repeatContainerEvery = ViewBindings.findChildViewById(rootView, id);
      if (repeatContainerEvery == null) {
        break missingId;
      }

      id = R.id.repeat_container_once;
      RelativeLayout repeatContainerOnce = ViewBindings.findChildViewById(rootView, id);
      if (repeatContainerOnce == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_delete;
      TextView textDelete = ViewBindings.findChildViewById(rootView, id);
      if (textDelete == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.text_name;
      AppCompatEditText textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.text_periodicly;
      TextView textPeriodicly = ViewBindings.findChildViewById(rootView, id);
      if (textPeriodicly == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = ru.rallerel.gelios.autooko.R.id.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // Every local is non-null by this point, since each null result left the block early; the
      // constructor only stores them.
      return new FragmentAlarmSetBinding((LinearLayout) rootView, dateContainer,
          imageArrowperiodicaly, repeatContainerDelete, repeatContainerEvery, repeatContainerOnce,
          textDate, textDelete, textName, textPeriodicly, timeContainer, timePicker);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, so the exception
    // text shows which layout id was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
