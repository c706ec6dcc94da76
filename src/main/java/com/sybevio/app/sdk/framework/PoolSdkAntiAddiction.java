/*
 * Timing runs only while isUseAntiAddiction is on and the user is not an adult. Resume stamps
 * resumedAt and starts a main-thread check that runs at once and then every minute. Pause stores
 * the played time in shared preferences under the open id and a period, then clears resumedAt.
 * Each check adds the stored time to the time since resume; on reaching a limit it pauses, shows a
 * toast and sends POOLSDK_ANTIADDICTION_EXIT to the init listener and to any channel listener.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 防沉迷: the user's type from the real-name birthday, and the play-time limits that PoolSDKCode's
 * texts give (guest 1 hour, minors 1.5 hours a day and not from 22:00 to 8:00).
 */
public class PoolSdkAntiAddiction {

	/**
	 * 渠道方接收防沉迷结果的回调
	 */
	public interface AntiAddictionChannelListener {
		void callback(int code, String msg);
	}

	/**
	 * Off by default, so resume does nothing until a caller turns it on.
	 */
	public static boolean isUseAntiAddiction = false;
	// 使用sdk实名信息进行支付校验; a channel that checks pays itself turns it off
	public static boolean isUsePoolSDKAntiAddictionPayCheck = true;
	public static String UserAntiAddictionType = PoolSDKCode.UserType$游客$;
	/**
	 * Part of every play-time key, so each user's time is stored separately.
	 */
	public static String userAntiAddictionOpenID = "";
	public static AntiAddictionChannelListener mChannelListener;

	/**
	 * One hour, 3,600,000 ms; the minor limit below is 90 minutes, 5,400,000 ms.
	 */
	private static final long GUEST_PLAY_LIMIT = 60 * 60 * 1000L;
	private static final long MINOR_PLAY_LIMIT = 90 * 60 * 1000L;
	private static final long CHECK_INTERVAL = 60 * 1000L;

	private static Handler timerHandler;
	private static Activity timerActivity;
	/**
	 * -1 means not timing; otherwise it holds the elapsedRealtime of the resume, which keeps
	 * counting while the device sleeps.
	 */
	private static long resumedAt = -1;

