/*
 * Holds the estimated values of buying, selling and holding.
 */
package dralalor;

public class Report {
	public double buyValue;
	public double sellValue;
	public double nullValue;
	/**
	 * The second argument sets nullValue, the hold value.
	 */
	public Report (double buy, double hold, double sell)
	{
		buyValue = buy;
		sellValue = sell;
		nullValue = hold;
	}
}
