/*
 * Binds the payment success screen under a LinearLayout root: the texts that open the orders to
 * activate the package and that close the screen.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvilor.syvilor.R;

/**
 * Wraps the pay_successs_activtiy layout in a binding that exposes the two action texts as fields,
 * built either by inflating the layout or by binding a view already inflated from it. bind checks
 * tvSuccessActive and then tvSuccessDone, and throws a NullPointerException naming the first one
 * absent.
 */
public final class PaySuccesssActivtiyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSuccessActive;

  @NonNull
  public final TextView tvSuccessDone;

  private PaySuccesssActivtiyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSuccessActive, @NonNull TextView tvSuccessDone) {
    this.rootView = rootView;
    this.tvSuccessActive = tvSuccessActive;
    this.tvSuccessDone = tvSuccessDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaySuccesssActivtiyBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and nothing attached; the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaySuccesssActivtiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.pay_successs_activtiy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaySuccesssActivtiyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSuccessActive;
      TextView tvSuccessActive = rootView.findViewById(id);
      if (tvSuccessActive == null) {
        break missingId;
      }

      id = R.id.tvSuccessDone;
      TextView tvSuccessDone = rootView.findViewById(id);
      if (tvSuccessDone == null) {
        break missingId;
      }

      // Both texts were found here; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new PaySuccesssActivtiyBinding((LinearLayout) rootView, tvSuccessActive,
          tvSuccessDone);
    }
    // For example, if tvSuccessActive is absent, tvSuccessDone is never looked up and the message
    // names tvSuccessActive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
