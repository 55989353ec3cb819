/*
 * Binds the package sync screen under a LinearLayout root. The syncing and success blocks each hold
 * two rows of package icons (five and two ImageView children, reached by index); syncing adds the
 * DataProgressView and percentage, success the done text, and the failure block the try-again and
 * skip texts.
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
import com.syvilor.syvilor.view.DataProgressView;

/**
 * Builds the binding for the sync screen from pro_sync_activity, or from a view already inflated
 * from it, by looking up twelve views by id and storing them in public final fields. Those fields
 * cover three blocks, four rows, the DataProgressView and four texts, all found once in bind so
 * callers never search the tree again. bind returns only when every lookup succeeded; otherwise it
 * throws a NullPointerException with the name of the first id it could not find.
 */
public final class ProSyncActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFail;

  /**
   * Held as a LinearLayout, so its children can be taken by index with getChildAt; the valid index
   * range comes from the layout's contents, not from this class.
   */
  @NonNull
  public final LinearLayout llProLine1;

  @NonNull
  public final LinearLayout llProLine2;

  @NonNull
  public final LinearLayout llProSuccessLine1;

  @NonNull
  public final LinearLayout llProSuccessLine2;

  @NonNull
  public final LinearLayout llSuccess;

  @NonNull
  public final LinearLayout llSyncing;

  @NonNull
  public final DataProgressView progressSync;

  @NonNull
  public final TextView tvFailSkip;

  @NonNull
  public final TextView tvFailTryAgain;

  @NonNull
  public final TextView tvProgress;

  /**
   * Separate from the tvSuccessDone in PaySuccesssActivtiyBinding: the id name is shared, but each
   * binding finds the view under its own root.
   */
  @NonNull
  public final TextView tvSuccessDone;

  private ProSyncActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFail,
      @NonNull LinearLayout llProLine1, @NonNull LinearLayout llProLine2,
      @NonNull LinearLayout llProSuccessLine1, @NonNull LinearLayout llProSuccessLine2,
      @NonNull LinearLayout llSuccess, @NonNull LinearLayout llSyncing,
      @NonNull DataProgressView progressSync, @NonNull TextView tvFailSkip,
      @NonNull TextView tvFailTryAgain, @NonNull TextView tvProgress,
      @NonNull TextView tvSuccessDone) {
    this.rootView = rootView;
    this.llFail = llFail;
    this.llProLine1 = llProLine1;
    this.llProLine2 = llProLine2;
    this.llProSuccessLine1 = llProSuccessLine1;
    this.llProSuccessLine2 = llProSuccessLine2;
    this.llSuccess = llSuccess;
    this.llSyncing = llSyncing;
    this.progressSync = progressSync;
    this.tvFailSkip = tvFailSkip;
    this.tvFailTryAgain = tvFailTryAgain;
    this.tvProgress = tvProgress;
    this.tvSuccessDone = tvSuccessDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProSyncActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no layout params from its XML until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProSyncActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and parent only supplies layout params. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.pro_sync_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProSyncActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by id, from llFail to tvSuccessDone; any break exits this block
    // with id naming the view not found.
    missingId: {
      id = R.id.llFail;
      LinearLayout llFail = rootView.findViewById(id);
      if (llFail == null) {
        break missingId;
      }

      id = R.id.llProLine1;
      LinearLayout llProLine1 = rootView.findViewById(id);
      if (llProLine1 == null) {
        break missingId;
      }

      id = R.id.llProLine2;
      LinearLayout llProLine2 = rootView.findViewById(id);
      if (llProLine2 == null) {
        break missingId;
      }

      id = R.id.llProSuccessLine1;
      LinearLayout llProSuccessLine1 = rootView.findViewById(id);
      if (llProSuccessLine1 == null) {
        break missingId;
      }

      id = R.id.llProSuccessLine2;
      LinearLayout llProSuccessLine2 = rootView.findViewById(id);
      if (llProSuccessLine2 == null) {
        break missingId;
      }

      id = R.id.llSuccess;
      LinearLayout llSuccess = rootView.findViewById(id);
      if (llSuccess == null) {
        break missingId;
      }

      id = R.id.llSyncing;
      LinearLayout llSyncing = rootView.findViewById(id);
      if (llSyncing == null) {
        break missingId;
      }

      id = R.id.progressSync;
      // The assignment casts to DataProgressView, so a plain view under this id makes bind throw
      // ClassCastException rather than take the missing-id path.
      DataProgressView progressSync = rootView.findViewById(id);
      if (progressSync == null) {
        break missingId;
      }

      id = R.id.tvFailSkip;
      TextView tvFailSkip = rootView.findViewById(id);
      if (tvFailSkip == null) {
        break missingId;
      }

      id = R.id.tvFailTryAgain;
      TextView tvFailTryAgain = rootView.findViewById(id);
      if (tvFailTryAgain == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvSuccessDone;
      TextView tvSuccessDone = rootView.findViewById(id);
      if (tvSuccessDone == null) {
        break missingId;
      }

      // All twelve lookups passed at this point; the root itself must still be a LinearLayout for
      // this cast to succeed.
      return new ProSyncActivityBinding((LinearLayout) rootView, llFail, llProLine1, llProLine2,
          llProSuccessLine1, llProSuccessLine2, llSuccess, llSyncing, progressSync, tvFailSkip,
          tvFailTryAgain, tvProgress, tvSuccessDone);
    }
    // For example, with llFail present but llProLine1 absent, the second lookup breaks, id is
    // R.id.llProLine1, and the other ten ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
