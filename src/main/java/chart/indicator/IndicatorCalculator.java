/*
 * Turns periodData.dataPoints into chart indicator series: bias against 6, 12 and 24-bar close
 * averages, 13-bar CCI, 5 and 10-bar volume averages, DMA with its 6-bar average, 9-bar KDJ, an
 * up-close percentage with its 6-bar average, and RSI through gainLossRatio. The class keeps no
 * fields, so calls are independent. Bars before a full window get 0 (KDJ seeds 50), so with enough
 * bars each list has one value per data point.
 */
package chart.indicator;

import com.dalvanix.trade.main.chart.ChartActivity;
import com.dalvanix.trade.main.chart.data.DirectPairListHolder;
import com.dalvanix.trade.main.chart.data.ArrayListPairHolder;
import com.dalvanix.trade.main.chart.data.TripleListHolder;
import com.dalvanix.trade.main.chart.data.PairListHolder;
import com.dalvanix.trade.main.chart.data.QuadListHolder;
import com.dalvanix.trade.main.chart.data.PairListCounter;

import app.util.FormatUtil;
import chart.ChartEntry;

import java.util.ArrayList;
import java.util.List;

public class IndicatorCalculator {
    /**
     * rsi uses the result as RS: positives sum into s, zeros and negatives into u, and s is
     * divided by the size of u. Example: [2, -1, 3, -1] gives 5 / 2 = 2.5, which rsi turns into
     * RSI 71.43.
     */
    private double gainLossRatio(double[] adata) {
        double s = 0.0D;
        double u = 0.0D;

        for(int i = 0; i < adata.length; ++i) {
            double d = adata[i];
            if (d <= 0.0D) {
                u += d;
            } else if (d > 0.0D) {
                s += d;
            }
        }

        // With no negative value u is 0, giving Infinity; when every value is zero the ratio is 1
        // (RSI 50).
        s = s == 0.0D && u == 0.0D ? 1.0D : s / Math.abs(u);
        return s;
    }

    /**
     * Each list holds, per bar, the percent gap between the close and its trailing average: first
     * over 6 closes, second 12, third 24, each 0 until its window fills. Example: closes 10, 10,
     * 10, 10, 10, 16 average 11, so index 5 of the first list is (16 - 11) / 11 * 100 = 45.45.
     */
    public TripleListHolder bias(ChartActivity.PeriodData periodData){
        TripleListHolder biaslist = new TripleListHolder();
        double bias;

        int i;
        for(i = 0; i < periodData.dataPoints.size(); ++i) {
            double bias_sum = 0.0D;
            int bs_fore = 5;
            if (i >= 5) {
                // The window i-5..i holds 6 closes, matching the divisor set below.
                for(int mid = i - bs_fore; mid <= i; ++mid) {
                    bias_sum += ((ChartEntry)periodData.dataPoints.get(mid)).getClose();
                }

                bs_fore = 6;
                bias = bias_sum / (double)bs_fore;
                double dis = ((ChartEntry)periodData.dataPoints.get(i)).getClose() - bias;
                dis /= bias;
                dis *= 100.0D;
                biaslist.getFirstList().add(dis);
            } else {
                biaslist.getFirstList().add(0.0D);
            }

            bias_sum = 0.0D;
            int bs_forem = 11;
            if (i >= 11) {
                // bs_forem turns from the window length 11 into the start index i - 11, giving 12
                // closes for the division by 12; the 24-bar block below reuses it the same way.
                for(bs_forem = i - bs_forem; bs_forem <= i; ++bs_forem) {
                    bias_sum += ((ChartEntry)periodData.dataPoints.get(bs_forem)).getClose();
                }

                bias_sum /= 12.0D;
                bias = ((ChartEntry)periodData.dataPoints.get(i)).getClose() - bias_sum;
                double dis = bias / bias_sum;
                bias_sum = dis * 100.0D;
                biaslist.getSecondList().add(bias_sum);
            } else {
                biaslist.getSecondList().add(0.0D);
            }

            bias_sum = 0.0D;
            bs_forem = 23;
            if (i >= 23) {
                for(bs_forem = i - bs_forem; bs_forem <= i; ++bs_forem) {
                    bias_sum += ((ChartEntry)periodData.dataPoints.get(bs_forem)).getClose();
                }

                bs_fore = 24;
                bias = bias_sum / (double)bs_fore;
                double dis = ((ChartEntry)periodData.dataPoints.get(i)).getClose() - bias;
                dis /= bias;
                bias = dis * 100.0D;
                biaslist.getThirdList().add(bias);
            } else {
                biaslist.getThirdList().add(0.0D);
            }
        }

        return biaslist;
    }

