package dralalor;

import static org.junit.Assert.*;

import org.junit.Test;

public class StateTreeTest {

	/* A quote whose mid is the previous one's plus change, with half-spread 1. */
	private static PricingInfo step(PricingInfo prev, double change)
	{
		double mid = (prev == null ? 100 : prev.Price()) + change;
		return new PricingInfo(mid - 1, mid + 1, prev);
	}

	private static void assertReport(double buy, double hold, double sell, Report r)
	{
		assertEquals(buy, r.buyValue, 1e-9);
		assertEquals(hold, r.nullValue, 1e-9);
		assertEquals(sell, r.sellValue, 1e-9);
	}

	@Test
	public void basicValuesUseThePriorAndTheRootFloor()
	{
		BasicStateInfo.root = new BasicStateInfo();
		BasicStateInfo.root.add(step(step(null, 0), -1));
		BasicStateInfo s = new BasicStateInfo();
		PricingInfo p = step(step(null, 0), 3);
		s.add(p);
		// Change 3 over count 2 is 1.5; spread (3 + 1) / 2 is 2; the root's change is -0.5.
		assertEquals(1.5, s.getExpectedChange(), 1e-9);
		// With cumSum 1 and depth 2: (2.5 - 2 -/+ 1) / 2, or the root's floor -0.5 / 0.5.
		assertReport(-0.25, 0, 0.5, s.getExpectedValue(p, null, 1, 2, 0));
		assertReport(0.75, 0.75, 0, s.getExpectedValue(p, null, 1, 2, 5));
		assertReport(0, 0.5, 0.5, s.getExpectedValue(p, null, 1, 2, -5));
	}

	@Test
	public void compositeFollowsAKnownPathAndAnswersNullOnAnUnseenOne()
	{
		BasicStateInfo.root = new BasicStateInfo();
		CompositeStateInfo c = new CompositeStateInfo(2);
		PricingInfo p = step(null, 1);
		PricingInfo last = step(step(p, 3), 5);
		c.add(p);
		BasicStateInfo leaf = new BasicStateInfo();
		leaf.add(last);
		Report expected = leaf.getExpectedValue(p, null, 0, 1, 0);
		assertReport(expected.buyValue, expected.nullValue, expected.sellValue, c.getExpectedValue(p, p, 0, 1, 0));
		assertNull(c.getExpectedValue(p, step(step(p, -1), 5), 0, 1, 0));
	}

	@Test
	public void compositeWeighsItsChildrenWhenThePathRunsOut()
	{
		BasicStateInfo.root = new BasicStateInfo();
		CompositeStateInfo c = new CompositeStateInfo(1);
		PricingInfo p = step(step(null, 0), 1);
		step(p, 10);
		c.add(p);
		// Its own estimate floors at 0. Children one step on, depth 2: the one that holds the +10
		// (weight 28/27) buys (6 - 2 - 1) / 2; the 26 empty ones (weight 1/27) buy 0.5 after +5 and
		// 3 after +10, and sell as much after -5 and -10, three spreads each. The sum is over the
		// node's count 2: buy (1.5 * 28 + 3 * 3.5) / 54, sell 3 * 3.5 / 54.
		assertReport(52.5 / 54, 0, 10.5 / 54, c.getExpectedValue(p, null, 0, 1, 0));
	}

	@Test
	public void compositeRemoveTakesThePointOff()
	{
		CompositeStateInfo c = new CompositeStateInfo(1);
		PricingInfo p = step(step(null, 0), 3);
		step(p, 1);
		c.add(p);
		c.remove(p);
		assertEquals(0, c.getExpectedChange(), 1e-9);
		assertEquals(1, c.numDataPoints, 1e-9);
	}
}
