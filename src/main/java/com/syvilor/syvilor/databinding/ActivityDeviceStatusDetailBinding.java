/*
 * Holds typed references to the views of the activity_device_status_detail layout, so callers look
 * each one up only once. Either inflate overload turns the layout resource into a view tree and
 * hands its root to bind. bind looks up 56 views by ID under that root and throws at the first one
 * it cannot find; otherwise it passes them all, with the root, to the private constructor. Every
 * field is final and set once there, so a returned binding never changes, and getRoot gives back
 * the LinearLayout at the top of the tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syvilor.syvilor.R;
import com.syvilor.syvilor.view.DataProgressView;
import com.syvilor.syvilor.view.DataRadarView;
import com.syvilor.syvilor.view.SignalView;
import com.syvilor.syvilor.widget.RoundConstraintLayout;

/**
 * Instances come only from bind, through the private constructor, so every public field has
 * already passed bind's null check. The fields hold the exact view subclasses that bind assigned
 * them to.
 */
public final class ActivityDeviceStatusDetailBinding implements ViewBinding {
    /**
     * The top of the bound tree, kept private and exposed through getRoot. bind casts it to
     * LinearLayout, so the layout's outermost element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The first view bind looks up. If it is missing, the error names imageView even when later
     * views are missing too.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * Declared as RoundedImageView, so the view with ID imageView1 must be that class or a
     * subclass. Otherwise the assignment inside bind throws ClassCastException rather than the
     * missing-view NullPointerException.
     */
    @NonNull
    public final RoundedImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageViewX;

    @NonNull
    public final ImageView imageViewY;

    @NonNull
    public final ImageView imageViewZ;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBatteryLow;

    @NonNull
    public final ImageView ivLink;

    @NonNull
    public final ImageView ivPro;

    @NonNull
    public final ImageView ivSateStatus;

    @NonNull
    public final ImageView ivSdError;

    @NonNull
    public final ImageView ivSdInsert;

    @NonNull
    public final ImageView ivSetting;

    @NonNull
    public final ImageView ivSettingNotify;

    /**
     * Despite its name, this field is typed ConstraintLayout. Code that treats it as a
     * LinearLayout would not compile.
     */
    @NonNull
    public final ConstraintLayout linearLayout1;

    /**
     * Typed RoundConstraintLayout, as are linearLayout3, linearLayout6 and linearLayout7.
     * linearLayout4 and linearLayout5 are RoundLinearLayout instead, so the numbered names say
     * nothing about the class.
     */
    @NonNull
    public final RoundConstraintLayout linearLayout2;

    @NonNull
    public final RoundConstraintLayout linearLayout3;

    @NonNull
    public final RoundLinearLayout linearLayout4;

    @NonNull
    public final RoundLinearLayout linearLayout5;

    @NonNull
    public final RoundConstraintLayout linearLayout6;

    @NonNull
    public final RoundConstraintLayout linearLayout7;

    /**
     * Both ll-prefixed containers are RoundLinearLayout, looked up under the IDs ll_air_trans and
     * ll_sate_action.
     */
    @NonNull
    public final RoundLinearLayout llAirTrans;

    @NonNull
    public final RoundLinearLayout llSateAction;

    /**
     * The first of seven DataProgressView fields, bound to the progress_* IDs in the order they
     * are declared. Each one must resolve to a DataProgressView or bind fails.
     */
    @NonNull
    public final DataProgressView progressBattery;

    @NonNull
    public final DataProgressView progressBeidou;

    @NonNull
    public final DataProgressView progressGalileo;

    @NonNull
    public final DataProgressView progressGlonass;

    @NonNull
    public final DataProgressView progressGps;

    @NonNull
    public final DataProgressView progressHz;

    @NonNull
    public final DataProgressView progressSdCard;

    /**
     * Bound to the ID radar_view and typed DataRadarView. Only this class is looked up for that
     * ID.
     */
    @NonNull
    public final DataRadarView radarView;

    /**
     * Bound to the ID signal as a SignalView. The field name matches the ID exactly, unlike the
     * snake_case IDs that map to camelCase fields.
     */
    @NonNull
    public final SignalView signal;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView tvAltitude;

