package dralalor;

public class CompositeStateInfo extends BasicStateInfo {
	
	/* Composite state is a more advanced state, which in addition to an average price, is weighted
	 * to check if certain configurations effect the price beyond being at a certain position or other.
	 * A weighted value is used from each node to produce the expected value. If no data exists for 
	 * that node, the BasicState heuristic is used, thereby incrementally building more complex 
	 * configurations to test the algorithm's accuracy.*/
	
	private BasicStateInfo[][] nextValues;
	private int levels;

	/**
	 * getIndex(priceValues[i]) == i for every i, so the loop over i can recover the step value.
	 */
	private static double[] priceValues = {1,3,5,0,10,-1,-3,-5,-10};
	public int getIndex(double d)
	{
		// The cast truncates toward zero, and any value outside the listed ones gives -1. Change
		// must be one of those values, and Spread must be 1, 3 or 5, because the second dimension
		// holds only three slots.
		switch((int)d) {
			case -10:
				return 8;
			case -5:
				return 7;
			case -3:
				return 6;
			case -1:
				return 5;
			case 0:
				return 3;
			case 1:
				return 0;
			case 3:
				return 1;
			case 5:
				return 2;
			case 10:
				return 4;
			default:
				return -1;
		}
	}
	
	public CompositeStateInfo(int levels)
	{
		super();
		this.levels = levels;
	}
		
	@Override
	public boolean isInitialized() {
		if(nextValues != null)
			return true;
		return false;
	}

	/* Created lazily on the first add to save on memory */
	private void initialize()
	{
		nextValues = new BasicStateInfo[9][3];
		// levels is lowered in place, so the children sit one level lower. For example, levels = 2 makes
		// CompositeStateInfo(1) children, whose own children are BasicStateInfo leaves.
		levels--;
		for (int i = 0; i < 9; i ++)
			for(int j = 0; j < 3; j ++)
				if (levels==0)
					nextValues[i][j]= new BasicStateInfo();
				else
					nextValues[i][j] = new CompositeStateInfo(levels);
	}
	
	@Override
	public void add(PricingInfo p) {
		super.add(p);
		if (nextValues == null) initialize();
		// The slot is chosen by this step, and the following step is stored inside it.
		nextValues[getIndex(p.Change)][getIndex(p.Spread())].add(p.next);
	}

	@Override
	public void remove(PricingInfo p)
	{
		super.remove(p);
		nextValues[getIndex(p.Change)][getIndex(p.Spread())].remove(p.next);
	}
	
	/*
	 * This implementation tries to verify the expected return each state makes by taking it's entire next level to the update.
	 */	
	public Report getExpectedValue(PricingInfo initial, PricingInfo current, double cumSum, int depth, int position)
	{
		// Null means this node has no data yet, and the caller falls back.
		if (nextValues == null) return null;
		
		if (current == null)
		{
			// When the known path has run out, every one of the 27 children is tried one step
			// deeper.
			Report tmpReport = super.getExpectedValue(initial, current, cumSum, depth, position);
			Report r = new Report(0,0,0);		
			BasicStateInfo next;
			for (int i = 0; i < 9; i ++)
			{			
				for(int j = 0; j < 3; j ++)
				{
					next = nextValues[i][j];
					Report r2 = next.getExpectedValue(initial, null, cumSum + priceValues[i], depth + 1, position);
					
					if (r2 == null)
						r2 = root.getBaseExpectedValue(initial, null, cumSum + priceValues[i], depth + 1, position);
					
					// Each child is weighted by its count less a fixed constant, and the sum is
					// then divided by this node's count.
					r.buyValue += r2.buyValue * (nextValues[i][j].numDataPoints - .9629629629629629);
					r.sellValue += r2.sellValue * (nextValues[i][j].numDataPoints - .9629629629629629);
					r.nullValue += r2.nullValue * (nextValues[i][j].numDataPoints - .9629629629629629);
				}
			}
			
			// Each value keeps the larger of the base estimate and the weighted child average.
			tmpReport.buyValue = Math.max(tmpReport.buyValue, r.buyValue / numDataPoints);
			tmpReport.sellValue = Math.max(tmpReport.sellValue, r.sellValue / numDataPoints);
			tmpReport.nullValue = Math.max(tmpReport.nullValue, r.nullValue / numDataPoints);
			
			return tmpReport;
		}

		// While the path is known, the search descends without changing depth or cumSum.
		BasicStateInfo next = nextValues[getIndex(current.Change)][getIndex(current.Spread())];	
		return next.getExpectedValue(initial, current.next, cumSum, depth, position);
	}

}
