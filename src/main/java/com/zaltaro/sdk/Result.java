/*
 * Splits an Alipay pay answer into its resultStatus and memo, and maps them to the message shown
 * to the user.
 */
package com.zaltaro.sdk;

/**
 * 支付宝支付结果: parses PayTask's answer, resultStatus={..};memo={..};result={..}
 */
public class Result {
	private String resultStatus = "";
	private String memo = "";

	public Result(String payTaskAnswer) {
		if (payTaskAnswer == null) {
			return;
		}
		// Example: "resultStatus={6001};memo={用户中途取消}" gives status 6001 and that memo. A part
		// lacking "={" or a closing "}" is skipped.
		for (String part : payTaskAnswer.split(";")) {
			int start = part.indexOf("={");
			if (start == -1 || !part.endsWith("}")) {
				continue;
			}
			String value = part.substring(start + 2, part.length() - 1);
			String key = part.substring(0, start);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("memo")) {
				memo = value;
			}
		}
	}

	/**
	 * The text the pay_result page shows.
	 */
	public String getResult() {
		if (resultStatus.equals("9000")) {
			return "支付成功";
		}
		// Any status other than 9000 with an empty memo gives 支付失败, and so does a null answer.
		return memo.length() > 0 ? memo : "支付失败";
	}
}
