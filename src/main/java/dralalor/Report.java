package dralalor;

public class Report {
	public double buyValue;
	public double sellValue;
	public double nullValue;
	/**
	 * The arguments are buy, null, sell, which is not the field order.
	 */
	public Report (double e, double n, double s)
	{
		buyValue = e;
		sellValue = s;
		nullValue = n;
	}
}
