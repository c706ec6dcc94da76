/*
 * Keeps one shared instance whose working state lives on the main thread. getInstance sets the
 * delays, setConfirmIdsStr sets the ids, and startOrderConfirmOp sets the listener and round count
 * before posting the first check. Each round copies the ids, checks them one by one on a new
 * thread, and posts the answers back to the main thread. There deliver calls the listener and
 * schedules the next round while ids remain. The generation counter lets destroy, or a new start,
 * discard answers still in flight.
 */
package com.sybevio.app.sdk.framework;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sybevio.app.sdk.PoolProxyChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单确认: asks the pay check url about each query id, first after firstDelay ms, then every
 * interval ms for the rounds it is given. A paid id gets onPaySuccess at once; an id still unpaid
 * after the last round gets onPayFailed.
 */
public class PoolPayOrderConfirmHandler {
	private static final PoolPayOrderConfirmHandler instance = new PoolPayOrderConfirmHandler();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private int firstDelay;
	private int interval;
	private List<String> confirmIds = new ArrayList<String>();
	private PoolPayListener payListener;
	private int roundsLeft;
	// bumped by every start and by destroy, so answers of a stopped round are dropped
	private int generation;

	/**
	 * The delays are stored on the shared instance, so each call changes them for every round
	 * scheduled afterwards.
	 */
	public static PoolPayOrderConfirmHandler getInstance(Activity activity, int firstDelay, int interval) {
		instance.firstDelay = firstDelay;
		instance.interval = interval;
		return instance;
	}

	public static PoolPayOrderConfirmHandler getInstance() {
		return instance;
	}

	/**
	 * The list is replaced outright. If the text is not a JSON array, the list stays empty and no
	 * ids are checked.
	 */
	public void setConfirmIdsStr(String jsonQueryIds) {
		confirmIds = new ArrayList<String>();
		try {
			JSONArray ids = new JSONArray(jsonQueryIds);
			for (int i = 0; i < ids.length(); i++) {
				confirmIds.add(ids.getString(i));
			}
		} catch (Exception e) {
			PoolSdkLog.logError("jsonQueryIds error:" + jsonQueryIds, e);
		}
	}

	/**
	 * rounds counts the checks, including the first. For example, rounds 3 with firstDelay 2000
	 * and interval 5000 checks at about 2 s, 7 s and 12 s, plus the time each check takes, and
	 * reports still-unpaid ids as failed after the third check. A value of 0 or less still gives
	 * one check, treated as the last.
	 */
	public void startOrderConfirmOp(PoolPayListener listener, int rounds) {
		payListener = listener;
		roundsLeft = rounds;
		generation++;
		// Removing any pending round first keeps a restart from running two chains of rounds.
		handler.removeCallbacks(confirmRunnable);
		handler.postDelayed(confirmRunnable, firstDelay);
	}

	public void destroy() {
		generation++;
		handler.removeCallbacks(confirmRunnable);
		confirmIds = new ArrayList<String>();
		payListener = null;
	}

	private final Runnable confirmRunnable = new Runnable() {
		@Override
		public void run() {
			// Copied so that the background thread never reads the list that deliver changes on
			// the main thread.
			final List<String> ids = new ArrayList<String>(confirmIds);
			final boolean lastRound = --roundsLeft <= 0;
			// Remembered so that answers arriving after a later start or a destroy are dropped.
			final int round = generation;
			// The check url is read again, on the main thread, at each round.
			final String payCheckUrl = PoolProxyChannel.getInstance().createPayUrl();
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Map<String, JSONObject> answers = new LinkedHashMap<String, JSONObject>();
					for (String queryId : ids) {
						// The checks run one after another. A failed check gives an empty object,
						// which counts as unpaid.
						answers.put(queryId, checkOrder(payCheckUrl, queryId));
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (round == generation) {
								deliver(answers, lastRound);
							}
						}
					});
				}
			}).start();
		}
	};

	private JSONObject checkOrder(String payCheckUrl, String queryId) {
		try {
			JSONObject data = new JSONObject().put("queryId", queryId);
			return new JSONObject(OkHttpClientManager.getInstance().postData(payCheckUrl, data));
		} catch (Exception e) {
			PoolSdkLog.logError("pay check error", e);
			return new JSONObject();
		}
	}

	private void deliver(Map<String, JSONObject> answers, boolean lastRound) {
		for (Map.Entry<String, JSONObject> answer : answers.entrySet()) {
			JSONObject jo = answer.getValue();
			// custom falls back to the query id when the answer has none.
			String custom = jo.optString("custom", answer.getKey());
			if (jo.optInt("code") == 1) {
				// A paid id leaves the list, so it is neither checked again nor reported as failed
				// later.
				confirmIds.remove(answer.getKey());
				if (payListener != null) {
					payListener.onPaySuccess(custom);
				}
			} else if (lastRound && payListener != null) {
				// On the last round, each unpaid id, including one whose check failed, gets
				// onPayFailed with the server's message or PoolSDKCode's default text.
				payListener.onPayFailed(custom, jo.optString("message", PoolSDKCode.$支付失败$));
			}
		}
		// The chain stops after the last round or once every id is paid. Otherwise the next round
		// waits interval ms after these answers have arrived.
		if (!lastRound && !confirmIds.isEmpty()) {
			handler.postDelayed(confirmRunnable, interval);
		}
	}
}
