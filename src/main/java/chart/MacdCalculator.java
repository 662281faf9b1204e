/*
 * Each method applies a single step; callers pass back the previous value and must seed the first
 * one themselves.
 */
package chart;

/**
 * MACD 的递推: EMA12、EMA26、DIF、DEA(9 日) 和 MACD 柱
 */
public class MacdCalculator {

	public static double ema12(double prevEma12, double close) {
		// The weights 11/13 and 2/13 sum to one: a previous value of 10 and a close of 23 give
		// 110/13 + 46/13 = 12.
		return prevEma12 * 11 / 13 + close * 2 / 13;
	}

	public static double ema26(double prevEma26, double close) {
		return prevEma26 * 25 / 27 + close * 2 / 27;
	}

	public static double dif(double ema12, double ema26) {
		return ema12 - ema26;
	}

	public static double dea(double prevDea, double dif) {
		return prevDea * 8 / 10 + dif * 2 / 10;
	}

	public static double macd(double dif, double dea) {
		return (dif - dea) * 2;
	}
}
