/*
 * Binds the settings tab under a LinearLayout root: the login block (login and register texts), the
 * account block (account name and sign out), and the rows for subscriptions, devices, orders,
 * preferences, about, support and feedback.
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
 * Inflates the settings layout or wraps a view already inflated from it, then finds thirteen child
 * views by id and keeps each one in a public final field. Both inflate methods end in bind, so
 * every way of getting an instance goes through the same checks, and the private constructor only
 * stores what bind found. If any required view is absent, no binding is made and bind throws a
 * NullPointerException naming the first id it could not find.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView abouttheapp;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final TextView myDevices;

  @NonNull
  public final TextView myOrders;

  @NonNull
  public final TextView preferences;

  @NonNull
  public final TextView sendfeedback;

  @NonNull
  public final TextView signout;

  @NonNull
  public final TextView support;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvSubscribe;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView abouttheapp,
      @NonNull LinearLayout llLogin, @NonNull LinearLayout llLogout, @NonNull TextView myDevices,
      @NonNull TextView myOrders, @NonNull TextView preferences, @NonNull TextView sendfeedback,
      @NonNull TextView signout, @NonNull TextView support, @NonNull TextView tvAccount,
      @NonNull TextView tvLogin, @NonNull TextView tvRegister, @NonNull TextView tvSubscribe) {
    this.rootView = rootView;
    this.abouttheapp = abouttheapp;
    this.llLogin = llLogin;
    this.llLogout = llLogout;
    this.myDevices = myDevices;
    this.myOrders = myOrders;
    this.preferences = preferences;
    this.sendfeedback = sendfeedback;
    this.signout = signout;
    this.support = support;
    this.tvAccount = tvAccount;
    this.tvLogin = tvLogin;
    this.tvRegister = tvRegister;
    this.tvSubscribe = tvSubscribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater builds no layout params for the root from its XML layout_
   * attributes.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets layout params suited to that parent's type, and false
    // is always passed so the inflater itself never attaches the root; attaching is done just
    // below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // When attachToParent is true, parent must not be null, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that failed.
    int id;
    // Each break leaves this labelled block and skips the return, landing on the throw below;
    // reaching the return means all thirteen lookups succeeded.
    missingId: {
      id = R.id.abouttheapp;
      // findViewById searches rootView itself and then its descendants; assigning the result to
      // TextView casts it, so a view with this id but of another type throws ClassCastException
      // instead of taking the missing-id path.
      TextView abouttheapp = rootView.findViewById(id);
      if (abouttheapp == null) {
        break missingId;
      }

      id = R.id.llLogin;
      LinearLayout llLogin = rootView.findViewById(id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.llLogout;
      LinearLayout llLogout = rootView.findViewById(id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.myDevices;
      TextView myDevices = rootView.findViewById(id);
      if (myDevices == null) {
        break missingId;
      }

      id = R.id.myOrders;
      TextView myOrders = rootView.findViewById(id);
      if (myOrders == null) {
        break missingId;
      }

      id = R.id.preferences;
      TextView preferences = rootView.findViewById(id);
      if (preferences == null) {
        break missingId;
      }

      id = R.id.sendfeedback;
      TextView sendfeedback = rootView.findViewById(id);
      if (sendfeedback == null) {
        break missingId;
      }

      id = R.id.signout;
      TextView signout = rootView.findViewById(id);
      if (signout == null) {
        break missingId;
      }

      id = R.id.support;
      TextView support = rootView.findViewById(id);
      if (support == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tvSubscribe;
      TextView tvSubscribe = rootView.findViewById(id);
      if (tvSubscribe == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root passed to bind throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentSettingsBinding((LinearLayout) rootView, abouttheapp, llLogin, llLogout,
          myDevices, myOrders, preferences, sendfeedback, signout, support, tvAccount, tvLogin,
          tvRegister, tvSubscribe);
    }
    // Turns the numeric id into its full resource name. For example, if the first ten lookups pass
    // and tvLogin is absent, id is R.id.tvLogin and the message ends with a name of the form
    // package:id/tvLogin, even when tvRegister or tvSubscribe are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
