// Stand-in for the obsessive base library: observer of network changes.
package com.github.obsessive.library.netstatus;

public interface c {
    void a(b.a type);

    void a();
}
