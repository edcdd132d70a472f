package dralalor;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import org.chicago.cases.CaseRunner;

public class MathCaseImplementationTest {

	private double mid = 100;

	private MathCaseImplementation start(String... variables)
	{
		MathCaseImplementation job = new MathCaseImplementation();
		CaseRunner.start(job, variables);
		return job;
	}

	/* Sends one quote, its mid moved by step from the last one and its half-spread 1. */
	private int quote(MathCaseImplementation job, double step)
	{
		mid += step;
		return job.newBidAsk(mid - 1, mid + 1);
	}

	@Test
	public void declaresBothVariablesWithDefaults()
	{
		Map<String, String> declared = new HashMap<>();
		new MathCaseImplementation().addVariables((name, description, type, defaultValue) -> declared.put(name, defaultValue));
		assertEquals(Map.of("STORAGE_DEPTH", "6", "SEARCH_DEPTH", "2"), declared);
	}

	@Test
	public void startBuildsTheTreeFromTheVariables()
	{
		BasicStateInfo before = BasicStateInfo.root;
		MathCaseImplementation job = start("STORAGE_DEPTH=4", "SEARCH_DEPTH=1");
		assertEquals(4, MathCaseImplementation.STORAGE_DEPTH);
		assertEquals(1, MathCaseImplementation.SEARCH_DEPTH);
		assertNotSame(before, BasicStateInfo.root);
		// A tree of depth 4 learns one path a tick from tick 5 on: ten quotes give five, beside the prior.
		for (int t = 0; t < 10; t++)
			quote(job, 1);
		assertEquals(6, BasicStateInfo.root.numDataPoints, 0);
	}

	@Test
	public void ordersStartAtTick100AndFollowTheTrend()
	{
		for (double step : new double[] {1, -1})
		{
			MathCaseImplementation job = start();
			for (int t = 0; t < 100; t++)
				assertEquals(0, quote(job, step));
			assertEquals(step > 0 ? 5 : -5, quote(job, step));
		}
	}

	@Test
	public void fillsMoveThePositionAndTheCash()
	{
		MathCaseImplementation job = start();
		for (int t = 0; t < 100; t++)
			quote(job, 1);
		assertEquals(5, quote(job, 1));
		job.orderFilled(5, mid + 1);
		assertEquals(-5 * (mid + 1), job.profit, 1e-9);
		double cash = job.profit;
		assertEquals(0, quote(job, 1));

		int order = 0;
		for (int t = 0; order == 0 && t < 50; t++)
			order = quote(job, -10);
		assertEquals(-5, order);
		job.orderFilled(-5, mid - 1);
		assertEquals(cash + 5 * (mid - 1), job.profit, 1e-9);
		assertEquals(-5, quote(job, -10));
	}

	@Test
	public void unseenPathIsRetriedShorter()
	{
		MathCaseImplementation job = start();
		for (int t = 0; t < 100; t++)
			quote(job, 1);
		// No path yet ends in a fall of 10, so every search falls back to the root's estimate.
		assertEquals(5, quote(job, -10));
	}

	@Test
	public void handsItselfToThePlatform()
	{
		MathCaseImplementation job = start();
		assertSame(job, job.getMathCaseImplementation());
	}
}
