package dralalor;

/**
 * Each state keeps running sums over the points added to it, and the averages are derived from
 * them.
 */
public class BasicStateInfo {
	
	/* The basic building block of the predictor. A basic state contains some AVERAGE
	 * price value over all data points, and gives an expected future price, which because
	 * of it's basic nature is exactly equivalent to two maxes. It compares the current
	 * position, then finds an average price change of all data points at that position.
	 * Then the max (or min if negative) is found between this value and the least valuable
	 * option.
	 */
	
	protected double numDataPoints;
	private double cumChange;
	private double cumSpread;
	private boolean initialized;	
	
	/**
	 * The static root is set by MathCaseImplementation.initialize. It must be set before any
	 * expected value is asked for, because it supplies the floor for every estimate.
	 */
	public static BasicStateInfo root;
	
	public void add(PricingInfo p)
	{
		initialized = true;
		numDataPoints++;
		cumChange += p.Change;
		cumSpread += p.Spread();
	}
	
	/*
	 * Passing in a default value->3 allows for the initial guess
	 * of a potential price change be 3 as opposed to infinitely large
	 * in the event of an initialization scenario with no data points
	 */
	public BasicStateInfo()
	{
		// The count starts at 1 and the spread at 3, so the averages never divide by zero. For
		// example, one real point with spread 0.5 gives an average spread of (3 + 0.5) / 2 = 1.75.
		numDataPoints = 1;
		cumChange = 0;
		cumSpread = 3;
		initialized = false;
	}
	
	public boolean isInitialized()
	{
		return initialized;
	}
	
	/*
	 * This implementation only work in a backwards looking vs a cleaning up pre-saved data
	 */
	public void remove(PricingInfo p)
	{
		numDataPoints--;
		cumChange -= p.Change;
		cumSpread -= p.Spread();
	}
	
	/*
	 * This function assumes the current price is some future state starting from the position and depth requested
	 * It is only used for sanity checks if a more specific state with increased accuracy fails
	 */
	public Report getBaseExpectedValue(PricingInfo initial, PricingInfo current, double cumSum, int depth, int position)
	{	
		// cumSum is the price change already accumulated along the searched path, so it shifts
		// this state's own average.
		double expectedChange = (cumChange / numDataPoints) + cumSum;
		double expectedSpread = cumSpread / numDataPoints;
		
		// Report takes buy, null, sell. Each value is divided by depth and floored by the root's
		// average change, negated on the selling side.
		if (position == -5)
			return new Report(0, Math.max((-expectedChange - expectedSpread + initial.Spread())/depth, -root.getExpectedChange()), Math.max((-expectedChange - expectedSpread + initial.Spread())/depth, -root.getExpectedChange()));
		if (position == 5)
			return new Report(Math.max((expectedChange - expectedSpread + initial.Spread())/depth, root.getExpectedChange()), Math.max((expectedChange - expectedSpread + initial.Spread())/depth, root.getExpectedChange()), 0);
		
		return new Report(
				
				Math.max((expectedChange - expectedSpread - initial.Spread())/depth,
					 root.getExpectedChange()), 
		       0,
		       Math.max((-expectedChange - expectedSpread - initial.Spread())/depth, 
					 -root.getExpectedChange()));
	}
	
	public Report getExpectedValue(PricingInfo initial, PricingInfo current, double cumSum, int depth, int position)
	{
		return getBaseExpectedValue(initial, current, cumSum, depth, position);
	}
	
	public double getExpectedChange()
	{
		return cumChange / numDataPoints;
	}

}
