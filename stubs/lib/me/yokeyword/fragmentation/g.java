package me.yokeyword.fragmentation;

/**
 * Stand-in for the Fragmentation library: the supporting fragment type that pages are held as.
 */
public interface g extends c_2 {
}
