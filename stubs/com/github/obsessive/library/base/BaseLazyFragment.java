// Stand-in for the obsessive base library: the lazy fragment base under its plain name (same class family as b).
package com.github.obsessive.library.base;

public abstract class BaseLazyFragment extends b {
}
