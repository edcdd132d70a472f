/*
 * Turns a stream of bid/ask ticks into trade orders. Each tick extends the PricingInfo chain, and
 * after STORAGE_DEPTH ticks the window start lastPrice moves forward each tick. Its run of
 * following ticks is added to the state tree, whose root is also put in the static
 * BasicStateInfo.root. From time 100 on, the tree is queried from searchPrice, with the current
 * holding passed as position. initializeAlgo reads both depths before it rebuilds the tree.
 */
package dralalor;

import com.optionscity.freeway.api.IDB;
import com.optionscity.freeway.api.IJobSetup;

import org.chicago.cases.AbstractMathCase;

public class MathCaseImplementation extends AbstractMathCase implements AbstractMathCase.MathCase {
	private IDB myDatabase;

	private int contract = 0;
	public double profit = 0;
	private PricingInfo curPrice;
	private PricingInfo lastPrice;
	private PricingInfo searchPrice;
	/**
	 * Starts at -1 so that the first tick is time 0.
	 */
	private int time = -1;
	private int numTrades = 0;

	private BasicStateInfo root;
	public static int STORAGE_DEPTH = 6;
	public static int SEARCH_DEPTH = 2;
	
	public void addVariables(IJobSetup setup) {
		setup.addVariable("STORAGE_DEPTH", "How many time periods worth of data we store", "int", "6");
		setup.addVariable("SEARCH_DEPTH", "How many time periods worth of data we predict", "int", "2");
	}
	
	/* Output is discarded */
	public void print(String s)
	{
	}
	
	public MathCaseImplementation() 
	{
		initialize();
	}
	
	public void initialize()
	{
		root = new CompositeStateInfo(STORAGE_DEPTH - 1);
		curPrice = null;
		BasicStateInfo.root = root;
	}
	
	public void initializeAlgo(IDB database) {
		myDatabase = database;
	    STORAGE_DEPTH = this.getIntVar("STORAGE_DEPTH");
	    SEARCH_DEPTH = this.getIntVar("SEARCH_DEPTH");
	    
	    initialize();
	}

	public int newBidAsk(double bid, double ask) 
	{
		curPrice = new PricingInfo(bid, ask, curPrice);
		time++;
		
		print(time + ": (" + bid + ", " + ask + ") -> " + contract + " My current profit is: " + (profit + contract*curPrice.Price()));
		// During warm-up, ticks only place the window pointers: lastPrice at time 1 and
		// searchPrice at time SEARCH_DEPTH + 1.
		if (time <= STORAGE_DEPTH)
		{
			if (time == 1) lastPrice=curPrice;
			if (time == SEARCH_DEPTH+1) searchPrice=curPrice;
			return 0;
		}
		else
		{
			searchPrice = searchPrice.next;
			lastPrice = lastPrice.next; 
			// Clearing prev cuts the link back to older ticks.
			lastPrice.prev = null;
			root.add(lastPrice);

			if (time < 100) return 0;
			
			PricingInfo p = searchPrice;
			Report r = root.getExpectedValue(curPrice, p, 0, 1, contract);	
		
			// A null Report means the queried node never received data, so the query restarts one
			// tick later in the chain.
			while(r==null)
			{
				p = p.next;
				r=root.getExpectedValue(curPrice, p, 0, 1, contract);
			}
			
			
			// Buy needs a strict lead over both other values, and sell wins a tie with buy.
			// Quantities move the holding toward +5 or -5, so a contract of 2 buys 3.
			if (r.buyValue > r.sellValue && r.buyValue > r.nullValue)
				return Math.min(5, 5 - contract);
			else if (r.sellValue >= r.buyValue && r.sellValue > r.nullValue)
				return Math.max(-5, -5 - contract);
			else
				return 0;
			
	    }  
	}

	public void orderFilled(int volume, double fillPrice) {
		contract += volume;
		profit -= (volume * fillPrice);
		numTrades++;
		print("My order was filled with qty of " + volume + " at a price of " + fillPrice);
		print("My current position is: " + contract);
		print("My current profit is: " + (profit + contract*curPrice.Ask));
	}

	@Override
	public AbstractMathCase.MathCase getMathCaseImplementation() {
		return this;
	}
}
