package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the trading server's market: the products it quotes (market "00", code, name) and
 * their current prices, which the quote feed moves and the order desk deals at.
 */
public class Market {

	public static class Product {
		public final String code;
		public final String name;
		public double price;

		Product(String code, String name, double price) {
			this.code = code;
			this.name = name;
			this.price = price;
		}
	}

	private final Map<String, Product> products = new LinkedHashMap<String, Product>();

	Market() {
		add("AG01", "白银", 4000);
		add("AU01", "黄金", 280);
		add("PT01", "铂金", 210);
	}

	private void add(String code, String name, double price) {
		products.put(code, new Product(code, name, price));
	}

	public synchronized List<Product> products() {
		return new ArrayList<Product>(products.values());
	}

	/** The product with this code, or null. */
	public synchronized Product get(String code) {
		return products.get(code);
	}

	/** The current price of a product, or 0 when there is no such product. */
	public synchronized double price(String code) {
		Product product = products.get(code);
		return product == null ? 0 : product.price;
	}
}
