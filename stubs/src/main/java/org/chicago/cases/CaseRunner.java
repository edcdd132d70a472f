package org.chicago.cases;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import com.optionscity.freeway.api.IDB;

import dralalor.MathCaseImplementation;

/*
 * Stand-in for the trading platform's start: it starts the case, feeds it the quotes of a file
 * (one "bid ask" pair a line) and fills each order at once, a buy at the ask and a sell at the bid.
 * Usage: CaseRunner QUOTES_FILE [NAME=VALUE ...]
 */
public class CaseRunner {

	/* Starts the job as the platform does: the variables given as NAME=VALUE, else the declared defaults. */
	public static AbstractMathCase.MathCase start(AbstractMathCase job, String... variables)
	{
		for (String variable : variables)
		{
			String[] nameValue = variable.split("=", 2);
			job.variables.put(nameValue[0], nameValue[1]);
		}
		AbstractMathCase.MathCase algo = job.getMathCaseImplementation();
		algo.addVariables((name, description, type, defaultValue) -> job.variables.putIfAbsent(name, defaultValue));
		algo.initializeAlgo(new IDB() {});
		return algo;
	}

	public static void main(String[] args) throws Exception
	{
		AbstractMathCase.MathCase algo = start(new MathCaseImplementation(), Arrays.copyOfRange(args, 1, args.length));

		int tick = 0;
		int position = 0;
		double cash = 0;
		double mid = 0;
		for (String line : Files.readAllLines(Paths.get(args[0])))
		{
			if (line.isBlank()) continue;
			String[] quote = line.trim().split("\\s+");
			double bid = Double.parseDouble(quote[0]);
			double ask = Double.parseDouble(quote[1]);
			mid = (bid + ask) / 2.0;
			int volume = algo.newBidAsk(bid, ask);
			if (volume != 0)
			{
				double fillPrice = volume > 0 ? ask : bid;
				algo.orderFilled(volume, fillPrice);
				position += volume;
				cash -= volume * fillPrice;
				System.out.println("tick " + tick + ": filled " + volume + " at " + fillPrice + ", position " + position);
			}
			tick++;
		}
		System.out.println(tick + " quotes read; position " + position + ", cash " + cash + ", value at last mid " + (cash + position * mid));
	}
}
