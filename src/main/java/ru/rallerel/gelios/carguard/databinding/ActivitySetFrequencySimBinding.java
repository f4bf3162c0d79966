/*
 * Binds the activity_set_frequency_sim layout, which offers six SIM frequency choices, each a
 * TextView paired with a LinearLayout. The two-argument inflate creates the tree, optionally
 * attaches it, and passes the root to bind. bind resolves all twelve ids from this package's R
 * class in a fixed order and either returns a binding with every field non-null or throws for the
 * first id it cannot find. The root LinearLayout is stored twice, as rootView and root.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.carguard.R;

public final class ActivitySetFrequencySimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind obtains it by casting, not by lookup.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Each option has a TextView field and a matching Layout field. Both halves are required, so a
   * layout that drops either one fails to bind.
   */
  @NonNull
  public final TextView simFrequencyAtEveryStart;

  @NonNull
  public final LinearLayout simFrequencyAtEveryStartLayout;

  @NonNull
  public final TextView simFrequencyNotUse;

  @NonNull
  public final LinearLayout simFrequencyNotUseLayout;

  @NonNull
  public final TextView simFrequencyOnceADay;

  @NonNull
  public final LinearLayout simFrequencyOnceADayLayout;

  @NonNull
  public final TextView simFrequencyOnceAMonth;

  @NonNull
  public final LinearLayout simFrequencyOnceAMonthLayout;

  @NonNull
  public final TextView simFrequencyOnceAWeek;

  @NonNull
  public final LinearLayout simFrequencyOnceAWeekLayout;

  @NonNull
  public final TextView simFrequencyOnceAYear;

  @NonNull
  public final LinearLayout simFrequencyOnceAYearLayout;

  private ActivitySetFrequencySimBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root, @NonNull TextView simFrequencyAtEveryStart,
      @NonNull LinearLayout simFrequencyAtEveryStartLayout,
      @NonNull TextView simFrequencyNotUse, @NonNull LinearLayout simFrequencyNotUseLayout,
      @NonNull TextView simFrequencyOnceADay, @NonNull LinearLayout simFrequencyOnceADayLayout,
      @NonNull TextView simFrequencyOnceAMonth,
      @NonNull LinearLayout simFrequencyOnceAMonthLayout,
      @NonNull TextView simFrequencyOnceAWeek, @NonNull LinearLayout simFrequencyOnceAWeekLayout,
      @NonNull TextView simFrequencyOnceAYear, @NonNull LinearLayout simFrequencyOnceAYearLayout) {
    this.rootView = rootView;
    this.root = root;
    this.simFrequencyAtEveryStart = simFrequencyAtEveryStart;
    this.simFrequencyAtEveryStartLayout = simFrequencyAtEveryStartLayout;
    this.simFrequencyNotUse = simFrequencyNotUse;
    this.simFrequencyNotUseLayout = simFrequencyNotUseLayout;
    this.simFrequencyOnceADay = simFrequencyOnceADay;
    this.simFrequencyOnceADayLayout = simFrequencyOnceADayLayout;
    this.simFrequencyOnceAMonth = simFrequencyOnceAMonth;
    this.simFrequencyOnceAMonthLayout = simFrequencyOnceAMonthLayout;
    this.simFrequencyOnceAWeek = simFrequencyOnceAWeek;
    this.simFrequencyOnceAWeekLayout = simFrequencyOnceAWeekLayout;
    this.simFrequencyOnceAYear = simFrequencyOnceAYear;
    this.simFrequencyOnceAYearLayout = simFrequencyOnceAYearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetFrequencySimBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The root receives no parent-specific layout parameters and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetFrequencySimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent. Attaching,
    // when requested, is done by addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_set_frequency_sim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetFrequencySimBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for failures: each lookup that returns null stores its id
    // and breaks out to the shared error code after the block. For example, if
    // sim_frequency_not_use_layout is absent, the at-every-start pair and the not-use TextView are
    // found first, id becomes that layout's id, and the remaining eight lookups are skipped.
    missingId: {
      // Casting before any lookup means a root that is not a LinearLayout fails with
      // ClassCastException, before any missing-view check runs.
      LinearLayout root = (LinearLayout) rootView;

      // The lookup searches the root's descendants and returns its result typed as a TextView. If
      // a view with this id exists but has a different type, the assignment fails with
      // ClassCastException rather than a missing-view error.
      TextView simFrequencyAtEveryStart = ViewBindings.findChildViewById(rootView, R.id.sim_frequency_at_every_start);
      if (simFrequencyAtEveryStart == null) {
        id = R.id.sim_frequency_at_every_start;
        break missingId;
      }

      LinearLayout simFrequencyAtEveryStartLayout = ViewBindings.findChildViewById(rootView, R.id.sim_frequency_at_every_start_layout);
      if (simFrequencyAtEveryStartLayout == null) {
        id = R.id.sim_frequency_at_every_start_layout;
        break missingId;
      }

      TextView simFrequencyNotUse = ViewBindings.findChildViewById(rootView, R.id.sim_frequency_not_use);
      if (simFrequencyNotUse == null) {
        id = R.id.sim_frequency_not_use;
        break missingId;
      }

      LinearLayout simFrequencyNotUseLayout = ViewBindings.findChildViewById(rootView, R.id.sim_frequency_not_use_layout);
      if (simFrequencyNotUseLayout == null) {
        id = R.id.sim_frequency_not_use_layout;
        break missingId;
      }

      TextView simFrequencyOnceADay = ViewBindings.findChildViewById(rootView, R.id.sim_frequency_once_a_day);
      if (simFrequencyOnceADay == null) {
        id = R.id.sim_frequency_once_a_day;
        break missingId;
      }

      LinearLayout simFrequencyOnceADayLayout = ViewBindings.findChildViewById(rootView, R.id.sim_frequency_once_a_day_layout);
      if (simFrequencyOnceADayLayout == null) {
        id = R.id.sim_frequency_once_a_day_layout;
        break missingId;
      }

      TextView simFrequencyOnceAMonth = ViewBindings.findChildViewById(rootView, R.id.sim_frequency_once_a_month);
      if (simFrequencyOnceAMonth == null) {
        id = R.id.sim_frequency_once_a_month;
        break missingId;
      }

      LinearLayout simFrequencyOnceAMonthLayout = ViewBindings.findChildViewById(rootView, R.id.sim_frequency_once_a_month_layout);
      if (simFrequencyOnceAMonthLayout == null) {
        id = R.id.sim_frequency_once_a_month_layout;
        break missingId;
      }

      TextView simFrequencyOnceAWeek = ViewBindings.findChildViewById(rootView, R.id.sim_frequency_once_a_week);
      if (simFrequencyOnceAWeek == null) {
        id = R.id.sim_frequency_once_a_week;
        break missingId;
      }

      LinearLayout simFrequencyOnceAWeekLayout = ViewBindings.findChildViewById(rootView, R.id.sim_frequency_once_a_week_layout);
      if (simFrequencyOnceAWeekLayout == null) {
        id = R.id.sim_frequency_once_a_week_layout;
        break missingId;
      }

      TextView simFrequencyOnceAYear = ViewBindings.findChildViewById(rootView, R.id.sim_frequency_once_a_year);
      if (simFrequencyOnceAYear == null) {
        id = R.id.sim_frequency_once_a_year;
        break missingId;
      }

      LinearLayout simFrequencyOnceAYearLayout = ViewBindings.findChildViewById(rootView, R.id.sim_frequency_once_a_year_layout);
      if (simFrequencyOnceAYearLayout == null) {
        id = R.id.sim_frequency_once_a_year_layout;
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The argument order must match the
      // constructor's parameter order, because several neighbouring parameters share a type and a
      // swap would still compile.
      return new ActivitySetFrequencySimBinding((LinearLayout) rootView, root,
          simFrequencyAtEveryStart, simFrequencyAtEveryStartLayout, simFrequencyNotUse,
          simFrequencyNotUseLayout, simFrequencyOnceADay, simFrequencyOnceADayLayout,
          simFrequencyOnceAMonth, simFrequencyOnceAMonthLayout, simFrequencyOnceAWeek,
          simFrequencyOnceAWeekLayout, simFrequencyOnceAYear, simFrequencyOnceAYearLayout);
    }
    // Only reached via a break, so id always holds the first id whose lookup returned null.
    // Resolving its name makes the message readable, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
