package com.optionscity.freeway.api;

/* Stand-in for the trading platform: the setup through which a job declares its variables. */
public interface IJobSetup {
	void addVariable(String name, String description, String type, String defaultValue);
}
