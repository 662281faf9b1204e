package app.store;

/**
 * Settings kept for the trade queries; CommodityQuery resets it when no one is logged in.
 */
public class ConfigStore {

	/**
	 * Clears the stored settings. None are kept yet, so there is nothing to clear.
	 */
	public void reset() {
	}
}
