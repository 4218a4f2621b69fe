package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Trace;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.graphics.drawable.IconCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.SplashActivity;
import com.talnotor.iss_free.notifications.NotificationPublisher;
import com.talnotor.iss_free.util.AlarmWorker;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class AppUtilities {

  public static final MultiCallbackHandler noDecision = new MultiCallbackHandler("NO_DECISION", 15);

  public static final byte[] startCode = new byte[] {0x00, 0x00, 0x00, 0x01};

  public static final float[] aspectRatioTable =
      new float[] {
        1.0f,
        1.0f,
        1.0909091f,
        0.90909094f,
        1.4545455f,
        1.2121212f,
        2.1818182f,
        1.8181819f,
        2.909091f,
        2.4242425f,
        1.6363636f,
        1.3636364f,
        1.939394f,
        1.6161616f,
        1.3333334f,
        1.5f,
        2.0f
      };

  public static final Object lock = new Object();

  public static int[] emulationPreventionPositions = new int[10];

  public static final int[] stateListAnimatorAttrs =
      new int[] {android.R.attr.stateListAnimator};

  public abstract InputFilter[] applyInputFilters(InputFilter[] filters);

  public abstract void setEnabledFlag(boolean enabled);

  public abstract boolean isEnabled();

  public abstract TransformationMethod wrapTransformation(TransformationMethod method);

  public abstract void setFlag(boolean flag);

  public abstract void writeNalData(byte[] data, int offset, int limit) throws IOException;

  public abstract void resetState();

  public static void validateSizeEnd(int size, Parcel parcel) {
    if (parcel.dataPosition() != size) {
      throw new SafeParcelReader.ParseException(
          ErrorLogger.appendNumber(size, "Overread allowed size end="), parcel);
    }
  }

  /**
   * Returns the end of the NAL unit that starts before {@code offset}, or {@code limit} if no
   * start code is found. {@code prefixFlags} carries partial start codes between calls.
   */
  public static int findNalUnitEnd(byte[] data, int offset, int limit, boolean[] prefixFlags) {
    int length = limit - offset;

    Assertions2.checkArgument(length >= 0);
    if (length == 0) {
      return limit;
    }
    if (prefixFlags[0]) {
      resetNalState(prefixFlags);
      return offset - 3;
    }
    if (length > 1 && prefixFlags[1] && data[offset] == 1) {
      resetNalState(prefixFlags);
      return offset - 2;
    }
    if (length > 2
        && prefixFlags[2]
        && data[offset] == 0
        && data[offset + 1] == 1) {
      resetNalState(prefixFlags);
      return offset - 1;
    }

    int limit2 = limit - 1;
    for (int i = offset + 2; i < limit2; i += 3) {
      if ((data[i] & 0xFE) == 0) {
        if (data[i - 2] == 0 && data[i - 1] == 0 && data[i] == 1) {
          // There is a start prefix immediately before i. The end of the previous NAL unit is at
          // i - 2.
          resetNalState(prefixFlags);
          return i - 2;
        }
        // A start prefix may begin at i - 1 or i, so step back before advancing.
        i -= 2;
      }
    }

    // See if the last bytes are the start of a new NAL unit. This can still be detected even
    // if it straddles the 'limit' value.
    prefixFlags[0] = length > 2
        ? (data[limit - 3] == 0 && data[limit - 2] == 0 && data[limit2] == 1)
        : (length == 2
            ? prefixFlags[2] && data[limit - 2] == 0 && data[limit2] == 1
            : prefixFlags[1] && data[limit2] == 1);
    prefixFlags[1] = length > 1 ? data[limit - 2] == 0 && data[limit2] == 0 : prefixFlags[2] && data[limit2] == 0;
    prefixFlags[2] = data[limit2] == 0;
    return limit;
  }

  /**
   * Builds a short place name from an address: the most specific locality, followed by the
   * administrative area or country when it differs.
   */
  public static String formatPlaceName(Address address) {
      if (address == null) {
          return null;
      }

      // Most specific area first: locality, sub-locality, then sub-admin area
      String area = null;
      String[] priorities = {
              address.getLocality(), // City
              address.getSubLocality(), // detailed city
              address.getSubAdminArea(), // County
      };

      for (String priority : priorities) {
          if (priority != null && !priority.trim().isEmpty()) {
              area = priority.trim();
              break;
          }
      }

      String region = null;
      String[] regionPriorities = {
              address.getAdminArea(),
              address.getCountryName()
      };

      for (String priority : regionPriorities) {
          if (priority != null && !priority.trim().isEmpty()) {
              region = priority.trim();
              break;
          }
      }

      if (!TextUtils.isEmpty(area) && !TextUtils.isEmpty(region) && !area.equalsIgnoreCase(region)) {
          return StringUtils2.concat(area, ", ", region);
      }

      if (!TextUtils.isEmpty(area)) {
          return area;
      }

      return region;

  }

  public static String lookupPlaceName(Context context, double latitude, double longitude) {
    if (context != null && Geocoder.isPresent()) {
      try {
        List<Address> addresses = new Geocoder(context, Locale.getDefault())
                .getFromLocation(latitude, longitude, 1);
        if (addresses != null && !addresses.isEmpty()) {
          return formatPlaceName(addresses.get(0));
        }
      } catch (Exception e) {
        ErrorLogger.logError(e, new StringBuilder("failed: "), "FreePlaceNameLookup");
      }
    }
    return null;
  }

  public static ApiException toApiException(Status status) {
    return status.getResolution() != null ? new ResolvableApiException(status) : new ApiException(status);
  }

  public static Locale getLocale(Context context) {
    return context.getResources().getConfiguration().locale;
  }

  public static Bitmap getAppIconBitmap(Context context) {
    Bitmap appIcon;

    if (Build.VERSION.SDK_INT >= 26) {
      Drawable drawable;
      try {
        drawable = context.getPackageManager()
                .getApplicationIcon(context.getPackageName());
      } catch (Exception e) {
        try {
          CrashReporter.getInstance().recordException(e);
        } catch (Exception ignore) {
        }

        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.splash_icon);
      }

      appIcon = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
              Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(appIcon);
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      drawable.draw(canvas);
    }
    else {
      appIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
    }
    return appIcon;
  }

  public static String getNotificationTitle(Context context, String notificationType) {
    switch (notificationType) {
      case "pass":
        return context.getString(R.string.notification_title_pass);
      case "custom_pass":
        return context.getString(R.string.notification_title_pass);
      case "visible_pass":
        return context.getString(R.string.notification_title_visible_pass);
      case "event":
        return context.getString(R.string.notification_title_event);
      case "chat_new_message":
        return context.getString(R.string.notification_title_chat_message);
      case "rocket_launch":
        return context.getString(R.string.notification_title_rocket_launch);
      case "sunset":
        return context.getString(R.string.notification_title_sunset);
      case "sunrise":
        return context.getString(R.string.notification_title_sunrise);
      case "interesting_point":
        return context.getString(R.string.notification_title_interesting_point);
      default:
        return context.getString(R.string.app_name);
    }
  }

  public static final void handleCoroutineException(
          CoroutineContextLike context,
          Throwable exception) {
    try {
      ExceptionHandler handler = (ExceptionHandler) context.get(ExceptionHandlerKey.KEY);
      if (handler != null) {
        handler.handleException(context, exception);
        return;
      }
    } catch (Throwable handlerError) {
      Throwable throwable = exception;
      if (exception != handlerError) {
        throwable = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
        throwable.addSuppressed(exception);
      }

      Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
      return;
    }
    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
  }

  public static androidx.work.BackoffPolicy toBackoffPolicy(int backoffPolicyOrdinal) {
    switch (backoffPolicyOrdinal) {
      case 0:
        return androidx.work.BackoffPolicy.EXPONENTIAL;
      case 1:
        return androidx.work.BackoffPolicy.LINEAR;
      default:
        throw new IllegalArgumentException("Could not convert " + backoffPolicyOrdinal + " to BackoffPolicy");
    }
  }

  public static NetworkType toNetworkType(int networkTypeOrdinal) {
    switch (networkTypeOrdinal) {
      case 0:
        return NetworkType.NOT_REQUIRED;
      case 1:
        return NetworkType.CONNECTED;
      case 2:
        return NetworkType.UNMETERED;
      case 3:
        return NetworkType.NOT_ROAMING;
      case 4:
        return NetworkType.METERED;
      case 5:
        if (Build.VERSION.SDK_INT >= 30) {
          return NetworkType.TEMPORARILY_UNMETERED;
        }
        // Not supported below API 30
      default:
        throw new IllegalArgumentException("Could not convert " + networkTypeOrdinal + " to NetworkType");
    }
  }

  public static androidx.work.OutOfQuotaPolicy toOutOfQuotaPolicy(int outOfQuotaPolicyOrdinal) {
    switch (outOfQuotaPolicyOrdinal) {
      case 0:
        return androidx.work.OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
      case 1:
        return androidx.work.OutOfQuotaPolicy.DROP_WORK_REQUEST;
      default:
        throw new IllegalArgumentException("Could not convert " + outOfQuotaPolicyOrdinal + " to OutOfQuotaPolicy");
    }
  }

  public static androidx.work.WorkInfo.State toWorkState(int workStateOrdinal) {
    androidx.work.WorkInfo.State state;
    switch (workStateOrdinal) {
      case 0:
        state = androidx.work.WorkInfo.State.ENQUEUED;
        break;
      case 1:
        state = androidx.work.WorkInfo.State.RUNNING;
        break;
      case 2:
        state = androidx.work.WorkInfo.State.SUCCEEDED;
        break;
      case 3:
        state = androidx.work.WorkInfo.State.FAILED;
        break;
      case 4:
        state = androidx.work.WorkInfo.State.BLOCKED;
        break;
      case 5:
        state = androidx.work.WorkInfo.State.CANCELLED;
        break;
      default:
        throw new IllegalArgumentException("Could not convert " + workStateOrdinal + " to State");
    }

    return state;
  }

  public static int workStateToInt(androidx.work.WorkInfo.State workStateOrdinal) {
    switch (workStateOrdinal) {
      case ENQUEUED:
        return 0;
      case RUNNING:
        return 1;
      case SUCCEEDED:
        return 2;
      case FAILED:
        return 3;
      case BLOCKED:
        return 4;
      case CANCELLED:
        return 5;
      default:
        throw new IllegalArgumentException(
                "Could not convert " + workStateOrdinal + " to int");
    }
  }

  public static void resetNalState(boolean[] prefixFlags) {
    prefixFlags[0] = false;
    prefixFlags[1] = false;
    prefixFlags[2] = false;
  }

  /** Parses the SPS NAL unit held in {@code data} between {@code offset} and {@code limit}. */
  public static com.google.android.exoplayer2.util.NalUnitUtil.SpsData parseSpsDimensions(int offset, int limit, byte[] data) {
    com.google.android.exoplayer2.util.ParsableNalUnitBitArray bitReader = new com.google.android.exoplayer2.util.ParsableNalUnitBitArray(data, offset, limit);
    bitReader.skipBits(8); // NAL unit header
    int profileIdc = bitReader.readBits(8);
    int constraintSetFlags = bitReader.readBits(8);
    int levelIdc = bitReader.readBits(8);
    int seqParameterSetId = bitReader.readUnsignedExpGolombCodedInt();

    boolean separateColorPlaneFlag = false;
    int chromaFormatIdc = 1; // Default is 4:2:0
    if (profileIdc == 100
            || profileIdc == 110
            || profileIdc == 122
            || profileIdc == 244
            || profileIdc == 44
            || profileIdc == 83
            || profileIdc == 86
            || profileIdc == 118
            || profileIdc == 128
            || profileIdc == 138) {
      chromaFormatIdc = bitReader.readUnsignedExpGolombCodedInt();
      if (chromaFormatIdc == 3) {
        separateColorPlaneFlag = bitReader.readBit();
      }
      bitReader.readUnsignedExpGolombCodedInt(); // bit_depth_luma_minus8
      bitReader.readUnsignedExpGolombCodedInt(); // bit_depth_chroma_minus8
      bitReader.skipBit(); // qpprime_y_zero_transform_bypass_flag
      boolean seqScalingMatrixPresentFlag = bitReader.readBit();
      if (seqScalingMatrixPresentFlag) {
        int limit2 = (chromaFormatIdc != 3) ? 8 : 12;
        for (int i = 0; i < limit2; i++) {
          boolean seqScalingListPresentFlag = bitReader.readBit();
          if (seqScalingListPresentFlag) {
            // Skip the scaling list
            int listSize = i < 6 ? 16 : 64;
            int nextScale = 8;
            int lastScale = 8;
            for (int j = 0; j < listSize; j++) {
              if (nextScale != 0) {
                nextScale = (bitReader.readSignedExpGolombCodedInt() + lastScale + 256) % 256;
              }
              if (nextScale != 0) {
                lastScale = nextScale;
              }
            }
          }
        }
      }
    }

    int log2MaxFrameNum = bitReader.readUnsignedExpGolombCodedInt() + 4;
    int picOrderCntType = bitReader.readUnsignedExpGolombCodedInt();
    boolean deltaPicOrderAlwaysZeroFlag = false;
    int log2MaxPicOrderCntLsb = 0;
    if (picOrderCntType == 0) {
      // log2_max_pic_order_cnt_lsb_minus4
      log2MaxPicOrderCntLsb = bitReader.readUnsignedExpGolombCodedInt() + 4;
    } else if (picOrderCntType == 1) {
      // delta_pic_order_always_zero_flag
      deltaPicOrderAlwaysZeroFlag = bitReader.readBit();
      bitReader.readSignedExpGolombCodedInt(); // offset_for_non_ref_pic
      bitReader.readSignedExpGolombCodedInt(); // offset_for_top_to_bottom_field
      long numRefFramesInPicOrderCntCycle = bitReader.readUnsignedExpGolombCodedInt();
      for (int i = 0; i < numRefFramesInPicOrderCntCycle; i++) {
        bitReader.readUnsignedExpGolombCodedInt(); // offset_for_ref_frame[i]
      }
    }
    bitReader.readUnsignedExpGolombCodedInt(); // max_num_ref_frames
    bitReader.skipBit(); // gaps_in_frame_num_value_allowed_flag

    int picWidthInMbs = bitReader.readUnsignedExpGolombCodedInt() + 1;
    int picHeightInMapUnits = bitReader.readUnsignedExpGolombCodedInt() + 1;
    boolean frameMbsOnlyFlag = bitReader.readBit();
    int frameHeightInMbs = (2 - (frameMbsOnlyFlag ? 1 : 0)) * picHeightInMapUnits;
    if (!frameMbsOnlyFlag) {
      bitReader.skipBit(); // mb_adaptive_frame_field_flag
    }

    bitReader.skipBit(); // direct_8x8_inference_flag
    int frameWidth = picWidthInMbs * 16;
    int frameHeight = frameHeightInMbs * 16;
    boolean frameCroppingFlag = bitReader.readBit();
    if (frameCroppingFlag) {
      int frameCropLeftOffset = bitReader.readUnsignedExpGolombCodedInt();
      int frameCropRightOffset = bitReader.readUnsignedExpGolombCodedInt();
      int frameCropTopOffset = bitReader.readUnsignedExpGolombCodedInt();
      int frameCropBottomOffset = bitReader.readUnsignedExpGolombCodedInt();
      int cropUnitX, cropUnitY;
      if (chromaFormatIdc == 0) {
        cropUnitX = 1;
        cropUnitY = 2 - (frameMbsOnlyFlag ? 1 : 0);
      } else {
        cropUnitX = chromaFormatIdc == 3 ? 1 : 2;
        cropUnitY = (chromaFormatIdc == 1 ? 2 : 1) * (2 - (frameMbsOnlyFlag ? 1 : 0));
      }
      frameWidth -= (frameCropLeftOffset + frameCropRightOffset) * cropUnitX;
      frameHeight -= (frameCropTopOffset + frameCropBottomOffset) * cropUnitY;
    }
    float pixelWidthHeightRatio = 1;
    boolean vuiParametersPresentFlag = bitReader.readBit();
    if (vuiParametersPresentFlag) {
      boolean aspectRatioInfoPresentFlag = bitReader.readBit();
      if (aspectRatioInfoPresentFlag) {
        int aspectRatioIdc = bitReader.readBits(8);
        if (aspectRatioIdc == 255) {
          int sarWidth = bitReader.readBits(16);
          int sarHeight = bitReader.readBits(16);
          if (sarWidth != 0 && sarHeight != 0) {
            pixelWidthHeightRatio = (float) sarWidth / sarHeight;
          }
        } else if (aspectRatioIdc < aspectRatioTable.length) {
          pixelWidthHeightRatio = aspectRatioTable[aspectRatioIdc];
        } else {
          ViewAndStringUtils.logWarning(aspectRatioIdc, "Unexpected aspect_ratio_idc value: ", "NalUnitUtil");
        }
      }
    }
    return new com.google.android.exoplayer2.util.NalUnitUtil.SpsData(
        profileIdc,
        constraintSetFlags,
        levelIdc,
        seqParameterSetId,
        frameWidth,
        frameHeight,
        pixelWidthHeightRatio,
        separateColorPlaneFlag,
        frameMbsOnlyFlag,
        log2MaxFrameNum,
        picOrderCntType,
        log2MaxPicOrderCntLsb,
        deltaPicOrderAlwaysZeroFlag);
  }

  public static boolean readSafeBoolean(int param, Parcel parcel) {
    checkFieldSizeAt(parcel, param, 4);
    return parcel.readInt() != 0;
  }

  public static Boolean readBooleanObject(int param, Parcel parcel) {
    int i = readFieldSize(param, parcel);
    if (i == 0) return null;

    checkFieldSize(parcel, i, 4);
    return parcel.readInt() != 0;
  }

  public static byte readSafeByte(int param, Parcel parcel) {
    checkFieldSizeAt(parcel, param, 4);
    return (byte) parcel.readInt();
  }

  public static double readSafeDouble(int param, Parcel parcel) {
    checkFieldSizeAt(parcel, param, 8);
    return parcel.readDouble();
  }

  public static float readSafeFloat(int param, Parcel parcel) {
    checkFieldSizeAt(parcel, param, 4);
    return parcel.readFloat();
  }

  public static Float readFloatObject(int param, Parcel parcel) {
    int i = readFieldSize(param, parcel);
    if (i == 0) return null;

    checkFieldSize(parcel, i, 4);
    return parcel.readFloat();
  }

  public static IBinder readBinder(int param, Parcel parcel) {
    int i = readFieldSize(param, parcel);
    int j = parcel.dataPosition();
    if (i == 0) {
      return null;
    }
    IBinder iBinder = parcel.readStrongBinder();
    parcel.setDataPosition(j + i);
    return iBinder;
  }

  public static byte[] readLimitedBytes(InputStream input) throws Exception {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    byte[] chunk = new byte[8192];
    int bytesRead;
    int total = 0;
    while ((bytesRead = input.read(chunk)) != -1) {
      total += bytesRead;
      if (total > 2097152) {
        throw new Exception("Notification image exceeds max size 2097152");
      }
      outputStream.write(chunk, 0, bytesRead);
    }
    return outputStream.toByteArray();
  }

  public static int readSafeInt(int param, Parcel parcel) {
    checkFieldSizeAt(parcel, param, 4);
    return parcel.readInt();
  }

  public static Integer readIntObject(int param, Parcel parcel) {
    int i = readFieldSize(param, parcel);
    if (i == 0) return null;

    checkFieldSize(parcel, i, 4);
    return parcel.readInt();
  }

  public static long readSafeLong(int param, Parcel parcel) {
    checkFieldSizeAt(parcel, param, 8);
    return parcel.readLong();
  }

  public static Long readLongObject(int param, Parcel parcel) {
    int i = readFieldSize(param, parcel);
    if (i == 0) return null;

    checkFieldSize(parcel, i, 8);
    return parcel.readLong();
  }

  public static void applyChatStyle(Context context, String style, ChatStyleCallback onApplied,
      androidx.appcompat.app.AlertDialog dialog) {
    String previousStyle = AppPreferences.getStringPreference(context, "chat_style", "new");
    if (!style.equals(previousStyle)) {
      Analytics.getInstance().logSettingChanged(context,
              context.getString(R.string.pref_header_chat), "chat_style", previousStyle, style);
    }
    AppPreferences.setStringPreference(context, "chat_style", style);
    if (onApplied != null) {
      onApplied.run();
    }
    dialog.dismiss();
  }

  public static void appendWithTransform(StringBuilder sb, Object obj, ValueMapper transform)
          throws IOException {
    if (transform != null) {
      sb.append((CharSequence) transform.invoke(obj));
    } else {
      if (obj == null ? true : obj instanceof CharSequence) {
        sb.append((CharSequence) obj);
      } else {
        if (obj instanceof Character) {
          sb.append(((Character) obj).charValue());
        } else {
          sb.append((CharSequence) String.valueOf(obj));
        }
      }
    }
  }

  public static int readFieldSize(int param, Parcel parcel) {
    if ((param & ~0xFFFF) != 0xFFFF0000) {
      return (char) (param >> 16);
    }
    return parcel.readInt();
  }

  public static String positionErrorMessage(int index, int size, String desc) {
    if (index < 0) {
      return com.google.common.base.Strings.lenientFormat("%s (%s) must not be negative", desc, index);
    } else if (size < 0) {
      throw new IllegalArgumentException(
              new StringBuilder(26).append("negative size: ").append(size).toString());
    } else {
      return com.google.common.base.Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size);
    }
  }

  public static void scheduleAlarm(Context context, String title, String contentText,
      long millisFromNow, String alarmType, int requestCode, int notificationId,
      boolean remote) {
    // Calculate scheduled time using Clock abstraction
    Calendar futureTime = Clock2.getInstance().now();
    futureTime.setTimeInMillis(futureTime.getTimeInMillis() + millisFromNow);
    long futureTimeMillis = futureTime.getTimeInMillis();
    long currentTimeMillis = ErrorLogger.currentTimeMillis();

    if (currentTimeMillis > futureTimeMillis) {
      // Alarm time already passed!
      final String name = "When: " + DateFormat
              .getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(futureTimeMillis);

      IssLiveUtils.logDebug("MyWorkerManager", "Alarm not scheduled. " + name);
      return;
    }

    if (futureTimeMillis - currentTimeMillis > 120000L &&
            !("visible_pass".equals(alarmType))
        && !("pass".equals(alarmType))) {
      contentText = StringUtils2.concat(contentText, " - ", DateFormat.getTimeInstance(DateFormat.SHORT)
              .format(futureTimeMillis));
    }

    String msg = "When: " + DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
            .format(futureTimeMillis);

    // Schedule alarm for apps with exact alarms
    IssLiveUtils.logDebug("MyAlarm", "Alarm requested. " + msg);

    if (AppUtilities.canScheduleExactAlarms(context)) {
      try {
        Calendar calendar = Clock2.getInstance().now();
        calendar.setTimeInMillis(calendar.getTimeInMillis() + millisFromNow);
        long futureTimeMs = calendar.getTimeInMillis();

        Intent intent = new Intent(context, NotificationPublisher.class);
        intent.putExtra("alarmType", alarmType);
        intent.putExtra("title", title);
        intent.putExtra("message", contentText);
        intent.putExtra("request_code", requestCode);
        intent.putExtra("notification_id_extra", notificationId);
        intent.putExtra("triggered_remotely", remote);
        intent.putExtra("scheduled_time", futureTimeMs);

        PendingIntent alarmIntentPending = PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT
        );

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(alarmIntentPending);
        IssLiveUtils.logDebug("AlarmScheduler", "Alarm canceled, request code: " + requestCode);

        if (Build.VERSION.SDK_INT >= 23) {
          alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntentPending);
        } else {
          alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntentPending);
        }

        DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());

        IssLiveUtils.logDebug("AlarmScheduler", alarmType + " request code: " + requestCode + " " +
                "scheduled to: " + df.format(calendar.getTime()));
      } catch (Exception e) {
        CrashReporter.getInstance().recordException(e);
      }

      // Trigger worker
      try {
        androidx.work.WorkManager.getInstance(context);
      } catch (Exception ignore) {
      }

      return;
    }

    // Use WorkManager for devices that don't allow exact alarms
    Calendar triggerTime = Calendar.getInstance();
    triggerTime.setTimeInMillis(triggerTime.getTimeInMillis() + millisFromNow);
    long triggerTimeMs = triggerTime.getTimeInMillis();

    HashMap<String, Object> inputData = new HashMap<>();
    inputData.put("alarmType", alarmType);
    inputData.put("title", title);
    inputData.put("message", contentText);
    inputData.put("request_code", requestCode);
    inputData.put("notification_id_extra", notificationId);
    inputData.put("triggered_remotely", remote);

    androidx.work.Data ingData = new androidx.work.Data.Builder().putAll(inputData).build();

    // Create work request with delay
    androidx.work.OneTimeWorkRequest.Builder alarmWorkBuilder = new androidx.work.OneTimeWorkRequest.Builder(AlarmWorker.class);
    alarmWorkBuilder.setInitialDelay(TimeUnit.MILLISECONDS.toMillis(millisFromNow), TimeUnit.MILLISECONDS);
    alarmWorkBuilder.setInputData(ingData);

    // Add tags for filtering later
    String tagString;
    if (requestCode >= 200) {
      tagString = "pass";
    } else {
      tagString = "prediction";
    }

    alarmWorkBuilder.addTag(tagString);

    tagString = "when: " + triggerTimeMs;
    alarmWorkBuilder.addTag(tagString);

    androidx.work.OneTimeWorkRequest alarmWork = alarmWorkBuilder.build();

    // Enqueue the work
    androidx.work.WorkManager manager = androidx.work.WorkManager.getInstance(context);

    if (requestCode < 200) {
      tagString = "prediction";
    } else {
      tagString = "pass";
    }

    tagString = tagString + requestCode;

    androidx.work.ExistingWorkPolicy policy = androidx.work.ExistingWorkPolicy.REPLACE;
    manager.enqueueUniqueWork(tagString, policy, alarmWork);
  }

  /** Set once finished work has been pruned from WorkManager in this process. */
  public static boolean workPruned;

  public static boolean isWorkPruned(Context context) {
    return workPruned;
  }

  public static boolean canScheduleExactAlarms(Context context) {
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    return Build.VERSION.SDK_INT >= 31 ? am.canScheduleExactAlarms() : true;
  }

  public static void beginTraceSection(String sectionName) {
    if (Build.VERSION.SDK_INT >= 18) {
      Trace.beginSection(sectionName);
    }
  }

  public static void endTraceSection() {
    if (Build.VERSION.SDK_INT >= 18) {
      Trace.endSection();
    }
  }

  public static void showNotification(Context context, int notificationId, int requestCode, String contentText,
                                      String title, Class activityClass, String notificationType, String iconName,
                                      String notificationSource, long notificationTime, String imageUrl) {
    final Bitmap appIcon = getAppIconBitmap(context);
    Bitmap largeIcon = appIcon;

    // If iconName is provided, try to map it to a specific drawable
    int iconResId = 0;
    if (iconName != null) {
      switch (iconName) {
        case "sunrise":
          iconResId = R.drawable.wb_twilight_24px;
          break;
        case "sunset":
          iconResId = R.drawable.water_lux_24px;
          break;
        case "pass":
          iconResId = R.drawable.sunny_24px;
          break;
        case "event":
          iconResId = R.drawable.ic_event_black_24dp;
          break;
        case "chat":
          iconResId = R.drawable.chat_bubble_24px;
          break;
        case "rocket":
          iconResId = R.drawable.ic_rocket_24dp;
          break;
        case "visible_pass":
          iconResId = R.drawable.ic_visibility_black_24dp;
          break;
        case "interesting_point":
          iconResId = R.drawable.globe_24px;
          break;
        case "videocam":
        case "camera":
          iconResId = R.drawable.ic_videocam_black_24dp;
          break;
        case "globe":
          iconResId = R.drawable.globe_24px;
          break;
      }
    }

    // Default based on notification type if not provided or not recognized in iconName
    if (iconResId == 0) {
      switch (notificationType) {
        case "sunrise":
          iconResId = R.drawable.wb_twilight_24px;
          break;
        case "sunset":
          iconResId = R.drawable.water_lux_24px;
          break;
        case "pass":
          iconResId = R.drawable.sunny_24px;
          break;
        case "visible_pass":
          iconResId = R.drawable.ic_visibility_black_24dp;
          break;
        case "chat_new_message":
          iconResId = R.drawable.chat_bubble_24px;
          break;
        case "rocket_launch":
          iconResId = R.drawable.ic_play_arrow_black_24dp;
          break;
        case "event":
          iconResId = R.drawable.ic_rocket_24dp;
          break;
        case "interesting_point":
          iconResId = R.drawable.globe_24px;
          break;
      }
    }

    if (iconResId != 0) {
      try {
        Drawable originalDrawable = androidx.core.content.ContextCompat.getDrawable(context, iconResId);
        if (originalDrawable != null) {
          Drawable wrappedDrawable = originalDrawable.mutate();

          int uiMode = context.getResources().getConfiguration().uiMode;
          int nightMode = uiMode & Configuration.UI_MODE_NIGHT_MASK;
          int color;
          if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            color = androidx.core.content.ContextCompat.getColor(context, android.R.color.white);
          } else {
            color = androidx.core.content.ContextCompat.getColor(context, android.R.color.black);
          }

          androidx.core.graphics.drawable.DrawableCompat.setTint(wrappedDrawable, color);

          float density = context.getResources().getDisplayMetrics().density;
          int size = (int) (64 * density);
          largeIcon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(largeIcon);
          wrappedDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
          wrappedDrawable.draw(canvas);
        } else {
          largeIcon = getAppIconBitmap(context);
        }
      } catch (Exception e) {
        CrashReporter.getInstance().recordException(e);
        largeIcon = getAppIconBitmap(context);
      }
    }

    Bitmap heroBitmap = null;
    if (imageUrl != null) {
      String heroUrl = imageUrl.trim();
      if (!heroUrl.isEmpty() && (heroUrl.startsWith("https://") || heroUrl.startsWith("http://"))) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
          conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(heroUrl).openConnection());
          conn.setConnectTimeout(8000);
          conn.setReadTimeout(8000);
          conn.setInstanceFollowRedirects(true);
          conn.setDoInput(true);
          conn.connect();

          int responseCode = conn.getResponseCode();
          if (responseCode < 200 || responseCode >= 300) {
            Log.e("NotificationUtil",
                "Notification image HTTP " + responseCode + " for " + heroUrl);
          } else {
            in = conn.getInputStream();
            byte[] imageBytes = readLimitedBytes(in);
            if (imageBytes != null && imageBytes.length > 0) {
              BitmapFactory.Options boundsOpts = new BitmapFactory.Options();
              boundsOpts.inJustDecodeBounds = true;
              BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, boundsOpts);
              BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
              int maxDim = 1024;
              int width = boundsOpts.outWidth;
              int height = boundsOpts.outHeight;
              if (width > 0 && height > 0) {
                int scale = 1;
                if (height > maxDim || width > maxDim) {
                  int halfH = height / 2;
                  int halfW = width / 2;
                  while (halfH / scale >= maxDim && halfW / scale >= maxDim) {
                    scale *= 2;
                  }
                }
                decodeOpts.inSampleSize = Math.max(1, scale);
              } else {
                decodeOpts.inSampleSize = 1;
              }
              heroBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, decodeOpts);
              if (heroBitmap == null) {
                Log.e("NotificationUtil", "Notification image decode returned null for " + heroUrl);
              } else {
                IssLiveUtils.logDebug("NotificationUtil",
                    "Notification image downloaded " + heroBitmap.getWidth() + "x" + heroBitmap.getHeight());
              }
            } else {
              Log.e("NotificationUtil", "Notification image empty body for " + heroUrl);
            }
          }
        } catch (Exception e) {
          CrashReporter.getInstance().recordException(e);
          Log.e("NotificationUtil", "Failed to download notification image: " + heroUrl, e);
        } finally {
          if (in != null) {
            try {
              in.close();
            } catch (Exception ignore) {
            }
          }
          if (conn != null) {
            conn.disconnect();
          }
        }
      }
    }

    final Bitmap finalHeroBitmap = heroBitmap;
    if (heroBitmap != null) {
      largeIcon = heroBitmap;
    }

    androidx.core.app.NotificationCompat.Builder mBuilder = new androidx.core.app.NotificationCompat.Builder(context, "default_notification_channel_2");

    // NotificationCompat.Builder keeps its own Notification private: the icon, sound, vibration and
    // lights set here are handed to mBuilder before build.
    Notification notification = new Notification();

    mBuilder.setAutoCancel(true);
    mBuilder.setContentTitle(title);
    notification.icon = R.drawable.ic_stat_default_notification_icon;
    mBuilder.setLargeIcon(largeIcon);
    mBuilder.setContentText(contentText);

    if (finalHeroBitmap != null) {
      androidx.core.app.NotificationCompat.BigPictureStyle bigPicture = new androidx.core.app.NotificationCompat.BigPictureStyle();
      bigPicture.bigPicture(finalHeroBitmap);
      bigPicture.bigLargeIcon((android.graphics.Bitmap) null);
      bigPicture.setBigContentTitle(title);
      bigPicture.setSummaryText(contentText);
      mBuilder.setStyle(bigPicture);
    } else {
      androidx.core.app.NotificationCompat.BigTextStyle style = new androidx.core.app.NotificationCompat.BigTextStyle();
      style.bigText(contentText);
      style.setBigContentTitle(title);
      mBuilder.setStyle(style);
    }

    mBuilder.setPriority(2);

    // When clicked, relaunch the Splash Activity
    Intent deepLink = new Intent(context, SplashActivity.class);
    if (activityClass != null) {
      deepLink.putExtra("extraOpenActivity", activityClass);
    }
    deepLink.putExtra("extraNotificationType",
        Analytics.normalizeNotificationType(notificationType));
    deepLink.putExtra("extraNotificationSource", notificationSource);

    // Add FLAG_IMMUTABLE from API 23
    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
    if (Build.VERSION.SDK_INT >= 23) {
      flags |= PendingIntent.FLAG_IMMUTABLE;
    }

    PendingIntent resultIntent = PendingIntent.getActivity(
        context,
        requestCode, deepLink,
        flags
    );
    mBuilder.setContentIntent(resultIntent);

    // Check current hour to decide whether to mute
    Calendar calendar = Clock2.getInstance().now();
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    // Quiet hours: 00:00 to 05:59
    if (hour >= 0 && hour < 6 && AppPreferences.getBooleanPreference(context,
            "should_mute_notification_night", false)) {
      // Set notification defaults to DEFAULT_LIGHTS instead of DEFAULT_ALL
      notification.defaults = Notification.DEFAULT_LIGHTS;
      notification.flags |= Notification.FLAG_SHOW_LIGHTS;

      // Effectively no vibration
      notification.vibrate = new long[] { 0 };

      mBuilder.setChannelId("silent_notification_channel_2");
    } else {
      // Configure sound and vibration for normal hours
      notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      notification.audioStreamType = -1;

      AudioAttributes audioAttributes;

      audioAttributes = new AudioAttributes.Builder()
              .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
              .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

      notification.audioAttributes = audioAttributes;

      // Vibration pattern: [delay, vibrate, sleep, vibrate]
      notification.vibrate = new long[] { 0, 250, 250, 250 };
    }

    notification.ledARGB = 0xff0000ff;
    notification.ledOnMS = 1000;
    notification.ledOffMS = 1000;
    notification.flags = notification.flags
            & ~Notification.FLAG_SHOW_LIGHTS
            | Notification.FLAG_SHOW_LIGHTS;

    NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    try {
      mBuilder.setSmallIcon(notification.icon);
      mBuilder.setDefaults(notification.defaults);
      mBuilder.setVibrate(notification.vibrate);
      if (notification.sound != null) {
        mBuilder.setSound(notification.sound);
      }
      mBuilder.setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS);
      mNotifyMgr.notify(notificationId, mBuilder.build());
      Analytics.getInstance().logNotificationReceived(
              context,
              notificationType,
              notificationSource,
              "tray",
              notificationId,
              activityClass != null ? activityClass.getSimpleName() : null,
              title,
              contentText,
              notificationTime
      );
    } catch (RuntimeException e) {
      CrashReporter.getInstance().recordException(e);
    }

  }

  public static java.util.Set<androidx.work.Constraints.ContentUriTrigger> deserializeUris(byte[] data) {
    java.util.Set<androidx.work.Constraints.ContentUriTrigger> playlist
            = new java.util.LinkedHashSet<>();
    if (data != null) {
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
      ObjectInputStream objectInputStream = null;

      try {
        objectInputStream = new ObjectInputStream(byteArrayInputStream);

        for (int trackCount = objectInputStream.readInt(); trackCount > 0; trackCount--) {
          Uri uri = Uri.parse(objectInputStream.readUTF());
          boolean enableCaching = objectInputStream.readBoolean();

          androidx.work.Constraints.ContentUriTrigger track = new androidx.work.Constraints.ContentUriTrigger(uri, enableCaching);
          playlist.add(track);
        }
      } catch (IOException ex) {
        ex.printStackTrace();
      } finally {
        if (objectInputStream != null) {
          try {
            objectInputStream.close();
          } catch (IOException ex) {
            ex.printStackTrace();
          }
        }

        try {
          byteArrayInputStream.close();
        } catch (IOException ex) {
          ex.printStackTrace();
        }
      }
    }

    return playlist;
  }

  public static void showChatStylePicker(Context context, ChatStyleCallback onApplied) {
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_chat_style_picker, null);
    MaterialCardView classicCard = (MaterialCardView) view.findViewById(R.id.chat_style_card_classic);
    MaterialCardView newCard = (MaterialCardView) view.findViewById(R.id.chat_style_card_new);
    boolean classicSelected = AppPreferences.isClassicChatStyle(context);
    int strokeWidth = Math.round(classicCard.getResources().getDisplayMetrics().density * 2.0F);
    int strokeColor = androidx.core.content.ContextCompat.getColor(classicCard.getContext(), R.color.chat_style_picker_selection_stroke);
    // Highlight the currently selected style
    if (classicSelected) {
      classicCard.setStrokeWidth(strokeWidth);
      classicCard.setStrokeColor(strokeColor);
      newCard.setStrokeWidth(0);
    } else {
      newCard.setStrokeWidth(strokeWidth);
      newCard.setStrokeColor(strokeColor);
      classicCard.setStrokeWidth(0);
    }
    classicCard.setContentDescription(context.getString(R.string.pref_chat_style_option_classic_title) + ". "
            + context.getString(R.string.pref_chat_style_option_classic_subtitle));
    newCard.setContentDescription(context.getString(R.string.pref_chat_style_option_new_title) + ". "
            + context.getString(R.string.pref_chat_style_option_new_subtitle));
    InsetAlertDialog builder = new InsetAlertDialog(context, 0);
    builder.setTitle(R.string.pref_chat_style_dialog_title);
    ((DialogParams) builder.params).view = view;
    builder.setNegativeButton(R.string.cancel, null);
    androidx.appcompat.app.AlertDialog dialog = builder.create();
    classicCard.setOnClickListener(new ChatStyleClickListener(context, onApplied, dialog, 0));
    newCard.setOnClickListener(new ChatStyleClickListener(context, onApplied, dialog, 1));
    dialog.show();
  }

  public static void cancelAlarm(Context context, int requestCode) {
    Intent myIntent = new Intent(context, NotificationPublisher.class);
    PendingIntent pendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode,
            myIntent,
            Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT
    );
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(pendingIntent);
    IssLiveUtils.logDebug("AlarmScheduler", "Alarm canceled, request code: " + requestCode);
  }

  public static void applyElevationAnimation(AppBarLayout appBarLayout, float elevation) {

    int duration = appBarLayout.getResources()
            .getInteger(R.integer.app_bar_elevation_anim_duration);
    StateListAnimator stateListAnimator = new StateListAnimator();

    // No elevation while liftable but not lifted
    stateListAnimator.addState(new int[] {android.R.attr.state_enabled,
                    R.attr.state_liftable, -R.attr.state_lifted},
            ObjectAnimator.ofFloat(appBarLayout, "elevation", 0)
                    .setDuration(duration));

    // Full elevation in any other enabled state
    stateListAnimator.addState(new int[] {android.R.attr.state_enabled},
            ObjectAnimator.ofFloat(appBarLayout, "elevation", elevation).setDuration(duration));

    // Fallback for all remaining states
    stateListAnimator.addState(new int[] {}, ObjectAnimator.ofFloat(appBarLayout,
            "elevation", 0f).setDuration(0));

    appBarLayout.setStateListAnimator(stateListAnimator);
  }

  public static Object getTypedBundleValue(Bundle bundle, String name, Class<?> dataType, Object
          typedDefaultValue) {
    Object typedValue = bundle.get(name);

    if (typedValue == null) {
      return typedDefaultValue;
    }
    if (dataType.isAssignableFrom(typedValue.getClass())) {
      return typedValue;
    }
    String expectedType = dataType.getCanonicalName();
    String givenType = typedValue.getClass().getCanonicalName();
    throw new IllegalStateException("Invalid conditional user property field type. '" + name + "' expected ["
        + expectedType + "] but was [" + givenType + "]");
  }

  public static void putValueInBundle(Bundle bundle,
      Object valueObject) {
    if (valueObject instanceof Double) {
      bundle.putDouble("value", ((Double) valueObject).doubleValue());
    } else if (valueObject instanceof Long) {
      bundle.putLong("value", ((Long) valueObject).longValue());
    } else {
      bundle.putString("value", valueObject.toString());
    }
  }

  public static <T> Parcelable readParcelable(Parcel parcel, int position,
      Parcelable.Creator<T> parcelableCreator) {
    int parcelableSize = readFieldSize(position, parcel);
    int absPos = parcel.dataPosition();
    if (parcelableSize == 0) {
      return null;
    }
    Parcelable parcelable = (Parcelable) parcelableCreator.createFromParcel(parcel);
    parcel.setDataPosition(absPos + parcelableSize);
    return parcelable;
  }

  public static void checkFieldSize(Parcel parcel, int min, int max) {
    if (min != max) {
      String hexString = Integer.toHexString(min);
      StringBuilder sb = new StringBuilder(hexString.length() + 46);
      sb.append("Expected size ");
      sb.append(max);
      sb.append(" got ");
      sb.append(min);
      sb.append(" (0x");
      sb.append(hexString);
      sb.append(")");
      throw new SafeParcelReader.ParseException(sb.toString(), parcel);
    }
  }

  public static String readString(int position, Parcel parcel) {
    int fieldSize = readFieldSize(position, parcel);
    int dataPosition = parcel.dataPosition();
    if (fieldSize == 0) {
      return null;
    }
    String string = parcel.readString();
    parcel.setDataPosition(dataPosition + fieldSize);
    return string;
  }

  public static void checkFieldSizeAt(Parcel parcel, int i, int i2) {
    int readFieldSize = readFieldSize(i, parcel);
    if (readFieldSize != i2) {
      String hexString = Integer.toHexString(readFieldSize);
      StringBuilder sb = new StringBuilder(hexString.length() + 46);
      sb.append("Expected size ");
      sb.append(i2);
      sb.append(" got ");
      sb.append(readFieldSize);
      sb.append(" (0x");
      sb.append(hexString);
      sb.append(")");
      throw new SafeParcelReader.ParseException(sb.toString(), parcel);
    }
  }

  public static String[] readStringArray(int position, Parcel parcel) {
    int fieldSize = readFieldSize(position, parcel);
    int dataPosition = parcel.dataPosition();
    if (fieldSize == 0) {
      return null;
    }
    String[] strArray = parcel.createStringArray();
    parcel.setDataPosition(dataPosition + fieldSize);
    return strArray;
  }

  public static ArrayList<String> readStringList(int position, Parcel parcel) {
    int fieldSize = readFieldSize(position, parcel);
    int dataPosition = parcel.dataPosition();
    if (fieldSize == 0) {
      return null;
    }
    ArrayList<String> strings = parcel.createStringArrayList();
    parcel.setDataPosition(dataPosition + fieldSize);
    return strings;
  }

  public static byte[] readByteArray(int i, Parcel parcel) {
    int fieldSize = readFieldSize(i, parcel);
    int dataPosition = parcel.dataPosition();
    if (fieldSize == 0) {
      return null;
    }
    byte[] bArr = parcel.createByteArray();
    parcel.setDataPosition(dataPosition + fieldSize);
    return bArr;
  }

  public static int[] readIntArray(int position, Parcel parcel) {
    int fieldSize = readFieldSize(position, parcel);
    int dataPosition = parcel.dataPosition();
    if (fieldSize == 0) {
      return null;
    }
    int[] iArr = parcel.createIntArray();
    parcel.setDataPosition(dataPosition + fieldSize);
    return iArr;
  }

  public static Bundle readBundle(int i, Parcel parcel) {
    int fieldSize = readFieldSize(i, parcel);
    int dataPosition = parcel.dataPosition();
    if (fieldSize == 0) {
      return null;
    }
    Bundle readBundle = parcel.readBundle();
    parcel.setDataPosition(dataPosition + fieldSize);
    return readBundle;
  }

  public static long[] readLongArray(int i, Parcel parcel) {
    int fieldSize = readFieldSize(i, parcel);
    int dataPosition = parcel.dataPosition();
    if (fieldSize == 0) {
      return null;
    }
    long[] jArr = parcel.createLongArray();
    parcel.setDataPosition(dataPosition + fieldSize);
    return jArr;
  }

  public static int readObjectHeader(Parcel parcel) {
    int header = parcel.readInt();
    int fieldSize = readFieldSize(header, parcel);
    int position = parcel.dataPosition();

    if ((char) (header) != 20293) {
      StringBuilder sb = new StringBuilder(35);
      sb.append("Expected object header. Got 0x");
      sb.append(Integer.toHexString(header));
      throw new SafeParcelReader.ParseException(sb.toString(), parcel);
    }
    int end = fieldSize + position;
    if (end < position || end > parcel.dataSize()) {
      StringBuilder sb = new StringBuilder(54);
      sb.append("Size read is invalid start=");
      sb.append(position);
      sb.append(" end=");
      sb.append(end);
      throw new SafeParcelReader.ParseException(sb.toString(), parcel);
    }
    return end;
  }

  public static Object[] readTypedArray(Parcel parcel, int position,
      Parcelable.Creator parcelableCreator) {
    int fieldSize = readFieldSize(position, parcel);
    int dataPosition = parcel.dataPosition();
    if (fieldSize == 0) {
      return null;
    }
    Object[] array = parcel.createTypedArray(parcelableCreator);
    parcel.setDataPosition(dataPosition + fieldSize);
    return array;
  }

  public static <T extends Parcelable> ArrayList<T> readTypedList(Parcel parcel, int position,
      Parcelable.Creator<T> creator) {
    int fieldSize = readFieldSize(position, parcel);
    int dataPosition = parcel.dataPosition();
    if (fieldSize == 0) {
      return null;
    }
    ArrayList<T> arrayList = parcel.createTypedArrayList(creator);
    parcel.setDataPosition(dataPosition + fieldSize);
    return arrayList;
  }

  public static BigDecimal readBigDecimal(int param, Parcel parcel) {
    int i = readFieldSize(param, parcel);
    int j = parcel.dataPosition();
    if (i == 0) {
      return null;
    }
    byte[] byteArray = parcel.createByteArray();
    int k = parcel.readInt();
    parcel.setDataPosition(j + i);
    return new BigDecimal(new BigInteger(byteArray), k);
  }

  public static void checkRangeIndexes(int start, int end, int size) {
    if (start < 0 || end < start || end > size) {
      String message;
      if (start >= 0 && start <= size) {
        if (end >= 0 && end <= size) {
          message = com.google.common.base.Strings.lenientFormat(
                  "end index (%s) must not be less than start index (%s)", end, start);
        } else {
          message = positionErrorMessage(end, size, "end index");
        }
      } else {
        message = positionErrorMessage(start, size, "start index");
      }

      throw new IndexOutOfBoundsException(message);
    }
  }

  public static void skipField(int i, Parcel parcel) {
    int fieldSize = readFieldSize(i, parcel);
    parcel.setDataPosition(parcel.dataPosition() + fieldSize);
  }

  public static void checkIndex(int index, int size) {
    if (index < 0 || index >= size) {
      String badIndexMsg;
      if (index >= 0) {
        if (size < 0) {
          throw new IllegalArgumentException(
                  new StringBuilder(26).append("negative size: ").append(size).toString());
        }

        badIndexMsg = com.google.common.base.Strings.lenientFormat(
                "%s (%s) must be less than size (%s)", "index", index, size);
      } else {
        badIndexMsg = com.google.common.base.Strings.lenientFormat("%s (%s) must not be negative", "index", index);
      }

      throw new IndexOutOfBoundsException(badIndexMsg);
    }
  }

  public static void checkPositionIndex(int index, int size) {
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(positionErrorMessage(index, size, "index"));
    }
  }

  /**
   * Removes emulation prevention bytes (0x000003 sequences) from {@code data} in place and
   * returns the new length.
   */
  public static int unescapeStream(int length, byte[] data) {
    int unescapedTotalLength;
    synchronized (lock) {

      int i = 0;
      int constantIdx = 0;

      while (i < length) {

        while (i < length - 2
            && !(data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 3)) {
          i++;
        }
        if (i >= length - 2) {
          i = length;
        }

        if (i < length) {
          // We've seen two zero bytes followed by a byte equal to 3.
          if (AppUtilities.emulationPreventionPositions.length <= constantIdx) {
            AppUtilities.emulationPreventionPositions = Arrays.copyOf(
                AppUtilities.emulationPreventionPositions,
                AppUtilities.emulationPreventionPositions.length * 2);
          }
          AppUtilities.emulationPreventionPositions[constantIdx] = i;
          i += 3;
          constantIdx++;
        }
      }
      unescapedTotalLength = length - constantIdx;
      int copyLength;

      int sourceIndex = 0;
      int unescapedLength = 0;
      for (int constantIndex = 0; constantIndex < constantIdx; constantIndex++) {
        copyLength = AppUtilities.emulationPreventionPositions[constantIndex] - sourceIndex;
        System.arraycopy(data, sourceIndex, data, unescapedLength, copyLength);
        unescapedLength += copyLength;
        data[unescapedLength++] = 0;
        data[unescapedLength++] = 0;
        sourceIndex += copyLength + 3;
      }

      System.arraycopy(data, sourceIndex, data, unescapedLength, unescapedTotalLength - unescapedLength);
    }
    return unescapedTotalLength;
  }

  /** Returns the number of bytes {@code text} takes when encoded as UTF-8. */
  public static long utf8Length(String text) {
    int endIndex = text.length();
    Preconditions3.checkNotNullParameter(text, "<this>");
    if (endIndex < 0) {
      throw new IllegalArgumentException(ErrorLogger.startMessage(endIndex, "endIndex < beginIndex: ", " < ").append(0).toString());
    }

    if (endIndex > text.length()) {
      throw new IllegalArgumentException(ErrorLogger.startMessage(endIndex, "endIndex > string.length: ", " > ").append(text.length()).toString());
    }

    long size = 0L;
    int index = 0;
    while (index < endIndex) {
      char char0 = text.charAt(index);
      if (char0 < '\u0080') {
        size += 1L;
      } else if (char0 < '\u0800') {
        size += 2L;
      } else if (char0 >= '\ud800' && char0 <= '\udfff') {
        int next = index + 1;
        char char1 = '\u0000';
        if (next < endIndex) {
          char1 = text.charAt(next);
        }

        if (char0 <= '\udbff' && char1 >= '\udc00' && char1 <= '\udfff') {
          // Valid surrogate pair
          size += 4L;
          index += 2;
        } else {
          // Lone surrogate is encoded as a replacement byte
          size += 1L;
          index = next;
        }
        continue;
      } else {
        size += 3L;
      }
      index++;
    }

    return size;
  }

}