    /**
     * Typical price (high + low + close) / 3 is kept per bar in PPC; from bar 12 on, CCI = (price
     * - 13-bar mean) / (0.015 * mean absolute deviation), and bars 0..11 get 0. Needs at least 12
     * bars, because the seed loop reads indexes 0..11 unconditionally.
     */
    public List cci(ChartActivity.PeriodData periodData){
        List cciList = new ArrayList();
        List cci_ma = new ArrayList();
        List PPC = new ArrayList();
        int mid = 12;

        int bs_fore;
        int i;
        for(bs_fore = 0; bs_fore < mid; ++bs_fore) {
            cciList.add(0.0D);
            cci_ma.add(0.0D);
            // mid doubles as the divisor 3 and is reset to 12 before the loop test; left at 3, the
            // seed loop would stop after three prices and the main loop would start with negative
            // window indexes.
            mid = 3;
            double ppc = (((ChartEntry)periodData.dataPoints.get(bs_fore)).getHigh() + ((ChartEntry)periodData.dataPoints.get(bs_fore)).getLow() + ((ChartEntry)periodData.dataPoints.get(bs_fore)).getClose()) / (double)mid;
            PPC.add(ppc);
            mid = 12;
        }

        for(bs_fore = mid; bs_fore < periodData.dataPoints.size(); ++bs_fore) {
            double cci_avg = (((ChartEntry)periodData.dataPoints.get(bs_fore)).getHigh() + ((ChartEntry)periodData.dataPoints.get(bs_fore)).getLow() + ((ChartEntry)periodData.dataPoints.get(bs_fore)).getClose()) / 3.0D;
            PPC.add(cci_avg);
            int bs_forem = bs_fore - 12;

            double sum;
            for(sum = 0.0D; bs_forem < bs_fore + 1; ++bs_forem) {
                sum += (Double)PPC.get(bs_forem);
            }

            cci_avg = sum / 13.0D;
            sum = 0.0D;
            bs_forem = bs_fore - 12;

            for(i = bs_forem; i < bs_fore + 1; ++i) {
                double absValue = Math.abs(cci_avg - (Double)PPC.get(i));
                sum += absValue;
            }

            // Zero total deviation (a flat window) gives 0 instead of a division by zero.
            // Otherwise, for example, a price 3 above the mean with mean deviation 1 gives 3 /
            // 0.015 = 200.
            if (sum == 0.0D) {
                cci_avg = 0.0D;
            } else {
                mid = 13;
                cci_avg = (Double)PPC.get(bs_fore) - cci_avg;
                double dis = sum / (double)mid;
                cci_avg /= dis * 0.015D;
            }

            // Stored values keep only what the two-decimal string holds.
            String m = FormatUtil.formatWithDecimals(cci_avg, 2);
            cci_ma.add(Double.parseDouble(m));
        }

        return cci_ma;
    }

