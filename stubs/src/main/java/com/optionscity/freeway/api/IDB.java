package com.optionscity.freeway.api;

/* Stand-in for the trading platform: its database handle, which the case only keeps. */
public interface IDB {
}