	public static void makeToastToUser(final Activity activity, final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * @param birthday 实名生日 (yyyyMMdd, separators allowed); none means a guest
	 */
	public static void setUserAntiAddictionInfo(Activity activity, String birthday) {
		// Pausing first stores the time played so far under the old type's key, before the type,
		// and so the key, changes.
		onPauseAntiAddictionUserTimer(activity);
		UserAntiAddictionType = userTypeOf(birthday, Calendar.getInstance());
		PoolSdkLog.logInfo("防沉迷用户类型:" + UserAntiAddictionType);
		onResumeAntiAddictionUserTimer(activity);
	}

	/**
	 * Non-digits are stripped, and the first eight digits are read as year and month-day. Fewer
	 * than eight digits, null included, gives guest. The age is the year difference, less one when
	 * today's month*100+day is below the birthday's; for example, 305 for the fifth of March is
	 * below 615 for the fifteenth of June. Ages 18 and up give adult, 16 and 17 one minor type, 8
	 * to 15 another, and under 8 the last.
	 */
	static String userTypeOf(String birthday, Calendar today) {
		String digits = birthday == null ? "" : birthday.replaceAll("\\D", "");
		if (digits.length() < 8) {
			return PoolSDKCode.UserType$游客$;
		}
		int year = Integer.parseInt(digits.substring(0, 4));
		int monthDay = Integer.parseInt(digits.substring(4, 8));
		int age = today.get(Calendar.YEAR) - year;
		if ((today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH) < monthDay) {
			age--;
		}
		if (age >= 18) {
			return PoolSDKCode.UserType$成年$;
		} else if (age >= 16) {
			return PoolSDKCode.UserType$未成年16到18岁$;
		} else if (age >= 8) {
			return PoolSDKCode.UserType$未成年8到16岁$;
		}
		return PoolSDKCode.UserType$未成年小于8岁$;
	}

	public static void onResumeAntiAddictionUserTimer(Activity activity) {
		// Adults, and any user while the feature is off, never start the timer.
		if (!isUseAntiAddiction || PoolSDKCode.UserType$成年$.equals(UserAntiAddictionType)) {
			return;
		}
		if (timerHandler == null) {
			timerHandler = new Handler(Looper.getMainLooper());
		}
		timerHandler.removeCallbacks(checkRunnable);
		// Kept when already timing, so a second resume without a pause does not restart the count.
		if (resumedAt < 0) {
			resumedAt = SystemClock.elapsedRealtime();
		}
		timerActivity = activity;
		// The first check runs at once, so a user already over a limit is stopped on resume.
		timerHandler.post(checkRunnable);
	}

	public static void onPauseAntiAddictionUserTimer(Activity activity) {
		// There is nothing to store when not timing. This also keeps timerHandler from being used
		// before resume has created it.
		if (resumedAt < 0) {
			return;
		}
		timerHandler.removeCallbacks(checkRunnable);
		// Stores the stored time plus the time since resume; for example, 20 minutes stored plus
		// 15 since resume stores 35.
		playTimes(activity).edit().putLong(playTimeKey(), playedMillis(activity)).commit();
		resumedAt = -1;
	}

	private static final Runnable checkRunnable = new Runnable() {
		@Override
		public void run() {
			String hitMsg = hitMsg(timerActivity);
			if (hitMsg == null) {
				// Under every limit, so check again in a minute.
				timerHandler.postDelayed(this, CHECK_INTERVAL);
				return;
			}
			// Pausing stores the time and stops the checks, so the exit is sent once; a later
			// resume starts the checks again.
			onPauseAntiAddictionUserTimer(timerActivity);
			makeToastToUser(timerActivity, hitMsg);
			// mCallBackListener is called without a null check, so it must be set by this point.
			PoolSdkHelper.mCallBackListener.poolSdkCallBack(PoolSDKCode.POOLSDK_ANTIADDICTION_EXIT, hitMsg);
			if (mChannelListener != null) {
				mChannelListener.callback(PoolSDKCode.POOLSDK_ANTIADDICTION_EXIT, hitMsg);
			}
		}
	};

	private static String hitMsg(Context context) {
		long played = playedMillis(context);
		if (PoolSDKCode.UserType$游客$.equals(UserAntiAddictionType)) {
			return played >= GUEST_PLAY_LIMIT ? PoolSDKCode.HitMsg$游客登录满1小时$ : null;
		}
		// Minors are stopped from 22:00 to 7:59 whatever their played time; from hour 8 they may
		// play.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour >= 22 || hour < 8) {
			return PoolSDKCode.HitMsg$未成年夜晚禁止登录$;
		}
		return played >= MINOR_PLAY_LIMIT ? PoolSDKCode.HitMsg$未成年登录满1个半小时$ : null;
	}

	private static long playedMillis(Context context) {
		// For example, 80 minutes stored for today plus 12 since resume gives 92, which is over
		// the 90-minute limit.
		return playTimes(context).getLong(playTimeKey(), 0) + SystemClock.elapsedRealtime() - resumedAt;
	}

	private static SharedPreferences playTimes(Context context) {
		return context.getSharedPreferences("poolsdk_anti_addiction", Context.MODE_PRIVATE);
	}

	/**
	 * A guest's time adds up over all days, a minor's starts anew each day.
	 */
	private static String playTimeKey() {
		// For example, open id u1 gives u1_guest for a guest, and u1_ followed by today's yyyyMMdd
		// text for anyone else.
		String period = PoolSDKCode.UserType$游客$.equals(UserAntiAddictionType) ? "guest"
				: new SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().getTime());
		return userAntiAddictionOpenID + "_" + period;
	}
}
