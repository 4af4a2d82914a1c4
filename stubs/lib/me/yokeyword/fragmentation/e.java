package me.yokeyword.fragmentation;

/**
 * Stand-in for the Fragmentation library: the activity's delegate, holding the activity (b) and
 * its transaction delegate (e).
 */
public final class e {
	public final SupportActivity b;
	public final o e;

	e(SupportActivity activity) {
		b = activity;
		e = new o();
	}
}
