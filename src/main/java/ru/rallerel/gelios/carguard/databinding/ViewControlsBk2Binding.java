/*
 * Binds the view_controls_bk2 layout: a RelativeLayout root with twelve required children, mostly
 * TextViews and ImageViews in two parallel sim1 and sim2 sets plus a button, containers and a
 * timer text. Each inflate overload ends in bind, so children are resolved in one place, and a
 * binding is built only once every lookup has returned non-null. The first absent id, in lookup
 * order, is reported in a NullPointerException and no binding is returned.
 */
package ru.rallerel.gelios.carguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.rallerel.gelios.autooko.ui.widget.MultiStateButton;
import ru.rallerel.gelios.carguard.R;

public final class ViewControlsBk2Binding implements ViewBinding {
  /**
   * The tree's root as passed to bind, cast to RelativeLayout, and the value getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MultiStateButton centerBtn;

  @NonNull
  public final LinearLayout centerContainer;

  @NonNull
  public final RelativeLayout firstSim;

  @NonNull
  public final RelativeLayout secondSim;

  /**
   * The sim1 text and image fields are looked up from the whole tree under the root, not inside
   * firstSim, so their ids only have to exist somewhere beneath it; the first match found is used.
   */
  @NonNull
  public final TextView sim1BalanceText;

  @NonNull
  public final TextView sim1CurrencyText;

  @NonNull
  public final ImageView sim1Image;

  /**
   * Mirrors the sim1 set field for field; each of the six sim fields is looked up separately, so
   * either set can be the one reported missing.
   */
  @NonNull
  public final TextView sim2BalanceText;

  @NonNull
  public final TextView sim2CurrencyText;

  @NonNull
  public final ImageView sim2Image;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final LinearLayout topRow;

  private ViewControlsBk2Binding(@NonNull RelativeLayout rootView,
      @NonNull MultiStateButton centerBtn, @NonNull LinearLayout centerContainer,
      @NonNull RelativeLayout firstSim, @NonNull RelativeLayout secondSim,
      @NonNull TextView sim1BalanceText, @NonNull TextView sim1CurrencyText,
      @NonNull ImageView sim1Image, @NonNull TextView sim2BalanceText,
      @NonNull TextView sim2CurrencyText, @NonNull ImageView sim2Image,
      @NonNull TextView timerText, @NonNull LinearLayout topRow) {
    this.rootView = rootView;
    this.centerBtn = centerBtn;
    this.centerContainer = centerContainer;
    this.firstSim = firstSim;
    this.secondSim = secondSim;
    this.sim1BalanceText = sim1BalanceText;
    this.sim1CurrencyText = sim1CurrencyText;
    this.sim1Image = sim1Image;
    this.sim2BalanceText = sim2BalanceText;
    this.sim2CurrencyText = sim2CurrencyText;
    this.sim2Image = sim2Image;
    this.timerText = timerText;
    this.topRow = topRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlsBk2Binding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlsBk2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root that parent's layout params. Passing false and
    // calling addView separately attaches it at most once, which is why a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_controls_bk2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlsBk2Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Lookups follow field order, and each failure jumps past the return to the throw with id
    // still set to the one that failed. The ids are spelled as the layout declares them
    // (centerContainer, sim1_image, sim_1_balance_text), so a rename in the layout must be matched
    // here.
    missingId: {
      id = R.id.center_btn;
      MultiStateButton centerBtn = ViewBindings.findChildViewById(rootView, id);
      if (centerBtn == null) {
        break missingId;
      }

      id = R.id.centerContainer;
      LinearLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      id = R.id.first_sim;
      RelativeLayout firstSim = ViewBindings.findChildViewById(rootView, id);
      if (firstSim == null) {
        break missingId;
      }

      id = R.id.second_sim;
      RelativeLayout secondSim = ViewBindings.findChildViewById(rootView, id);
      if (secondSim == null) {
        break missingId;
      }

      id = R.id.sim_1_balance_text;
      TextView sim1BalanceText = ViewBindings.findChildViewById(rootView, id);
      if (sim1BalanceText == null) {
        break missingId;
      }

      id = R.id.sim_1_currency_text;
      TextView sim1CurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (sim1CurrencyText == null) {
        break missingId;
      }

      id = R.id.sim1_image;
      ImageView sim1Image = ViewBindings.findChildViewById(rootView, id);
      if (sim1Image == null) {
        break missingId;
      }

      id = R.id.sim_2_balance_text;
      TextView sim2BalanceText = ViewBindings.findChildViewById(rootView, id);
      if (sim2BalanceText == null) {
        break missingId;
      }

      id = R.id.sim_2_currency_text;
      TextView sim2CurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (sim2CurrencyText == null) {
        break missingId;
      }

      id = R.id.sim2_image;
      ImageView sim2Image = ViewBindings.findChildViewById(rootView, id);
      if (sim2Image == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.top_row;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast fails after all twelve lookups have
      // succeeded.
      return new ViewControlsBk2Binding((RelativeLayout) rootView, centerBtn, centerContainer,
          firstSim, secondSim, sim1BalanceText, sim1CurrencyText, sim1Image, sim2BalanceText,
          sim2CurrencyText, sim2Image, timerText, topRow);
    }
    // Turns the int id into its resource name for the message. A missing timer_text gives a
    // message ending in a name of the form package:id/timer_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
