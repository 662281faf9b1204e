/*
 * Stores one enabled flag, set by the constructor and readable by subclasses.
 */
package common;

public class ToggleFlag implements CandleChartBase {
	protected boolean enabled;
	
	public ToggleFlag(boolean enabled) {
		this.enabled = enabled;
	}
}
