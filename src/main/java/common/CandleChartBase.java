package common;

/**
 * Type implemented by ToggleFlag; it declares no members.
 */
public interface CandleChartBase {
}