    /**
     * Averages of getTatolAmount: the 5-bar list starts at index 5 (i > 4) and the 10-bar list at
     * index 10, with earlier slots 0; empty data returns an empty holder. Example: volumes 1..6
     * give (2 + 3 + 4 + 5 + 6) / 5 = 4 at index 5.
     */
    public ArrayListPairHolder volumeMovingAverage(ChartActivity.PeriodData periodData) {
        ArrayListPairHolder maVolume = new ArrayListPairHolder();
        if (periodData.dataPoints.isEmpty()) {
            return maVolume;
        }

        ArrayList<Double> vlist1 = maVolume.getFirstList();
        ArrayList<Double> vlist2 = maVolume.getSecondList();

        for(int i = 0; i < periodData.dataPoints.size(); ++i) {
            double sum = 0.0D;
            int bs_fore;
            if (i > 4) {
                sum = 0.0D;
                for(bs_fore = i - 4; bs_fore <= i; ++bs_fore) {
                    double volume = ((ChartEntry) periodData.dataPoints.get(bs_fore)).getTatolAmount();
                    sum += volume;
                }

                sum /= 5.0D;
                vlist1.add(sum);
            } else {
                vlist1.add(sum);
            }

            sum = 0.0D;
            if (i > 9) {
                for(bs_fore = i - 9; bs_fore <= i; ++bs_fore) {
                    double volume = ((ChartEntry) periodData.dataPoints.get(bs_fore)).getTatolAmount();
                    sum += volume;
                }

                sum /= 10.0D;
                vlist2.add(sum);
            } else {
                vlist2.add(sum);
            }
        }

        return maVolume;
    }

    /**
     * The PairListCounter first gets the 10-bar and 50-bar close averages per bar (0 before each
     * window fills); the result's second list holds their difference and its first list the 6-bar
     * average of that difference.
     */
    public PairListHolder dma(ChartActivity.PeriodData periodData) {
        PairListHolder dmaList = new PairListHolder();
        if (periodData.dataPoints.size() <= 0) {
            return dmaList;
        }

        PairListCounter dma = new PairListCounter();

        int i;
        for(i = 0; i < periodData.dataPoints.size(); ++i) {
            double sumFast = 0.0D;
            int bsfororse;
            int mid;
            if (i >= 9) {
                for(bsfororse = i - 9; bsfororse <= i; ++bsfororse) {
                    sumFast += ((ChartEntry) periodData.dataPoints.get(bsfororse)).getClose();
                }

                mid = 10;
                sumFast = sumFast / (double)mid;
                dma.getFirstList().add(sumFast);
            } else {
                dma.getFirstList().add(sumFast);
            }

            double sumSlow = 0.0D;
            if (i >= 49) {
                for(bsfororse = i - 49; bsfororse <= i; ++bsfororse) {
                    sumSlow += ((ChartEntry) periodData.dataPoints.get(bsfororse)).getClose();
                }

                mid = 50;
                sumSlow = sumSlow / (double)mid;
                dma.getSecondList().add(sumSlow);
            } else {
                dma.getSecondList().add(sumSlow);
            }
        }

        dma.setCount(periodData.dataPoints.size());


        // Both lists start with 49 zeros so index i matches bar i from 49 on; with fewer than 50
        // bars only these zeros come back.
        for(i = 0; i < 49; ++i) {
            dmaList.getFirstList().add(0.0D);
        }

        for(i = 0; i < 49; ++i) {
            dmaList.getSecondList().add(0.0D);
        }

        for(i = 0; i < dma.getCount(); ++i) {
            if (i >= 49) {
                double sub = (Double)dma.getFirstList().get(i) - (Double)dma.getSecondList().get(i);
                dmaList.getSecondList().add(sub);
                double sum = 0.0D;

                // Averages the difference just added and the five slots before it; up to i = 53
                // that includes padding zeros, so at i = 49 a difference d averages to d / 6.
                for(int bs_fori = i - 5; bs_fori < i + 1; ++bs_fori) {
                    double temp = (Double)dmaList.getSecondList().get(bs_fori);
                    sum += temp;
                }

                double ama = sum / 6.0D;
                dmaList.getFirstList().add(ama);
            }
        }

        return dmaList;
    }

