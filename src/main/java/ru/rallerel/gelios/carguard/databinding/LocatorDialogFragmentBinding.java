/*
 * Binds locator_dialog_fragment, a LinearLayout root with eighteen required descendants: two plain
 * Views, nine ConstraintLayouts, one LinearLayout, three TextViews, a ConstraintLayout Guideline
 * and two NumberPickers from the com.shawnlin.numberpicker library. Callers either inflate the
 * tree or pass an existing root to bind. bind resolves the ids one after another in alphabetical
 * order of their names and builds the binding only after every lookup succeeds. The first absent
 * id stops the remaining checks and is reported by name in a NullPointerException, so fixing one
 * missing id in the layout can reveal the next one on the following run.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shawnlin.numberpicker.NumberPicker;

import ru.rallerel.gelios.carguard.R;

public final class LocatorDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class under bottom_divider satisfies the binding; the
   * same holds for viewDivider.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout cancel;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout chooseLayout;

  /**
   * dayPicker and numberPicker share the NumberPicker type and bind tells them apart only by id.
   * Swapping those two ids in the layout would swap the fields without any error.
   */
  @NonNull
  public final NumberPicker dayPicker;

  /**
   * Unlike the two View-typed dividers, this one must be a Guideline, because the lookup result is
   * cast to that type when it is assigned in bind.
   */
  @NonNull
  public final Guideline divider;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final ConstraintLayout oneDay;

  @NonNull
  public final ConstraintLayout oneWeek;

  @NonNull
  public final ConstraintLayout other;

  @NonNull
  public final ConstraintLayout pickerLayout;

  @NonNull
  public final TextView ready;

  @NonNull
  public final ConstraintLayout sixHours;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout twelveHours;

  @NonNull
  public final ConstraintLayout twoWeek;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so instances come only from bind, where every argument has already been checked for
   * null. The parameter order must match the argument order at the return in bind. Many
   * neighbouring parameters share the ConstraintLayout type, so a misordered edit there would
   * still compile and silently bind the wrong views.
   */
  private LocatorDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomDivider, @NonNull ConstraintLayout bottomLayout,
      @NonNull ConstraintLayout cancel, @NonNull TextView cancelButton,
      @NonNull LinearLayout chooseLayout, @NonNull NumberPicker dayPicker,
      @NonNull Guideline divider, @NonNull NumberPicker numberPicker,
      @NonNull ConstraintLayout oneDay, @NonNull ConstraintLayout oneWeek,
      @NonNull ConstraintLayout other, @NonNull ConstraintLayout pickerLayout, @NonNull TextView ready,
      @NonNull ConstraintLayout sixHours, @NonNull TextView title,
      @NonNull ConstraintLayout twelveHours, @NonNull ConstraintLayout twoWeek,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomLayout = bottomLayout;
    this.cancel = cancel;
    this.cancelButton = cancelButton;
    this.chooseLayout = chooseLayout;
    this.dayPicker = dayPicker;
    this.divider = divider;
    this.numberPicker = numberPicker;
    this.oneDay = oneDay;
    this.oneWeek = oneWeek;
    this.other = other;
    this.pickerLayout = pickerLayout;
    this.ready = ready;
    this.sixHours = sixHours;
    this.title = title;
    this.twelveHours = twelveHours;
    this.twoWeek = twoWeek;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocatorDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root's layout_ attributes are not applied;
    // use the three-argument form when the dialog content goes into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocatorDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's own LinearLayout,
    // which the cast in bind needs. Attaching is done separately and only on request, and it needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.locator_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocatorDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, then looks it up and breaks out on null. For example, if day_picker
    // is absent, the first five lookups succeed, id is left as R.id.day_picker, the remaining
    // twelve ids are never checked, and the message names day_picker.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      ConstraintLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.choose_layout;
      LinearLayout chooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseLayout == null) {
        break missingId;
      }

      id = R.id.day_picker;
      NumberPicker dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.divider;
      Guideline divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.number_picker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.one_day;
      ConstraintLayout oneDay = ViewBindings.findChildViewById(rootView, id);
      if (oneDay == null) {
        break missingId;
      }

      id = R.id.one_week;
      ConstraintLayout oneWeek = ViewBindings.findChildViewById(rootView, id);
      if (oneWeek == null) {
        break missingId;
      }

      id = R.id.other;
      ConstraintLayout other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.picker_layout;
      ConstraintLayout pickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickerLayout == null) {
        break missingId;
      }

      id = R.id.ready;
      TextView ready = ViewBindings.findChildViewById(rootView, id);
      if (ready == null) {
        break missingId;
      }

      id = R.id.six_hours;
      ConstraintLayout sixHours = ViewBindings.findChildViewById(rootView, id);
      if (sixHours == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.twelve_hours;
      ConstraintLayout twelveHours = ViewBindings.findChildViewById(rootView, id);
      if (twelveHours == null) {
        break missingId;
      }

      id = R.id.two_week;
      ConstraintLayout twoWeek = ViewBindings.findChildViewById(rootView, id);
      if (twoWeek == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Only reached once all eighteen lookups have returned non-null views. The cast still
      // requires the layout root itself to be a LinearLayout.
      return new LocatorDialogFragmentBinding((LinearLayout) rootView, bottomDivider, bottomLayout,
          cancel, cancelButton, chooseLayout, dayPicker, divider, numberPicker, oneDay, oneWeek,
          other, pickerLayout, ready, sixHours, title, twelveHours, twoWeek, viewDivider);
    }
    // Builds the message from the resource name of the failing id. Views found before the failure
    // are simply dropped, since no binding is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
