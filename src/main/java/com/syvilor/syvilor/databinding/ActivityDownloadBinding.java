/*
 * Holds typed references to the twelve views of the activity_download layout. Either inflate
 * overload builds the tree and passes its root to bind, which looks up each view by ID. bind
 * throws on the first missing one, or builds the binding through the private constructor. The
 * fields are final, and getRoot returns the RelativeLayout at the top.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.view.DataLoadingView;

/**
 * Only bind creates instances, so every public field has passed a null check before a caller sees
 * it.
 */
public final class ActivityDownloadBinding implements ViewBinding {
    /**
     * bind casts the root to RelativeLayout, so the layout's outermost element must be that class.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DataLoadingView dlv;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivErrorBack;

    @NonNull
    public final LinearLayout llConnecting;

    @NonNull
    public final LinearLayout llDownload;

    @NonNull
    public final LinearLayout llError;

    @NonNull
    public final LinearLayout llFailed;

    /**
     * Bound as a RecyclerView under the ID rv. A different view class under that ID fails with
     * ClassCastException inside bind.
     */
    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvCancelConnect;

    @NonNull
    public final TextView tvOperating;

    @NonNull
    public final TextView tvRetry;

    /**
     * Parameter order must match the argument list in bind. Many parameters share LinearLayout or
     * TextView, so a swap would compile but attach the wrong views.
     */
    private ActivityDownloadBinding(@NonNull RelativeLayout rootView, @NonNull DataLoadingView dlv,
            @NonNull ImageView ivBack, @NonNull ImageView ivErrorBack, @NonNull LinearLayout llConnecting,
            @NonNull LinearLayout llDownload, @NonNull LinearLayout llError, @NonNull LinearLayout llFailed,
            @NonNull RecyclerView rv, @NonNull TextView tvCancel, @NonNull TextView tvCancelConnect,
            @NonNull TextView tvOperating, @NonNull TextView tvRetry) {
        this.rootView = rootView;
        this.dlv = dlv;
        this.ivBack = ivBack;
        this.ivErrorBack = ivErrorBack;
        this.llConnecting = llConnecting;
        this.llDownload = llDownload;
        this.llError = llError;
        this.llFailed = llFailed;
        this.rv = rv;
        this.tvCancel = tvCancel;
        this.tvCancelConnect = tvCancelConnect;
        this.tvOperating = tvOperating;
        this.tvRetry = tvRetry;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the instance given to bind, the same one added to the parent when inflate
        // attached it.
        return rootView;
    }

    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is requested. parent then only
        // supplies layout parameters, and root stays the layout's own top view.
        View root = inflater.inflate(R.layout.activity_download, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; a null parent throws
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDownloadBinding bind(@NonNull View rootView) {
        // Looks up every required view; the first missing one is reported by its resource name.
        int id;
        // A break from this block skips the return and reaches the throw, with id still holding
        // the ID that was not found.
        missingId: {
            // dlv is checked first, so if it and later views are both missing, the message names
            // dlv.
            id = R.id.dlv;
            DataLoadingView dlv = rootView.findViewById(id);
            if (dlv == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivErrorBack;
            ImageView ivErrorBack = rootView.findViewById(id);
            if (ivErrorBack == null) {
                break missingId;
            }

            id = R.id.llConnecting;
            LinearLayout llConnecting = rootView.findViewById(id);
            if (llConnecting == null) {
                break missingId;
            }

            id = R.id.llDownload;
            LinearLayout llDownload = rootView.findViewById(id);
            if (llDownload == null) {
                break missingId;
            }

            id = R.id.llError;
            LinearLayout llError = rootView.findViewById(id);
            if (llError == null) {
                break missingId;
            }

            id = R.id.llFailed;
            LinearLayout llFailed = rootView.findViewById(id);
            if (llFailed == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = rootView.findViewById(id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvCancelConnect;
            TextView tvCancelConnect = rootView.findViewById(id);
            if (tvCancelConnect == null) {
                break missingId;
            }

            id = R.id.tvOperating;
            TextView tvOperating = rootView.findViewById(id);
            if (tvOperating == null) {
                break missingId;
            }

            id = R.id.tvRetry;
            TextView tvRetry = rootView.findViewById(id);
            if (tvRetry == null) {
                break missingId;
            }

            // Casting to RelativeLayout fails with ClassCastException if the root is another view
            // type, even when all twelve views exist.
            return new ActivityDownloadBinding((RelativeLayout) rootView, dlv, ivBack, ivErrorBack,
                    llConnecting, llDownload, llError, llFailed, rv, tvCancel, tvCancelConnect, tvOperating,
                    tvRetry);
        }
        // Converts the failed integer ID to its package:type/entry name. A missing tvRetry, for
        // instance, yields text ending in id/tvRetry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
