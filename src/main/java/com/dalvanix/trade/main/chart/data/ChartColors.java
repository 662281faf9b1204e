/*
 * Fixed ARGB colors for the sub-chart indicator lines. Each indicator's first line shares RSI's
 * value and its second line shares D's. A third line, where there is one (J, BIAS24), shares the
 * remaining value.
 */
package com.dalvanix.trade.main.chart.data;

/**
 * 副图指标线的颜色 (ARGB), 与 MACD 说明的 DIF 黑色、DEA 橙色一致
 */
public class ChartColors {
	public static final int RSI = 0xFF000000;
	public static final int CCI = 0xFF000000;
	public static final int K = 0xFF000000;
	public static final int D = 0xFFFCA111;
	public static final int J = 0xFFFA00FE;
	public static final int DMA = 0xFF000000;
	public static final int AMA = 0xFFFCA111;
	public static final int PSY = 0xFF000000;
	public static final int PSYMA = 0xFFFCA111;
	public static final int BIAS6 = 0xFF000000;
	public static final int BIAS12 = 0xFFFCA111;
	public static final int BIAS24 = 0xFFFA00FE;
}
