/*
 * One tick in a doubly linked price chain. Building a tick links it after prevPrice and records
 * its mid-price move from that tick.
 */
package dralalor;

public class PricingInfo {

	public double Bid;
	public double Ask;
	public double Change;
	public PricingInfo next;
	public PricingInfo prev;
	
	public PricingInfo(double bid, double ask, PricingInfo prevPrice)
	{
		Bid = bid;
		Ask = ask;
		prev = prevPrice;
		next = null;
		if (prevPrice != null)
		{
			prevPrice.next = this;
			Change = Price() - prevPrice.Price();
		}
		else
		{
			Change = 0;
		}
	}
	
	public double Price()
	{
		return (Ask + Bid) / 2.0;
	}
	
	public double Spread()
	{
		return (Ask - Bid) / 2.0;
	}
}
