/*
 * Binds the device preference layout, whose root is a ScrollView, to typed fields for each
 * settings row, its value text, a progress bar, a space label and a set of ImageViews. inflate
 * creates the tree and delegates to bind. bind finds all thirty-five views by id in a fixed order
 * and constructs the binding only if every one is present, otherwise it throws naming the first
 * one absent. All fields are final, so a binding reflects the view tree exactly as it was when
 * bind ran.
 */
package com.syvilor.syvilor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvilor.syvilor.R;

public final class ActivityDevicePreferenceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Most settings here come as a RelativeLayout row paired with a TextView whose id adds _text.
   * Examples are acceleration_update_rate with acceleration_update_rate_text, and likewise
   * device_name, gnss and time_zone.
   */
  @NonNull
  public final RelativeLayout accelerationUpdateRate;

  @NonNull
  public final TextView accelerationUpdateRateText;

  @NonNull
  public final RelativeLayout dataLoggingTriggerMode;

  @NonNull
  public final TextView dataLoggingTriggerModeText;

  @NonNull
  public final RelativeLayout deviceName;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final RelativeLayout firmwaveVersion;

  @NonNull
  public final TextView firmwaveVersionText;

  /**
   * R.id.gnss is the same app-wide id constant used by the data-logging binding. There is no
   * clash, because each bind searches only inside its own root view.
   */
  @NonNull
  public final RelativeLayout gnss;

  @NonNull
  public final TextView gnssText;

  @NonNull
  public final RelativeLayout gnssUpdateRate;

  @NonNull
  public final TextView gnssUpdateRateText;

  @NonNull
  public final RelativeLayout hardwaveVersion;

  @NonNull
  public final TextView hardwaveVersionText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout microsdCard;

  @NonNull
  public final TextView microsdCardText;

  /**
   * The microsd_card row has a third view, microsd_card_text_tips, alongside its _text view. It is
   * required like every other field.
   */
  @NonNull
  public final TextView microsdCardTextTips;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * record_data_type has both a _text and a _title TextView, which is two more views than the
   * usual pair.
   */
  @NonNull
  public final RelativeLayout recordDataType;

  @NonNull
  public final TextView recordDataTypeText;

  @NonNull
  public final TextView recordDataTypeTitle;

  @NonNull
  public final TextView spaceIsUsed;

  @NonNull
  public final RelativeLayout timeZone;

  @NonNull
  public final TextView timeZoneText;

  /**
   * xx through xxxx are ImageViews held only as required lookups. Their ids run xx, xx1 to xx5,
   * xx7, xxx and xxxx, with no xx6. Adding or removing one means changing the field, the
   * constructor and bind together.
   */
  @NonNull
  public final ImageView xx;

  @NonNull
  public final ImageView xx1;

  @NonNull
  public final ImageView xx2;

  @NonNull
  public final ImageView xx3;

  @NonNull
  public final ImageView xx4;

  @NonNull
  public final ImageView xx5;

  @NonNull
  public final ImageView xx7;

  @NonNull
  public final ImageView xxx;

  @NonNull
  public final ImageView xxxx;

  /**
   * Parameters follow the field order, and bind passes its locals in the same order. Many
   * neighbours share a type (TextView, RelativeLayout, ImageView), so swapping two positions would
   * still compile but would bind the wrong view to a field.
   */
  private ActivityDevicePreferenceBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout accelerationUpdateRate,
      @NonNull TextView accelerationUpdateRateText,
      @NonNull RelativeLayout dataLoggingTriggerMode,
      @NonNull TextView dataLoggingTriggerModeText, @NonNull RelativeLayout deviceName,
      @NonNull TextView deviceNameText, @NonNull RelativeLayout firmwaveVersion,
      @NonNull TextView firmwaveVersionText, @NonNull RelativeLayout gnss,
      @NonNull TextView gnssText, @NonNull RelativeLayout gnssUpdateRate,
      @NonNull TextView gnssUpdateRateText, @NonNull RelativeLayout hardwaveVersion,
      @NonNull TextView hardwaveVersionText, @NonNull ImageView ivBack,
      @NonNull RelativeLayout microsdCard, @NonNull TextView microsdCardText,
      @NonNull TextView microsdCardTextTips, @NonNull ProgressBar progressbar,
      @NonNull RelativeLayout recordDataType, @NonNull TextView recordDataTypeText,
      @NonNull TextView recordDataTypeTitle, @NonNull TextView spaceIsUsed,
      @NonNull RelativeLayout timeZone, @NonNull TextView timeZoneText, @NonNull ImageView xx,
      @NonNull ImageView xx1, @NonNull ImageView xx2, @NonNull ImageView xx3,
      @NonNull ImageView xx4, @NonNull ImageView xx5, @NonNull ImageView xx7,
      @NonNull ImageView xxx, @NonNull ImageView xxxx) {
    this.rootView = rootView;
    this.accelerationUpdateRate = accelerationUpdateRate;
    this.accelerationUpdateRateText = accelerationUpdateRateText;
    this.dataLoggingTriggerMode = dataLoggingTriggerMode;
    this.dataLoggingTriggerModeText = dataLoggingTriggerModeText;
    this.deviceName = deviceName;
    this.deviceNameText = deviceNameText;
    this.firmwaveVersion = firmwaveVersion;
    this.firmwaveVersionText = firmwaveVersionText;
    this.gnss = gnss;
    this.gnssText = gnssText;
    this.gnssUpdateRate = gnssUpdateRate;
    this.gnssUpdateRateText = gnssUpdateRateText;
    this.hardwaveVersion = hardwaveVersion;
    this.hardwaveVersionText = hardwaveVersionText;
    this.ivBack = ivBack;
    this.microsdCard = microsdCard;
    this.microsdCardText = microsdCardText;
    this.microsdCardTextTips = microsdCardTextTips;
    this.progressbar = progressbar;
    this.recordDataType = recordDataType;
    this.recordDataTypeText = recordDataTypeText;
    this.recordDataTypeTitle = recordDataTypeTitle;
    this.spaceIsUsed = spaceIsUsed;
    this.timeZone = timeZone;
    this.timeZoneText = timeZoneText;
    this.xx = xx;
    this.xx1 = xx1;
    this.xx2 = xx2;
    this.xx3 = xx3;
    this.xx4 = xx4;
    this.xx5 = xx5;
    this.xx7 = xx7;
    this.xxx = xxx;
    this.xxxx = xxxx;
  }

  /**
   * Unlike the other screens' bindings, the root returned here is the ScrollView itself.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicePreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the ScrollView root gets no parent LayoutParams from its layout
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicePreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the ScrollView root is always the view returned.
    // When attachToParent is true, addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicePreferenceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each of the thirty-five lookups assigns id before searching. When a view is null, the break
    // leaves id naming that view, and every later lookup is skipped.
    missingId: {
      id = R.id.acceleration_update_rate;
      RelativeLayout accelerationUpdateRate = rootView.findViewById(id);
      if (accelerationUpdateRate == null) {
        break missingId;
      }

      id = R.id.acceleration_update_rate_text;
      TextView accelerationUpdateRateText = rootView.findViewById(id);
      if (accelerationUpdateRateText == null) {
        break missingId;
      }

      id = R.id.data_logging_trigger_mode;
      RelativeLayout dataLoggingTriggerMode = rootView.findViewById(id);
      if (dataLoggingTriggerMode == null) {
        break missingId;
      }

      id = R.id.data_logging_trigger_mode_text;
      TextView dataLoggingTriggerModeText = rootView.findViewById(id);
      if (dataLoggingTriggerModeText == null) {
        break missingId;
      }

      id = R.id.device_name;
      RelativeLayout deviceName = rootView.findViewById(id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_name_text;
      TextView deviceNameText = rootView.findViewById(id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.firmwave_version;
      RelativeLayout firmwaveVersion = rootView.findViewById(id);
      if (firmwaveVersion == null) {
        break missingId;
      }

      id = R.id.firmwave_version_text;
      TextView firmwaveVersionText = rootView.findViewById(id);
      if (firmwaveVersionText == null) {
        break missingId;
      }

      // findViewById searches rootView and its descendants. Only views inside this preference
      // layout can satisfy these lookups, even though ids such as gnss and ivBack are shared with
      // other layouts.
      id = R.id.gnss;
      RelativeLayout gnss = rootView.findViewById(id);
      if (gnss == null) {
        break missingId;
      }

      id = R.id.gnss_text;
      TextView gnssText = rootView.findViewById(id);
      if (gnssText == null) {
        break missingId;
      }

      id = R.id.gnss_update_rate;
      RelativeLayout gnssUpdateRate = rootView.findViewById(id);
      if (gnssUpdateRate == null) {
        break missingId;
      }

      id = R.id.gnss_update_rate_text;
      TextView gnssUpdateRateText = rootView.findViewById(id);
      if (gnssUpdateRateText == null) {
        break missingId;
      }

      id = R.id.hardwave_version;
      RelativeLayout hardwaveVersion = rootView.findViewById(id);
      if (hardwaveVersion == null) {
        break missingId;
      }

      id = R.id.hardwave_version_text;
      TextView hardwaveVersionText = rootView.findViewById(id);
      if (hardwaveVersionText == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.microsd_card;
      RelativeLayout microsdCard = rootView.findViewById(id);
      if (microsdCard == null) {
        break missingId;
      }

      id = R.id.microsd_card_text;
      TextView microsdCardText = rootView.findViewById(id);
      if (microsdCardText == null) {
        break missingId;
      }

      id = R.id.microsd_card_text_tips;
      TextView microsdCardTextTips = rootView.findViewById(id);
      if (microsdCardTextTips == null) {
        break missingId;
      }

      // progressbar is looked up as a ProgressBar. If the view with this id is of a different
      // type, the assignment fails with ClassCastException rather than a missing-view error.
      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.record_data_type;
      RelativeLayout recordDataType = rootView.findViewById(id);
      if (recordDataType == null) {
        break missingId;
      }

      id = R.id.record_data_type_text;
      TextView recordDataTypeText = rootView.findViewById(id);
      if (recordDataTypeText == null) {
        break missingId;
      }

      id = R.id.record_data_type_title;
      TextView recordDataTypeTitle = rootView.findViewById(id);
      if (recordDataTypeTitle == null) {
        break missingId;
      }

      id = R.id.space_is_used;
      TextView spaceIsUsed = rootView.findViewById(id);
      if (spaceIsUsed == null) {
        break missingId;
      }

      id = R.id.time_zone;
      RelativeLayout timeZone = rootView.findViewById(id);
      if (timeZone == null) {
        break missingId;
      }

      id = R.id.time_zone_text;
      TextView timeZoneText = rootView.findViewById(id);
      if (timeZoneText == null) {
        break missingId;
      }

      // The xx-series lookups come last among the ImageViews, after time_zone_text. If several
      // views are absent, one of these is reported only when every earlier view was found.
      id = R.id.xx;
      ImageView xx = rootView.findViewById(id);
      if (xx == null) {
        break missingId;
      }

      id = R.id.xx1;
      ImageView xx1 = rootView.findViewById(id);
      if (xx1 == null) {
        break missingId;
      }

      id = R.id.xx2;
      ImageView xx2 = rootView.findViewById(id);
      if (xx2 == null) {
        break missingId;
      }

      id = R.id.xx3;
      ImageView xx3 = rootView.findViewById(id);
      if (xx3 == null) {
        break missingId;
      }

      id = R.id.xx4;
      ImageView xx4 = rootView.findViewById(id);
      if (xx4 == null) {
        break missingId;
      }

      id = R.id.xx5;
      ImageView xx5 = rootView.findViewById(id);
      if (xx5 == null) {
        break missingId;
      }

      id = R.id.xx7;
      ImageView xx7 = rootView.findViewById(id);
      if (xx7 == null) {
        break missingId;
      }

      id = R.id.xxx;
      ImageView xxx = rootView.findViewById(id);
      if (xxx == null) {
        break missingId;
      }

      id = R.id.xxxx;
      ImageView xxxx = rootView.findViewById(id);
      if (xxxx == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ScrollView; a different root type throws
      // ClassCastException here.
      return new ActivityDevicePreferenceBinding((ScrollView) rootView, accelerationUpdateRate,
          accelerationUpdateRateText, dataLoggingTriggerMode, dataLoggingTriggerModeText, deviceName,
          deviceNameText, firmwaveVersion, firmwaveVersionText, gnss, gnssText, gnssUpdateRate,
          gnssUpdateRateText, hardwaveVersion, hardwaveVersionText, ivBack, microsdCard,
          microsdCardText, microsdCardTextTips, progressbar, recordDataType, recordDataTypeText,
          recordDataTypeTitle, spaceIsUsed, timeZone, timeZoneText, xx, xx1, xx2, xx3, xx4, xx5, xx7,
          xxx, xxxx);
    }
    // For example, if time_zone_text were absent, id would hold R.id.time_zone_text.
    // getResourceName would give its package:type/entry name, and the NullPointerException message
    // would carry that name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
