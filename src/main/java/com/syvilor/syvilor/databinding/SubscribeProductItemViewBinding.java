/*
 * Binds the subscribe_product_item_view layout to typed fields. The plain ConstraintLayout root
 * holds a RoundConstraintLayout named ll_content and four text views. inflate creates the view
 * tree, and bind looks each child up by id in a fixed order, then passes all five with the root to
 * the private constructor. If a lookup returns null, bind stops and throws a NullPointerException
 * that names that id. A binding that bind returns has every field set to a found view, and the
 * fields cannot be reassigned.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.widget.RoundConstraintLayout;

public final class SubscribeProductItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundConstraintLayout llContent;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOriginMoney;

  @NonNull
  public final RoundTextView tvSave;

  @NonNull
  public final TextView tvTitle;

  private SubscribeProductItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundConstraintLayout llContent, @NonNull TextView tvMoney,
      @NonNull TextView tvOriginMoney, @NonNull RoundTextView tvSave, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvMoney = tvMoney;
    this.tvOriginMoney = tvOriginMoney;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeProductItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes yield no layout params, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeProductItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that inflate returns the item root itself rather than parent. parent,
    // when non-null, still provides layout params.
    View root = inflater.inflate(R.layout.subscribe_product_item_view, parent, false);
    if (attachToParent) {
      // parent has to be non-null here, since addView is invoked on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeProductItemViewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // Lookups run from ll_content to tv_title. When several ids are missing, the earliest one in
    // this order is the one reported.
    missingId: {
      id = R.id.ll_content;
      RoundConstraintLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_origin_money;
      TextView tvOriginMoney = rootView.findViewById(id);
      if (tvOriginMoney == null) {
        break missingId;
      }

      id = R.id.tv_save;
      RoundTextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, not the RoundConstraintLayout type of ll_content, so
      // the root and ll_content are separate views.
      return new SubscribeProductItemViewBinding((ConstraintLayout) rootView, llContent, tvMoney,
          tvOriginMoney, tvSave, tvTitle);
    }
    // For example, if tv_save is absent after ll_content, tv_money and tv_origin_money were found,
    // id holds R.id.tv_save here, and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
