/*
 * Gives typed access to the four views of the web_activity layout: a back ImageView, a title
 * TextView, a CoolIndicator and an AppWebView. The inflate overloads create the layout and hand
 * its root to bind, which looks up each view by id and constructs the binding only when all four
 * exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.ui.web.AppWebView;
import com.syvilor.syvilor.ui.web.CoolIndicator;

public final class WebActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; set only by bind, after it casts the view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CoolIndicator webIndicator;

  @NonNull
  public final AppWebView webview;

  private WebActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvTitle, @NonNull CoolIndicator webIndicator,
      @NonNull AppWebView webview) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.webIndicator = webIndicator;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, leaving the caller to place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching is done by addView below only when requested, and
    // that requires a non-null parent.
    View root = inflater.inflate(R.layout.web_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its id.
    int id;
    missingId: {
      // This binding looks up R.id.ivBack, which is a different id from the R.id.iv_back used in
      // the other bindings, so the layout must declare that exact name.
      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_indicator;
      CoolIndicator webIndicator = (CoolIndicator) rootView.findViewById(id);
      if (webIndicator == null) {
        break missingId;
      }

      id = R.id.webview;
      AppWebView webview = (AppWebView) rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      // All four views were found; a root that is not a LinearLayout makes this cast throw
      // ClassCastException.
      return new WebActivityBinding((LinearLayout) rootView, ivBack, tvTitle, webIndicator,
          webview);
    }
    // id still holds the id that failed, so the message names the first missing view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
