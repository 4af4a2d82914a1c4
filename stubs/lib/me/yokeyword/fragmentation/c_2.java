package me.yokeyword.fragmentation;

/**
 * Stand-in for the Fragmentation library (not served by any registry), under the names the app
 * calls: a fragment that can be loaded as a root page.
 */
public interface c_2 {
}
