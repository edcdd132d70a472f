package org.chicago.cases;

import java.util.HashMap;
import java.util.Map;

import com.optionscity.freeway.api.IDB;
import com.optionscity.freeway.api.IJobSetup;

/* Stand-in for the trading platform: the base of a math case job, with the calls the platform makes. */
public abstract class AbstractMathCase {

	public interface MathCase {
		void addVariables(IJobSetup setup);
		void initializeAlgo(IDB database);
		int newBidAsk(double bid, double ask);
		void orderFilled(int volume, double fillPrice);
	}

	/* The job's variables by name: the values it was started with, else the declared defaults. */
	public final Map<String, String> variables = new HashMap<>();

	public abstract MathCase getMathCaseImplementation();

	public int getIntVar(String name)
	{
		return Integer.parseInt(variables.get(name));
	}
}