    @NonNull
    public final TextView tvBattery;

    @NonNull
    public final TextView tvBeidouCount;

    @NonNull
    public final TextView tvGalileoCount;

    @NonNull
    public final TextView tvGlonassCount;

    @NonNull
    public final TextView tvGpsCount;

    @NonNull
    public final TextView tvHeading;

    @NonNull
    public final TextView tvHz;

    @NonNull
    public final TextView tvLatitude;

    @NonNull
    public final TextView tvLongitude;

    @NonNull
    public final TextView tvSateSize;

    @NonNull
    public final TextView tvSateStatus;

    /**
     * One of two RoundTextView fields; tvSpeedUnit is the other. All remaining tv-prefixed fields
     * are plain TextView.
     */
    @NonNull
    public final RoundTextView tvSateType;

    @NonNull
    public final TextView tvSignal;

    @NonNull
    public final TextView tvSpeed;

    @NonNull
    public final RoundTextView tvSpeedUnit;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUpdateAvailable;

    @NonNull
    public final TextView tvX;

    @NonNull
    public final TextView tvY;

    /**
     * The last view bind checks. Reaching the constructor means all 56 lookups returned non-null.
     */
    @NonNull
    public final TextView tvZ;

    /**
     * Private, so only bind can build a binding. The parameters arrive in the same order as the
     * lookups in bind, and that call must keep the order exactly. Several parameters share a type,
     * so swapping two of them would still compile but bind the wrong views.
     */
    private ActivityDeviceStatusDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
            @NonNull RoundedImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageViewX,
            @NonNull ImageView imageViewY, @NonNull ImageView imageViewZ, @NonNull ImageView ivBack,
            @NonNull ImageView ivBatteryLow, @NonNull ImageView ivLink, @NonNull ImageView ivPro,
            @NonNull ImageView ivSateStatus, @NonNull ImageView ivSdError, @NonNull ImageView ivSdInsert,
            @NonNull ImageView ivSetting, @NonNull ImageView ivSettingNotify,
            @NonNull ConstraintLayout linearLayout1, @NonNull RoundConstraintLayout linearLayout2,
            @NonNull RoundConstraintLayout linearLayout3, @NonNull RoundLinearLayout linearLayout4,
            @NonNull RoundLinearLayout linearLayout5, @NonNull RoundConstraintLayout linearLayout6,
            @NonNull RoundConstraintLayout linearLayout7, @NonNull RoundLinearLayout llAirTrans,
            @NonNull RoundLinearLayout llSateAction, @NonNull DataProgressView progressBattery,
            @NonNull DataProgressView progressBeidou, @NonNull DataProgressView progressGalileo,
            @NonNull DataProgressView progressGlonass, @NonNull DataProgressView progressGps,
            @NonNull DataProgressView progressHz, @NonNull DataProgressView progressSdCard,
            @NonNull DataRadarView radarView, @NonNull SignalView signal, @NonNull TextView textView,
            @NonNull TextView textView7, @NonNull TextView tvAltitude, @NonNull TextView tvBattery,
            @NonNull TextView tvBeidouCount, @NonNull TextView tvGalileoCount, @NonNull TextView tvGlonassCount,
            @NonNull TextView tvGpsCount, @NonNull TextView tvHeading, @NonNull TextView tvHz,
            @NonNull TextView tvLatitude, @NonNull TextView tvLongitude, @NonNull TextView tvSateSize,
            @NonNull TextView tvSateStatus, @NonNull RoundTextView tvSateType,
            @NonNull TextView tvSignal, @NonNull TextView tvSpeed, @NonNull RoundTextView tvSpeedUnit,
            @NonNull TextView tvTitle, @NonNull TextView tvUpdateAvailable, @NonNull TextView tvX,
            @NonNull TextView tvY, @NonNull TextView tvZ) {
        // The constructor adds no checks of its own. The non-null guarantee rests entirely on bind
        // having tested each view first.
        this.rootView = rootView;
        this.imageView = imageView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageViewX = imageViewX;
        this.imageViewY = imageViewY;
        this.imageViewZ = imageViewZ;
        this.ivBack = ivBack;
        this.ivBatteryLow = ivBatteryLow;
        this.ivLink = ivLink;
        this.ivPro = ivPro;
        this.ivSateStatus = ivSateStatus;
        this.ivSdError = ivSdError;
        this.ivSdInsert = ivSdInsert;
        this.ivSetting = ivSetting;
        this.ivSettingNotify = ivSettingNotify;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
        this.llAirTrans = llAirTrans;
        this.llSateAction = llSateAction;
        this.progressBattery = progressBattery;
        this.progressBeidou = progressBeidou;
        this.progressGalileo = progressGalileo;
        this.progressGlonass = progressGlonass;
        this.progressGps = progressGps;
        this.progressHz = progressHz;
        this.progressSdCard = progressSdCard;
        this.radarView = radarView;
        this.signal = signal;
        this.textView = textView;
        this.textView7 = textView7;
        this.tvAltitude = tvAltitude;
        this.tvBattery = tvBattery;
        this.tvBeidouCount = tvBeidouCount;
        this.tvGalileoCount = tvGalileoCount;
        this.tvGlonassCount = tvGlonassCount;
        this.tvGpsCount = tvGpsCount;
        this.tvHeading = tvHeading;
        this.tvHz = tvHz;
        this.tvLatitude = tvLatitude;
        this.tvLongitude = tvLongitude;
        this.tvSateSize = tvSateSize;
        this.tvSateStatus = tvSateStatus;
        this.tvSateType = tvSateType;
        this.tvSignal = tvSignal;
        this.tvSpeed = tvSpeed;
        this.tvSpeedUnit = tvSpeedUnit;
        this.tvTitle = tvTitle;
        this.tvUpdateAvailable = tvUpdateAvailable;
        this.tvX = tvX;
        this.tvY = tvY;
        this.tvZ = tvZ;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout instance passed to bind, not a copy. Adding it to a second
        // parent while it already has one would fail in the view system.
        return rootView;
    }

    @NonNull
    public static ActivityDeviceStatusDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout parameters from any ViewGroup and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceStatusDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when the caller asks to attach. The inflater
        // then uses parent only to build layout parameters, and bind always receives the inflated
        // root rather than the parent.
        View root = inflater.inflate(R.layout.activity_device_status_detail, parent, false);
        // Attaching is done by hand after inflation. This keeps root as the layout's own top view,
        // which bind then casts to LinearLayout.
        if (attachToParent) {
            // When attachToParent is true, parent must not be null. The two-argument-plus-flag
            // overload with a null parent and true would throw here before bind runs.
            parent.addView(root);
        }
        // Binding happens after any attaching. A layout with a missing view therefore throws only
        // after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds all 56 IDs, whether inflated by this class or
     * elsewhere. findViewById searches rootView itself and all its descendants, so views may sit
     * at any depth.
     */
    @NonNull
    public static ActivityDeviceStatusDetailBinding bind(@NonNull View rootView) {
        // Looks up every required view; the first missing one is reported by its resource name.
        int id;
        // Leaving this labeled block by break skips the return and falls through to the throw
        // below. Normal completion is impossible because the block ends in a return, so the code
        // after it is reached only through a break.
        missingId: {
            // id is set before each lookup, so after a break it still holds the ID that failed.
            // For example, if every view up to tv_speed exists but tv_speed does not, id is
            // R.id.tv_speed when control leaves the block.
            id = R.id.imageView;
            // findViewById is generic, so the result is cast to the declared local type on
            // assignment. A view of the wrong class under this ID throws ClassCastException here
            // instead of reaching the missing-view path.
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView1;
            // The same pattern repeats for each view in field order. Adding a field means adding a
            // matching lookup step here and a constructor argument in the same position.
            RoundedImageView imageView1 = rootView.findViewById(id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = rootView.findViewById(id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageViewX;
            ImageView imageViewX = rootView.findViewById(id);
            if (imageViewX == null) {
                break missingId;
            }

            id = R.id.imageViewY;
            ImageView imageViewY = rootView.findViewById(id);
            if (imageViewY == null) {
                break missingId;
            }

            id = R.id.imageViewZ;
            ImageView imageViewZ = rootView.findViewById(id);
            if (imageViewZ == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = rootView.findViewById(id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_battery_low;
            ImageView ivBatteryLow = rootView.findViewById(id);
            if (ivBatteryLow == null) {
                break missingId;
            }

            id = R.id.iv_link;
            ImageView ivLink = rootView.findViewById(id);
            if (ivLink == null) {
                break missingId;
            }

            id = R.id.iv_pro;
            ImageView ivPro = rootView.findViewById(id);
            if (ivPro == null) {
                break missingId;
            }

            id = R.id.iv_sate_status;
            ImageView ivSateStatus = rootView.findViewById(id);
            if (ivSateStatus == null) {
                break missingId;
            }

            id = R.id.iv_sd_error;
            ImageView ivSdError = rootView.findViewById(id);
            if (ivSdError == null) {
                break missingId;
            }

            id = R.id.iv_sd_insert;
            ImageView ivSdInsert = rootView.findViewById(id);
            if (ivSdInsert == null) {
                break missingId;
            }

            id = R.id.iv_setting;
            ImageView ivSetting = rootView.findViewById(id);
            if (ivSetting == null) {
                break missingId;
            }

            id = R.id.iv_setting_notify;
            ImageView ivSettingNotify = rootView.findViewById(id);
            if (ivSettingNotify == null) {
                break missingId;
            }

            // A wrong type for linearLayout1 would throw ClassCastException here. The declared
            // type is ConstraintLayout, regardless of the name.
            id = R.id.linearLayout1;
            ConstraintLayout linearLayout1 = rootView.findViewById(id);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            RoundConstraintLayout linearLayout2 = rootView.findViewById(id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.linearLayout3;
            RoundConstraintLayout linearLayout3 = rootView.findViewById(id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = R.id.linearLayout4;
            RoundLinearLayout linearLayout4 = rootView.findViewById(id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = R.id.linearLayout5;
            RoundLinearLayout linearLayout5 = rootView.findViewById(id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = R.id.linearLayout6;
            RoundConstraintLayout linearLayout6 = rootView.findViewById(id);
            if (linearLayout6 == null) {
                break missingId;
            }

            id = R.id.linearLayout7;
            RoundConstraintLayout linearLayout7 = rootView.findViewById(id);
            if (linearLayout7 == null) {
                break missingId;
            }

            id = R.id.ll_air_trans;
            RoundLinearLayout llAirTrans = rootView.findViewById(id);
            if (llAirTrans == null) {
                break missingId;
            }

            id = R.id.ll_sate_action;
            RoundLinearLayout llSateAction = rootView.findViewById(id);
            if (llSateAction == null) {
                break missingId;
            }

            id = R.id.progress_battery;
            DataProgressView progressBattery = rootView.findViewById(id);
            if (progressBattery == null) {
                break missingId;
            }

            id = R.id.progress_beidou;
            DataProgressView progressBeidou = rootView.findViewById(id);
            if (progressBeidou == null) {
                break missingId;
            }

            id = R.id.progress_galileo;
            DataProgressView progressGalileo = rootView.findViewById(id);
            if (progressGalileo == null) {
                break missingId;
            }

            id = R.id.progress_glonass;
            DataProgressView progressGlonass = rootView.findViewById(id);
            if (progressGlonass == null) {
                break missingId;
            }

            id = R.id.progress_gps;
            DataProgressView progressGps = rootView.findViewById(id);
            if (progressGps == null) {
                break missingId;
            }

            id = R.id.progress_hz;
            DataProgressView progressHz = rootView.findViewById(id);
            if (progressHz == null) {
                break missingId;
            }

            id = R.id.progress_sd_card;
            DataProgressView progressSdCard = rootView.findViewById(id);
            if (progressSdCard == null) {
                break missingId;
            }

            id = R.id.radar_view;
            DataRadarView radarView = rootView.findViewById(id);
            if (radarView == null) {
                break missingId;
            }

            // Lookups are independent, so the order matters only for which missing ID is reported
            // first, not for the result when all are present.
            id = R.id.signal;
            SignalView signal = rootView.findViewById(id);
            if (signal == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = rootView.findViewById(id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.tv_altitude;
            TextView tvAltitude = rootView.findViewById(id);
            if (tvAltitude == null) {
                break missingId;
            }

            id = R.id.tv_battery;
            TextView tvBattery = rootView.findViewById(id);
            if (tvBattery == null) {
                break missingId;
            }

            id = R.id.tv_beidou_count;
            TextView tvBeidouCount = rootView.findViewById(id);
            if (tvBeidouCount == null) {
                break missingId;
            }

            id = R.id.tv_galileo_count;
            TextView tvGalileoCount = rootView.findViewById(id);
            if (tvGalileoCount == null) {
                break missingId;
            }

            id = R.id.tv_glonass_count;
            TextView tvGlonassCount = rootView.findViewById(id);
            if (tvGlonassCount == null) {
                break missingId;
            }

            id = R.id.tv_gps_count;
            TextView tvGpsCount = rootView.findViewById(id);
            if (tvGpsCount == null) {
                break missingId;
            }

            id = R.id.tv_heading;
            TextView tvHeading = rootView.findViewById(id);
            if (tvHeading == null) {
                break missingId;
            }

            id = R.id.tv_hz;
            TextView tvHz = rootView.findViewById(id);
            if (tvHz == null) {
                break missingId;
            }

            id = R.id.tv_latitude;
            TextView tvLatitude = rootView.findViewById(id);
            if (tvLatitude == null) {
                break missingId;
            }

            id = R.id.tv_longitude;
            TextView tvLongitude = rootView.findViewById(id);
            if (tvLongitude == null) {
                break missingId;
            }

            id = R.id.tv_sate_size;
            TextView tvSateSize = rootView.findViewById(id);
            if (tvSateSize == null) {
                break missingId;
            }

            id = R.id.tv_sate_status;
            TextView tvSateStatus = rootView.findViewById(id);
            if (tvSateStatus == null) {
                break missingId;
            }

            id = R.id.tv_sate_type;
            RoundTextView tvSateType = rootView.findViewById(id);
            if (tvSateType == null) {
                break missingId;
            }

            id = R.id.tv_signal;
            TextView tvSignal = rootView.findViewById(id);
            if (tvSignal == null) {
                break missingId;
            }

            id = R.id.tv_speed;
            TextView tvSpeed = rootView.findViewById(id);
            if (tvSpeed == null) {
                break missingId;
            }

            id = R.id.tv_speed_unit;
            RoundTextView tvSpeedUnit = rootView.findViewById(id);
            if (tvSpeedUnit == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_update_available;
            TextView tvUpdateAvailable = rootView.findViewById(id);
            if (tvUpdateAvailable == null) {
                break missingId;
            }

            id = R.id.tv_x;
            TextView tvX = rootView.findViewById(id);
            if (tvX == null) {
                break missingId;
            }

            id = R.id.tv_y;
            TextView tvY = rootView.findViewById(id);
            if (tvY == null) {
                break missingId;
            }

            // Last check. After it, every local is known to be non-null.
            id = R.id.tv_z;
            TextView tvZ = rootView.findViewById(id);
            if (tvZ == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout, even when all
            // 56 children were found.
            return new ActivityDeviceStatusDetailBinding((LinearLayout) rootView, imageView, imageView1,
                    imageView2, imageViewX, imageViewY, imageViewZ, ivBack, ivBatteryLow, ivLink, ivPro,
                    ivSateStatus, ivSdError, ivSdInsert, ivSetting, ivSettingNotify, linearLayout1,
                    linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7,
                    llAirTrans, llSateAction, progressBattery, progressBeidou, progressGalileo, progressGlonass,
                    progressGps, progressHz, progressSdCard, radarView, signal, textView, textView7, tvAltitude,
                    tvBattery, tvBeidouCount, tvGalileoCount, tvGlonassCount, tvGpsCount, tvHeading, tvHz,
                    tvLatitude, tvLongitude, tvSateSize, tvSateStatus, tvSateType, tvSignal, tvSpeed, tvSpeedUnit,
                    tvTitle, tvUpdateAvailable, tvX, tvY, tvZ);
        }
        // getResourceName turns the integer ID into a readable package:type/entry string. In the
        // tv_speed example the text ends in id/tv_speed.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning null, so callers of bind and
        // inflate always either get a full binding or see an exception naming the first absent ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