    /**
     * Over the 9 bars i - 8 .. i, RSV = (close - lowest low) / (highest high - lowest low) * 100;
     * K = 2/3 previous K + 1/3 RSV, D = 2/3 previous D + 1/3 K, J = 3K - 2D, stored in the second,
     * third and fourth lists. Indexes 0..7 hold 0, index 8 holds 50, and the first list stays
     * empty.
     */
    public QuadListHolder kdj(ChartActivity.PeriodData periodData) {
        QuadListHolder kdj = new QuadListHolder();

        double J;
        for(int i = 0; i < 8; ++i) {
            kdj.getSecondList().add(0.0D);
            kdj.getThirdList().add(0.0D);
            J = 0.0D;
            kdj.getFourthList().add(J);
        }

        double K;
        double D;
        // RSV feeds K; after each step it trades places with lastRSV
        double lastRSV = 0.0D;
        double RSV = 50.0D;

        int count2;
        for(int i = 8; i < periodData.dataPoints.size(); i = count2 + 1) {
            int j = i - 8;

            // Finding high and low values
            double maxPrice = 0.0D;
            double minPrice = Double.MAX_VALUE;

            while(j < i + 1) {
                if (maxPrice < ((ChartEntry)periodData.dataPoints.get(j)).getHigh()) {
                    maxPrice = ((ChartEntry)periodData.dataPoints.get(j)).getHigh();
                }

                // minPrice == 0 lets the next low replace a low of 0, so a zero low survives only
                // on the window's last bar.
                if (minPrice == 0.0D || minPrice > ((ChartEntry)periodData.dataPoints.get(j)).getLow()) {
                    minPrice = ((ChartEntry)periodData.dataPoints.get(j)).getLow();
                }

               j++;
            }

            if(i == 8) {
                if (maxPrice <= minPrice) {
                    lastRSV = RSV;
                } else {
                    lastRSV = (((ChartEntry)periodData.dataPoints.get(i)).getClose() - minPrice) / (maxPrice - minPrice) * 100.0D;
                }

                kdj.getSecondList().add(50.0D);
                kdj.getThirdList().add(50.0D);
                kdj.getFourthList().add(50.0D);
            } else {
                if (maxPrice <= minPrice) {
                    // A flat window (high not above low) skips the division: RSV keeps what the
                    // last swap left and lastRSV is set to it.
                    lastRSV = RSV;
                } else {
                    RSV = (((ChartEntry)periodData.dataPoints.get(i)).getClose() - minPrice) / (maxPrice - minPrice) * 100.0D;
                }

                double prevK = (Double)kdj.getSecondList().get(i-1);
                // A previous K of exactly 0 counts as 50. Example: previous K and D of 50 with RSV
                // 80 give K = 60, D = 53.33, J = 73.33.
                K = prevK == 0.0D ? 50.0D : (Double)kdj.getSecondList().get(i-1);
                K = K * 0.6666666666666666D + RSV * 0.3333333333333333D;
                kdj.getSecondList().add(K);

                double prevD = (Double)kdj.getThirdList().get(i-1);
                D = prevD == 0.0D ? 50.0D : (Double)kdj.getThirdList().get(i-1);
                D = D * 0.6666666666666666D + K * 0.3333333333333333D;
                kdj.getThirdList().add(D);

                J = K * 3.0D - D * 2.0D;
                kdj.getFourthList().add(J);

                // At i = 8 the window's RSV went to lastRSV; at i = 9 a fresh RSV is used, then
                // this swap leaves the i = 8 value in RSV and the i = 9 value in lastRSV.
                double swap = RSV;
                RSV = lastRSV;
                lastRSV = swap;
            }



            // count2 takes the old i and the loop update sets i = count2 + 1, so i still advances
            // by exactly one per pass.
            count2 = i++;
        }

        return kdj;
    }

    /**
     * First list: percent of up closes among the 12 one-bar changes ending at i, from index 12 on;
     * second list: its 6-bar average from index 5, which still pulls in the leading zeros through
     * index 16. Example: 9 up closes give 9 / 12 * 100 = 75.
     */
    public DirectPairListHolder upDayRatio(ChartActivity.PeriodData periodData) {
        DirectPairListHolder UpAndDownRatio = new DirectPairListHolder();
        double day = 11.0D;

        int i;
        for(i = 0; i < periodData.dataPoints.size(); ++i) {
            double sum;
            double upcount;
            int bs_fori;
            if (i > 11) {
                upcount = 0.0D;

                for(bs_fori = i - 11; bs_fori < i + 1; ++bs_fori) {
                    if (bs_fori != 0 && ((ChartEntry)periodData.dataPoints.get(bs_fori - 1)).getClose() < ((ChartEntry)periodData.dataPoints.get(bs_fori)).getClose()) {
                        ++upcount;
                    }
                }

                sum = upcount / (day + 1.0D) * 100.0D;
                String sub = FormatUtil.formatWithDecimals(sum, 2);
                double tmp = Double.parseDouble(sub);
                UpAndDownRatio.getFirstList().add(tmp);
            } else {
                UpAndDownRatio.getFirstList().add(0.0D);
            }
        }

        for(i = 0; i < UpAndDownRatio.getFirstList().size(); ++i) {
            if (i >= 5) {
                double sum = 0.0D;

                for(int bs_fori = i - 5; bs_fori <= i; ++bs_fori) {
                    double temp = (Double)UpAndDownRatio.getFirstList().get(bs_fori);
                    sum += temp;
                }

                sum /= 6.0D;
                String str = FormatUtil.formatWithDecimals(sum, 2);
                UpAndDownRatio.getSecondList().add(Double.parseDouble(str));
            } else {
                UpAndDownRatio.getSecondList().add(0.0D);
            }
        }

        return UpAndDownRatio;
    }

    /**
     * rsiaverage - 1 zeros come first, then one RSI per window of rsiaverage changes, so index i
     * matches bar i. rsi_data holds 0 for bar 0 and close[k] - close[k - 1] after it; the inner
     * loop below runs once.
     */
    public List rsi(ChartActivity.PeriodData periodData, int rsiaverage) {
        List rsiList = new ArrayList();
        rsiList.clear();

        int inc;
        for(inc = 0; inc < rsiaverage - 1; ++inc) {
            rsiList.add(0.0D);
        }

        List rsi_data = new ArrayList();
        rsi_data.add(0.0D);

        double a;
        for(inc = 0; inc < periodData.dataPoints.size(); ++inc) {
            double rsit;
            double gainLossCount;
            int bs_fori;
            if (inc != 0) {
                rsit = 0.0D;

                for(bs_fori = 1; bs_fori <= 1; ++bs_fori) {
                    gainLossCount = ((ChartEntry)periodData.dataPoints.get(inc)).getClose() - ((ChartEntry)periodData.dataPoints.get(inc - 1)).getClose();
                    a = gainLossCount / (double)1.0F;
                    rsit = a;
                }

                rsi_data.add(rsit);
            }
        }

        for(inc = rsiaverage - 1; inc < rsi_data.size(); ++inc) {
            double gainLossCount = 0.0D;
            double rs = 0.0D;
            double rsit = 0.0D;
            // The rsiaverage changes ending at inc.
            double[] gainLossData = new double[rsiaverage];
            for(int bs_fori = 0; bs_fori < rsiaverage; ++bs_fori) {
                gainLossData[bs_fori] = (Double)rsi_data.get(inc - (rsiaverage - 1) + bs_fori);
            }
            // Example with rsiaverage 3 and window [0, 2, -1]: the 0 falls on the loss side, so RS
            // = 2 / 1 = 2 and RSI = 100 - 100 / 3 = 66.67.
            gainLossCount = this.gainLossRatio(gainLossData);
            rs = gainLossCount;
            rsit = 100.0D - 100.0D / (1.0D + rs);
            rsiList.add(rsit);
        }

        return rsiList;
    }
}
